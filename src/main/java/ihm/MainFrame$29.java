/*
 * Generates XML from the tagged document and checks it with XmlChecker (flag true). It shows the
 * XML in _compilxml and the result in _compilresult.
 */
package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import xml.GenerateXML;
import xml.XmlChecker;

class MainFrame$29 extends AbstractAction {
    private final MainFrame frame;

    MainFrame$29(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        XmlChecker checker = new XmlChecker();

        String xml = GenerateXML.GenerateXML(frame._text1.getDocument(), frame._listetag, frame._dtdfile, frame._dtdtree);
        XmlChecker.XmlCheckerInformation info = null;
        // The header length is passed so the checker can place reported lines relative to the
        // generated header.
        info = checker.TestXml(xml, GenerateXML.getHeaderLength(), true);

        frame._compilxml.setText(xml);
        // On error the line and message are shown. Otherwise a success text is shown.
        if (info.getError())
            frame._compilresult.setText("ligne :" + info.getNbLigne() + "\n" + info.getMessage());
        else
            frame._compilresult.setText("Perfect Compilation");
    }
}
