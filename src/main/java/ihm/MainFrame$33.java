/*
 * Does the same as the action in MainFrame$29, except that it calls TestXml with false. The
 * generated XML and the result go to the same two text areas.
 */
package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import xml.GenerateXML;
import xml.XmlChecker;

class MainFrame$33 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$33(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        XmlChecker checker = new XmlChecker();

        String xml = GenerateXML.GenerateXML(frame._text1.getDocument(), frame._listetag, frame._dtdfile, frame._dtdtree);
        XmlChecker.XmlCheckerInformation info = null;
        // The header length lets the checker report line numbers relative to the generated header.
        info = checker.TestXml(xml, GenerateXML.getHeaderLength(), false);

        frame._compilxml.setText(xml);
        if (info.getError())
            frame._compilresult.setText("ligne :" + info.getNbLigne() + "\n" + info.getMessage());
        else
            frame._compilresult.setText("Perfect Compilation");
    }
}
