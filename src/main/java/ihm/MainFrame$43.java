/*
 * Runs searchNext only while verrou is false, so it is blocked from the moment the search dialog
 * is opened.
 */
package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class MainFrame$43 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$43(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        if (!frame.verrou)
            frame.searchNext();
    }
}
