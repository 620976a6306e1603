/*
 * Cuts the current selection of the text component by handing the action to _text1.cut().
 */
package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class MainFrame$40 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$40(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        frame._text1.cut();
    }
}
