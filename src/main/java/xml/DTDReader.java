/*
 * Reads a DTD file with the wutka DTD parser and turns each element declaration into a Balise
 * holding one AttributDecl per declared attribute. The Balise objects are collected in a
 * ListeBalise, along with the name of the root element. parseDTD must run before getData and
 * getRootElement return anything useful. Parser failures and a missing root element are reported
 * as DTDReaderException.
 */
package xml;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDAttribute;
import com.wutka.dtd.DTDDecl;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDEnumeration;
import com.wutka.dtd.DTDParser;

import java.io.File;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import logique.AttributDecl;
import logique.Balise;
import logique.ListeBalise;

public class DTDReader {
    public static class DTDReaderException extends Exception {
        private final DTDReader reader;
        public DTDReaderException(DTDReader reader, String message) {
            super(message);
            this.reader = reader;
        }
        public DTDReaderException(DTDReader reader, Exception e) {
		    // Only the cause's message is kept, not the cause itself.
		    super(e.getMessage());
		    this.reader = reader;
        }
    }

    public ListeBalise getData() {
        return _data;
    }
    public String getRootElement() {
        return root;
    }

    /**
     * Never cleared by parseDTD, so parsing a second file appends its elements to those of the
     * first.
     */
    private ListeBalise _data = new ListeBalise();
    private String root;

    // 2 : FIXED, 1 : REQUIRED, 0 : IMPLIED ou autre
    static int giveType(DTDDecl decl) {
        // Any other non-null declaration falls to 0, the same as IMPLIED.
        if (decl.equals(DTDDecl.FIXED))
            return 2;
        else if (decl.equals(DTDDecl.IMPLIED))
            return 0;
        else if (decl.equals(DTDDecl.REQUIRED))
            return 1;
        else
            return 0;
    }

    public synchronized void parseDTD(String filename) throws DTDReaderException {

        DTD dtd;
        try {
            DTDParser parser = new DTDParser(new File(filename));
            dtd = parser.parse(true);
            if (dtd.rootElement == null) {
                // Thrown inside the try, so the catch below wraps it again in a new
                // DTDReaderException carrying the same message.
                throw new DTDReaderException(this, "root element of the dtd can't be determined");
            }
            else
                root = dtd.rootElement.name;
        } catch (Exception e) {
            throw new DTDReaderException(this, e);
        }

        // Items are matched on their exact class name, so only DTDElement instances become Balise
        // objects, and the other declarations are skipped.
        Vector v = dtd.items;
        for (int i = 0; i < v.size(); i++)
            if (v.get(i).getClass().getName().equals("com.wutka.dtd.DTDElement")) {
                DTDElement element = (DTDElement) v.get(i);
                // The Balise is flagged as empty when the element's content model is EMPTY.
                Balise b =
                    new Balise(
                        element.name,
                        element.getContent().getClass().getName().equals("com.wutka.dtd.DTDEmpty"));
                Enumeration e = element.attributes.keys();
                while (e.hasMoreElements()) {
                    Object key = e.nextElement();
                    String attrName = new String(key.toString());
                    DTDAttribute dtdattribut = (DTDAttribute) element.attributes.get(key);
                    AttributDecl attr;
                    if (dtdattribut.type.getClass().getName().equals("com.wutka.dtd.DTDEnumeration")) {
                        DTDEnumeration type = (DTDEnumeration) dtdattribut.type;
                        String[] strtab = type.getItem();
                        // For an enumerated attribute, the allowed values are copied into a list
                        // that is passed as the extra last argument.
                        Vector enumValues = new Vector(10, 10);
                        for (int ij = 0; ij < strtab.length; ij++)
                            enumValues.add(new String(strtab[ij]));

                        // A null declaration on an enumerated attribute aborts the whole parse
                        // with an error naming the element.
                        if (dtdattribut.decl == null) {
                            throw new DTDReaderException(
                                this,
                                "erreur de lecture de la dtd sur l'element" + element.name);
                        }
                        // The default value is passed twice: as read, possibly null, and with null
                        // replaced by an empty string.
                        attr =
                            new AttributDecl(
                                attrName,
                                giveType(dtdattribut.decl),
                                dtdattribut.defaultValue,
                                (dtdattribut.defaultValue == null)
                                    ? new String("")
                                    : dtdattribut.defaultValue,
                                dtdattribut.decl.toString(),
                                enumValues);
                    } else
                        attr =
                            new AttributDecl(
                                attrName,
                                giveType(dtdattribut.decl),
                                dtdattribut.defaultValue,
                                (dtdattribut.defaultValue == null)
                                    ? new String("")
                                    : dtdattribut.defaultValue,
                                dtdattribut.decl.toString());
                    b.Add(attr);
                }
                // Order is the index among all DTD items, not only elements, so it can skip
                // numbers: elements at items 1 and 3 get orders 1 and 3.
                b.setOrder(i);
                _data.add(b);

            }

    }
    /**
     * main method
	 * @param args
     */
    public static void main(String[] args) throws Exception { // parse a DTD, dump the root element definition
        DTDParser parser = new DTDParser(new File(args[0]));
        DTD dtd = parser.parse(true);
       	// Prints the root element's declaration to standard output through an autoflushing writer.
       	dtd.rootElement.write(new PrintWriter(System.out, true));

    }
}
