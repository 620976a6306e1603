/*
 * Tag records a span of text offsets, from _debut to _fin, together with a Balise and one
 * name/value pair for each attribute that the Balise declares. AddText and RemoveText keep the
 * span in step with edits made before, inside or after it, and a removal that swallows the span
 * marks the tag dead. setBalise swaps the Balise while keeping attribute values whose names
 * survive. IsMe, Inside and recouvre test offsets and ranges against the span. The
 * get*StringBalise methods render the opening, closing and self-closing markup. Custom
 * serialization writes the fields in a fixed order that readObject reads back.
 */
package logique;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import tools.LogFile;

public class Tag implements Serializable
{
  /**
   * Holds one AttributValue per declaration from _balise.getListeAttribut(), in that order.
   * setBalise replaces this vector.
   */
  protected Vector AttributValues ;
  protected Balise _balise ;
  protected int _debut,_fin ;
  protected boolean _isdead ;
  protected int _nb_ligne ;

  public class AttributValue implements Serializable {
    public String _name ;
    public String _value ;
    

    public String getName()
    {
      return _name ;
    }
    public String getValue()
    {
      return _value ;
    }
    
    /**
     * A null name or value leaves that field null, and toString then renders the attribute as "".
     */
    public AttributValue(String name,String value) {
      if (name!=null)
	_name = new String(name) ;
      if (value!=null)
	_value = new String(value) ;
     
    }
    public void setValue(String value) {
      // The value must not be null, because new String(null) throws NullPointerException.
      _value = new String(value) ;
    }
    public String toString()
    {
      // Example: name "id" and value "a1" give ` id="a1"`. The leading space lets the attributes
      // follow the tag name directly. A null or empty value drops the attribute from the markup.
      if ((_name==null) || _value==null || _value.equals(""))
	return "" ;
      return new String(" "+_name+"=\""+_value+"\"") ;
     
    }
    /**
     * Written as two UTF strings, in this order; readObject must read them back in the same order.
     * A null value, left by a declaration without a default, is written as "", which the program
     * treats as no value.
     */
    private void writeObject(ObjectOutputStream out) throws IOException 
    {
      out.writeUTF(_name) ;
      out.writeUTF(_value==null ? "" : _value) ;
    }
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException 
    {
      // A value written as "" comes back as "" rather than null, and toString still omits it.
      _name = in.readUTF() ;
      _value = in.readUTF() ;
    }
  }
  
  public String toString()
  {
    return new String(_balise.toString()+" debut:"+_debut+" fin:"+_fin+"_nb_ligne"+_nb_ligne) ;
  }
  public int nbAttribut() {
    return AttributValues.size() ;
  }


  private void writeObject( ObjectOutputStream out ) throws IOException
  {
    // readObject reads these fields in this exact order, so both methods must change together.
    out.writeObject(_balise) ;
    out.writeInt(_debut) ;
    out.writeInt(_fin) ;
    out.writeBoolean(_isdead) ;
    out.writeObject(AttributValues) ;
    out.writeInt(_nb_ligne) ;
  }
    
