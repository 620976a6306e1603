/*
 * Rebuilds the main toolbar without the style button that matches the current selection, then
 * resets the selection to "default". Each toolbar component is copied into a new toolbar except a
 * SmallButtonPress whose IsMe accepts _select. The new bar replaces the old one at the top of the
 * frame, and the tag list style is switched back.
 */
package ihm;

import dialogtool.SmallButtonPress;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JToolBar;

class MainFrame$25 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$25(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        // The components are taken as an array first, because adding one to the new toolbar
        // detaches it from the old one.
        Component[] c = frame._toolBar.getComponents();
        JToolBar b = new JToolBar();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == null) {
                continue;
            }
            // This compares exact class names, so a subclass of SmallButtonPress is never matched
            // and is always kept.
            if (c[i].getClass().getName().equals("dialogtool.SmallButtonPress")) {
                SmallButtonPress press = (SmallButtonPress) c[i];
                if (!press.IsMe(frame._select)) {
                    b.add(c[i]);
                }
            } else {
                b.add(c[i]);
            }
        }
        frame.remove(frame._toolBar);
        frame._toolBar = b;
        frame.getContentPane().add(frame._toolBar, "North");
        frame._select = new String("default");
        frame._listeBalise.changeStyle(frame._select);
        frame.repaint_mypanel();
        frame._toolBar.repaint();
    }
}
