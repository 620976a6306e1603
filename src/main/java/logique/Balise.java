/*
 * Models an element with its name, an empty flag, its declared attributes and a set of named
 * display styles, one of which is current in _IhmAttribut. Styles live in an EnsembleStyle that
 * starts with "default". AddStyle stores a clone under a new name and makes it current;
 * changeStyle falls back to "default" for an unknown name. The current style supplies the text
 * attributes, the semantic rule and the content written by WriteXML. lectXML rebuilds the element
 * from its name attribute and a Style already built from the nested content.
 */
package logique;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

import org.xml.sax.Attributes;

import tools.LogFile;

public class Balise implements XmlSerialisable
{
protected String _name;
protected boolean _empty;
protected  Style _IhmAttribut;
protected EnsembleStyle _ensemble_de_style;
protected  boolean _default;

// Liste des AttributDecl de la balise
protected Vector _liste_attribut;

// rang dans la DTD
int _order;

// Constructeur

public Balise(String name,
	      boolean empty
	      )
  {
  if(name!=null)
    _name=new String(name);
  _empty=empty;
  _IhmAttribut=new Style();
  _liste_attribut=new Vector(10,10);
  _default=true;
  // One Style object is both current and stored as "default", so UpDateAttribut calls made before
  // switching styles also change the default entry.
  _ensemble_de_style=new EnsembleStyle("default");
  _ensemble_de_style.AddStyle("default",_IhmAttribut);
  }

public Balise()
  {
  // Leaves the style set and the attribute list null; they must come from lectXML or the setters
  // before use.
  _default=true;
  _liste_attribut=null;
  }

public boolean changeStyle(String style)
  {
  // Example: changeStyle("bold") with no "bold" entry makes the default style current, sets
  // _default back to true and returns false.
  Style wanted=getStyle(style);
  boolean result=true;
  if(wanted==null)
    {
    wanted=getStyle("default");
    _default=true;
    result=false;
    }
   _IhmAttribut=wanted;
   return result;
  }
  

public void AddStyle(String style)
  {
  Style wanted=getStyle("default");
  LogFile.println(new String("Balise::AddStyle("+style+")"));
  // Cloning the default gives the new style the same starting look but lets it be edited on its
  // own.
  _ensemble_de_style.AddStyle(style,(Style)wanted.clone());
  changeStyle(style);
  }

public void AddStyle(String style,Style st)
  {
  LogFile.println(new String("Balise::AddStyle("+style+")"));
  _ensemble_de_style.AddStyle(style,(Style)st.clone());
  changeStyle(style);
  
  }

public Style getStyle(String style)
  {
  return  _ensemble_de_style.get(style);
  }

public SemantiqueRule getRule()
  {
  return _IhmAttribut.getSemantiqueStyle();
  }

public void setRule(SemantiqueRule rule)
  {
  _IhmAttribut.setSemantiqueStyle(rule);
  }

public void setOrder(int order)
  {
  _order=order;
  }

public int getOrder()
  {
  return _order;
  }

// Renvoie vrai si la Balise ne peut pas contenir de Texte

public boolean IsEmptyBalise()
  {
  return _empty;
  }

public SimpleAttributeSet getAttribut()
  {
  return _IhmAttribut.getGraphicStyle().getAttributes();
  }
  
public String getName()
  {
  return _name;
  }

public String toString()
  {
  if(_empty)
    {
    return new String(_name+new String("[Empty]"));
    }
  return new String(_name);
  }
  
public void setListeAttribut(Vector b)
  {
  _liste_attribut=b;
  }
  
public Vector getListeAttribut()
  {
  return _liste_attribut;
  }

public void Add(AttributDecl attribut)
  {
  _liste_attribut.add(attribut);
  }

// Met A jour les attributs de la Balise

public void UpDateAttributDefault(AttributeSet attr,boolean ecrase)
  {
    // Merges only while the element still has its default look and ecrase is true; after
    // UpDateAttribut sets _default to false, these defaults no longer overwrite it.
    if(_default&&ecrase)
      {
      _IhmAttribut.getGraphicStyle().getAttributes().addAttributes(attr);
      _default=true;
      }
  }

public void UpDateAttribut(AttributeSet attr)
  {
    _IhmAttribut.getGraphicStyle().getAttributes().addAttributes(attr);
    _default=false;
  }

public String getXMLName(int type)
{
return "balise";
}

public void WriteXML(PrintWriter out)
{
out.print("<balise name=\""+getName()+"\">");
_IhmAttribut.WriteXML(out);
out.print("</balise>\n");
}

public void lectXML(Attributes attributes,Vector construct)
{
_name=attributes.getValue("name");
// construct must hold at index 0 the Style read from the nested element.
_IhmAttribut=(Style)construct.get(0);
LogFile.println(_IhmAttribut.getGraphicStyle().getAttributes());
_liste_attribut=new Vector(10,10);
_default=true;
_ensemble_de_style=new EnsembleStyle("default");
_ensemble_de_style.AddStyle("default",_IhmAttribut);
}

public void lectXML2(Attributes attributes,Vector construct)
{}

public void setHash(Hashtable h){
_ensemble_de_style._hash=h;
}

public Hashtable gethash(){
return _ensemble_de_style._hash;
}

public void setEnsembleStyle(EnsembleStyle h){
_ensemble_de_style=h;
}

public EnsembleStyle getEnsembleStyle(){
return _ensemble_de_style;
}


}