  private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException
  {
    _balise = (Balise)in.readObject() ;
    LogFile.println("BALISE LUT"+_balise) ;
    _debut = in.readInt() ;
    _fin = in.readInt() ;
    _isdead = in.readBoolean() ;
    AttributValues = (Vector)in.readObject() ;
    _nb_ligne = in.readInt() ;
  }
  public Tag() {
  }
  /**
   * Seeds each AttributValue with its declaration's name and default value. balise must not be
   * null.
   */
  public Tag(Balise balise,int debut,int fin,int nb_ligne) {
    _isdead = false ;
    _balise = balise ;
    _debut = debut ;
    _fin = fin ;
    _nb_ligne = nb_ligne ;
    Vector listattr = balise.getListeAttribut() ;
    AttributValues = new Vector(0,0) ;
    for (int i=0;i<listattr.size();i++) {
      LogFile.println(i) ;
      LogFile.println(listattr.get(i)) ;
      AttributDecl atdl = (AttributDecl)listattr.get(i) ;
      AttributValues.add(new AttributValue(atdl.getName(),atdl.getValue()));
    }
  }
  public boolean IsDead()
  {
    return _isdead ;
  }
  public void SetDead(boolean dead) 
  {
    _isdead = dead ;
  }
  /**
   * Example: old values {a="1", b="2"} and a new Balise declaring b and c give {b="2", c=its
   * default}; a is dropped.
   */
  public void setBalise(Balise b)
  {
    Vector listattr = b.getListeAttribut() ;
    Vector AttributValuestmp = new Vector(0,0) ;
    for (int i=0;i<listattr.size();i++) {
      
      AttributDecl atdl = (AttributDecl)listattr.get(i) ;
      AttributValuestmp.add(new AttributValue(atdl.getName(),atdl.getValue()));
    }
    // keep the values of attributes that still exist in the new balise
    for (int i=0;i<AttributValues.size();i++) {
      AttributValue ancienne = (AttributValue)AttributValues.get(i) ;
      for (int j=0;j<AttributValuestmp.size();j++) {
	// Only the first new attribute with a matching name takes the old value.
	if (((AttributValue)AttributValuestmp.get(j))._name.equals(ancienne._name)) {
	  ((AttributValue)AttributValuestmp.get(j))._value = ancienne._value ;
	  break ;
	}
      }
    }
    AttributValues = AttributValuestmp ;
   
    _balise = b ;
  }

  public Balise getBalise()
  {
    return _balise ;
  } 
  public int getDebut()
  {
    return _debut ;
  }
  public int getFin()
  {
    return _fin ;
  }
  public int getLigne()
  {
    return _nb_ligne ;
  }
   
  /**
   * True only when the offset equals the start or the end exactly.
   */
  public boolean getTagAtDebutOrEnd(int debutorend) 
  {
    return ((debutorend == _debut) || (debutorend==_fin)) ;
  }

  public AttributValue get(int i)
  {
    return (AttributValue)AttributValues.get(i) ;
  }
  /**
   * Inserts taille characters at offset. Example with span [10,20] and taille 5: offset 10 gives
   * [15,25] normally but [10,25] when byXml is set. Offset 20 leaves the span unchanged normally
   * but gives [10,25] when byXml is set.
   */
  public void AddText(int offset,int taille,int ligne,boolean byXml) 
  {   
    if (!byXml) {
      LogFile.println("Addtext :(debut,fin):"+_debut+","+_fin+" (offset taille ): "+offset+","+taille) ;
      if (offset<=_debut) {
	_debut += taille ;
	_fin += taille ;
      } 
      else if (offset>_debut && offset<_fin) {
	_fin += taille ;
      } 
    } else 
      {
	LogFile.println("Addtext byxml :(debut,fin):"+_debut+","+_fin+" (offset taille ): "+offset+","+taille) ;

	if (offset<_debut) {
	  _debut += taille ;
	  _fin += taille ;
	} 
	else if (offset>=_debut && offset <=_fin) {
	  _fin += taille ;
	} 
      }
  }
  /**
   * Adjusts the range for removed text [offset, offset+taille). A removal that starts inside the
   * tag and ends past _fin cuts the tag at offset. The tag is marked dead only when the removal
   * starts strictly before _debut and ends strictly after _fin; other overlaps that match no case
   * leave the range unchanged.
   */
  public void RemoveText(int offset,int taille,int ligne) 
  {
    LogFile.println("RemoveText Tag("+_debut+","+_fin+")RemoveText("+offset+","+taille+")") ;
    // Example with span [10,20]: offset 3 and taille 4 give [6,16].
    if (offset<=_debut && ((offset+taille)<=_debut) ) {
      LogFile.println("cas1") ;
      _debut -= taille ;
      _fin -=  taille ;
    } else if ((offset<=_debut) && ((offset+taille)<_fin) && ((offset+taille)>_debut) ) {
      LogFile.println("cas2") ;
      _debut=offset ;
      _fin-=taille ;
    } else if ((offset>_debut) && ((offset+taille)<=_fin)) {
      LogFile.println("cas3") ;

      _fin-=taille ;
    } else if ((offset>_debut) && (offset<_fin)) {
      LogFile.println("cas5") ;
      _fin=offset ;
    } else  if (offset<_debut && ((offset+taille)>_fin))
      {
	LogFile.println("cas4") ;

	SetDead(true) ;
      }
  }

