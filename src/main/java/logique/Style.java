package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

public class Style
implements XmlSerialisable {

  protected GraphicStyle _styleGraphics=null;
  protected SemantiqueRule _styleSemantique=null;

  /**
   * Both parts are created at once, so that writing or cloning a new Style does not run into a
   * null part.
   */
  public Style() {
    _styleGraphics=new GraphicStyle();
    _styleSemantique=new SemantiqueRule();
  }

  /**
Methode renvoyant le nom de l'element XML d'un Style en fonction du type d'ecriture.
@param n le numero de reperage de l'ecriture
*/
  public String getXMLName(int n) {

    if (n==2) {
      return "StyleBalise";
    } else {
      return "Style";
    }

  }

/**
Methode permettant d'écrire en XML les données statiques dans un fichier PrintWriter.
Cette methode est indispensable pour les clasees héritant de XMLSerialisable
@param Fichier à ecrire
*/

  public void WriteXML2(PrintWriter out) {
    out.print("   <StyleBalise>");
    _styleGraphics.WriteXML2(out);
    _styleSemantique.WriteXML2(out);

    out.print("   </StyleBalise>"+"\n");
    out.flush();

  }

  /**
Methode permettant d'écrire en XML les données statiques dans un fichier PrintWriter.
Cette methode est indispensable pour les clasees héritant de XMLSerialisable
@param Fichier à ecrire
*/

  public void WriteXML(PrintWriter out) {
    out.print("<Style>");
    _styleGraphics.WriteXML(out);
    _styleSemantique.WriteXML(out);
    out.print("</Style>"+"\n");
    out.flush();

  }

  public Object clone() {
    Style result=new Style();

    // Each part is cloned on its own, so changes to the copy do not affect the original.
    result._styleGraphics=(GraphicStyle)_styleGraphics.clone();
    result._styleSemantique=(SemantiqueRule)_styleSemantique.clone();

    return result;
  }

/**
Methode permettant de lire en XML les données d'un style.
@param attributes Les attributs de l'element correspondant
@param Un vecteur dont le premier element est la regle semantique et le second le style graphique
*/

  public void lectXML(Attributes attributes, Vector construct) {

    LogFile.println("ßßßßßßßßßßßßßßßßßßßßßattribut "+attributes.getLength());
    LogFile.println("ßßßßßßßßßßßßßßßßßßßßßconstruct "+construct.size());

    LogFile.println("construct 0"+construct.get(0).getClass().getName());
    XmlSerialisable semantique=(XmlSerialisable)construct.get(0);
    LogFile.println("construct 1"+construct.get(1).getClass().getName());
    XmlSerialisable graphique=(XmlSerialisable)construct.get(1);
    _styleGraphics=(GraphicStyle) graphique;
    _styleSemantique=(SemantiqueRule) semantique;
  };

  public GraphicStyle getGraphicStyle() {
    return _styleGraphics;
  }

  public SemantiqueRule getSemantiqueStyle() {
    return _styleSemantique;
  }

  public void setGraphicStyle(GraphicStyle g) {
    _styleGraphics=g;
  }

  public void  setSemantiqueStyle(SemantiqueRule g) {
    _styleSemantique=g;
  }

  /**
   * Follows the same contract as lectXML: index 0 is the SemantiqueRule and index 1 is the
   * GraphicStyle.
   */
  public void lectXML2(Attributes attributes, Vector construct) {

    LogFile.println("ßßßßßßßßßßßßßßßßßßßßßattribut "+attributes.getLength());
    LogFile.println("ßßßßßßßßßßßßßßßßßßßßßconstruct "+construct.size());

    LogFile.println("construct 0"+construct.get(0).getClass().getName());
    XmlSerialisable semantique=(XmlSerialisable)construct.get(0);
    LogFile.println("construct 1"+construct.get(1).getClass().getName());
    XmlSerialisable graphique=(XmlSerialisable)construct.get(1);
    _styleGraphics=(GraphicStyle) graphique;
    _styleSemantique=(SemantiqueRule) semantique;
  };

}
