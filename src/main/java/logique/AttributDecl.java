/*
 * Describes one declared attribute of an element: its name, a type code, a default value, a value,
 * a clause string and, for enumerated attributes, a list of allowed values. Only the second
 * constructor sets the enum flag. Custom serialization writes each string with writeUTF, turning
 * null into an empty string, and readObject turns empty strings back into null.
 */
package logique;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public 	class AttributDecl implements Serializable
{
protected String _aname;
protected int _type;
protected String _valueDefault;
protected String _value;
protected Vector _valueVect;
protected String _clause;
protected  boolean _enum;

public AttributDecl(String aName,
		    int type,
		    String valueDefault,
        String value,
        String clause)
  {
  // Strings are copied, and a null argument leaves its field null.
  if(aName!=null)
    _aname=new String(aName);
  _type=type;
  if(valueDefault!=null)
    _valueDefault=new String(valueDefault);
  if(value!=null)
    _value=new String(value);
  if(clause!=null)
    _clause=new String(clause);
  _enum=false;
  }

  
public AttributDecl(String aName,
		    int type,
		    String valueDefault,
        String value,
        String clause,
        Vector valueListe)
  {
  if(aName!=null)
    _aname=new String(aName);
  _type=type;
  if(valueDefault!=null)
    _valueDefault=new String(valueDefault);
  if(value!=null)
    _value=new String(value);
  if(clause!=null)
    _clause=new String(clause);
   // Stores the caller's Vector itself, so later changes to that list show up here.
   _valueVect=valueListe;
   _enum=true;
  }

public String getValueDefault()
  {
  return _valueDefault;
  }

public String getName()
{
return _aname;
}

/**
 * Maps a type code to its keyword: 0 gives IMPLIED, 1 REQUIRED, 2 FIXED, and any other value falls
 * back to IMPLIED.
 */
public static String getTypeS(int type)
{
switch(type)
  {
  case 0 : return new String("IMPLIED");
  case 1 : return  new String("REQUIRED");
  case 2 : return  new String("FIXED");
  default : return new String("IMPLIED");
  }
}

public int getType()
{
return _type;
}

public String getValue()
{
return _value;
}

public String getClause()
{
return _clause;
}

public boolean getEnum()
{
return _enum;
}

public Vector getValueListe()
{
return _valueVect;
}

public void setValueListe(Vector valueVect)
{
_valueVect=valueVect;
}

/**
 * Example: name "id", type 1, default "x" and a null value give "[id][1][x]"; the clause and the
 * value list are never included.
 */
public String toString()
  {
  String result=new String();
  if(_aname!=null)
    result+="["+_aname+"]";
  result+="["+_type+"]";
  
  if(_valueDefault!=null)
    result+="["+_valueDefault+"]";
  if(_value!=null)
    result+="["+_value+"]";
  
  return result;
  }
  
  // Sérialisation propre : les chaînes nulles sont écrites vides

private void writeObject(ObjectOutputStream out) throws IOException 
  {
  // The null fields of this object are replaced, not copied, so after writing the getters return
  // empty strings instead of null.
  if (_aname==null) _aname=new String();
  if (_valueDefault==null) _valueDefault=new String();
  if (_value==null) _value=new String();
  if (_clause==null) _clause=new String();
    
  out.writeUTF(_aname);
  out.writeInt(_type);
  out.writeUTF(_valueDefault);
  out.writeUTF(_value);
  out.writeUTF(_clause);
  out.writeBoolean(_enum);
  out.writeObject(_valueVect);
  }

  /**
   * Empty strings read back as null, so a real empty value does not survive a round trip.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException 
  {
    _aname=in.readUTF();
    _type=in.readInt();
    _valueDefault=in.readUTF();
    _value=in.readUTF();
    _clause=in.readUTF();
    _enum=in.readBoolean();
    // The list is written as an ordinary object, so a null list reads back as null.
    _valueVect=(Vector)in.readObject();
    if (_aname.length()==0) _aname=null;
    if (_valueDefault.length()==0) _valueDefault=null;
    if (_value.length()==0) _value=null;
    if (_clause.length()==0) _clause=null;
  }
// fin de la sérialisation

}
