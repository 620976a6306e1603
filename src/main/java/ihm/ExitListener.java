/*
 * Terminates the whole program with exit status 0 whenever its action fires, ignoring the event.
 */
package ihm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener implements ActionListener {

    private QuitAction quitAction;

    ExitListener(QuitAction quitAction) {
        this.quitAction = quitAction;
    }

    public void actionPerformed(ActionEvent e) {
        System.exit(0);
    }
}
