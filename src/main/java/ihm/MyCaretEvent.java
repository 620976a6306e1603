/*
 * A caret event that carries dot and mark positions fixed at construction, so listeners read
 * stored values instead of asking the text component.
 */
package ihm;

import javax.swing.event.CaretEvent;
import javax.swing.text.JTextComponent;

class MyCaretEvent extends CaretEvent {

    int dot;
    int mark;

    MyCaretEvent(JTextComponent c, int dot, int mark) {
        super(c);
        this.dot = dot;
        this.mark = mark;
    }

    public final int getDot() {
        return dot;
    }

    public final int getMark() {
        return mark;
    }
}
