package logique;

import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;

import org.xml.sax.Attributes;

import xml.DTDTree;

/**
* <b>Description</b><br>
* Une liste balise est un ensemble de balise. C'est une spÈcialisation du Vector de java
*
* 
*/

public class ListeBalise extends Vector implements XmlSerialisable  {
  /**
   * Constructeur par dÈfaut
   */
    public ListeBalise()
    {
      // The list starts with room for 10 elements and grows by 10 at a time, not by doubling.
      super(10,10);
    }
  /**
   * Permet de spÈcifier le style par dÈfaut d'un Ensemble de balises.
   * @param s attributs du style par défaut
   * @param ecrase permet d'Ècraser le style existant
   */
  public void setDefaultStyle(SimpleAttributeSet s, boolean ecrase)
    {
      // Every element must be a Balise, or the cast throws ClassCastException.
      int taille = size();
      for(int i=0;i<taille;i++)
      	{
      	  ((Balise)get(i)).UpDateAttributDefault(s, ecrase);
      	}
    }
  /**
   * Recupere la Balise de la ListeBalise ayant l'ordre donné
   * @param order indice de la balise
   * @return balise correspondante, null si aucune
   */
  public Balise getBaliseByOrder(int order)
    {
      int taille = size();
      for(int i=0;i<taille;i++)
      {
        // The first match in list position is returned, so duplicate order values hide later tags.
        if(((Balise)get(i)).getOrder() ==  order)
          {
            return (Balise)get(i);
          }
      }
      return null;
    }
  /**
   * Revoie la balise correspondante
   * @param s Chaine de caractËres representant une balise
   * @return balise korespondante
   */
  public Balise getBaliseByName(String s)
    {
      int taille = size();
      for(int i=0;i<taille;i++)
      {
        if(((Balise)get(i)).getName().equals(s))
          {
            return (Balise)get(i);
          }
      }
      return null;
    }
  /**
   * Revoie l'ensemble du style correspondant ‡ un style donnÈ
   * @param s nom du Style
   * @return ensemble de style korespondante
   */
  public EnsembleStyle getEnsembleStyle(String s)
    {
      EnsembleStyle ensemble = new EnsembleStyle(s);
      int taille = size();
      for(int i=0;i<taille;i++)
      {
        // A balise with no style under this name returns null, and AddStyle then drops it, so the
        // set may have fewer entries than the list.
        Style st = ((Balise)get(i)).getStyle(s);
        ensemble.AddStyle(((Balise)get(i)).getName(),st);
      }
      return ensemble;
    }
  /**
   * Change le style de chaque balise en associant un nouveau style
   * @param s nouveau Style
   * @return true si l'operation c'est bien passÈ
   */
  public boolean changeStyle(String s)
    {
      int taille = size();
      for(int i=0;i<taille;i++)
      {
        ((Balise)get(i)).changeStyle(s);
      }
      return true;
    }
 /**
   * Ajoute un ensemble de style aux balises
   * @param s ensemble de style
   */
    public void AddStyle(EnsembleStyle s)
    {
      int taille = size();
      for(int i=0;i<taille;i++)
      {
        Balise b = (Balise) get(i);
        Style st = s.get(b.getName());
        // A balise missing from the set still gets an empty default Style, so every balise ends up
        // with an entry under this name.
        if(st== null) st = new Style();
        b.AddStyle(s.getStyleName(),st);
      }
    }
     /**
   * Ajoute un Style aux balises
   * @param s Style
   */
    public void AddStyle(String s)
    {
      int taille = size();
      for(int i=0;i<taille;i++)
      {
        ((Balise)get(i)).AddStyle(s);
      }
    }
  public ListeBalise getListeBalise()
    {
      return this;
    }
  /**
   * Ajoute les balises d'une autre liste ; une balise de meme nom est remplacee, en gardant ses
   * attributs et son ordre dans la DTD.
   * @param l balises a ajouter
   */
  public void merge(ListeBalise l)
    {
      for(int i=0;i<l.size();i++)
      {
        Balise b = (Balise)l.get(i);
        Balise old = getBaliseByName(b.getName());
        if(old == null)
          add(b);
        else
        {
          b.setListeAttribut(old.getListeAttribut());
          b.setOrder(old.getOrder());
          set(indexOf(old),b);
        }
      }
    }
  /**
   * Retire un style de chaque balise ; celles qui l'affichaient reviennent au style par defaut.
   * @param s nom du style
   */
  public void Delete(String s)
    {
      for(int i=0;i<size();i++)
      {
        Balise b = (Balise)get(i);
        b.getEnsembleStyle().getHash().remove(s);
        b.changeStyle(s);
      }
    }
  /**
   * Nom du style de rang i, parmi les styles des balises
   * @param i rang du style
   * @return nom du style, null si aucune balise
   */
  public String getNameEnsembleStyle(int i)
    {
      if(size()==0) return null;
      return (String)((Balise)get(0)).getEnsembleStyle().getBaliseName().get(i);
    }
  /**
   * Verifie que chaque balise de la liste est declaree dans la DTD.
   * @param tree arbre de la DTD
   * @return le compte rendu
   */
  public String validXml(DTDTree tree)
    {
      StringBuffer result = new StringBuffer();
      for(int i=0;i<size();i++)
      {
        String name = ((Balise)get(i)).getName();
        if(tree.find(name) == null)
          result.append("Balise "+name+" is not declared in the DTD\n");
      }
      if(result.length() == 0)
        return "All "+size()+" balises are declared in the DTD";
      return result.toString();
    }
     public String getXMLName(int type)
  {
    return "listebalise";
  }
   /**
   * Permet d'enregistrer le ListeBalise sous forme de flux dans un fichier XML.
   * @param out fichier XML
   */
    public void WriteXML(PrintWriter out)
    {
      // Unlike EnsembleStyle, this writer neither adds line breaks nor flushes; the caller has to
      // flush.
      out.write("<listebalise>");
      for(int i=0;i<size();i++)
      {
        ((Balise) get(i)).WriteXML(out);
      }
      out.write("</listebalise>");
    }
  
    public void lectXML(Attributes ss,Vector construct)
      {
        for(int i=0;i<construct.size();i++)
          {
            // Elements are appended to the current contents without clearing them and without type
            // checks.
            add(construct.get(i));
          }
      }
    public void lectXML2(Attributes ss,Vector construct)
      {

      }
}
