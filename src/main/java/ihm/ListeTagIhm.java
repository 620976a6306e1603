/*
 * Shows an XML document's tags as a scrollable list, with one indented row per start tag plus a
 * preview of its text, and optionally one row per end tag. SetTag builds the rows from the
 * BaliseNode array that XmlNode produces and keeps that array in _bnode, so a row index maps back
 * to a tag; select and getSelect use that mapping in both directions. Mouse clicks on rows become
 * ListeTagIhmEvent objects posted to the system event queue, and those that reach processEvent go
 * to the single registered listener. Fonts and the start/end mode only affect rows built by a
 * later SetTag call.
 */
package ihm;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import logique.BaliseNode;
import logique.ListeTag;
import logique.Tag;

import myEvent.ListeTagIhmEvent;
import myEvent.ListeTagIhmListener;

import tools.LogFile;

import xml.DTDTree;
import xml.XmlNode;

/**
 * Scroll pane holding the tag list; it is also the mouse listener of each list that SetTag
 * creates.
 */
public class ListeTagIhm extends JScrollPane implements MouseListener
{

    /**
     * Transient, so the listener is left out if the component is serialized.
     */
    transient ListeTagIhmListener listener;
    public static int SIZE_TAG=100;
    public static int SIZE_TEXT=50;
    public MainFrame  _mainFrame;
    public int _last;
    protected JList _liste;
    protected ListeTag _tag;
    /**
     * Entry i describes row i: in both-tags mode it holds start and end nodes, and in start-only
     * mode it is cut down to start nodes so the indices still match.
     */
    protected BaliseNode[] _bnode;
    protected boolean _both;
    /**
     * Row styling handed to the renderer the next time SetTag runs.
     */
    SimpleAttributeSet _mfont1,_mfont2;
    /**
     * State for repeated clicks: lastindex is the row clicked last, and flipflop picks which of
     * the two active events the next click on that row posts.
     */
    Tag    lasttag;
    int    lastindex;
    boolean flipflop; 
    public MainFrame getMainFrame()
    {
        return _mainFrame;
    }
    /**
     * One list row, the indented tag text and its text preview; end-tag rows leave _texte unset.
     */
    class Couple
    {
        String _balise,_texte;
        public String toString()
        {
            return new String("("+_balise+","+_texte+")");
        }
    }
    /**
     * A single panel with two labels, refilled for each row the list paints.
     */
    static class MyCellRenderer extends JPanel implements ListCellRenderer
    {
        JButton        frontIcon;
        JButton        backIcon;
        JLabel         un;
        JLabel         deux;
        Font           _font1;
        Font           _font2;        
        /**
         * Relative path under the icons directory, built with the platform's file separator.
         */
        private String makeicon(final String icon)
        {
            return new String("icons"+System.getProperty("file.separator")+icon);
        }
        /**
         * The style flags are added together, so bold and italic give BOLD+ITALIC, while neither
         * gives PLAIN (0).
         */
        public Font AttributeToFont(final SimpleAttributeSet attr)
        {
            String font = StyleConstants.getFontFamily(attr);
            int    size = StyleConstants.getFontSize(attr);
            boolean bold = StyleConstants.isBold(attr);
            boolean italic = StyleConstants.isItalic(attr);
            final int style = (bold?Font.BOLD:0) + (italic?Font.ITALIC:0);
            return new Font(font,style,size);
        }
        /**
         * Left-aligned FlowLayout with zero gaps puts the tag label and the preview label edge to
         * edge; the attribute styling is applied only when both sets are non-null.
         */
        public MyCellRenderer(final SimpleAttributeSet font1,final SimpleAttributeSet font2)
        {
            super(new FlowLayout(FlowLayout.LEFT, 0, 0));
            un = new JLabel();
            deux = new JLabel();
            if(font1!=null && font2!=null)
            {
                _font1 = AttributeToFont(font1);
                _font2 = AttributeToFont(font2);
                un.setForeground(StyleConstants.getForeground(font1));
                deux.setForeground(StyleConstants.getForeground(font2));
                un.setBackground(StyleConstants.getBackground(font1));
                deux.setBackground(StyleConstants.getBackground(font2));
            }
            setBackground(Color.white);
            setForeground(Color.black);
            frontIcon = new JButton(new ImageIcon(makeicon("front.gif")));
            backIcon = new JButton(new ImageIcon(makeicon("back.gif")));
        }
        /**
         * Background and foreground follow the selection state, and both label texts are set on
         * every call because the same panel is reused for all rows.
         */
        public Component getListCellRendererComponent(JList list,
                Object value,int index, boolean isSelected,
                boolean cellHasFocus)
        {
            setComponentOrientation(list.getComponentOrientation());
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setEnabled(list.isEnabled());
            // Every row SetTag adds is a Couple, so this cast holds for lists built there.
            final Couple s = (Couple)value;
            if (isSelected)
            {
                un.setText(s._balise);
            } else
            {
                un.setText(s._balise);
            }
            if(_font1!=null)
               un.setFont(_font1);
            add(un);
            {
                deux.setText(s._texte);
                if(_font2!=null)
                   deux.setFont(_font2);
                add(deux);
            }
            return this;
        }
    }
    /**
     * Only records the mode; the rows and _bnode are rebuilt on the next SetTag.
     */
    public void setBoth(final boolean both)
    {
        _both = both;
        getViewport().setView(_liste);

    }
    public void setFont1(final SimpleAttributeSet font1)
    {
        _mfont1 = font1;
    }
    public void setFont2(final SimpleAttributeSet font2)
    {
        _mfont2 = font2;
    }
    /**
     * Horizontal scrollbar always shown because indented rows can be wide; both start and end rows
     * are shown by default.
     */
    public ListeTagIhm(MainFrame mainFrame)
    {
        super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        setSize(600,400);
        _liste = new JList();
        getViewport().setView(_liste);
        _mainFrame = mainFrame;
        _both = true;
    }
    /**
     * decal grows by 2 before each start row and shrinks by 2 at each end. For example, root start
     * gives 2 spaces, a child start 4, and the child's end decal+2 = 4, so it lines up with its
     * start.
     */
    public void SetTag(final ListeTag tag,final String document,final DTDTree dtdtree)
    {
        int    i;
        int    j;
        lastindex = -1;
        flipflop = true ;
        lasttag = null ;
        XmlNode xmlnode = new XmlNode() ;
        xmlnode.Init(tag,dtdtree);
        // Row order follows the order of the nodes XmlNode returns.
        _bnode = xmlnode.getNode();
        _liste = null;
        _tag   = tag;
        final Vector rows = new Vector(10,10);
        int decal = 0;
        for(i=0;i<_bnode.length;i++)
        {
            Couple couple = new Couple();
            String affiche = new String();
            final BaliseNode work = _bnode[i];
            if(work.IsDebut())
            {
                decal+=2;
                for(j=0;j<decal;j++)
                {
                    affiche += " ";
                }
                affiche += work.getTag().getDebutStringBalise();
                int textSize = getMainFrame().getTabbedPreference().getPreference().getTextSize();
                int tagSize = getMainFrame().getTabbedPreference().getPreference().getTagSize();
                int zoneBegin = work.getTag().getDebut();
                // The text preview runs from the tag start for at most textSize characters, for
                // example 50 characters of a 200-character element when textSize is 50, and stops
                // at the end of the text (a paragraph tag on the last paragraph ends one past it).
                int tailleText = Math.min(Math.min(work.getTag().getFin(),document.length())-zoneBegin,textSize);
                // The limit counts the indentation as well: a 130-character indented start tag
                // with tagSize 100 keeps 100 characters and then gets "...>".
                int tailleTag = Math.min(affiche.length(),tagSize);
                couple._balise = affiche.substring(0,tailleTag);
                if(tailleTag< affiche.length())
                    couple._balise += "...>";
                // Newlines become spaces so the preview stays on a single row.
                couple._texte = document.substring(zoneBegin,zoneBegin+tailleText).replace('\n',' ');
                rows.add(couple);
            } else
            {
                decal-=2;
                // End tags produce a row only when both kinds are shown, indented like their start
                // tag; the indentation still decreases either way so nesting stays right.
                if(_both)
                {
                    for(j=0;j<decal+2;j++)
                                {
                            affiche += " ";
                                }
                    affiche += work.getTag().getFinStringBalise();
                    couple._balise = new String(affiche);
                    rows.add(couple);
                }
            }
        }
        if(rows.size()==0)
            _liste = new JList();
        else
            _liste = new JList(rows);
        // Start-only mode keeps only start nodes, so row i and _bnode[i] refer to the same tag.
        // The half-size array relies on start and end nodes coming in pairs.
        if(!_both)
        {
            final BaliseNode[] tmp = new BaliseNode[_bnode.length/2];
            int index = 0;
            for (i = 0;i<_bnode.length;i++)
            {
                if(_bnode[i].IsDebut())
                    tmp[index++] = _bnode[i];
            }
            _bnode = tmp;
        }
        // The renderer takes the fonts set at this moment.
        _liste.setCellRenderer(new MyCellRenderer(_mfont1,_mfont2));
        getViewport().setView(_liste);
        // The list is new on each call, so this listener is attached once per list.
        _liste.addMouseListener(this);
        repaint();
    }
    /* ======================================================================
     MouseListener : implementation
     ====================================================================== */
    public void mouseClicked(final MouseEvent e)
    {
        final long t1;
        int index;
        try
        {
            // Gives -1 for an empty list; a click below the last row maps to the nearest row.
            index = _liste.locationToIndex(e.getPoint());
            LogFile.println("ListeTagIhm::mouseListner::mouseCliked"+
                    _both+"index"+index+"MODIFIER"+e.getModifiers()+" "+InputEvent.BUTTON2_MASK
                    +" "+InputEvent.BUTTON1_MASK+" "+InputEvent.BUTTON3_MASK);
            // No row, the middle button or the right button all clear the selection instead of
            // choosing a tag.
            if((index==-1)||((e.getModifiers()&InputEvent.BUTTON2_MASK)==InputEvent.BUTTON2_MASK)
            ||((e.getModifiers()&InputEvent.BUTTON3_MASK)==InputEvent.BUTTON3_MASK)
            )
            {
                final ListeTagIhmEvent bd1 = new ListeTagIhmEvent(this,
                        ListeTagIhmEvent.SEMANTIQUE_NONSELECTIONNE);
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(bd1);
                return;
            }
            Tag t;
             t = tagAt(index);
            
            t1 = System.currentTimeMillis();
            LogFile.println("tag clicke"+t);
            if(lastindex!=index)
            {
                try
                {
                     flipflop = true;
                     lasttag = null;
                     lastindex = index;
                     final ListeTagIhmEvent bd = new ListeTagIhmEvent(this, t,t.getLigne(),ListeTagIhmEvent.SEMANTIQUE_SELECTIONNE);
                     Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(bd);
                } catch (Exception ve)
                {
                    LogFile.println(ve);
                }
            }
            else
            {
                LogFile.println("bouton 2 apparue");
                final ListeTagIhmEvent bd;
                if(flipflop)
                    bd = new ListeTagIhmEvent(this, t,t.getLigne(),ListeTagIhmEvent.SEMANTIQUE_ACTIF2);
                else
                    bd = new ListeTagIhmEvent(this, t,t.getLigne(),ListeTagIhmEvent.SEMANTIQUE_ACTIF);
                flipflop = !flipflop;
                lastindex = index;
                lasttag  = t;
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(bd);
            }
        }
        catch(Exception evc)
        {
            final ListeTagIhmEvent bd = new ListeTagIhmEvent(this,
                    ListeTagIhmEvent.SEMANTIQUE_NONSELECTIONNE);
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(bd);

        }
    }
    public void mouseEntered(final MouseEvent e)
    {
    }
    public void mouseExited(final MouseEvent e)
    {
    }
    public void mousePressed(final MouseEvent e)
    {
    }
    public void mouseReleased(final MouseEvent e)
    {
    }
    /*====================================================================
    * select
    * fonction qui rejoint si besoin est l'élément tag.
    ====================================================================*/
    public void select(final Tag t)
    {
        LogFile.println("ListeTagIhm::select"+t+"_both"+_both);
    	// Takes the first node whose tag equals t; it does nothing when no node matches.
    	for (int i=0;i<_bnode.length;i++)
    	{
    		if (_bnode[i].getTag().equals(t))
    		{
    			_liste.setSelectedIndex(i);
                JScrollBar _scroll = getVerticalScrollBar();
                if(_scroll==null)
                    return;
    			int max = _scroll.getMaximum();
    			int lastVisible = _liste.getLastVisibleIndex();                            
    			int fligne = _liste.getFirstVisibleIndex();
    			// A row that is already visible is selected without scrolling.
    			if (i>=fligne && i<=lastVisible) return;
    			// The target is scaled from the row index to the scroll range by the row count, then
    			// moved back by half a view height so the row sits near the middle, clamped to 0. For
    			// example, with i=30, max=3000, 100 rows and a height of 400, 900 becomes 700.
    			int nvalue = (i*max)/_bnode.length;
    			Dimension d = getViewport().getExtentSize();
    			int modulo = max/d.height;
    			getViewport().getViewPosition();
    			if (nvalue - d.height/2 < 0)
    				nvalue = 0;
    			else
    				nvalue -= d.height/2;
    			_scroll.setValue(nvalue);
    			repaint();
    			return;
    		}
    	}
    }
    /**
     * The tag of the selected row, its start or end row alike; null when no row is selected.
     */
    public Tag getSelect()
    {
        int index = _liste.getSelectedIndex();
        if(index==-1)
            return null;
        return tagAt(index);
    }
    /**
     * index must lie within _bnode; end rows take the tag from the node given by getSoeur.
     */
    private Tag tagAt(int index)
    {
        if (_bnode[index].IsDebut()) //Côté Debut de Tag
            return _bnode[index].getTag();
        else //Côté Fin de Tag
            return _bnode[index].getSoeur().getTag();
    }
    /**
     * Empties the rows and _bnode together so indices stay consistent. The new list has no mouse
     * listener until the next SetTag.
     */
    public void Clear()
    {
        _bnode = new BaliseNode[0];
        _liste = new JList();
        getViewport().setView(_liste);
    }
	/*
	* Un seul écouteur est conservé : le dernier enregistré remplace le précédent.
	*/
	public synchronized void addListeTagIhmListener(ListeTagIhmListener l) {
		 listener = l;
	}

    /**
     * ListeTagIhmEvent objects are handled here and not passed to the default processing; all
     * other events go to the superclass.
     */
    protected void processEvent(AWTEvent evt) {
        if (evt instanceof ListeTagIhmEvent) {
            processListeTagIhmEvent((ListeTagIhmEvent)evt);
            return;
        }
        super.processEvent(evt);
    }
    
    /**
     * Events are dropped when no listener has been registered.
     */
    protected void processListeTagIhmEvent(ListeTagIhmEvent evt) {
        if (listener != null)
          listener.ListeTagIhmChange(evt);
    }
}
