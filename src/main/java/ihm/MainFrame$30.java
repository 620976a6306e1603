/*
 * Sends the frame's document to a new Printer.
 */
package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import print.Printer;

class MainFrame$30 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$30(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        Printer p = new Printer();
        p.print(frame.getDocument());
    }
}
