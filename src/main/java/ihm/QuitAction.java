/*
 * Shows a modal confirmation dialog with Save, Cancel and Quit buttons. Quit ends the program
 * through ExitListener, Save runs the listener the frame supplies, and Cancel hides the dialog.
 */
package ihm;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

class QuitAction extends AbstractAction {

    private MainFrame frame;

    QuitAction(MainFrame frame, String name) {
        super(name);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        // Modal, so setVisible(true) below blocks until the dialog is hidden, and the pack and
        // dispose calls run only after that.
        final JDialog myquit =
                new JDialog(frame, "Quit", true);
        JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));

        ActionListener hardquit = new ExitListener(this);

        ActionListener hcancel =
                new ActionListener()

                {
                    public void actionPerformed(ActionEvent e) {
                        // Hiding the modal dialog releases the blocked setVisible call in the
                        // outer actionPerformed, which then disposes the dialog.
                        myquit.setVisible(false);
                    }
                };

        JLabel label = new JLabel("Do you really want to quit the editor ?");
        JButton save = new JButton("Save");
        JButton hquit = new JButton("Quit");
        JButton cancel = new JButton("Cancel");
        hquit.addActionListener(hardquit);
        save.addActionListener(frame.SaveFile());
        cancel.addActionListener(hcancel);
        panel1.add(label);
        panel2.add(save);
        panel2.add(cancel);
        panel2.add(hquit);
        myquit.getContentPane().add(panel1, "North");
        myquit.getContentPane().add(panel2, "South");
        // Puts the dialog's corner at 20% of the screen width and 50% of its height; on a
        // 1920x1080 screen that is x=384, y=540.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int height_screen = d.height;
        int width_screen = d.width;
        float pourcent = (float) 0.5;
        Point p = new Point((int) (width_screen * 0.2),
                (int) (height_screen * pourcent));
        myquit.setLocation(p);
        myquit.setSize(300, 110);
        myquit.setVisible(true);
        myquit.pack();
        myquit.dispose();
    }
}
