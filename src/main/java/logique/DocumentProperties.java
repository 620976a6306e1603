/*
 * Holds a snapshot of a document text, the last selected string and the caret start and end. These
 * are copied at construction and can only be read afterward. A null document or selection makes
 * construction throw NullPointerException.
 */
package logique;

public class DocumentProperties{
  
  private String document;
  private String last_select;
  private int deb_caret;
  private int fin_caret;
  
  public DocumentProperties(String document,String last_select,int deb_caret,int fin_caret){
    this.document=new String(document);
    this.last_select=new String(last_select);
    this.deb_caret=deb_caret;
    this.fin_caret=fin_caret;
  }
  
  public int getDebutCaret(){
    return this.deb_caret;
  }
  
  public int getFinCaret(){
    return this.fin_caret;
  }
  
  public String getDocument(){
    return this.document;
  }
  
  public String getLastSelect(){
    return this.last_select;
  }
  
}
