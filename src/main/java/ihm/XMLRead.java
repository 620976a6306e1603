package ihm;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import logique.Balise;
import logique.ListeBalise;
import logique.ListeTag;
import logique.Tag;

import org.xml.sax.SAXException;

import xml.DefaultHandlerLoadXml;

/**
 * Reads an annotated document written by GenerateXML. Each call reads the whole file again.
 */
public class XMLRead {

    /**
     * A new handler for each call, so nothing read by an earlier call is kept.
     */
    private static DefaultHandlerLoadXml read(File f) throws IOException, SAXException, ParserConfigurationException {
        DefaultHandlerLoadXml reader = new DefaultHandlerLoadXml();
        reader.lect(f.getPath());
        return reader;
    }

    /**
     * The system identifier of the DOCTYPE as written in the file, or null without a DOCTYPE.
     */
    public static String getDTDFile(File f) throws IOException, SAXException, ParserConfigurationException {
        return read(f).getDtdFileName();
    }

    /**
     * The text without markup.
     */
    public static String getText(File f) throws IOException, SAXException, ParserConfigurationException {
        return read(f).getDocument();
    }

    /**
     * One Tag per element, in the order the elements start. Each tag takes the balise of its name
     * from the given list, keeping the values of the attributes that balise declares; an element
     * whose name is not in the list keeps a balise made from the document.
     */
    public static ListeTag getListeTag(File f, ListeBalise liste) throws IOException, SAXException, ParserConfigurationException {
        ListeTag result = read(f).getListeTag();
        for (int i = 0; i < result.size(); i++) {
            Tag t = result.get(i);
            // Looked up by element name. When found, the list's balise replaces the one read, so
            // every tag of that name shares it.
            Balise b = liste.getBaliseByName(t.getBalise().getName());
            if (b != null) {
                t.setBalise(b);
            }
        }
        return result;
    }

    /**
     * The attributes of the root element as they would be written in its start tag, for example
     * ' lang="fr"'; empty when it has none.
     */
    public static String getListeAttribut(File f) throws IOException, SAXException, ParserConfigurationException {
        ListeTag tags = read(f).getListeTag();
        String result = new String();
        // An empty document has no tag, and the result stays empty.
        if (tags.size() > 0) {
            // Tags are in start order, so the first is the root element.
            Tag root = tags.get(0);
            for (int i = 0; i < root.nbAttribut(); i++) {
                // Each attribute's toString already starts with its separating space.
                result += root.get(i).toString();
            }
        }
        return result;
    }
}
