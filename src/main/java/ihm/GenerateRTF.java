package ihm;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;

import logique.DocumentProperties;
import logique.ListeTag;
import logique.Tag;

/**
 * RTF export of the range between the two carets of the document properties. Each character takes
 * the look of the innermost tag holding it; untagged text only a white background.
 */
public class GenerateRTF {

    public static String export(Document doc, ListeTag listetag, DocumentProperties prop)
            throws BadLocationException, IOException {
        // Carets are clamped to the document. If fin is not past debut, the loop never runs and
        // the export is an empty RTF document.
        int debut = Math.max(prop.getDebutCaret(), 0);
        int fin = Math.min(prop.getFinCaret(), doc.getLength());
        DefaultStyledDocument rtf = new DefaultStyledDocument();
        // with no background the writer gives "\cb0", the colour table's first entry: black
        SimpleAttributeSet plain = new SimpleAttributeSet();
        StyleConstants.setBackground(plain, Color.white);
        int position = debut;
        while (position < fin) {
            // longest run of characters held by the same tag
            Tag tag = listetag.search(position, position + 1);
            int suivant = position + 1;
            // Tags are compared by identity, so one tag over 3..7 in text 0..10 gives three runs:
            // 0..3, 3..7 and 7..10.
            while (suivant < fin && listetag.search(suivant, suivant + 1) == tag) {
                suivant++;
            }
            AttributeSet attr = (tag == null) ? plain : tag.getBalise().getAttribut();
            // Each run is appended at the end, so runs keep their document order.
            rtf.insertString(rtf.getLength(), doc.getText(position, suivant - position), attr);
            position = suivant;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new RTFEditorKit().write(out, rtf, 0, rtf.getLength());
        // RTFEditorKit writes 7-bit text, other characters being escaped
        return out.toString("ISO-8859-1");
    }
}
