/*
 * Builds a binary tree of the content model for each element declared in a DTD, and from those
 * trees a table of parent/child pairs. Callers can then ask which elements may appear directly or
 * at any depth inside an element, and which element directly contains a given one. parseDTD drives
 * the work: it parses the file and converts each element's content into a DTDNodeElement tree
 * wrapped in a DTDNode. It then fills the parent table through InitSuperieur. The query methods
 * read only the state built there, so parseDTD must run first.
 */
package xml;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDChoice;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDItem;
import com.wutka.dtd.DTDMixed;
import com.wutka.dtd.DTDName;
import com.wutka.dtd.DTDParser;
import com.wutka.dtd.DTDSequence;

import java.io.File;
import java.io.PrintWriter;
import java.util.Vector;

import tools.LogFile;

/*
 *  arbre des elements d'une DTD
 */
public class DTDTree {

     // definit l'ensemble d'arbre des elements de la dtd
    private Vector _dtdNodeElement;

    /**
     * Name of the root element found by the parser; set by parseDTD.
     */
    private String root;

    //Represente la relation super/sousclasse
    public class IsSuperieurClass {

    	//Represente la relation super/sous element classe
        class ImmediatementSuperieur {
            // le noeud _name est directement sous le noeud _superieur
            private String _name;
            private String _superieur;

            public ImmediatementSuperieur(String name, String superieur) {
                _name = new String(name);
                _superieur = new String(superieur);
            }
            public String getName() {
                return _name;
            }
            public String getSuperieur() {
                return _superieur;
            }
            public String toString() {
                return new String("(" + _name + "," + _superieur + ")");
            }

        }

        /**
         * Pairs are kept in insertion order; a child may appear under several parents, and more
         * than once under the same parent.
         */
        Vector _superieur = new Vector(10, 10);

        public void addSuperieur(String name, String superieur) {
            _superieur.add(new ImmediatementSuperieur(name, superieur));
        }
        /**
         * Returns the parent from the first matching pair, so an element used by several parents
         * reports only the one added first. Returns null when the name is never a child, as for
         * the root.
         */
        public String getSuperieur(String name) {
            int taille = _superieur.size();
            for (int i = 0; i < taille; i++) {
                ImmediatementSuperieur sup = (ImmediatementSuperieur) _superieur.get(i);
                if (sup.getName().equals(name))
                    return sup.getSuperieur();
            }
            return null;
        }

        /**
         * For an element a containing b and c this gives "[(b,a)(c,a)]".
         */
        public String toString() {
            String result = new String("[");
            for (int i = 0; i < _superieur.size(); i++)
                result =
                    new String(result + ((ImmediatementSuperieur) _superieur.get(i)).toString());
            return new String(result + "]");
        }
    }

    /**
     * Null until parseDTD builds it; it is public, so callers may also read the table directly.
     */
    public IsSuperieurClass _superieur;

    /**
     * A content model as a binary tree: each sequence, choice or mixed group is split into its
     * first item and the rest, with the rest nested to the right and ended by a type 9 node. So
     * (a,b,c) becomes Seq(Element a, Seq(Element b, Seq(Element c, end))).
     */
    class DTDNodeElement {
    	// type de noeud gere par l'arbre DTDNodeElement :
    	// 1 sequence, 2 choix, 5 PCDATA, 6 element, 7 ANY, 8 mixte, 9 fin
    	
        private int type;

        /**
         * Set only for types 1, 2 and 8; null for the leaf types.
         */
        private DTDNodeElement _fils1;
        private DTDNodeElement _fils2;

        private String _name;

        /**
         * True when s names an element directly in this model; it does not descend into the models
         * of the named elements, and PCDATA, ANY and end nodes never match.
         */
        public boolean exist(String s) {
            if (type == 1)
                return (_fils1.exist(s) || _fils2.exist(s));
            if (type == 2)
                return (_fils1.exist(s) || _fils2.exist(s));
            if (type == 5)
                return false;
            if (type == 6)
                return _name.equals(s);
            if (type == 7)
                return false;
            if (type == 8)
                return (_fils1.exist(s) || _fils2.exist(s));
            return false;

        }

