/*
 * A find dialog that holds the search options as boolean flags, which its own checkboxes and
 * direction radio buttons toggle, and exposes them through getters. The Find and Cancel buttons
 * report to the MainFrame with the commands "FIND" and "cancel_search", so this class runs no
 * search itself. A line and index pair is stored for callers through the setters and getters.
 */
package ihm;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

class SearchDialog extends JDialog implements ActionListener {
    /**
     * A position kept only for callers; nothing in this class reads or changes it except the
     * setters.
     */
    int ligne=0;
    int index=0;

    SearchDialog(MainFrame owner) {
        // The two-argument JDialog constructor makes the dialog non-modal, so the editor stays
        // usable while it is open.
        super(owner, "Find");
        _master=owner;

        Box pane = new Box(javax.swing.BoxLayout.X_AXIS);
        {
            Box pane1 = new Box(javax.swing.BoxLayout.Y_AXIS);
            {
                JPanel pane11 = new JPanel(new FlowLayout());
                {// command panel

                    JLabel label = new JLabel("String to find");
                    pane11.add(label);
                    text = new JTextField(22);
                    // Alt+N moves the keyboard focus into the search field.
                    text.setFocusAccelerator('N');
                    pane11.add(text);
                }
                pane1.add(pane11);

                JPanel pane12 = new JPanel(new FlowLayout());
                {// command panel
                    // With two rows fixed, GridLayout adds columns as needed, so the four boxes
                    // added here show as a 2x2 grid.
                    JPanel pane121 = new JPanel(new GridLayout(2, 1));
                    {
                        // Each checkbox starts from its flag's current value, and actionPerformed
                        // flips that flag on every click, so box and flag stay in step as long as
                        // only clicks change them.
                        JCheckBox cb2 = new JCheckBox("Regular Expression", regexp);
                        cb2.setActionCommand("RE");
                        cb2.addActionListener(this);
                        pane121.add(cb2);

                        JCheckBox cb1 = new JCheckBox("case sensitive", CaseSensitive);
                        cb1.setMnemonic('C');

                        cb1.setActionCommand("case");
                        cb1.addActionListener(this);
                        pane121.add(cb1);

                        JCheckBox cb3 = new JCheckBox("from top", fromtop);
                        cb3.setActionCommand("from top");
                        cb3.addActionListener(this);
                        pane121.add(cb3);

                        JCheckBox cb4 = new JCheckBox("one search", onesearch);
                        cb4.setActionCommand("one search");
                        cb4.addActionListener(this);
                        pane121.add(cb4);

                        JCheckBox cb5 = new JCheckBox("Whole word", wholeword);
                        cb5.setActionCommand("Whole word");
                        cb5.addActionListener(this);
                    }
                    pane12.add(pane121);

                    JPanel pane122 = new JPanel(new GridLayout(1, 2));
                    {
                        pane122.setBorder(BorderFactory.createTitledBorder(
                                "direction"));
                        {
                            JRadioButton rb1 = new JRadioButton("up");
                            rb1.setMnemonic('U');
                            rb1.setActionCommand("up");
                            rb1.addActionListener(this);
                            pane122.add(rb1);
                            JRadioButton rb2 = new JRadioButton("down", true);
                            rb2.setMnemonic('D');
                            rb2.setActionCommand("down");
                            rb2.addActionListener(this);
                            pane122.add(rb2);
                            // The group makes up and down exclusive. Down starts selected to match
                            // the default forward = true.
                            ButtonGroup group = new ButtonGroup();
                            group.add(rb1);
                            group.add(rb2);
                        }
                    }
                    pane12.add(pane122);
                }
                pane1.add(pane12);
            }
            pane.add(pane1);

            JPanel pane2 = new JPanel();
            {
                JPanel pane21 = new JPanel(new GridLayout(2, 1));
                {
                    find = new JButton("Find");
                    find.setMnemonic('F');
                    find.setActionCommand("FIND");
                    // Find goes to the frame and not to this dialog, whose actionPerformed ignores
                    // FIND; addFindActionListener can attach more listeners to the same button.
                    find.addActionListener(_master);
                    pane21.add(find);

                    JButton cancel = new JButton("Cancel");
                    // The frame handles cancel_search; this class does not hide itself.
                    cancel.setActionCommand("cancel_search");
                    cancel.addActionListener(_master);
                    pane21.add(cancel);
                }
                pane2.add(pane21, "North");
            }
            pane.add(pane2);
        }
        getContentPane().add(pane, "Center");


        // Sizes the dialog to its content first, then centres it over the owner.
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Each command is tested separately. The checkbox commands flip their flag, while up and down
     * set the direction outright, because a radio button fires again when clicked while already
     * selected, and flipping would then reverse the direction.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals("down")) {
            forward = true;
        }
        if (cmd.equals("up")) {
            forward = false;
        }
        if (cmd.equals("case")) {
            CaseSensitive = !CaseSensitive;
        }
        if (cmd.equals("RE")) {
            regexp = !regexp;
        }
        if (cmd.equals("from top")) {
            fromtop = !fromtop;
        }
        if (cmd.equals("one search")) {
            onesearch = !onesearch;
        }
        if (cmd.equals("Whole word")) {
            wholeword = !wholeword;
        }

    }

    /**
     * Returns at once, since the dialog is not modal.
     */
    public void DisplayFind() {
        setVisible(true);
    }

    public JButton getFind() {
        return find;
    }

    boolean isDown() {
        return forward;
    }

    boolean isCaseSensitive() {
        return CaseSensitive;
    }

    boolean isRE() {
        return regexp;
    }

    boolean isWholeWord() {
        return wholeword;
    }

    boolean isFromTop() {
        return fromtop;
    }

    boolean isOneSearch() {
        return onesearch;
    }

    /**
     * Reads the field live, so it returns whatever is typed at call time, possibly an empty
     * string.
     */
    String getText() {
        return text.getText();
    }

    /**
     * Adds a listener alongside the frame; both are notified on every Find click.
     */
    void addFindActionListener(ActionListener listener) {
        find.addActionListener(listener);
    }

    void setLigne(int l) {
        ligne = l;
    }

    int getLigne() {
        return ligne;
    }

    void setIndex(int i) {
        index = i;
    }

    int getIndex() {
        return index;
    }
    
    /**
     * These initializers run before the constructor body even though they are declared last, so
     * the checkboxes read these defaults: downward, case sensitive, whole word, from top, one
     * search, no regular expression.
     */
    boolean forward = true;
    boolean CaseSensitive = true;
    boolean regexp = false;
    boolean wholeword = true;
    boolean fromtop = true;
    boolean onesearch = true;
    JTextField text;
    JButton find;
    MainFrame _master;
}