  public AttributValue createAttributValue(String sname,String svalue) {
    return new AttributValue(sname,svalue) ;
  }
  
  /**
   * Unlike RemoveText, both bounds are inclusive here. With span [10,20], offset 10 and taille 10
   * give true.
   */
  public boolean IsDead(int offset,int taille) {
    return (offset<=_debut)&& ((offset+taille)>=_fin);
  }
  /**
   * Runs a linear search and returns the first attribute with that name, or null if none matches.
   */
  public AttributValue get(String name) 
  {
    for (int j=0;j<AttributValues.size();j++)
      if (((AttributValue)AttributValues.get(j))._name.equals(name)) 
	return (AttributValue)AttributValues.get(j) ;
    return null ;
  }
  /**
   * An unknown name is ignored without error. value must not be null.
   */
  public void setValue(String name,String value) 
  {
    for (int j=0;j<AttributValues.size();j++)
      if (((AttributValue)AttributValues.get(j))._name.equals(name)) {
	((AttributValue)AttributValues.get(j))._value = new String(value) ;
	return ;
      }
  }
   
  /**
   * Both bounds are inclusive, so a range equal to the span counts as inside.
   */
  public boolean Inside(int debut,int fin) 
  {
    return (debut<=_debut && fin>=_fin) ;
  }
  // true when the range only partly overlaps this tag
  public boolean  recouvre(int debut,int fin) 
  {
    LogFile.println("debut:"+debut+" fin:"+fin+" _debut:"+_debut+" _fin:"+_fin) ;
    // The four terms are: the range encloses the span, lies within it, lies at or after _fin, or
    // lies at or before _debut. Example with span [10,20]: (5,15) matches none, so the method
    // returns true, while (12,18) lies within and gives false.
    boolean result = 
      (debut<=_debut && fin>=_fin) ||
      (debut>=_debut && fin<=_fin)||
      (debut>=_fin && fin>=_fin) ||
      (debut<=_debut && fin<=_debut) ;
    
     return !result ;

  }
  public boolean IsMe(int caret)
  {
    // Both ends are inclusive, so a caret at _fin still belongs to this tag.
    return _debut<=caret && caret<=_fin ;
  }
  public boolean IsMe(int debut,int fin)
  {
    return debut>=_debut && fin<=_fin ; 
  }

  public int getTaille() 
  {
    return _fin-_debut ;
  }

  public String getDebutStringBalise()
  {
    // Produces, for example, <p id="a1">.
    String result = new String("<"+_balise.getName()) ;
    for (int i=0;i<AttributValues.size();i++) {
      result+=((AttributValue)AttributValues.get(i)).toString() ;
    }
   
    
    result+=">" ;
    
    return result ;
  }

  public String getDebutFinStringBalise()
  {
    // Same as getDebutStringBalise, but the tag is closed with "/>".
    String result = new String("<"+_balise.getName()) ;
    for (int i=0;i<AttributValues.size();i++) {
      result+=((AttributValue)AttributValues.get(i)).toString() ;
    }
    
    
    result+="/>" ;
    
    return result ;
  }
  public String getFinStringBalise()
  {
    return new String("</"+_balise.getName()+">") ;
  }
}
