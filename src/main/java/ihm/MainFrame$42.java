/*
 * Opens the search dialog and sets verrou. While verrou is true, the search-next action in
 * MainFrame$43 does nothing.
 */
package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class MainFrame$42 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$42(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        frame._searchdialog.setVisible(true);
        frame.verrou = true;
    }
}
