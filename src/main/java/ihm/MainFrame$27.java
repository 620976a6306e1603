/*
 * Exports the document to an .htm file. It writes the tag list's styles as CSS inside the head,
 * then the body produced by GenerateXML.GenerateHTML.
 */
package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.text.html.HTMLEditorKit;

import xml.GenerateXML;
import xml.SaveHTML;

class MainFrame$27 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$27(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        new HTMLEditorKit();

        JFileChooser m_chooser = new JFileChooser();
        m_chooser.setCurrentDirectory(frame._directorie);

        // The wait cursor stays on while the dialog is open. It is reset at the end whether the
        // user approves or cancels.
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        if (m_chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
            File fChoosen;
            // The suffix is added unless the path already ends with ".htm". So "page" becomes
            // "page.htm", and "page.html" becomes "page.html.htm".
            if (!m_chooser.getSelectedFile().getAbsolutePath().endsWith(".htm")) {
                fChoosen = new File(m_chooser.getSelectedFile().getAbsolutePath() + ".htm");
            } else {
                fChoosen = new File(m_chooser.getSelectedFile().getAbsolutePath());
            }
            try {
                FileWriter t = new FileWriter(fChoosen);
                PrintWriter pr = new PrintWriter(t, true);

                // The CSS is wrapped in an HTML comment inside the style element, and the head is
                // closed before the generated body is printed.
                pr.print("<html><head> <style type=\"text/css\" media=\"screen\"><!--\n");
                SaveHTML.WriteListeBaliseHTML(pr, frame._listeBalise);
                pr.print("--></style>\n</head>");
                pr.print(GenerateXML.GenerateHTML(frame._text1.getDocument(), frame._listetag, frame._dtdfile, frame._dtdtree));
                pr.print("</html>");
                pr.close();
                t.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
