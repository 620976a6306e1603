/*
 * A styled text document that listens to its own edits and mirrors each one into a ListeTag,
 * passing the offset, the length and the number of lines the change spans, then asks the MainFrame
 * to refresh. Only the two constructors that take a StyleContext register the document as its own
 * listener. Character attributes are applied over a start and end range, with the public clip
 * range as the default target.
 */
package ihm;

import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleContext;

import logique.ListeTag;

import tools.LogFile;

public class MyDefaultStyleDocument
        extends DefaultStyledDocument implements DocumentListener {

    MyDefaultStyleDocument(ListeTag t, MainFrame master) {
        _tag = t;
        _master = master;
    }

    public void setListeTag(ListeTag lt) {
        _tag = lt;
    }

    MyDefaultStyleDocument(AbstractDocument.Content c,
            StyleContext styles, ListeTag t, MainFrame master) {
        super(c, styles);
        _tag = t;
        _master = master;
        addDocumentListener(this);
    }

    MyDefaultStyleDocument(StyleContext styles, ListeTag t, MainFrame master) {
        super(styles);
        _tag = t;
        _master = master;
        addDocumentListener(this);
    }

    public void changedUpdate(DocumentEvent e) {
    }

    public void insertUpdate(DocumentEvent e) {
        long s = System.currentTimeMillis();
        int taille = e.getLength();
        int where = e.getOffset();
        _tag.AddText(where, taille, getNbLigne(where, where + taille));
        _master.UpDateTag();
    }

    /**
     * Runs after removal, so both offsets are measured against the shortened text. Unlike
     * insertUpdate, it refreshes the frame through UpDateListe.
     */
    public void removeUpdate(DocumentEvent e) {
        long s = System.currentTimeMillis();
        int taille = e.getLength();
        int where = e.getOffset();
        LogFile.println("removeUpdate (taille:" + taille + "where:" + where + ")");
        _tag.RemoveText(where, taille, getNbLigne(where, where + taille));
        _master.UpDateListe();

    }

    /**
     * Uses the clip range that other classes set and does nothing when the range is empty.
     */
    public void ApplyForAll(MutableAttributeSet attr) {
        if (debut_clip != fin_clip) {
            setAttributeSet(attr, debut_clip, fin_clip);
        }

    }

    /**
     * With replace=false, only the keys in attrM are overlaid and other attributes are kept. It
     * returns whether anything was applied and expects fin to be greater than debut.
     */
    public boolean setAttributeSet(MutableAttributeSet attrM, int debut, int fin) {
        long t = System.currentTimeMillis();
        LogFile.println("setAttributeSet(MutableAttributSet debut fin)");
        if (debut != fin) {
            setCharacterAttributes(debut, fin - debut, attrM, false);
            return true;
        }
        return false;

    }

    protected void insertUpdate(AbstractDocument.DefaultDocumentEvent chng, AttributeSet attr) {
        super.insertUpdate(chng, attr);
    }

    protected void removeUpdate(AbstractDocument.DefaultDocumentEvent chng) {
        super.removeUpdate(chng);
    }

    public void setTag(ListeTag t) {
        _tag = t;
    }

    /**
     * Absolute difference of the two line indices, so argument order does not matter; two offsets
     * on the same line give 0.
     */
    public int getNbLigne(int debut, int fin) {
        int un = getLigne(debut);
        int deux = getLigne(fin);
        if (un > deux) {
            return un - deux;
        } else {
            return deux - un;
        }
    }

    /**
     * In a DefaultStyledDocument the root's children are paragraphs, so the element index is the
     * line number.
     */
    public int getLigne(int offset) {
        getCharacterElement(offset);
        return getDefaultRootElement().getElementIndex(offset);
    }

    /**
     * The selection range used by ApplyForAll; it is public and written from outside.
     */
    public int debut_clip;
    public int fin_clip;
    MutableAttributeSet _attr;
    Vector _attrVector;
    ListeTag _tag;
    MainFrame _master;
}
