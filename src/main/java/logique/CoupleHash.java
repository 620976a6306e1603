/*
 * Pairs an element name with a Style and an order number, and writes or reads the pair in two XML
 * forms. One is "couplehash", carrying name and numero. The other is "Balise", carrying only the
 * name; getXMLName picks it for type 2. Reading takes the Style already built from the nested
 * element at index 0 of construct. Sorting compares element names only, so numero and style play
 * no part in the order.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

public class CoupleHash implements XmlSerialisable,Comparable
{
public String baliseName;
public Style style;
public int numero;

public CoupleHash(){}

public CoupleHash(String s,Style st){
this(s,st,0);
}

public CoupleHash(String s,Style st,int nb){
baliseName=s;
style=st;
numero=nb;
}

public String getXMLName(int type)
{
if(type==2)
  return "Balise";
else 
  return "couplehash";
}

public void WriteXML2(PrintWriter out){
out.write("  <Balise name=\""+baliseName+"\">\n");
style.WriteXML2(out);
out.write("  </Balise>\n");
}

public void WriteXML(PrintWriter out){

out.write("<couplehash name=\""+baliseName+"\" numero=\""+numero+"\">\n");

style.WriteXML(out);
out.write("</couplehash>");
}

public int compareTo(Object o){
  // Throws ClassCastException if o is not a CoupleHash, and NullPointerException if either name is
  // null.
  return this.baliseName.compareTo(((CoupleHash)o).baliseName);
}

public void lectXML(Attributes attributes,Vector construct)
{
LogFile.println("CoupleHash::lectXML"+attributes+"taille:"+attributes.getLength()+"nom"+attributes.getValue(0));
baliseName=attributes.getValue("name");
LogFile.println("BaliseName"+attributes.getValue("name"));
// Files written before the order number was stored have none; the entry then keeps order 0.
if(attributes.getValue("numero")!=null)
  numero=Integer.parseInt(attributes.getValue("numero"));
style=(Style)construct.get(0);
}

public void lectXML2(Attributes attributes,Vector construct)
{
LogFile.println("CoupleHash::lectXML2"+attributes+"taille:"+attributes.getLength()+"nom"+attributes.getValue(0));
// Unlike lectXML, this form carries no order number, so numero stays 0.
baliseName=attributes.getValue("name");
LogFile.println("BaliseName"+attributes.getValue("name"));
style=(Style)construct.get(0);
}

public String toString(){
return baliseName+style.toString();
}

public Object clone(){
// The name is copied and the style cloned, while the order number is kept.
return new CoupleHash(new String(baliseName),(Style)style.clone(),numero);
}

}
