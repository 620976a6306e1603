/*
 * Pulls a fixed set of text style properties out of a CSS rule string as soon as it is built; each
 * property not found keeps its default, such as Monospaced at size 12, black on white. Values stay
 * as strings, except text decorations and vertical alignment, which set boolean flags. The getters
 * return what Parse left.
 */
package logique;

/**
 * Reads declarations from the first brace block only. Names are compared exactly, so spaces before
 * ':' or around ';' leave a property unmatched; spaces after ':' are skipped.
 */
public class CSSParser{
  String _Css_str;
  String fontfamily="Monospaced";
  String fontsize="12";
  String color="#000000";
  String background="#ffffff";
  String fontstyle="";
  String fontweight="";
  boolean superscript=false;
  boolean subscript=false;
  boolean underline=false;
  boolean linethrough=false;

  
  public CSSParser(String Css_str){
    _Css_str=Css_str;
    Parse();
  }
  
  public void Parse(){
    // The rule must contain '{'; without it, indexing tab0[1] throws
    // ArrayIndexOutOfBoundsException.
    String[] tab0=_Css_str.split("\\{");
    String[] tab1=tab0[1].split("\\}");
    String[] tab=tab1[0].split(";");
    
    for (int i=0;i<tab.length;i++){
      // Example: "color: #ff0000" splits into "color" and "#ff0000", since the pattern also drops
      // the spaces after the colon.
      String[] tmp=tab[i].split(":\\s*");
      if (tmp[0].equals("font-family"))
        fontfamily=tmp[1];
      else if (tmp[0].equals("font-size"))
        fontsize=tmp[1];
      else if (tmp[0].equals("color"))
        color=tmp[1];
      else if (tmp[0].equals("background-color"))
        background=tmp[1];
      else if (tmp[0].equals("font-style"))
        fontstyle=tmp[1];
      else if (tmp[0].equals("font-weight"))
        fontweight=tmp[1];
      else if (tmp[0].equals("text-decoration")){
        // "underline line-through" sets both.
        if (tmp[1].startsWith("underline"))
          underline=true;
        if (tmp[1].endsWith("line-through"))
          linethrough=true;
      }
      else if (tmp[0].equals("vertical-align")){
        // Only the exact values "sup" and "sub" set a flag; any other value leaves both false.
        if (tmp[1].equals("sup"))
          superscript=true;
        else if (tmp[1].equals("sub"))
          subscript=true;
      }
    }
  }
  
  public String getfontfamily(){return fontfamily;}
  public String getcolor(){return color;}
  public String getfontsize(){return fontsize;}
  public String getbackground(){return background;}
  public String getfontstyle(){return fontstyle;}
  public String getfontweight(){return fontweight;}

  public boolean getsuperscript(){return superscript;}
  public boolean getsubscript(){return subscript;}
  public boolean getunderline(){return underline;}
  public boolean getlinethrough(){return linethrough;}
  
}
