/*
 * Orders the opening and closing markers of a list of tags into nesting order and reads the tags
 * back in that order. Init makes two sister nodes per Tag and sorts them by position. It then
 * repeatedly swaps neighbours that share a position: one pass breaks ties by the sister's
 * position, and a second settles tags with identical spans by asking DTDTree which element may
 * contain the other. toListeTag and toString read the _node array that Init leaves, so Init must
 * run first.
 */
package xml;

import java.util.Vector;

import logique.BaliseNode;
import logique.ListeTag;
import logique.Tag;

import tools.LogFile;

public class XmlNode
{
	/**
	 * Null until Init runs; afterwards it holds two nodes per Tag.
	 */
	private BaliseNode[] _node;
	/**
	 * Logs each node and returns "", so it can sit inside a log string. The nodes print before
	 * that string, because the argument is evaluated first.
	 */
	private String printBaliseNode(BaliseNode[]t)
	{
		for (int i=0;i<t.length;i++)
		{
			LogFile.println(t[i]);
		}
		return "";
	}
	private void swap(Object[]tab,int index1,int index2)
	{
		Object tmp=tab[index1];
		tab[index1]=tab[index2];
		tab[index2]=tmp;
	}
	/**
	 * Bubble sort by getIndex that works in place and returns its argument, so toCheck in Init is
	 * the same array as _node. It swaps only on strictly greater, so nodes at equal positions keep
	 * their Init order.
	 */
	private BaliseNode[] sort(BaliseNode[]bnode)
	{
		int taille=bnode.length;
	 
		boolean change=true;
		while (change)
		{
			change=false;
			for (int i=0;i<taille -1;i++)
			{
				if (bnode[i].getIndex()>bnode[i+1].getIndex())
				{
					swap (bnode,i,i+1);
					change=true;
				}
			}
		}
		return bnode;
	}
	private BaliseNode[] sort2(BaliseNode[]bnode)
	{
		int taille=bnode.length;
	 
		boolean change=true;
		while (change)
		{
			change=false;
			for (int i=0;i<taille -1;i++)
			{
				if (bnode[i].getIndex()<bnode[i+1].getIndex())
				{
					swap (bnode,i,i+1);
					change=true;
				}
			}
		}
		return bnode;
	}
	
