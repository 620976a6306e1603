/*
 * Loads the style set for the current selection into the style editor, shows the editor, and
 * repaints the panel.
 */
package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class MainFrame$26 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$26(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        frame.EditStyle.setEnsembleStyle(frame._listeBalise.getEnsembleStyle(frame._select));
        frame.EditStyle.setVisible(true);
        frame.repaint_mypanel();
    }
}
