package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Copies the current selection of the text component by handing the action to _text1.copy().
 */
class MainFrame$39 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$39(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        frame._text1.copy();
    }
}
