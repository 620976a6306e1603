/*
 * Keeps an ordered list of Tag spans, each with a start (getDebut) and an end (getFin), plus an
 * optional active tag set by setActif. Queries ask each tag about a position or range: overlap,
 * enclosing tags, and the smallest matching tag. AddText and RemoveText forward insertions and
 * deletions to the tags, dropping those that IsDead reports. Serialization stores only the tag
 * vector, so the active tag is null after reading.
 */
package logique;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import tools.LogFile;

public class ListeTag implements Serializable {
    public Tag getActif()
    {
        return _tagActif;
    }
    public void setActif(Tag actif)
    {
        _tagActif=actif;
    }
    public Vector getListeTag()
    {
        return _listeTag;
    }

    /**
     * Only the vector is written; readObject must read the same single object.
     */
    private void writeObject (ObjectOutputStream out) throws IOException {
        out.writeObject(_listeTag);
        LogFile.println(_listeTag);
    }

  private void readObject (ObjectInputStream in) throws IOException, ClassNotFoundException {
    // _tagActif is not read, so it stays null in the deserialized list.
    _listeTag = (Vector)in.readObject();
  }

  private Vector _listeTag;
  private Tag _tagActif;
  public ListeTag()
  {
    _listeTag = new Vector(10,10);
  }
  public void add(Tag t)
  {
    LogFile.println("ListeTag::add(Tag) :"+size());
    _listeTag.add(t);
  }
  public Tag get(int i)
  {
    return (Tag)_listeTag.get(i);
  }
  /**
   * Each tag's recouvre is called, with no early exit, and the result is true if any one returns
   * true; an empty list gives false.
   */
  public boolean recouvre(int debut,int fin)
  {
    Tag tmp = null;
    boolean result = false;
    for(int i=0; i< _listeTag.size();i++)
      {
        tmp = get(i);
        boolean b = tmp.recouvre(debut,fin);
        result = result || b;
      }
     return result;
  }
  /**
   * Collects every other tag tmp for which t.Inside(tmp's start, tmp's end) holds. t itself is
   * skipped by identity. When nothing matches, the method returns null rather than an empty
   * vector.
   */
  public Vector getSuperieurTag(Tag t)
  {
    Vector result=null;
    Tag tmp = null;
    for(int i=0; i< _listeTag.size();i++)
      {
        tmp = get(i);
        if(!(tmp==t)&&t.Inside(tmp.getDebut(),tmp.getFin()))
          {
              if (result==null)
              {
                result = new Vector(10,10);
              }
            result.add(tmp);
          }
      }
     return result;
  }
  /**
   * Among the tags that match, keeps the one with the smallest getTaille. Because the test is <=,
   * a tie goes to the later tag in the list: sizes 10, 4 and 4 select the third.
   */
  public Tag search(int debut,int fin)
  {
    Tag result=null;
    for(int i=0; i< _listeTag.size();i++)
      {
        if(get(i).IsMe(debut,fin))
        {
          if(result == null)
            result = get(i);
          else
          {
            if(get(i).getTaille()<= result.getTaille())
              result = get(i);
          }
        }
      }
    return result;
  }
  /**
   * Same choice as the range version but for a single caret position: smallest getTaille wins, and
   * the later tag wins a tie.
   */
  public Tag search(int caret)
  {
    Tag result=null;
    for(int i=0; i< _listeTag.size();i++)
      {
        if(get(i).IsMe(caret))
        {
          if(result == null)
            result = get(i);
          else
          {
            if(get(i).getTaille()<= result.getTaille())
              result = get(i);
          }
        }
      }
    return result;
  }

