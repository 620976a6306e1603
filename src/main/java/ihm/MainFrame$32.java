package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import tools.LogFile;

/**
 * Removes the check dialog's current tag through the frame and logs whatever the remove call
 * returns.
 */
class MainFrame$32 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$32(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        LogFile.println(frame.remove(frame._checkDialog.getTag()));
    }
}
