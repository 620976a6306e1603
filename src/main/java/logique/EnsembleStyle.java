package logique;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;

import org.xml.sax.Attributes;

import tools.LogFile;

/** 
 *<b>Description </b> <br>
 *Un EnsembleStyle c'est ensemble de style d'appl‰ (normalement) ‡ un ListeBalise. De tel sorte que 
* les proprietes graphique d'une balise soit g·rÈ par un objet unique.
* Les objects stockÈs dans sa table sont des couples <code>CoupleHash</Code>.
*
*
*/


public class EnsembleStyle implements XmlSerialisable  {
  /**
   * The name is only the label written as the "name" attribute; it is never used as a key, so two
   * sets may share a name.
   */
  protected String _styleName;
  /**
   * L'ensemble est indexÈ par un couple 
   */
  // contient des couples (baliseName,style)
  protected Hashtable _hash;
  // le nombre d'elements est necessaire pour redÈfinir l'ordre
  protected int nombre;

/** 
* Constructeur 
* @param styleName Nom du style
*/
  public EnsembleStyle(String styleName)
    {
      _styleName = new String(styleName);
      _hash = new Hashtable();
      nombre=0;
    }
/** 
* Constructeur par dÈfaut
*/ 
public EnsembleStyle()
    {
      _styleName = new String("default");
      _hash = new Hashtable();
      nombre=0;
    }
 /**
 * Ajout un style au style existant.
 * Si la clÈ correspondante ‡ la balise ‡ ajoutÈ existe dÈj‡, elle est Ècrasée
 * @param baliseName nom de la clÈ
 * @param style style d'une la clÈ
 */   
    public void AddStyle(String baliseName,Style style)
    {
      // A null name or style is ignored silently. Each accepted entry takes the next order number,
      // so replacing an existing key gives it a new number and leaves a gap in the sequence.
      if(baliseName!= null && style != null)
      _hash.put(baliseName,new CoupleHash(baliseName,style,nombre++));
    }
 /** 
    * Donne accËs au Style correspondant ‡ une balise
    * @param baliseName nom de la clÈ
    * @return renvoie le style en fonction de la clÈ, null si la clé est absente
    */   
   
	public Style get(String baliseName)
    {
      LogFile.println("EnsembleStyle::get()"+baliseName);
      // A missing key yields null here instead of an exception, unlike update, which dereferences
      // the entry directly.
      CoupleHash c = (CoupleHash)_hash.get(baliseName);
      return c == null ? null : c.style;
    }

  /** 
    * Modifie le "Style graphique" associÈ ‡ une clÈ
    * @param ss Balise d'une clÈ
    * @param sim Nouvel attributSet
    */   
    public void update(String ss,SimpleAttributeSet sim)
    {
      // The key must already exist: a missing key makes the cast return null and the field access
      // throws NullPointerException.
      Style s = ((CoupleHash)_hash.get(ss)).style;
      s.getGraphicStyle().setAttributes(sim);
    }
/** 
    * Modifie le "Style semantique" associÈ ‡ une clÈ
    * @param ss Balise d'une clÈ
    * @param sim Nouvelle mapping de la balise
*/   
    public void update(String ss,SemantiqueRule sim)
    {
      Style s = ((CoupleHash)_hash.get(ss)).style;
      s.setSemantiqueStyle(sim);
    }
   
  public String getXMLName(int type)
    {
      // Type 2 selects the alternative "Style" element name, matching WriteXML2; every other value
      // gives the "EnsembleStyle" form.
      if(type == 2)
        return "Style";
      return "EnsembleStyle";
    }
 
  /** 
    * Renvoie le nom de l'ensemble de style
    * @return nom du style
    */   
   
