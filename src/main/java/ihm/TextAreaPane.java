/*
 * Text editor panel for the working document, keeping a normalized selection range, deb_caret to
 * fin_caret, in step with the MainFrame. Caret moves, select and setCaret update that range and
 * call the frame's gereCollision. Scroll-bar moves recompute the visible offset range on the
 * MyDefaultStyleDocument and repaint the frame's tags. repaintTag first resets the whole text to
 * PlainTextStyle, then paints each tag's balise attributes over its span. Loading replaces the
 * text and hands the frame's tag list to the document again, and pressing ALT widens the selection
 * to the surrounding separators.
 */
package ihm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDesktopPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

import logique.Balise;
import logique.ListeTag;
import logique.Tag;

import tools.LogFile;
import tools.ReverseCharSequence;

public class TextAreaPane extends JScrollPane implements AdjustmentListener {

    /**
     * Public static switch for the LogFile tracing in this class; on by default.
     */
    public static boolean DEBUGTEXTAREAPANE = true;

    protected JDesktopPane desktop;

    protected JTextPane m_monitor;

    protected StyleContext m_context;

    protected MyDefaultStyleDocument m_doc;

    protected StyledEditorKit m_kit;

    /**
     * Start of the selection as last recorded; the caret listener always stores the smaller end
     * here, equal to fin_caret when nothing is selected.
     */
    protected int deb_caret;

    protected long mytime = 0;

    /**
     * End of the selection, as last set by the caret listener, select or setCaret.
     */
    protected int fin_caret;

    private int old_ligne;

    private int old_number_ligne;

    protected boolean shift = false;

    /**
     * True from a mouse press until the next release; a click sets it again.
     */
    protected boolean mouse = false;

    protected boolean haschange;

    protected MainFrame _master;

    /**
     * Base attributes that repaintTag and setPlainTextAttr spread over the whole text before tags
     * are painted; starts empty.
     */
    MutableAttributeSet PlainTextStyle;

    public int getDebutCaret() {
        return deb_caret;
    }

    public int getFinCaret() {
        return fin_caret;
    }

    public Document getDocumentFromSwing() {
        return getStyledDocument();
    }

    /**
     * Any move of either scroll bar recomputes the visible range and repaints all of the frame's
     * tags.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        updateClip();
        repaintTag(_master.getTag());
    }

    /**
     * Maps the top-left and bottom-right corners of the visible area to document offsets and
     * stores them as the document's clip range.
     */
    void updateClip() {
        Point p = getViewport().getViewPosition();
        Dimension d = getViewport().getExtentSize();
        Point p2 = new Point(p.x + d.width, p.y + d.height);

        m_doc.debut_clip = m_monitor.viewToModel(p);
        m_doc.fin_clip = m_monitor.viewToModel(p2);
    }

    /**
     * Returns the selected text. It returns an empty string when nothing is selected, when there
     * is no document, or after logging an error.
     */
    public String getPartialDocument() {
        try {
            if (DEBUGTEXTAREAPANE) {
                LogFile.println("String::getDocument()");
            }
            MyDefaultStyleDocument d = getStyledDocument();
            if (d == null) {
                return "";
            }
            if (DEBUGTEXTAREAPANE) {
                LogFile.println(new StringBuffer().append(
                        "fin::String::getPartialDocument()").append(
                        d.getLength()).toString());
            }
            return d.getText(deb_caret, fin_caret - deb_caret);
        } catch (Exception e) {

            LogFile.println("getPartialDocument()");
        }

        return new String("");
    }

    /**
     * Scrolls so that line l sits near the middle of the view. The line's share of the scroll
     * range is l * max / number of lines, minus half the view height, and never below 0. Example:
     * max 2000, 100 lines, l 50 and view height 400 give 1000 - 200 = 800.
     */
    public void scroll(int l) {
        JScrollBar _scroll = getVerticalScrollBar();
        if (_scroll == null) {
            return;
        }
        int max = _scroll.getMaximum();
        // The line count is the line of the last offset, which is the length of the document text.
        int nb_ligne = m_doc.getLigne(getDocument().length());

        int nvalue = (l * max) / nb_ligne;

        Dimension d = getViewport().getExtentSize();
        int modulo = (max / d.height);
        Point p = getViewport().getViewPosition();

        // Centre la ligne demandee dans la vue
        if ((nvalue - d.height / 2) < 0) {
            nvalue = 0;
        } else {
            nvalue = nvalue - d.height / 2;
        }
        _scroll.setValue(nvalue);
        updateClip();
        repaint();
    }

    public int getLigne(int i) {
        return m_doc.getLigne(i);
    }

