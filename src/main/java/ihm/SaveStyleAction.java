/*
 * Snapshots the attribute set of every Balise in the style list into a new BoutonStyle. It
 * registers that BoutonStyle under an index equal to its position and adds a toolbar button whose
 * action reapplies the snapshot.
 */
package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import logique.Balise;

class SaveStyleAction extends AbstractAction {

    private StyleButton styleButton;

    SaveStyleAction(StyleButton styleButton, String name) {
        super(name);
        this.styleButton = styleButton;
    }

    public void actionPerformed(ActionEvent e) {
        StyleButton.BoutonStyle boutons = styleButton.new BoutonStyle();
        for (int i = 0; i < styleButton._liste.size(); i++) {
            Balise b = (Balise) styleButton._liste.get(i);
            StyleButton.BaliseStyle baliseS = styleButton.new BaliseStyle(b, b.getAttribut());
            boutons.add(baliseS);
        }
        // The ID is the list size before adding, so the first saved style gets 0 and the next gets
        // 1.
        boutons.ID_bouton = styleButton.bouton.size();
        styleButton.bouton.add(boutons);
        styleButton._create = new StyleButton.MyAction(styleButton, boutons, styleButton._liste, styleButton._master);
        // _create always points to the action of the most recently saved style.
        styleButton._toolbar.add(new JButton(styleButton._create));
    }
}
