package logique;

import gnu.regexp.RE;
import gnu.regexp.REMatch;
import gnu.regexp.RESyntax;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

/**
 la classe SemanticRule
 *
 */

public class SemantiqueRule
implements XmlSerialisable {

  // ATTRIBUTS
  
  private boolean do_something;
  // 1- indique s'il faut appliquer quelquechose
  
  private boolean autour_balise;
  // 2- vaut true si les balises doivent etre autour
  
  private boolean autour_paragraphe;
  // 3- vaut true si les balises doivent etre autour
  
  private boolean autour_document;
  // 4- vaut true si les balises doivent etre autour
  
  private boolean autour_regexp;
  // 5- vaut true si les balises doivent etre autour

  private boolean debut_avant;
  //A- vaut true si on place l'ouvrante au debut
  //true=devant le brut

  private boolean fin_avant;
  //6- vaut true si on place l'ouvrante au debut
  //true=devant le brut

  private String _regexp1;
  // 7- si autour = true  alors _regexp1 l'expresion régulière

  private String _regexp2;
  //8- si 3 = true  alors _regexp2 l'expresion régulière



  // CONSTRUCTEURS

  public SemantiqueRule(){
    do_something=false;
    autour_balise=false;
    autour_paragraphe=false;
    autour_document=false;
    autour_regexp=false;
    debut_avant=false;
    _regexp1=null;
    _regexp2=null;
    fin_avant=false;
  };

  /**
   * do_something is always set to true here. Both patterns are copied only when regexp is true;
   * otherwise they keep their previous values, which are null for a new object.
   */
  public SemantiqueRule(boolean balise,boolean paragraphe, boolean document,boolean regexp, boolean avant1,boolean avant2, String str1,String str2){

    do_something=true;
    // 1- indique s'il faut appliquer quelquechose

    autour_balise=balise;
    // 2- vaut true si les balises doivent etre autour
    autour_paragraphe=paragraphe;
    // 3- vaut true si les balises doivent etre autour
    autour_document=document;
    // 4- vaut true si les balises doivent etre autour
    autour_regexp=regexp;
    // 5- vaut true si les balises doivent etre autour

    debut_avant=avant1;
    //A- vaut true si on place l'ouvrante au debut
    //true=devant le brut
    fin_avant=avant2;
    //6- vaut true si on place l'ouvrante au debut
    //true=devant le brut

    if (autour_regexp) {
      _regexp1=new String(str1);
    }
    // 7- si autour = true  alors _regexp1 l'expresion régulière

    if (autour_regexp) {
      _regexp2=new String(str2);
    }
    //8- si 3 = true  alors _regexp2 l'expresion régulière
  };

  
  /**
   * Applies the same rules as the constructor. When regexp is false, the _regexp1 and _regexp2
   * fields keep the values they had before.
   */
  public void setRule(boolean balise,boolean paragraphe, boolean document,boolean regexp, boolean avant1,boolean avant2, String str1,String str2){

    do_something=true;
    // 1- indique s'il faut appliquer quelquechose

    autour_balise=balise;
    // 2- vaut true si les balises doivent etre autour
    autour_paragraphe=paragraphe;
    // 3- vaut true si les balises doivent etre autour
    autour_document=document;
    // 4- vaut true si les balises doivent etre autour
    autour_regexp=regexp;
    // 5- vaut true si les balises doivent etre autour

    debut_avant=avant1;
    //A- vaut true si on place l'ouvrante au debut
    //true=devant le brut
    fin_avant=avant2;
    //6- vaut true si on place l'ouvrante au debut
    //true=devant le brut

    if (autour_regexp) {
      _regexp1=new String(str1);
    }
    // 7- si autour = true  alors _regexp1 l'expresion régulière

    if (autour_regexp) {
      _regexp2=new String(str2);
    }
    //8- si 3 = true  alors _regexp2 l'expresion régulière
  };

  
  // METHODES : SET
  
  public void setSomething(boolean something){
    do_something=something;
  }

  public void setautourBalise(boolean something){
    autour_balise=something;
  }

  public void setautourParagraphe(boolean something){
    autour_paragraphe=something;
  }

  public void setautourDocument(boolean something){
    autour_document=something;
  }

  public void setautourRegExp(boolean regexp){
    autour_regexp=regexp;
  }

  public void setAvantDebut(boolean b){
    debut_avant =b;
  }

  public void setAvantFin(boolean b){
    fin_avant=b;
  }

  public void setRegExp1(String regexp){
    _regexp1=new String(regexp);
  }
  
  public void setRegExp2(String regexp){
    _regexp2=new String(regexp);
  }


  /**
   * Makes a copy of every field. The patterns are copied only when they are not null, so a null
   * stays null in the clone.
   */
  public Object clone() {
    SemantiqueRule result = new SemantiqueRule();
    result.do_something=do_something;
    result.autour_balise=autour_balise;
    result.autour_paragraphe=autour_paragraphe;
    result.autour_document=autour_document;
    result.autour_regexp=autour_regexp;
    result.debut_avant=debut_avant;
    result.fin_avant=fin_avant;

    if (_regexp1 != null) {
      result._regexp1=new String(_regexp1);
    }

    if (_regexp2 != null) {
      result._regexp2=new String(_regexp2);;
    }

    return result;
  }

  
  public boolean doSomething(){
    return do_something;
  }

  public boolean autourBalise(){
    return autour_balise;
  }

  public boolean autourParagraphe(){
    return autour_paragraphe;
  }

  public boolean autourDocument(){
    return autour_document;
  }

  public boolean autourRegExp(){
    return autour_regexp;
  }

  public boolean AvantDebut(){
    return debut_avant;
  }

  public boolean AvantFin(){
    return fin_avant;
  }

  public String RegExp1(){
    return _regexp1;
  }

  public String RegExp2(){
    return _regexp2;
  }



  /**
   * Returns the smallest match position found at or after end, or -1 when nothing matches or the
   * pattern fails to compile. With order true the match start is used, otherwise the match end.
   */
  public static int getEndRegexp(String regexp, String document, int end, boolean order) {

    try {

      RE re= new RE(regexp,0,RESyntax.RE_SYNTAX_EMACS);
      // Matches are searched only from index end onward, so text before end is never examined.
      REMatch[] resultat=re.getAllMatches(document,end);
      LogFile.println("GETENDREGEXP" +resultat);

      int result=-1;

      if (resultat.length==0) {
        return result;
      } else {

        int[] resultat_int= new int[resultat.length];

        for (int i=0;i<resultat.length;i++) {
          if (order) {
            resultat_int[i]=resultat[i].getStartIndex();
          } else {
            resultat_int[i]=resultat[i].getEndIndex();
          }
        }
        // The array is sorted so that the first element is the smallest position, i.e. the nearest
        // match after end.
        Arrays.sort(resultat_int);
        return resultat_int[0];
      }
    } catch (Exception e) {
      LogFile.println(e);
      return -1;
    }
  }


  /**
   * Returns the largest position among matches that lie wholly before begin, or -1 when the
   * document has no match at all or the pattern fails to compile.
   */
  public static int getBeginRegexp(String regexp, String document, int begin, boolean order) {

    try {
      gnu.regexp.RE re= new gnu.regexp.RE(regexp,0,RESyntax.RE_SYNTAX_EMACS);
      // Unlike getEndRegexp, the whole document is scanned here and the matches are filtered
      // against begin afterwards.
      REMatch[] resultat=re.getAllMatches(document);

      int result=-1;
      if (resultat.length==0) {
        return result;
      } else {

/// je compte combien de resultat valide j'ai

        int taille=0;
        int i;
        for (int j=0;j<resultat.length;j++) {
          // A match counts only if it starts before begin and also ends at or before begin; a
          // match that straddles begin is rejected. With begin 10, a match spanning 8 to 12 is
          // dropped.
          if ((resultat[j].getStartIndex()<begin)&& (resultat[j].getEndIndex()<= begin)) {
            taille++;
          }
        }

        // The array is sized by the first pass so that it holds exactly the valid positions with
        // no unused slots.
        int[] resultat_int= new int[taille];

        int ind=0;
        for (i=0;i<resultat.length;i++) {
          if ((resultat[i].getStartIndex()<begin)&& (resultat[i].getEndIndex()<= begin)) {
	if (order) {
	  resultat_int[ind]=resultat[i].getStartIndex();
	} else {
	  resultat_int[ind]=resultat[i].getEndIndex();
	}
	ind++;
          }
        }

        Arrays.sort(resultat_int);

        // When matches exist but none lie before begin, taille is 0 and this index is -1; the
        // resulting exception is caught below and -1 is returned.
        return resultat_int[taille-1];
      }
    } catch (Exception e) {
      LogFile.println(e);
      return -1;
    }
  }

  // Remplace les caracteres speciaux XML d'une valeur d'attribut
  static String echappeXML(String s) {
    if (s==null) {
      return null;
    }
    // The ampersand is replaced first; if it came later, the ampersands of the entities just added
    // would be escaped a second time.
    return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
  }

  // Nom de l'element XML selon le type d'ecriture
  public String getXMLName(int t) {
    if (t==2) {
      return "Completion";
    } else {
      return "completion";
    }
  }

/**
Methode permettant d'écrire les données d'une règle semantique dans un fichier
@param un fichier dans lequel il faut ecrire
*/
  public void WriteXML2(PrintWriter _writer) {
    SemantiqueRule r=this;
    // The insert modes are tested in the order balise, paragraphe, document, and only the first
    // true one is written. The two regular expressions are written only when none of the three is
    // set.
    if (r.doSomething()) {
      _writer.print("     <Completion "+"action=\""+r.doSomething()+"\" ");
      if (r.autourBalise()) {
        _writer.print("insert=\"balise\"/>\n");
      } else { if (r.autourParagraphe()) {
        _writer.print("insert=\"paragraphe\"/>\n");
      } else {  if (r.autourDocument()) {
        _writer.print("insert=\"document\"/>\n");
      } else{
        _writer.print("insert=\"expression\" ");

        _writer.print("avant1=\""+r.AvantDebut()+"\" ");
        _writer.print("regexp1=\""+echappeXML(r.RegExp1())+"\" ");

        _writer.print("avant2=\""+r.AvantFin()+"\" ");
        _writer.print("regexp2=\""+echappeXML(r.RegExp2())+"\" "+"/>"+"\n");
      }
      }
      }
    } else {
      _writer.print("       <Completion action=\"false\" />"+"\n");
    }
    _writer.flush();
  };

  

/**
 * Writes the same content as WriteXML2, but under the lower-case element name and without
 * indentation.
 */
public void WriteXML(PrintWriter _writer) {
  SemantiqueRule r=this;
  if (r.doSomething()) {
    _writer.print("<completion "+"action=\""+r.doSomething()+"\" ");
    if (r.autourBalise()) {
      _writer.print("insert=\"balise\"/>"+"\n");
    } else { if (r.autourParagraphe()) {
      _writer.print("insert=\"paragraphe\"/>"+"\n");
    } else {  if (r.autourDocument()) {
      _writer.print("insert=\"document\"/>"+"\n");
    } else{
      _writer.print("insert=\"expression\" ");

      _writer.print("avant1=\""+r.AvantDebut()+"\" ");
      _writer.print("regexp1=\""+echappeXML(r.RegExp1())+"\" ");

      _writer.print("avant2=\""+r.AvantFin()+"\" ");
      _writer.print("regexp2=\""+echappeXML(r.RegExp2())+"\" "+"/>" +"\n");
    }
    }
    }
  } else {
    _writer.print("<completion action=\"false\" />"+"\n");
  }
  _writer.flush();
};

  

public void lectXML(Attributes attributes, Vector construct) {

  // The action and insert attributes must be present; getValue returns null for a missing
  // attribute, and equals would then throw.
  boolean action=attributes.getValue("action").equals("true");

  if (action) {
    LogFile.println("Action"+action);
  }

  // When action is false the rule is left unchanged; it is not reset to its default values.
  if (!action) {
  } else {
    boolean balise=attributes.getValue("insert").equals("balise");
    boolean paragraphe=attributes.getValue("insert").equals("paragraphe");
    boolean document=attributes.getValue("insert").equals("document");
    boolean regexp=attributes.getValue("insert").equals("expression");

    boolean avant1=false;
    boolean avant2=false;
    String regexp1=null;
    String regexp2=null;

    // The avant1, avant2, regexp1 and regexp2 attributes are read only in expression mode, and in
    // that mode all four must be present.
    if (regexp) {
      avant1=attributes.getValue("avant1").equals("true");
      avant2=attributes.getValue("avant2").equals("true");
      regexp1=new String(attributes.getValue("regexp1"));
      regexp2=new String(attributes.getValue("regexp2"));
    }
    LogFile.println("SemantiqueRule("+balise+","+paragraphe+","+document+","+regexp+","+avant1+","+avant2+","+regexp1+","+regexp2+")");
    this.setRule(balise,paragraphe,document,regexp,avant1,avant2,regexp1,regexp2);
    // This makes sure do_something is true, which setRule has also already done.
    this.setSomething(true);
  }




};

  /**
   * Follows the same rules as lectXML; the only difference is the extra log lines.
   */
  public void lectXML2(Attributes attributes, Vector construct) {
    LogFile.println("semantique lextXML2 ::");
    LogFile.println("ßßßßßßßßßßßßßßßßßßßßßattribut "+attributes.getLength());
    LogFile.println("ßßßßßßßßßßßßßßßßßßßßßconstruct "+construct.size());

    boolean action=attributes.getValue("action").equals("true");

    if (action) {
      LogFile.println("Action"+action);
    }

    if (!action) {
    } else {
      boolean balise=attributes.getValue("insert").equals("balise");
      boolean paragraphe=attributes.getValue("insert").equals("paragraphe");
      boolean document=attributes.getValue("insert").equals("document");
      boolean regexp=attributes.getValue("insert").equals("expression");

      boolean avant1=false;
      boolean avant2=false;
      String regexp1=null;
      String regexp2=null;

      if (regexp) {
        avant1=attributes.getValue("avant1").equals("true");
        avant2=attributes.getValue("avant2").equals("true");
        regexp1=new String(attributes.getValue("regexp1"));
        regexp2=new String(attributes.getValue("regexp2"));
      }
      LogFile.println("SemantiqueRule("+balise+","+paragraphe+","+document+","+regexp+","+avant1+","+avant2+","+regexp1+","+regexp2+")");
      this.setRule(balise,paragraphe,document,regexp,avant1,avant2,regexp1,regexp2);
      this.setSomething(true);
    }
  }

}
