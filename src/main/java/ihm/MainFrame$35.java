/*
 * Performs the DTD opening, run on the event thread through SwingUtilities.invokeLater by
 * MainFrame$34 rather than started as a thread. The DTD is parsed twice, by DTDReader for the tag
 * list and by DTDTree for the structure. Tags, styles and the tag panel are then reset against the
 * current document. The style toolbar is rebuilt in all cases except cancel.
 */
package ihm;

import java.awt.Cursor;
import java.io.File;

import javax.swing.JFileChooser;

import logique.ListeTag;

import xml.DTDReader;
import xml.DTDTree;

class MainFrame$35 extends Thread {
    private final JFileChooser chooser;
    private final MainFrame$34 owner;

    MainFrame$35(MainFrame$34 owner, JFileChooser chooser) {
        this.owner = owner;
        this.chooser = chooser;
    }

    public void run() {
        // On cancel only the cursor is restored, and no frame state changes.
        if (chooser.showOpenDialog(owner.frame) != JFileChooser.APPROVE_OPTION) {
            owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        owner.frame.repaint();
        owner.frame._directorie = chooser.getCurrentDirectory();
        try {
            File fChoosen = chooser.getSelectedFile();
            DTDReader DReader = new DTDReader();

            // The path is stored before parsing. If parsing fails, _dtdfile names the new DTD
            // while _listeBalise still holds the previous one.
            owner.frame._dtdfile = new String(fChoosen.getPath());
            DReader.parseDTD(fChoosen.getAbsolutePath());
            owner.frame._dtdtree = new DTDTree();
            owner.frame._dtdtree.parseDTD(fChoosen.getAbsolutePath());
            owner.frame._listeBalise = DReader.getData();
            // The default style comes from the body tag attributes in the preferences.
            owner.frame._listeBalise.setDefaultStyle(owner.frame._pref.getAttributesTagBody().getAttributes(), true);
            owner.frame._select = "default";
            owner.frame._styleEditBalise.UpDate(owner.frame._listeBalise);
            // A new empty tag list replaces the old one, so the tags placed under the previous DTD
            // are dropped.
            owner.frame._listetag = new ListeTag();
            owner.frame._listetagihm.SetTag(owner.frame._listetag, owner.frame._text1.getDocument(), owner.frame._dtdtree);
            owner.frame.initStyleButton();
        } catch (Exception ex) {
            owner.frame._dtdvalidator.Test(new String("Erreur dans lecture DTD") + ex.toString());
            owner.frame._dtdvalidator.setVisible(true);
        }
        // The old style toolbar is hidden rather than removed, and the new one is added after it
        // in ToolPanel.
        owner.frame._toolbarstyle.setVisible(false);
        owner.frame._toolbarstyle = new ToolbarStyle(owner.frame);
        owner.frame.ToolPanel.add(owner.frame._toolbarstyle);
        owner.frame._toolbarstyle.setVisible(true);
        owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
