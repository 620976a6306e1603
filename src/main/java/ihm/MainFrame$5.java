/*
 * Saves the full working state to a .xmldoc file: the DTD path, the tag list, the tags placed and
 * the text document, in that order. The folder picked becomes _directorie for the next dialog.
 */
package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import tools.LogFile;

class MainFrame$5 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$5(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        FileOutputStream ostream = null;
        try {
            SimpleFilter m_txtFilter = new SimpleFilter("xmldoc", "XmlViewer SaveFile");
            JFileChooser m_chooser = new JFileChooser();
            m_chooser.setCurrentDirectory(frame._directorie);
            m_chooser.addChoosableFileFilter(m_txtFilter);
            m_chooser.setFileFilter(m_txtFilter);
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            if (m_chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
                // ".xmldoc" is always appended, so choosing "a.xmldoc" writes "a.xmldoc.xmldoc".
                File fChoosen = new File(m_chooser.getSelectedFile().getAbsolutePath() + ".xmldoc");
                frame._directorie = m_chooser.getCurrentDirectory();
                ostream = new FileOutputStream(fChoosen);
                ObjectOutputStream p = new ObjectOutputStream(ostream);

                // A loader has to read these four entries back in exactly this order, starting
                // with readUTF.
                p.writeUTF(frame._dtdfile);
                p.writeObject(frame._listeBalise);
                p.writeObject(frame._listetag);
                // Written as an object, since writeUTF throws past 65535 encoded bytes.
                p.writeObject(frame._text1.getDocument());
                p.close();
            }
        } catch (Exception ex) {
            LogFile.println(ex);
            JOptionPane.showMessageDialog(frame, "Error during saving of the document\n");
        } finally {
            // The stream is closed here as well, in case an exception skipped p.close(). The
            // cursor is restored in every case.
            try { if (ostream != null) ostream.close(); } catch (Exception ex) { }
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
