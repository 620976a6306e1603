/*
 * Window listener for the main frame. Closing ends the JVM with status 0, and opening or restoring
 * the window calls OnSize.
 */
package ihm;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainFrame$44 extends WindowAdapter {
    private final MainFrame frame;

    MainFrame$44(MainFrame mainFrame) {
        frame = mainFrame;
    }

    public void windowClosing(WindowEvent e) {
        System.exit(0);
    }

    public void windowDeiconified(WindowEvent e) {
        frame.OnSize();
    }

    public void windowOpened(WindowEvent e) {
        frame.OnSize();
    }
}
