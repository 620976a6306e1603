package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

public class StyleCollection
extends Vector
implements XmlSerialisable {

/**
Methode renvoyant le nom de l'element XML de la collection.
@param n le numero de reperage de l'ecriture
*/
  public String getXMLName(int n) {
    return "StyleCollection";
  }

  public void addEnsembleStyle(EnsembleStyle ens) {
    add(ens);
  }

  public void setCollection(Vector ensembles) {
    clear();
    addAll(ensembles);
  }


/**
Methode permettant d'écrire en XML les données statiques dans un fichier PrintWriter.
Cette methode est indispensable pour les clasees héritant de XMLSerialisable
@param Fichier à ecrire
*/

  public void WriteXML(PrintWriter out) {
    // The XML declaration is written only here, so this method produces a complete document.
    // Unlike the other writers, it does not flush the output at the end.
    out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+"\n");
    out.print("<StyleCollection>"+"\n");
    // Each element must be an EnsembleStyle, otherwise the cast throws.
    for (int i=0;i<size();i++){
      ((EnsembleStyle) get(i)).WriteXML2(out);
    }
    out.print("</StyleCollection>");
  };


  /**
Methodes de lecture XML : les elements construits sont les ensembles de styles de la collection.
@param attributes Les attributs de l'element correspondant
@param Un vecteur d'ensembles de styles
*/

  public void lectXML(Attributes attributes, Vector construct) {};

  /**
   * Appends the entries to the collection without clearing it first, so reading twice produces
   * duplicates. The reader gives the last style first, so they are taken back to the file's order.
   */
  public void lectXML2(Attributes attributes, Vector construct) {
    for (int i=construct.size()-1;i>=0;i--){
      add ((EnsembleStyle) construct.get(i));
    }
  };


}