        /**
         * Writes the tree in prefix form, such as Choice(Element(a),...); an end node writes
         * nothing.
         */
        public void print(PrintWriter writer) {
            if (type == 1) {
                writer.print("Seq(");
                _fils1.print(writer);
                writer.print(",");
                _fils2.print(writer);
                writer.println(")");
                writer.flush();
                return;
            }
            if (type == 2) {
                writer.print("Choice(");
                _fils1.print(writer);
                writer.print(",");
                _fils2.print(writer);
                writer.print(")");
                writer.flush();
                return;
            }
            if (type == 5) {
                writer.print("PCDATA");
                writer.flush();
                return;
            }
            if (type == 6) {
                writer.print("Element(" + _name + ")");
                writer.flush();
                return;
            }
            if (type == 7) {
                writer.print("ANY");
                writer.flush();
                return;
            }
            if (type == 8) {
                writer.print("Mixed(");
                _fils1.print(writer);
                writer.print(",");
                _fils2.print(writer);
                writer.print(")");
                writer.flush();
                return;
            }

        }
        /**
         * Appends element names left to right without removing duplicates, so (a,b,a) yields [a,
         * b, a]; PCDATA, ANY and end nodes add nothing.
         */
        public void getUnder(Vector result) {
            if (type == 1) {
                _fils1.getUnder(result);
                _fils2.getUnder(result);
                return;
            }
            if (type == 2) {
                _fils1.getUnder(result);
                _fils2.getUnder(result);
                return;
            }
            if (type == 5)
                return;
            if (type == 6) {
                result.add(_name);
                return;
            }
            if (type == 7)
                return;
            if (type == 8) {
                _fils1.getUnder(result);
                _fils2.getUnder(result);
                return;
            }
            return;
        }

        /**
         * Each Create method ignores the object it is called on and returns a new node, which is
         * why parseDTD calls them through an empty stub.
         */
        public DTDNodeElement CreateFinish() {
        	DTDNodeElement result = new DTDNodeElement();
            result.type = 9;
            return result;
        }

        public DTDNodeElement CreateElement(String name) {
            DTDNodeElement result = new DTDNodeElement();
            result.type = 6;
            result._name = new String(name);
            return result;
        }

        public DTDNodeElement CreatePCData() {
        	DTDNodeElement result = new DTDNodeElement();
            result.type = 5;
            return result;
        }

        public DTDNodeElement CreateChoice( DTDNodeElement choice1, DTDNodeElement choice2) {
        	DTDNodeElement result = new DTDNodeElement();
            result._fils1 = choice1;
            result._fils2 = choice2;
            result.type = 2;
            return result;
        }

        public DTDNodeElement CreateSequence(DTDNodeElement seq1, DTDNodeElement seq2) {
        	DTDNodeElement result = new DTDNodeElement();
            result._fils1 = seq1;
            result._fils2 = seq2;
            result.type = 1;
            return result;
        }

        public DTDNodeElement CreateMixed(DTDNodeElement seq1, DTDNodeElement seq2) {
        	DTDNodeElement result = new DTDNodeElement();
            result._fils1 = seq1;
            result._fils2 = seq2;
            result.type = 8;
            return result;
        }

        public DTDNodeElement CreateAny() {
        	DTDNodeElement result = new DTDNodeElement();
            result.type = 7;
            return result;
        }

        public DTDNodeElement() {
        }

