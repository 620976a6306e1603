package ihm;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Applies the selected tag to the span that starts at get_debut() and is getTaille() long. For
 * example, start 10 and size 5 gives 10 to 15.
 */
class MainFrame$38 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$38(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        frame._listetag.search(frame._text1.get_debut(), frame._text1.get_debut()
                + frame._selectione.getTaille());
        // gereCollision returns tag names for that span. The tag is applied only when the list is
        // non-null and holds the selected tag's name.
        Vector v = frame.gereCollision(frame._text1.get_debut(),
                frame._text1.get_debut() + frame._selectione.getTaille());
        if (v != null && v.contains(frame._selectione.getBalise().getName()))
            frame._text1.select(frame._text1.get_debut(),
                    frame._text1.get_debut() + frame._selectione.getTaille(),
                    frame._selectione.getBalise().getAttribut());
    }
}
