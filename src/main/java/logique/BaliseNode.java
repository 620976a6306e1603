/*
 * Marks one boundary of a Tag, its start or its end, using the index read from the tag at
 * construction, and links to a sibling node through _soeur. The index is copied once, so later
 * changes to the Tag do not move it. toString shows the element name, the start flag and the
 * index, such as "(p true,12)".
 */
package logique;

public class BaliseNode
{
private BaliseNode _soeur;
private Tag _tag;
private boolean _debut;
private int index;

public BaliseNode(Tag tag,boolean debut)
  {
  _tag=tag;
  _debut=debut;
  if(_debut)
    index=tag.getDebut();
  else
    index=tag.getFin();
  }

public BaliseNode getSoeur()
  {
  return _soeur;
  }

public void SetSoeur(BaliseNode soeur)
  { 
   _soeur=soeur;
  }

public int getIndex()
  {
  return index;
  }

public boolean IsDebut()
  {
  return _debut;
  }

public Tag getTag()
{
return _tag;
}

public String toString()
  {
  return new String("("+this._tag.getBalise().getName()+" "+this._debut+","+this.index+")");
  }

}
