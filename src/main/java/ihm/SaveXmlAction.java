/*
 * Asks for a target file through a save chooser filtered on xml, adds the .xml extension when it
 * is missing, remembers the folder, then opens and closes a writer on that file. Failures are
 * logged and also reported in a message box. The cursor is reset in finally on every path.
 */
package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import tools.LogFile;

class SaveXmlAction extends AbstractAction {

    private MainFrame frame;

    SaveXmlAction(MainFrame frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            SimpleFilter m_txtFilter =
                    new SimpleFilter("xml", "XmlViewer SaveFile");
            JFileChooser m_chooser =
                    new JFileChooser();

            m_chooser.setCurrentDirectory(frame._directorie);
            m_chooser.addChoosableFileFilter(m_txtFilter);
            m_chooser.setFileFilter(m_txtFilter);

            // The wait cursor is set before the dialog opens and stays on while it is shown.
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if (m_chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
                File fChoosen = m_chooser.getSelectedFile();
                // Checks the full path, so "notes" becomes "notes.xml" and "notes.xml" is kept.
                // The test is case sensitive, so "NOTES.XML" gets a second extension.
                if (!fChoosen.getAbsolutePath().endsWith(".xml"))
                    fChoosen = new File(fChoosen.getAbsolutePath()
                            + ".xml");
                frame._directorie = m_chooser.getCurrentDirectory();

                // FileOutputStream creates the file or truncates an existing one.
                PrintWriter ostream = new PrintWriter(new FileOutputStream(fChoosen));
                ostream.flush();
                ostream.close();
            }
        }
        catch (Exception ex) {
            LogFile.println(ex);
            JOptionPane.showMessageDialog(frame, "Error during writing of the file\n");
        }
        finally {
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