    /**
     * Shows the line number of the given character offset in the frame's status bar, as "Ligne :"
     * followed by the number.
     */
    public void setNbLigneIHM(int caract) {
        _master.setStatus(new StringBuffer().append("Ligne :").append(
                m_doc.getLigne(caract)).toString());

    }

    public TextAreaPane(MainFrame master) {
        super(VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_ALWAYS);
        setSize(600, 400);
        m_monitor = new JTextPane();
        PlainTextStyle = new SimpleAttributeSet();

        _master = master;
        m_kit = new StyledEditorKit();

        m_monitor.setEditorKit(m_kit);
        m_context = new StyleContext();
        // The document receives the frame's current tag list and the frame itself, so _master must
        // be set before this line.
        m_doc = new MyDefaultStyleDocument(m_context, _master.getTag(), _master);

        m_monitor.setDocument(m_doc);

        m_monitor.setDoubleBuffered(true);

        // Pressing ALT widens the current selection to the separators around it. getSelectionStart
        // is never above getSelectionEnd, so the second branch runs only when both are equal, that
        // is, with no selection.
        m_monitor.addKeyListener(new KeyListener() {
            public void keyReleased(KeyEvent keyEvent) {
            }

            public void keyPressed(KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.VK_ALT) {
                    int debut = m_monitor.getSelectionStart();
                    int fin = m_monitor.getSelectionEnd();
                    String text = m_monitor.getText();
                    if (fin > debut) {
                        Elargir(debut, fin, text);
                    } else {
                        Elargir(fin, debut, text);
                    }
                }
            }

            public void keyTyped(KeyEvent keyEvent) {
            }

        });
        haschange = false;
        // Tracks whether a mouse button is down; the caret listener combines this with shift to
        // choose the flag passed to UpDateChild.
        m_monitor.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                LogFile.println(shift && mouse);
                mouse = true;
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {
                LogFile.println(shift && mouse);
                mouse = true;
            }