        /**
         * Dispatches on the exact class name of the parser item and returns null for any kind not
         * listed.
         */
        public DTDNodeElement CreateDTDNode(DTDItem dtditem) {

            if (dtditem.getClass().getName().equals("com.wutka.dtd.DTDPCData"))
                return CreatePCData();

            if (dtditem.getClass().getName().equals("com.wutka.dtd.DTDAny"))
                return CreateAny();

            // EMPTY content holds nothing: only the end marker.
            if (dtditem.getClass().getName().equals("com.wutka.dtd.DTDEmpty"))
                return CreateFinish();

            if (dtditem.getClass().getName().equals("com.wutka.dtd.DTDName"))
                return CreateElement(((DTDName) dtditem).getValue());

            if (dtditem.getClass().getName().equals("com.wutka.dtd.DTDSequence")) {
                DTDSequence dtdseq = (DTDSequence) dtditem;
                DTDItem[] dtditems = dtdseq.getItems();
                DTDNodeElement fils1 = CreateDTDNode(dtditems[0]);
                // Removing the first item from the parser's own group lets the recursive call
                // treat the rest as a shorter group; this changes the parsed DTD, so converting
                // the same item again gives a different tree.
                dtdseq.remove(dtditems[0]);
                DTDNodeElement fils2 = null;
                if (dtdseq.getItemsVec().size() != 0)
                    fils2 = CreateDTDNode(dtdseq);
                else
                    fils2 = CreateFinish();
                return CreateSequence(fils1, fils2);
            }
            if (dtditem.getClass().getName().equals("com.wutka.dtd.DTDChoice")) {
                DTDChoice dtdchoice = (DTDChoice) dtditem;
                DTDItem[] dtditems = dtdchoice.getItems();
                DTDNodeElement fils1 = CreateDTDNode(dtditems[0]);
                dtdchoice.remove(dtditems[0]);
                DTDNodeElement fils2 = null;
                if (dtdchoice.getItemsVec().size() != 0)
                    fils2 = CreateDTDNode(dtdchoice);
                else
                    fils2 = CreateFinish();
                // Choices nest like sequences: (a|b|c) becomes Choice(a, Choice(b, Choice(c,
                // end))).
                return CreateChoice(fils1, fils2);
            }
            if (dtditem.getClass().getName().equals("com.wutka.dtd.DTDMixed")) {
                DTDMixed dtdmixed = (DTDMixed) dtditem;
                DTDItem[] dtditems = dtdmixed.getItems();
                DTDNodeElement fils1 = CreateDTDNode(dtditems[0]);
                dtdmixed.remove(dtditems[0]);
                DTDNodeElement fils2 = null;
                if (dtdmixed.getItemsVec().size() != 0)
                    fils2 = CreateDTDNode(dtdmixed);
                else
                    fils2 = CreateFinish();
                // Mixed content is split the same way, giving Mixed nodes nested to the right.
                return CreateMixed(fils1, fils2);
            }
            return null;
        }
    }

    /**
     * Pairs an element name with its content tree, so relations between two elements can be read
     * from their models.
     */
    public class DTDNode {
    	// utiliser un noeud element de la dtd
        private DTDNodeElement _elementcontent;
        private String _elementname;

        public DTDNode(String s, DTDNodeElement element) {
            _elementcontent = element;
            _elementname = new String(s);
        }
        public String getName() {
            return _elementname;
        }

//      renvoit 1 si this est sup br a node, -1 si this est sous br a node et 0 sinon

        public int relation(DTDNode node) {
            // This element's model is checked first, so if each element appears directly in the
            // other's model the result is 1.
            if (_elementcontent.exist(node._elementname))
                return 1;
            if (node._elementcontent.exist(_elementname))
                return -1;
            return 0;

        }

        public Vector getUnder() {
            Vector result = new Vector(10, 10);
            _elementcontent.getUnder(result);
            return result;
        }

    }

    /**
     * Linear search returning the first node with that name, or null; needs parseDTD to have
     * filled the list.
     */
    public DTDNode find(String s) {
        DTDNode result = null;
        for (int i = 0; i < _dtdNodeElement.size(); i++)
            if (((DTDNode) _dtdNodeElement.get(i)).getName().equals(s)) {
                result = (DTDNode) _dtdNodeElement.get(i);
                break;
            }
        return result;
    }
    
