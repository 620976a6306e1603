package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class MainFrame$37 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$37(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    /**
     * Enables coller_balise and appends the selected tag's name to its label. Repeated use keeps
     * appending, e.g. "X" then "X title" then "X title para".
     */
    public void actionPerformed(ActionEvent e) {
        frame.coller_balise.setEnabled(true);
        frame.coller_balise.setText(frame.coller_balise.getText()
                + " "
                + frame._selectione.getBalise().getName());
    }
}
