/*
 * Saves the DTD path and the tag list, as serialized objects, to a .sav file. The folder the user
 * picked becomes _directorie for the next dialog.
 */
package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;

import tools.LogFile;

class MainFrame$3 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$3(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        FileOutputStream ostream = null;
        try {
            PrintWriter h = new PrintWriter(new FileOutputStream("test.xml"));
            h.close();

            // The chooser opens on the last folder used and filters for .sav files.
            SimpleFilter m_txtFilter = new SimpleFilter("sav", "XmlViewer SaveFile");
            JFileChooser m_chooser = new JFileChooser();
            m_chooser.setCurrentDirectory(frame._directorie);
            m_chooser.addChoosableFileFilter(m_txtFilter);
            m_chooser.setFileFilter(m_txtFilter);
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            if (m_chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
                // ".sav" is always appended, so choosing "work.sav" writes "work.sav.sav".
                File fChoosen = new File(m_chooser.getSelectedFile().getAbsolutePath() + ".sav");

                frame._directorie = m_chooser.getCurrentDirectory();

                ostream = new FileOutputStream(fChoosen);
                ObjectOutputStream p = new ObjectOutputStream(ostream);

                // The order is the UTF string of the DTD path, then the _listeBalise object. A
                // reader has to read them back in that same order.
                p.writeUTF(frame._dtdfile);
                p.writeObject(frame._listeBalise);
                p.close();
            }
        } catch (Exception ex) {
            LogFile.println(ex);
        } finally {
            // The stream is closed here as well, in case an exception skipped p.close(). The
            // cursor is restored in every case.
            try { if (ostream != null) ostream.close(); } catch (Exception ex) { }
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