	public BaliseNode[] getNode()
	{
		return this._node;
	}
	private int whereis(BaliseNode[] tab, BaliseNode node)
		{
			for ( int i = 0; i < tab.length; i++ )
				{
					if ( tab[i].equals( node ) )
					{
						return i;
					}
				}
			return 0;
		}
	public void Init(ListeTag tag,DTDTree dtdtree)
	{
		int taile=tag.size();
		_node=new BaliseNode[taile*2];
		
		// each tag yields an opening node and a closing node linked as sisters
		int in=0;
		for (int i=0;i<taile;i++)
		{
			Tag t=tag.get(i);
			BaliseNode un =new BaliseNode(t,true);
			BaliseNode deux=new BaliseNode(t,false);
			un.SetSoeur(deux);
			deux.SetSoeur(un);
			_node[in++]=un;
			_node[in++]=deux;
		} 
		LogFile.println("XmlNode l:87 _node" + printBaliseNode(_node));
		BaliseNode[] toCheck =sort(_node);
		LogFile.println("XmlNode l:90 _check" +printBaliseNode(toCheck));
		int taille=toCheck.length;
		
		
		int index=0;
		boolean change=true;
		
		while (change)
		{
			change=false;
			printBaliseNode(toCheck);
			for (index=0;index<taille-1;index++)
			
			{
				
				// Only nodes at the same position whose sisters lie at different positions are
				// reordered here. A tag whose two nodes share a position has equal sister
				// positions, so it stays opening-first.
				if (toCheck[index].getIndex()==toCheck[index+1].getIndex() && toCheck[index].getSoeur().getIndex()!=toCheck[index+1].getSoeur().getIndex())
				{
					// For two openings, the one whose closing lies further away goes first: with A
					// over 0..10 and B over 0..5, the order becomes A then B, so A encloses B.
					if (toCheck[index].IsDebut() && toCheck[index+1].IsDebut())
					{
						 if (toCheck[index].getSoeur().getIndex()<toCheck[index+1].getSoeur().getIndex())
						{
							LogFile.println("condition1 On Swappe "+index+" et "+(index +1)
								+" condition "+((toCheck[index].getSoeur().getIndex()<toCheck[index+1].getSoeur().getIndex())
								)); 
							swap(toCheck,index,index+1);
							change=true;
							index=0;
							LogFile.println("apres swap condition "+((toCheck[index].getSoeur().getIndex()<toCheck[index+1].getSoeur().getIndex())
							));
						}
					}
					else if (!toCheck[index].IsDebut() && !toCheck[index+1].IsDebut())
					{
							
						// For two closings, the one whose opening lies further right closes first,
						// so the inner tag ends before the outer one.
						if (toCheck[index].getSoeur().getIndex()<toCheck[index+1].getSoeur().getIndex())
						{
							LogFile.println("condition 2 On Swappe "+index+" et "+(index +1)
							+" condition "+((toCheck[index].getSoeur().getIndex()<toCheck[index+1].getSoeur().getIndex())
							));	
							swap(toCheck,index,index+1);
							change=true;
							index=0;
							LogFile.println("apres swap condition "+((toCheck[index].getSoeur().getIndex()<toCheck[index+1].getSoeur().getIndex())
							));
						}
					}
					else 
						if (toCheck[index].IsDebut() && !toCheck[index+1].IsDebut())
						{
							// An opening and a closing at the same place: the closing comes first,
							// so the tag that ends there closes before the next one opens.
							LogFile.println("condition 3 On Swappe "+index+" et "+(index +1));
							swap(toCheck,index,index+1);
							change=true;
							index=0;
						}							
				}
			}
			printBaliseNode(toCheck);
			// A swap of this pass runs it again (from position 0) once the second pass is done.
			boolean encore=change;
			change=true;
			while (change)
			{
				change=false;
				for (index=0;index<(taille-1);index++)
				{
					// Identical spans: both openings share a position and so do both closings, so
					// position alone cannot decide the nesting.
					if (toCheck[index].getIndex()==toCheck[index+1].getIndex()
					&& toCheck[index].getSoeur().getIndex()==toCheck[index+1].getSoeur().getIndex())
					{
						if (toCheck[index].IsDebut() && toCheck[index+1].IsDebut())
						{
							if (!toCheck[index].getSoeur().IsDebut() && !toCheck[index+1].getSoeur().IsDebut())
							{
								// m1 and m2 become the positions of the closings of the first and
								// of the second opening.
								int m1=0;
		
								for (m1=0;m1<_node.length && !toCheck[m1].equals(toCheck[index].getSoeur()) ;m1++);
								int m2=0;
		
								for (m2=0;m1<_node.length && !toCheck[m2].equals(toCheck[index+1].getSoeur()) ;m2++);
								
						
								// When the closings stand in the same order as the openings, the
								// spans cross, so one pair is swapped. _node here is the same
								// array as toCheck.
								if (m2>m1)
								{
									LogFile.println("cas DTD de xmlNode");
									LogFile.print(_node[index].getTag().getBalise().getName());
									LogFile.print (_node[index].getTag().getBalise().getOrder());
									
									LogFile.println(dtdtree.getUnder(_node[index].getTag().getBalise().getName()));
									
									LogFile.print(_node[index+1].getTag().getBalise().getName());
									LogFile.print (_node[index+1].getTag().getBalise().getOrder());
									LogFile.println(dtdtree.getUnder(_node[index+1].getTag().getBalise().getName()));
									
									System.err.println("ici avant getUnderRec\n");
									Vector v = dtdtree.getUnderRec(_node[index].getTag().getBalise().getName());
									System.err.println(v);
									System.err.println(_node[index].getTag().getBalise().getName()+ " " + _node[index].IsDebut());
									System.err.println(_node[index + 1].getTag().getBalise().getName()+ " " + _node[index].IsDebut());
									
									for(int i =0; i < _node.length;i++)
									{
									 	System.err.println(_node[i]);
									}
									System.err.println("ici apres getUnderRec\n");
									
									// If the first element's getUnderRec list names the second,
									// the closings are swapped so the first closes last and
									// encloses the second. Otherwise the openings are swapped, so
									// the second encloses the first.
									if(v!=null && v.contains(_node[index + 1].getTag().getBalise().getName()) ){
										System.err.println("swap2");
										
										if (_node[index].IsDebut() == _node[index].IsDebut())
										{
											swap(toCheck,m1,m2);
											change=true;
										}
									}
									else {
										System.err.println("swap1");
									
										if (_node[index].IsDebut() == _node[index].IsDebut())
										{
											swap(toCheck,index,index+1);
											change=true;
										}
										
									}
								}
						
							}
						}
							
					}
				}
			}
			// The inner loop ran until no identical-span swap remained; the outer loop repeats
			// only if the first pass had swapped.
			change=encore;
		}
		
		this._node=toCheck;
		for(int i =0; i < _node.length;i++)
		{
		 	System.err.println(_node[i]);
		}
	}
	/**
	 * Keeps only opening nodes, so each tag appears once, in the order its opening was placed.
	 */
	public ListeTag toListeTag()
	{
		int taille=this._node.length;
		ListeTag result= new ListeTag();
		for (int i=0;i<taille;i++)
		{
			if (this._node[i].IsDebut())
			{
				result.add(this._node[i].getTag());
			}
		}
		return result;
	}
	/**
	 * Each node is preceded by a comma, so two nodes give ",a,b" and an empty array gives "".
	 */
	public String toString()
	{
		String result = new String ();
		for (int i=0;i<_node.length;i++)
		{
			result = result +","+_node[i].toString();
		}
		return result;
		
	}
}
