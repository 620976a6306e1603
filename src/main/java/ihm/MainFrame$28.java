/*
 * Exports the Swing document of the text component to an .rtf file through RTFEditorKit. The wait
 * cursor is shown from the dialog until the write ends or fails.
 */
package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

class MainFrame$28 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$28(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        RTFEditorKit m_kit = new RTFEditorKit();

        JFileChooser m_chooser = new JFileChooser();
        m_chooser.setCurrentDirectory(frame._directorie);
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        if (m_chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
            File fChoosen;
            // ".rtf" is added unless the chosen path already ends with it. For example, "notes"
            // becomes "notes.rtf".
            if (!m_chooser.getSelectedFile().getAbsolutePath().endsWith(".rtf")) {
                fChoosen = new File(m_chooser.getSelectedFile().getAbsolutePath() + ".rtf");
            } else {
                fChoosen = new File(m_chooser.getSelectedFile().getAbsolutePath());
            }
            try {
                OutputStream out = new FileOutputStream(fChoosen);
                Document m_doc = frame._text1.getDocumentFromSwing();
                // The whole document is written, from offset 0 to getLength().
                m_kit.write(out, m_doc, 0, m_doc.getLength());
                out.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
