/*
 * Loads a saved style session. The user picks a .sav file whose stream holds a UTF string, stored
 * in _dtdfile, followed by a serialized ListeBalise, and the frame's style widgets are rebuilt
 * from them. The wait cursor stays on from before the dialog until the finally block, and any
 * failure is only logged.
 */
package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;

import logique.ListeBalise;

import tools.LogFile;

class OpenSaveAction extends AbstractAction {

    private MainFrame frame;

    OpenSaveAction(MainFrame frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            SimpleFilter m_txtFilter = new SimpleFilter("sav", "XmlViewer SaveFile");
            JFileChooser m_chooser = new JFileChooser();
            m_chooser.setCurrentDirectory(frame._directorie);
            m_chooser.addChoosableFileFilter(m_txtFilter);
            m_chooser.setFileFilter(m_txtFilter);
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            if (m_chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                File fChoosen = m_chooser.getSelectedFile();
                // Remembers the folder so the next chooser opens there.
                frame._directorie = m_chooser.getCurrentDirectory();
                // The read order must match how the file was written, readUTF first and then
                // readObject; try-with-resources closes both streams even on failure.
                try (FileInputStream istream = new FileInputStream(fChoosen);
                     ObjectInputStream p = new ObjectInputStream(istream)) {
                    frame._dtdfile = p.readUTF();
                    frame._listeBalise = new ListeBalise();
                    frame._listeBalise = (ListeBalise) p.readObject();
                    // The style controls are rebuilt only after the new list has replaced the old
                    // one.
                    frame.initStyleButton();
                    frame._styleEditBalise.UpDate(frame._listeBalise);
                }
            }
        }
        catch (Exception ex) {
            LogFile.println(ex);
        }
        finally {
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