    public String getSuperieur(String name) {
        return _superieur.getSuperieur(name);
    }

    /**
     * Null when s is not a declared element, and an empty vector when its content names no
     * elements, as with PCDATA only.
     */
    public Vector getUnder(String s) {
        Vector result = null;
        DTDNode node = find(s);
        if (node != null)
            result = node.getUnder();
        return result;
    }

    /**
     * Returns the direct children of s followed by the elements reachable deeper, each deeper one
     * added once. For example, if a holds (b,c), b holds (d), and c and d hold only PCDATA: d
     * gives null, b gives [d], c gives null, and a gives [b, c, d].
     */
    public Vector getUnderRec(String s) {
    	if (s==null) 
    		return null;
    	Vector v = getUnder(s);
    	if (v!=null&&v.size()!=0){
    		Vector deeper = null;
    		for (int i=0 ; i<v.size(); i++){
    			String child = (String) v.get(i);
    			// elements atteignables depuis cet element
    			Vector childUnder = getUnderRec(child);
    			if (childUnder!=null&&childUnder.size()!=0){
    				for (int j=0; j<childUnder.size(); j++){
    					if (deeper==null)
    						deeper = new Vector();
    					if (!deeper.contains(childUnder.get(j))){
    						deeper.add(childUnder.get(j));
    					}
    						
    				}
    			}
    		}
    		//si ya des elementes sous les elements sous ...
    		if (deeper==null)
    			return v;
    		for (int i =0 ; i<deeper.size(); i++){
    			if (!v.contains(deeper.get(i))){
    				v.add(deeper.get(i));
    			}
    		}
    		return v;
    	}else{
    		// Null rather than empty for an unknown element or one with no element children.
    		return null;
    	}	
    }
    /**
     * A true b selects the transitive list, and a false b the direct one.
     */
    public Vector getUnder(String s, boolean b){
    	if (!b) return getUnder(s);
    	return getUnderRec(s);
    }
	
    /**
     * Records each direct child of every declared element with that element as parent; pairs are
     * appended, so this runs once per parse, after the node list is complete.
     */
    public void InitSuperieur() {
        DTDNode node = null;
        for (int i = 0; i < _dtdNodeElement.size(); i++) {
            node = (DTDNode) _dtdNodeElement.get(i);
            Vector names = node.getUnder();
            for (int j = 0; j < names.size(); j++)
                _superieur.addSuperieur((String) names.get(j), node.getName());
        }
    }

    public String getRootElement() {
        return root;
    }

    public synchronized void parseDTD(String filename) throws Exception {
        // Both structures are replaced on each call, so a new parse discards the previous DTD.
        _dtdNodeElement = new Vector();
        _superieur = new IsSuperieurClass();
        DTD dtd;
        try {
            DTDParser parser = new DTDParser(new File(filename));
            dtd = parser.parse(true);
            // A missing root element makes this throw NullPointerException, which the catch passes
            // on unchanged.
            root = new String(dtd.rootElement.name);
        } catch (Exception e) {
            throw e;
        }

        Vector v = dtd.items;

        for (int i = 0; i < v.size(); i++)
            if (v.get(i).getClass().getName().equals("com.wutka.dtd.DTDElement")) {
                DTDElement element = (DTDElement) v.get(i);
                PrintWriter writer = new PrintWriter(System.err);
                DTDItem item = element.content;
                DTDNodeElement stub = new DTDNodeElement();
                DTDNodeElement content = stub.CreateDTDNode(item);
                DTDNode mynode = new DTDNode(element.name, content);
                _dtdNodeElement.add(mynode);
            }
        // Must follow the loop, since it reads every node's children.
        InitSuperieur();
        LogFile.println(_superieur);
    }
    public static void main(String args[]) throws Exception {
        DTDTree tree = new DTDTree();

        // args[0] is the DTD path and args[1] the element whose direct children are logged.
        tree.parseDTD(args[0]);
        // test des dependances
        LogFile.println(tree.getUnder(args[1]));

    }
}
