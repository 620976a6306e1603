/*
 * Manages toolbar presets of styles for a ListeBalise. Save() returns an action that copies each
 * Balise's attributes into a BoutonStyle, stores it in bouton and adds a toolbar button. Clicking
 * that button runs MyAction, which writes the stored attribute sets back onto the list by position
 * and repaints the frame's panel.
 */
package ihm;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;
import javax.swing.text.SimpleAttributeSet;

import logique.Balise;
import logique.ListeBalise;

import tools.LogFile;

public class StyleButton {

    /**
     * Pairs a Balise with a copy of its attribute set, so later edits to that Balise do not change
     * the saved snapshot.
     */
    public class BaliseStyle {

        public BaliseStyle(Balise ba, SimpleAttributeSet at) {
            b = ba;
            attr = new SimpleAttributeSet(at);
        }
        public Balise b;
        public SimpleAttributeSet attr;
    }

    public class BoutonStyle {

        public BoutonStyle() {
            _balisestyle = new Vector();
        }

        public void add(BaliseStyle b) {
            _balisestyle.add(b);
        }

        public BaliseStyle get(int i) {
            return (BaliseStyle) _balisestyle.get(i);
        }
        public Vector _balisestyle;
        public int ID_bouton;
    }

    public static class MyAction extends AbstractAction {

        public MyAction(StyleButton owner, BoutonStyle boutons, ListeBalise lb, MainFrame master) {
            super("", new ImageIcon("toolStyle.gif"));
            this.owner = owner;
            bs = boutons;
            liste = lb;
            _master = master;
        }

        public void actionPerformed(ActionEvent e) {
            LogFile.println(e);
            LogFile.println(bs._balisestyle.size());
            // Entry i is written to list element i, so the list must still hold at least as many
            // elements, in the same order, as when the preset was saved.
            for (int i = 0; i < bs._balisestyle.size(); i++) {
                BaliseStyle bal_style = bs.get(i);
                LogFile.println(bal_style.attr);
                ((Balise) liste.get(i)).UpDateAttribut(bal_style.attr);
            }
            _master.repaint_mypanel();
        }
        BoutonStyle bs;
        ListeBalise liste;
        MainFrame _master;
        private final StyleButton owner;
    }

    /**
     * Null until the first preset is saved; after that it is the action of the latest preset.
     */
    public Action getCreation() {
        return _create;
    }

    public StyleButton(ListeBalise liste, JToolBar toolbar, MainFrame master) {
        _liste = liste;
        _toolbar = toolbar;
        bouton = new Vector();
        _master = master;
    }

    public AbstractAction Save() {
        return new SaveStyleAction(this, "Save This Style");
    }
    ListeBalise _liste;
    /**
     * Holds every saved BoutonStyle, each at the index given by its ID_bouton.
     */
    Vector bouton;
    JToolBar _toolbar;
    MyAction _create;
    MainFrame _master;
}