  /**
   * The special path runs only when an active tag exists and the insertion offset is exactly its
   * start or its end; otherwise every tag gets AddText with false.
   */
  public void AddText(int offset,int taille,int nb_ligne)
  {
      if(_tagActif!=null &&(offset==_tagActif.getDebut()||offset==_tagActif.getFin()))
      {
          int debutorig=_tagActif.getDebut();
          int finorig=_tagActif.getFin();
                  ListeTag tmp = new ListeTag();
                  LogFile.println("/*************************************** ICI********************************/");
                  for(int i=0;i<size();i++)
                  {
                      // Tags that share the active tag's start or end go into tmp, unless the
                      // offset is at the active end and the tag ends elsewhere, or the offset is
                      // at the active start and the tag starts elsewhere. The active tag always
                      // lands in tmp, so its bounds are unchanged here. Every other tag gets
                      // AddText with true.
                      if (_tagActif.getDebut()==get(i).getDebut()||get(i).getFin()==_tagActif.getFin())
                      {
                          if (offset==_tagActif.getFin() && get(i).getFin()!=offset)
                          {
                              get(i).AddText(offset,taille,nb_ligne,true);
                          }
                          else
                             if (offset==_tagActif.getDebut() && get(i).getDebut()!=offset)
                              {
                                  get(i).AddText(offset,taille,nb_ligne,true);
                              }
                             else
                              tmp.add(get(i));
                      }
                      else
                       get(i).AddText(offset,taille,nb_ligne,true);
                  }
                  LogFile.println("/*************************************** ICI********************************/"+tmp);
                  if (offset==_tagActif.getFin())
                  {
                      boolean doit=false;
                      // Walks tmp backwards, so the active tag and the boundary tags placed before
                      // it in list order get AddText with true, while those after it are left
                      // untouched.
                      for(int i=tmp.size()-1;i!=-1;i--)
                          {
                              LogFile.println("cas des balise interne cas 1: "+tmp.get(i)+"doit:"+doit);
                              if (tmp.get(i)==_tagActif)
                                  doit=true;
                              if (doit)
                                  tmp.get(i).AddText(offset,taille,nb_ligne,true);
                               }

                      }
                  if (offset==_tagActif.getDebut())
                  {

                      // Walks tmp forwards, so tags up to and including the active one get true
                      // and those after it get false.
                      boolean doit=true;
                      for(int i=0;i<tmp.size();i++)
                          {
                            LogFile.println("cas des balise interne cas 2: "+tmp.get(i)+"doit:"+doit+"_tagActif"+_tagActif);
                              if (doit)
                                {
                                      LogFile.println("on fait addText sur "+tmp.get(i));
                                      tmp.get(i).AddText(offset,taille,nb_ligne,true);
                                }
                              else tmp.get(i).AddText(offset,taille,nb_ligne,false);
                              if (tmp.get(i)==_tagActif)
                                  doit=false;
                               }

                      }

      }
      else
          for(int i=0;i<size();i++)
              get(i).AddText(offset,taille,nb_ligne,false);
  }


  public boolean removeGroup(Tag tag)
  {
      if(tag==null) return false;
      int offset = tag.getDebut();
      // The length is end minus start, so a tag spanning 5 to 12 is tested with IsDead(5, 7).
      // Survivors go into a new vector and the active tag is left as it was. The result is false
      // only for a null tag.
      int taille = (tag.getFin() -tag.getDebut());
      Vector tmp = new Vector(10,10);
      for(int i=0;i<size();i++)
      {
        if(!get(i).IsDead(offset,taille))
        {
          tmp.add(get(i));
        }
      }
      _listeTag=tmp;
      return true;
    }
    public boolean remove(Tag tag) {
        return _listeTag.remove(tag);
    }

    /**
     * A new list holding the same tags.
     */
    public ListeTag copy() {
        // Shallow copy: both lists share the same Tag objects, so shifting text through one also
        // moves the tags seen by the other; the active tag is not copied.
        ListeTag result = new ListeTag();
        result._listeTag.addAll(_listeTag);
        return result;
    }

    public void Clear() {
        _listeTag.clear();
        _tagActif = null;
    }

  
    public void RemoveText(int offset,int taille,int nb_ligne)
  {
    // Tags that IsDead reports for the removed range are dropped. Each survivor is adjusted, then
    // kept, and list order is preserved.
    Vector tmp = new Vector(10,10);
    for(int i=0;i<size();i++)
      {
          if(!get(i).IsDead(offset,taille))
          {
              get(i).RemoveText(offset,taille,nb_ligne);
              tmp.add(get(i));
          }
      }
    _listeTag=tmp;
    return;
  }
  public int size()
  {
      LogFile.println("ListeTag::size()");
    return _listeTag.size();
  }
  public Tag getTagAtDebutOrEnd(int  debutorend)
  {
      LogFile.println("ListeTag::getTagAtDebutOrEnd(int)");
      for(int i=0;i<size();i++)
      {
          // Returns the first tag in list order that answers true, or null if none does.
          if (get(i).getTagAtDebutOrEnd(debutorend))
          return get(i);
      }
      return null;
  }
    public String toString()
    {
        String result = new String();
        for (int i=0; i<size();i++)
        {
            result=result.concat(get(i).getDebutStringBalise()+"\n");
        }
        return result;
    }
    public int getRealPosition(int caret)
    {
        // Walks the tags in list order, adding each opening string's length when the tag starts at
        // or before the running position, then its closing string's length when it ends at or
        // before it. For caret 10 and one tag from 2 to 5 whose strings have lengths 3 and 4, the
        // result goes 10 to 13 to 17. Because the running value grows as it goes, list order
        // affects the result.
        int result=caret;
        for (int i=0; i<size();i++)
            {
              Tag t=get(i);
              if(t.getDebut()<=result)
                {
                    result+=t.getDebutStringBalise().length();
                }
              if(t.getFin()<=result)
              {
                  result+=t.getFinStringBalise().length();
              }
            }
        return result;
    }

}