    public String getStyleName()
    {
      return _styleName;
    }
/** 
    * Revois le tableau des chaines de caractËres contenant la balise du "Style graphique" associÈ ‡ chaque clÈ
    * @return tableau de chaines de caractËres contenant la balise du "Style graphique"
    */   
	public Vector getBaliseName()
    {
      Vector result = new Vector();
      Enumeration e;
      // Hashtable enumeration order is unspecified, so the returned names do not follow insertion
      // or the stored order numbers.
      for(e = _hash.elements();e.hasMoreElements();)
        {
          CoupleHash c = (CoupleHash)e.nextElement();
          result.add(c.baliseName);
        }
      return result;
    }
  /**
   * Permet de duppliquer un Èlement EnsembleStyle
   * @return renvoie l'EnsembleStyle duppliquÈe
   */
  public Object clone()
    {
        return clone(_styleName);
    }
  /**
   * permet de crÈer un Ensemble style ‡ partir d'un fichier  XML
   * @param attributes Ensemble des attributs
   * @param construct vector
   */
   public void lectXML(Attributes attributes,Vector construct)
    {

      LogFile.println("Ensemble de style::lectXML");
      // Entries read from XML are added to the existing table without clearing it and keep the
      // order numbers they were read with; the counter is not advanced, so a later AddStyle can
      // reuse an order already present.
      _styleName = attributes.getValue("name");
      for(int i=0;i<construct.size();i++)
        {
          CoupleHash c = (CoupleHash)construct.get(i);
          _hash.put(c.baliseName,c);
        }
      LogFile.println("fin Ensemble de style::lectXML");
    }
  public void lectXML2(Attributes attributes,Vector construct)
    {
      LogFile.println("Ensemble de style::lectXML2");
      _styleName = attributes.getValue("name");
      for(int i=0;i<construct.size();i++)
        {
          CoupleHash c = (CoupleHash)construct.get(i);
          _hash.put(c.baliseName,c);
        }
      LogFile.println("fin Ensemble de style::lectXML");
    }
  public void setStyleName(String str)
      {
           _styleName=str;
      }

    public void WriteXML(PrintWriter out)
    {

      out.print("<EnsembleStyle name=\""+_styleName+"\">\n");
     
      // Entries are written in hash order, not in their order numbers; any reader that needs the
      // original order must rely on the numbers stored in each couple.
      for(Enumeration e = _hash.elements();e.hasMoreElements();)
        {
          CoupleHash c = (CoupleHash) e.nextElement();
          c.WriteXML(out);
        }
      
      out.print("</EnsembleStyle>\n");
      out.flush();
    }
     public void WriteXML2(PrintWriter out)
    {

      out.write("<Style name =\""+_styleName+"\">\n");
     
      for(Enumeration e = _hash.elements();e.hasMoreElements();)
        {
          CoupleHash c = (CoupleHash) e.nextElement();
          c.WriteXML2(out);
        }
      
      out.print("</Style>\n");
      out.flush();
    
    }
   /**
   * Effectue une duplication de l'Ensemble de style
   * @param str nom du nouvel ensemble de style
   * @return renvoie le nouvel ensemble de Style
   */
   public Object clone(String str)
    {
      // The new set gets a fresh counter of zero while the cloned couples keep their own order
      // numbers.
      EnsembleStyle result = new EnsembleStyle(new String(str));
      Enumeration e = _hash.elements();
      while(e.hasMoreElements())
        {
          // Each couple is cloned so that changing a style in the copy does not touch this set
          // through a shared couple.
          CoupleHash c = (CoupleHash)((CoupleHash)e.nextElement()).clone();
          result._hash.put(c.baliseName,c);
        }
      return result;
    }
    /**
   * affecte une nouvelle table de Hashage(hashtable) ‡ l'Ensemble de Style
   * @param h nouvel Hashtable
   * @see Hashtable
   */
    public void setHash(Hashtable h)
      {
        // The table is shared, not copied, and nothing checks that its values are couples; get and
        // update cast every value.
        _hash = h;
      }
    public Hashtable getHash()
        {
          return _hash;
        }
}
