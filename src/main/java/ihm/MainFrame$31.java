package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Asks for confirmation and then removes the whole group for the tag held by the check dialog. Any
 * answer other than Yes leaves the tags untouched.
 */
class MainFrame$31 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$31(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        // With a null parent the dialog is not tied to the frame.
        int result = JOptionPane.showConfirmDialog(null, "Do you want to delete all the tags in this area ?\n This action cannot be undone ...", "Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (result == JOptionPane.YES_OPTION)
            frame.removeGroup(frame._checkDialog.getTag());
    }
}
