package ihm;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import logique.EnsembleStyle;
import logique.StyleCollection;

import tools.LogFile;

/**
 * Saves the style set for the current selection as XML into the "default.style" preference file.
 * It is wrapped in a StyleCollection that holds only that one set.
 */
class MainFrame$4 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$4(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            EnsembleStyle ensemble = frame._listeBalise.getEnsembleStyle(frame._select);
            StyleCollection collection = new StyleCollection();
            collection.addEnsembleStyle(ensemble);
            // makepref builds the path, and an existing file is overwritten.
            PrintWriter pr = new PrintWriter(new FileOutputStream(frame.makepref("default.style")));
            collection.WriteXML(pr);
            pr.close();
        } catch (Exception ex) {
            LogFile.println(ex);
        }
    }
}