            public void mouseReleased(MouseEvent e) {
                LogFile.println(shift && mouse);
                mouse = false;
            }

        });

        m_monitor.addCaretListener(new CaretListener() {

            // Orders dot and mark so deb_caret holds the smaller offset, then tells the frame and
            // refreshes the clip and the status line. With no selection, the frame's UpDateChild
            // gets the caret offset, with true only while shift and mouse are both set. Any
            // exception is logged and the event is otherwise ignored.
            public void caretUpdate(CaretEvent e) {
                try {
                    int x = 0;
                    int y = 0;

                    if (e.getDot() <= e.getMark()) {
                        x = e.getDot();
                        y = e.getMark();
                    } else {
                        y = e.getDot();
                        x = e.getMark();
                    }

                    deb_caret = x;
                    fin_caret = y;

                    _master.gereCollision(deb_caret, fin_caret);

                    updateClip();

                    setNbLigneIHM(deb_caret);

                    if (x == y) {
                        long now = System.currentTimeMillis();
                        if (Math.abs(mytime - now) >= 500) {
                            mytime = now;
                        }
                        if (shift && mouse) {
                            _master.UpDateChild(x, true);
                        } else {
                            _master.UpDateChild(x, false);
                        }
                    }

                    LogFile.println(e);
                } catch (Exception ev) {
                    LogFile.println(ev);
                }

            }
        });

        setViewportView(m_monitor);
        getHorizontalScrollBar().addAdjustmentListener(this);
        getVerticalScrollBar().addAdjustmentListener(this);
        setVisible(true);

    }

    // Elargit la selection jusqu'aux separateurs qui l'entourent
    public void Elargir(int deb, int fin, String text) {
        // Expects deb <= fin. Example: the text "ab cd, ef" with deb 3 and fin 4 (the "c") widens
        // to 3..5, "cd". The right search from 3 finds ", " at 5; the left search in the reversed
        // text from 9-3-1 = 5 finds the space at reversed index 6, giving 9-6 = 3.
        try {
            // getText writes line breaks with the platform separator, which is two characters on
            // Windows. Dropping the newline keeps one character per break, so offsets in text
            // match document offsets.
            if (System.getProperty("os.name").startsWith("Windows")) {
                text = text.replaceAll("\\n", "");
            }
            // Right boundary: the first run of commas or periods that ends in whitespace. Left
            // boundary, searched in the reversed text: the nearest whitespace character.
            Pattern lp = Pattern.compile("\\s[,.]*");
            Pattern rp = Pattern.compile("[,.]*\\s");
            Matcher rm = rp.matcher(text);

            ReverseCharSequence reversed = new ReverseCharSequence(text);

            Matcher lm = lp.matcher(reversed);
            // Searches from the character just before fin, so a selection already ending at a
            // separator stops there; with no match the selection runs to the end of the text.
            boolean rmatch = rm.find(fin - 1);
            if (rmatch) {
                fin = rm.start();
            } else {
                fin = text.length();
            }

            // Reversed index r stands for original index length-1-r, so this search starts at deb
            // and moves leftwards. deb becomes the offset just after the whitespace found, or 0
            // with no match.
            boolean lmatch = lm.find(text.length() - deb - 1);

            if (lmatch) {
                deb = text.length() - lm.start();
            } else {
                deb = 0;
            }

        } catch (Exception e) {
        }

        // Selects the widened range. If an exception was swallowed (find throws for a start below
        // 0 or past the end), it selects whatever bounds were reached before it.
        m_monitor.select(deb, fin);
    }

    public void setListeTag(ListeTag tl) {
        m_doc.setListeTag(tl);
    }

    public void setDot(int i) {
        m_monitor.getCaret().setDot(i);
    }

    /**
     * Highlights the range white on dark blue through the document's setAttributeSet, then records
     * the range as the selection and tells the frame.
     */
    public void select(int selectionStart, int selectionEnd,
            SimpleAttributeSet attr) {
        Color fore = StyleConstants.getForeground(attr);
        Color fond = StyleConstants.getBackground(attr);
        SimpleAttributeSet result = new SimpleAttributeSet();
        StyleConstants.setForeground(result, Color.white);
        StyleConstants.setBackground(result, new Color(0, 0, 132));
        getStyledDocument().setAttributeSet(result, selectionStart,
                selectionEnd);

        deb_caret = selectionStart;
        fin_caret = selectionEnd;
        _master.gereCollision(deb_caret, fin_caret);

    }

    /**
     * Collapses the selection to one offset, tells the frame, then moves the real caret and
     * focuses the pane; if the caret actually moves, the caret listener fires as well.
     */
    public void setCaret(int selectionStart) {
        deb_caret = selectionStart;
        fin_caret = selectionStart;
        _master.gereCollision(deb_caret, fin_caret);
        m_monitor.setCaretPosition(selectionStart);
        m_monitor.requestFocus();

    }

    public int getCaretPosition() {
        return m_monitor.getCaretPosition();
    }

    public int getSelectionStart() {
        return m_monitor.getSelectionStart();
    }

    public int getSelectionEnd() {
        return m_monitor.getSelectionEnd();
    }

    public void select(int start, int stop) {
        m_monitor.select(start, stop);
    }

    public String getText() {
        return m_monitor.getText();
    }

    public void cut() {
        m_monitor.cut();
    }

    public void paste() {
        m_monitor.paste();
    }

    public void copy() {
        m_monitor.copy();
    }

    public void initLoad() {
        if (DEBUGTEXTAREAPANE) {
            LogFile.println("TextAreaPane::initload");
        }
        m_doc.setTag(_master.getTag());
    }

    /**
     * FileReader decodes the file with the platform default character set.
     */
    public synchronized void load(File fChoosen) throws IOException {
        if (DEBUGTEXTAREAPANE) {
            LogFile.println("TextAreaPane::load(File)");
        }

        load(new FileReader(fChoosen));
    }

    public MyDefaultStyleDocument getStyledDocument() {
        return (MyDefaultStyleDocument) m_monitor.getStyledDocument();
    }

    /**
     * Reads in 32768-char chunks until the end of the stream, replaces the text, hands the frame's
     * tag list to the document again, and closes the reader.
     */
    public synchronized void load(Reader in) throws IOException {
        if (DEBUGTEXTAREAPANE) {
            LogFile.println("TextAreaPane::load(Reader)");
        }
        char[] buff = new char[32768];
        int nb = 0;
        String result = new String();
        boolean out = true;
        while (out) {
            nb = in.read(buff);
            if (nb == -1) {
                out = false;
            } else {
                result = result.concat(new String(buff, 0, nb));
            }
        }

        setDocument(result);
        m_doc.setTag(_master.getTag());
        in.close();
        if (DEBUGTEXTAREAPANE) {
            LogFile.println("FIN DE TextAreaPane::load(Reader)");
        }


    }

    public int get_debut() {
        return deb_caret;
    }

    public int get_fin() {
        return fin_caret;
    }

    /**
     * Merges attrM into every character; replace is false, so existing attributes not named in
     * attrM stay. Always returns true.
     */
    public boolean setAttributeSet2(MutableAttributeSet attrM) {
        long profile = System.currentTimeMillis();

        getStyledDocument().setCharacterAttributes(0,
                getStyledDocument().getLength(), attrM, false);
        if (DEBUGTEXTAREAPANE) {
            LogFile.println(new StringBuffer().append(
                    "End of setAttributeSet(MutableAttributSet)").append(
                    System.currentTimeMillis() - profile).toString());
        }
        return true;

    }

    public boolean setAttributeSet(Balise b, int debut, int fin) {
        return getStyledDocument().setAttributeSet(b.getAttribut(), debut, fin);
    }

    public boolean setAttributeSetActif(Balise b, int debut, int fin) {
        return getStyledDocument().setAttributeSet(b.getAttribut(), debut, fin);
    }

    /**
     * Resets the whole text to PlainTextStyle first, so spans of removed or moved tags lose their
     * old look, then paints each tag in list order. The frame's active tag goes through
     * setAttributeSetActif. An exception on one tag is logged, and the remaining tags are still
     * painted.
     */
    public void repaintTag(ListeTag tag) {
        long profile = System.currentTimeMillis();

        try {
            if (DEBUGTEXTAREAPANE) {
                LogFile.println(getStyledDocument().getClass()
                        .getName());
            }

            getStyledDocument().ApplyForAll(PlainTextStyle);
            if (DEBUGTEXTAREAPANE) {
                LogFile.println(new StringBuffer().append(
                        "clean du doc ").append(
                        System.currentTimeMillis() - profile).toString());
            }
        } catch (Exception e) {
            LogFile.println(e);
        }
        for (int i = 0; i < tag.getListeTag().size(); i++) {
            Tag t = tag.get(i);
            try {
                if (tag.getActif() != null && tag.getActif() == t) {
                    setAttributeSetActif(t.getBalise(), t.getDebut(), t.getFin());
                } else {
                    setAttributeSet(t.getBalise(), t.getDebut(), t.getFin());
                }
            } catch (Exception ee) {
                LogFile.println(ee);
            }

        }
        if (DEBUGTEXTAREAPANE) {
            LogFile.println(new StringBuffer().append(
                    "End of repaintTag(ListeTag)").append(
                    System.currentTimeMillis() - profile).toString());
        }
    }

    /**
     * Applies attrM to the current selection only; returns false and changes nothing when
     * deb_caret equals fin_caret.
     */
    public boolean setAttributeSet(MutableAttributeSet attrM) {
        if (deb_caret != fin_caret) {
            getStyledDocument().setCharacterAttributes(deb_caret,
                    fin_caret - deb_caret, attrM, false);

            return true;
        }

        return false;
    }

    /**
     * Stored for later repaintTag calls, and also applied to the whole text now.
     */
    public void setPlainTextAttr(MutableAttributeSet attr) {
        if (DEBUGTEXTAREAPANE) {
            LogFile.println(new StringBuffer().append(
                    "TextAreaPane::setPlainTextAttr").append(attr).toString());
        }
        PlainTextStyle = attr;
        getStyledDocument().ApplyForAll(PlainTextStyle);
    }

    /**
     * Passes an empty attribute set to ApplyForAll for the whole document; failures are logged.
     */
    public synchronized void Clean() {
        if (DEBUGTEXTAREAPANE) {
            LogFile.println("TextAreaPane::Clean()");
        }
        try {
            // TODO revoir a quoi sert le try
            if (DEBUGTEXTAREAPANE) {
                LogFile.println("TextAreaPane::Clean()");
            }
            MutableAttributeSet attr = new SimpleAttributeSet();
            getStyledDocument().ApplyForAll(attr);
        } catch (Exception e) {
            LogFile.println(new StringBuffer().append("Clean Echou").append(
                    e.toString()).append(e.getMessage()).toString());
        }
    }

    public void GereFin(int i) {
        MyDefaultStyleDocument doc = getStyledDocument();
        int k = doc.getLength();
    }

    /**
     * Whole text from offset 0; an empty string when there is no document or after a logged error.
     */
    public String getDocument() {
        try {
            if (DEBUGTEXTAREAPANE) {
                LogFile.println("String::getDocument()");
            }
            MyDefaultStyleDocument d = getStyledDocument();
            if (d == null) {
                return "";
            }
            if (DEBUGTEXTAREAPANE) {
                LogFile.println(new StringBuffer().append(
                        "fin::String::getDocument()").append(d.getLength())
                        .toString());
            }
            return d.getText(0, d.getLength());
        } catch (Exception e) {

            LogFile.println("getDocument()");
        }

        return new String("");
    }

    /**
     * Paragraph element that holds the given offset.
     */
    public Element getParagraphe(int caret) {
        return getStyledDocument().getParagraphElement(caret);
    }

    /**
     * Replaces all text with df in empty attributes; tag styling is not reapplied here. Errors go
     * to standard error, and if the insert fails the document may be left empty.
     */
    public void setDocument(String df) {
        try {
            MyDefaultStyleDocument d = getStyledDocument();
            d.remove(0, d.getLength());
            d.insertString(0, df, new SimpleAttributeSet());
        } catch (Exception e) {
            System.err.println(new StringBuffer().append("setDocumentb")
                    .append(e).toString());
        }

    }

}
