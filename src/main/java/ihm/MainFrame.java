/*
 * Runs the main annotation window: a text pane, a tag tree, a details panel, an element palette
 * and two report panes, with menus and toolbar buttons bound to Swing actions built by factory
 * methods. LectDTD reads a DTD into the element list (_listeBalise) and the element tree
 * (_dtdtree). Annotations are Tag ranges kept in _listetag, and after each change the code calls
 * SetTag on the tree and repaintTag on the text so both views match that list. Named style sets
 * live in _listeBalise, and _select names the active one. Startup has two steps: the constructor
 * builds the panes and menus, then init reads preferences, command-line files, the DTD, the
 * toolbars and the style file.
 */
package ihm;

import dialogtool.CopyStyle;
import dialogtool.SmallButton;
import dialogtool.SmallButtonPress;
import dialogtool.WarningPane;
import dialogtool.WhichName;

import gnu.regexp.RE;
import gnu.regexp.REMatch;
import gnu.regexp.RESyntax;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import logique.Balise;
import logique.CoupleHash;
import logique.DocumentProperties;
import logique.EnsembleStyle;
import logique.GraphicStyle;
import logique.ListeBalise;
import logique.ListeTag;
import logique.PColor;
import logique.PFile;
import logique.PFont;
import logique.POption;
import logique.Preference;
import logique.SampleStyle;
import logique.SemantiqueRule;
import logique.Style;
import logique.StyleCollection;
import logique.Tag;
import logique.TagStyle;
import logique.TextStyle;
import logique.Toolbar;
import logique.myColor;
import logique.myToolbar;

import myEvent.ListeTagIhmEvent;
import myEvent.ListeTagIhmListener;
import myEvent.PreferenceEvent;
import myEvent.PreferenceListener;
import myEvent.StyleEditBaliseEvent;
import myEvent.StyleEditBaliseListener;

import splash.SplashScreen;

import style.EditStyleDialog;

import tools.LogFile;

import xml.DTDReader;
import xml.DTDTree;
import xml.GeneralReader;
import xml.GenerateXML;
import xml.XmlChecker;
import xml.XmlNode;

/**
 * Listens for palette insertions, preference changes and tag-tree events, and receives the string
 * commands of its dialogs through actionPerformed, so the dialogs it creates are given
 * MainFrame.this as their listener.
 */
public class MainFrame extends javax.swing.JFrame implements StyleEditBaliseListener,PreferenceListener,ListeTagIhmListener,ActionListener
{
  public static boolean MAINDEBUG=true;
  protected TextAreaPane _text1;
  protected CheckDialog _checkDialog;
  protected StyleEditBalise _styleEditBalise;
  /**
   * Starting folder for most file choosers. It is updated to the parent folder of each document
   * loaded or saved, and init replaces it with the preference folder when that path is a
   * directory.
   */
  protected File _directorie;
  protected ListeTagIhm _listetagihm;
  protected WarningPane _compilxml; 
  protected WarningPane _compilresult; 
  protected TabbedPane _tabbed;
  protected EditStyleDialog EditStyle;
  protected DTDTree _dtdtree;
  /**
   * Name of the active style set in _listeBalise. ActiveStyle, AddStyle and the style actions keep
   * it in step with the pressed toolbar button.
   */
  protected String _select=new String("default");
  protected ListeBalise _listeBalise;
  protected javax.swing.JPanel ToolPanel;
  protected JToolBar _toolBar;
  protected ToolbarStyle _toolbarstyle;
  protected JMenuBar _menuBar;
  protected ListeTag _listetag;
  protected JLabel _status;
  /**
   * Whether element checks follow the DTD strictly. gereCollision and Compilation read it, and the
   * two validator actions override it only while they build their report.
   */
  protected boolean _strictDTD;
  /**
   * Path of the last DTD passed to LectDTD, null until one is read; both validators refuse to run
   * while it is null.
   */
  protected String _dtdfile; 
  protected DTDValidator _dtdvalidator;
  protected JSplitPane _split1;
  protected JSplitPane _split2;
  protected JSplitPane _split3;
  protected JMenuItem copier_balise;
  protected JMenuItem coller_balise;
  /**
   * Set to true by Copy Balise; Paste Balise does nothing until then.
   */
  protected boolean copie_balise=false;
  /**
   * Last tag passed to select; Paste Balise reuses its element.
   */
  protected Tag _selectione;
  protected JSplitPane _split4;
  protected StyleButton _style_bouton;
  protected JMenu mBalise;
  protected JMenuItem _style_Item;
  protected SearchDialog _searchdialog;
  /**
   * True once a from-top downward search has started, so later searches go on from the caret
   * instead of starting again at offset 0.
   */
  protected boolean recherche_en_cours=false;
  protected TabbedPreference _tabbedPref;
  protected JComboBox Combostyle;
  protected java.util.Vector Style_Hist;
  protected java.util.Vector saveEnsemble;
  protected WhichName name;
  protected CopyStyle Copy;
  /**
   * Set to true just before the new-style name dialog is shown and to false once setVisible
   * returns; a FIND command also clears it.
   */
  protected boolean verrou;
  /**
   * Preferences read from preferences/xmljava.conf in init and replaced on each PreferenceChanged.
   * LectDTD, the loaders and setPreference dereference it, so it has to be set before they run.
   */
  protected Preference _pref;
    
  public TabbedPreference getTabbedPreference()
  {
    return _tabbedPref;
  }
  
  public ListeBalise getlistebalise()
  {
    return _listeBalise;
  }

  public java.util.Vector GetDefaultColor()
  {   
    return new java.util.Vector();
  }
    
  public void initDefaultColorDialog(java.util.Vector v)
  {
  } ;

  public String getDTDFile()
  {
   return _dtdfile;
  }
 
  /**
   * Returns the absolute path of the current default folder, which starts as the working directory
   * ".".
   */
  public String getDefaultDirectorie()
  {
    return _directorie.getAbsolutePath();
  }

  /**
   * Accepts only an existing directory. Any other path leaves _directorie unchanged, and only an
   * exception thrown while building the File is logged.
   */
  public void setDefaultDirectorie(String s)
  {
    try
    {
      File f=new File(s);
      if (f.isDirectory())
        _directorie=f;
    }
    catch(Exception ee)
    {
      LogFile.println("SETDEFAULTDIRECTORUE   "+s+"n est pas valide");
    }
  }
    
  /**
   * Builds a path relative to the working directory: "about.gif" becomes icons, the platform
   * separator, then about.gif. Icons therefore resolve against whatever folder the program is
   * started from.
   */
  private String makeicon(String icon)
  {
    return new String("icons"+System.getProperty("file.separator")+icon+"");
  };
  
  /**
   * Same pattern for the preferences folder; each path built is also written to the log.
   */
  final String makepref(String icon)
  {
    String result=new String("preferences"+System.getProperty("file.separator")+icon+"");
    LogFile.println("LECTURE DE "+result);
    return result; 
  }
  /**
   * Save Annotated Document asks for a file in _directorie and writes the text, its tags, the DTD
   * file name and the DTD tree through GenerateXML.write. On success the folder of that file
   * becomes the default and the title shows the file. Any error, including a failed write, is only
   * logged.
   */
  final Action SaveFile()
  {
      ImageIcon iconOpen = new ImageIcon(makeicon("export.gif"));
        Action action = new AbstractAction("Save Annotated Document",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
           {
                JFileChooser chooser = new JFileChooser();
                chooser.setCurrentDirectory(_directorie);
                ExampleFileFilter filter = new ExampleFileFilter();
                filter.addExtension("xml");
                filter.addExtension("XML");
                filter.setDescription("XML Balise File");
                chooser.setFileFilter(filter);
		if (chooser.showSaveDialog(MainFrame.this) ==  JFileChooser.APPROVE_OPTION)
                  try
                {
                  File fChoosen = chooser.getSelectedFile();
                  FileWriter t=new FileWriter(fChoosen);
                  GenerateXML.write(t,_text1.getDocument(),_listetag,_dtdfile,_dtdtree);
                  t.close();
                  _directorie=new File(fChoosen.getParent());
                  setTitle(""+fChoosen+" - Plume");
                }
                catch(Exception ee){LogFile.println(ee.getMessage());};
            }
        };
 
return action;
    };
  
  
  /**
   * Save Balise shows two dialogs in order: SaveDialog to pick which elements to keep, then the
   * file chooser. Because of the &&, the chooser appears only if SaveDialog returns true. The
   * SaveDialog is hidden and disposed whichever way this ends.
   */
  private Action Save()
  {
    ImageIcon iconOpen = new ImageIcon(makeicon("saveb.gif"));
        Action action = new AbstractAction("Save Balise ",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
           {
                SaveDialog s=new SaveDialog(_listeBalise);

                 
                JFileChooser chooser = new JFileChooser();
                ExampleFileFilter filter = new ExampleFileFilter();
                filter.addExtension("xml");
                filter.addExtension("XML");
                filter.setDescription("XML Balise File");
                chooser.setFileFilter(filter);
		if ((s.display(MainFrame.this)) && (chooser.showSaveDialog(MainFrame.this) ==  JFileChooser.APPROVE_OPTION))
                try
                {
                  File fChoosen = chooser.getSelectedFile();
                  ListeBalise l=s.getListeBalise();
                  FileWriter t=new FileWriter(fChoosen);
                  GenerateXML.write(t,l);
                  t.close();
                 }
                catch(Exception ee){LogFile.println(ee.getMessage());};
                s.setVisible(false);
                s.dispose();
            }
        };
 
return action;
    };

  
  /**
   * Writes only the active style set, wrapped as a one-entry StyleCollection, to
   * preferences/default.style under the working directory. No chooser is shown, and that file is
   * overwritten each time.
   */
  private Action SaveDefaultStyle()
  {
    ImageIcon iconOpen = new ImageIcon(makeicon("saveStyle.gif"));
        Action action = new AbstractAction("Save style in 'default.style' ",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
           {
                StyleCollection l=new StyleCollection();
                // The style of the current selection, as a one-entry collection.
                saveEnsemble=new Vector();
                saveEnsemble.add(_listeBalise.getEnsembleStyle(_select));
                l.setCollection(saveEnsemble);
                  try
                {
                    File fChoosen= new File("preferences"+System.getProperty("file.separator")+"default.style");
                    FileWriter t=new FileWriter(fChoosen);
                    GenerateXML.write(t,l);
                    t.close();
                 }
                catch(Exception ee){LogFile.println(ee.getMessage());};
            }
        };
 
return action;
    };

                    
  /**
   * Writes the XML text from getDocument as bytes in the platform default charset. The message
   * about two changed characters is shown when the text contains an RTF header, after the bytes
   * have already been written.
   */
  private Action SaveDocument()
   {
   ImageIcon iconOpen = new ImageIcon(makeicon("file_save.gif"));
        Action action = new AbstractAction("Save annotated document...",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
           {
                JFileChooser chooser = new JFileChooser();
                chooser.setCurrentDirectory(_directorie);
                ExampleFileFilter filter = new ExampleFileFilter();
                filter.addExtension("xml");
                filter.addExtension("XML");
                filter.setDescription("xml document");
                chooser.setFileFilter(filter);
		if (chooser.showSaveDialog(MainFrame.this) ==  JFileChooser.APPROVE_OPTION)
                try
                {
                  File fChoosen = chooser.getSelectedFile();
                  String Sauver=MainFrame.this.getDocument();
                  FileOutputStream t=new FileOutputStream(fChoosen);
                  t.write(Sauver.getBytes());
                  if (Sauver.indexOf("{\\rtf1",0)!=-1)
                  {
                    JOptionPane.showMessageDialog(MainFrame.this,"2 characters are changed in RTF:  { and }","Warning",JOptionPane.INFORMATION_MESSAGE);
                  }
                  t.close();
                }
                catch(Exception ee){LogFile.println(ee.getMessage());};
            }
        };
 
return action;
    };
     
  private Action SaveDocument2()
   {
   ImageIcon iconOpen = new ImageIcon(makeicon("file_save.gif"));
        Action action = new AbstractAction("Save annotated document .",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
           {
                JFileChooser chooser = new JFileChooser();
                chooser.setCurrentDirectory(_directorie);
                ExampleFileFilter filter = new ExampleFileFilter();
                filter.addExtension("html");
                filter.addExtension("HTML");
                filter.setDescription("html document");
                chooser.setFileFilter(filter);
		if (chooser.showSaveDialog(MainFrame.this) ==  JFileChooser.APPROVE_OPTION)
                try
                {
                  File fChoosen = chooser.getSelectedFile();
                  FileWriter t=new FileWriter(fChoosen);

                }
                catch(Exception ee){LogFile.println(ee.getMessage());};
            }
        };
 
return action;
    };
    
  /**
   * Load Balise reads an element list with Read_xml and lets OpenDialog pick entries. The picked
   * entries get the tag-body font from preferences and are merged into _listeBalise. The style
   * toolbar and the style button are refreshed even when the dialog is cancelled.
   */
  private Action Load()
   {
   ImageIcon iconOpen = new ImageIcon(makeicon("openb.gif"));
        Action action = new AbstractAction("Load balise ",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
           {
                ListeBalise l;
                JFileChooser chooser = new JFileChooser();
                ExampleFileFilter filter = new ExampleFileFilter();
                filter.addExtension("xml");
                filter.addExtension("XML");
                filter.setDescription("xml balise file");
             
                chooser.setFileFilter(filter);
                
		if (chooser.showOpenDialog(MainFrame.this) ==  JFileChooser.APPROVE_OPTION)
                try
                {
                  File fChoosen = chooser.getSelectedFile();
                  l=Read_xml(fChoosen);
                  OpenDialog o=new OpenDialog(l);
                  if (o.display(MainFrame.this))
                  {
                   ListeBalise Load;
                   Load=o.getListeBalise();
                   Load.setDefaultStyle(_pref.getAttributesTagBody().getAttributes(),true);
                   _listeBalise.merge(Load);
                   _styleEditBalise.UpDate(_listeBalise);
                  };
                  _toolbarstyle.UpDate();
                  initStyleButton();
                }
                catch(Exception ee){LogFile.println(ee.getMessage());};

            }
        };
 
return action;
    };
   
  /**
   * Rebuilds the style button for the current _listeBalise and toolbar. When a button already
   * exists, its menu item is first removed from the Style menu, which needs mBalise, so this
   * relies on create_JMenuBar having run.
   */
  final void initStyleButton()
  {
    if (_style_bouton!=null) mBalise.remove(_style_Item);
    _style_bouton=new StyleButton(_listeBalise,_toolBar,MainFrame.this);
    _style_Item=new JMenuItem(_style_bouton.Save());
  };

  /**
   * Builds a new confirmation action on each call. Only a Yes answer hides and disposes the frame
   * and the DTD validator window, then ends the process with status 0. The event argument is never
   * read, so the window listener can pass null.
   */
  private Action quit()
  {
      Action action = new AbstractAction("quit")
      {
           public void actionPerformed(ActionEvent e) 
           {
              {
		if (JOptionPane.showConfirmDialog(MainFrame.this, "Quit Plume", "", JOptionPane.YES_NO_OPTION)
                == JOptionPane.YES_OPTION)
                {
		 setVisible(false);
                 dispose();
                 if (_dtdvalidator!=null)
                 {
                    _dtdvalidator.setVisible(false);
                    _dtdvalidator.dispose();
                 }
                 System.exit(0);
                }
               }
              }
          };
	  return action;
  };

   /**
    * Loads an annotated file the older way. It builds a new element list from the DTD named inside
    * the chosen file. Only if that DTD yields at least one element does it replace the lists,
    * apply the tag-body font, refresh every view and read styles from the same file with
    * Read_Style, whose result is not kept. The folder and title change even when the DTD gave no
    * elements.
    */
   private Action LoadDocument()
  {
 ImageIcon iconOpen = new ImageIcon(makeicon("file_open.gif"));
        Action action = new AbstractAction("Load annotated document(for compatibility only!!!)",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
            {
                JFileChooser chooser = new JFileChooser();
                ExampleFileFilter filter = new ExampleFileFilter();
                filter.addExtension("xml");
                filter.addExtension("XML");
                filter.setDescription("xml document");
             
                chooser.setFileFilter(filter);
                
		if (chooser.showOpenDialog(MainFrame.this) ==  JFileChooser.APPROVE_OPTION)
                  try
                  {
                    File fChoosen = chooser.getSelectedFile();
                    String dtdfilename=XMLRead.getDTDFile(fChoosen);
                    String liste=XMLRead.getListeAttribut(fChoosen);
                    LogFile.println(dtdfilename+ " type: "+liste);
                    DTDReader DReader=new DTDReader();
                    DReader.parseDTD(dtdfilename);
                    ListeBalise l=DReader.getData();   
                    if (l.size()!=0)
                    {    
                      LogFile.println(l.size()+" balise(s) trouvées");
                      _listeBalise=l;
                      ListeTag t=XMLRead.getListeTag(fChoosen,l);
                      t=t.copy();
                      if (t==null) return;
                      _listeBalise.setDefaultStyle(_pref.getAttributesTagBody().getAttributes(),true);   
                      _listetag=t;
                      _styleEditBalise.UpDate(_listeBalise);
                      _text1.setListeTag(t);
                      _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
                      _text1.repaintTag(_listetag);
                      Read_Style(fChoosen);
                      initStyleButton();
                    }
                    
                    
                     _directorie=new File(fChoosen.getParent());
                   setTitle("Xml Knowtator Document");
                   }
                  catch(Exception ee)
                  {LogFile.println(ee); };
            };
	};
return action;
    };

  private Action About()
  {
     ImageIcon iconOpen = new ImageIcon(makeicon("about.gif"));
        Action action = new AbstractAction("about",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
            {
              JOptionPane.showMessageDialog(MainFrame.this,"Plume\nXML annotation editor","about",JOptionPane.INFORMATION_MESSAGE);
            }
        };
        return action;
  }

  /**
   * Load Annotated Document reads the DTD named in the file first, because LectDTD replaces
   * _listeBalise and the tags are then matched against that new list. The text is set before the
   * tags so tag offsets refer to the loaded text. A null tag list leaves _listetag as it was,
   * which is empty when a DTD was just read.
   */
  private Action LoadDocument3()
  {
     ImageIcon iconOpen = new ImageIcon(makeicon("file_open.gif"));
        Action action = new AbstractAction("Load Annotated Document",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
            {
                JFileChooser chooser = new JFileChooser();
                chooser.setCurrentDirectory(_directorie);
                ExampleFileFilter filter = new ExampleFileFilter();
                filter.addExtension("xml");
                filter.addExtension("XML");
                filter.setDescription("xml document");
                chooser.setFileFilter(filter);
		if (chooser.showOpenDialog(MainFrame.this) ==  JFileChooser.APPROVE_OPTION)
                  try
                  {
                    File fChoosen = chooser.getSelectedFile();
                    String dtdfilename=XMLRead.getDTDFile(fChoosen);
                    if (dtdfilename!=null) LectDTD(dtdfilename);
                    _text1.setDocument(XMLRead.getText(fChoosen));
                    ListeTag t=XMLRead.getListeTag(fChoosen,_listeBalise);
                    if (t!=null)
                    {
                      _listetag=t;
                      _text1.setListeTag(_listetag);
                      UpDateListe();
                    }
                    _directorie=new File(fChoosen.getParent());
                    setTitle(""+fChoosen+" - Plume");
                  }
                  catch(Exception ee)
                  {LogFile.println(ee); };
            }
        };
        return action;
  }


  /**
   * Called after the style dialog closes or a style changes. On a cancel, the style saved before
   * editing is put back into _listeBalise and shown again, and the cancel flag is cleared so the
   * next call repaints normally. Otherwise the tags are repainted with the current style and the
   * palette is refreshed.
   */
  public void repaint_mypanel()
  {
      if (EditStyle.getCancel())
      {
           _listeBalise.AddStyle(EditStyle.getAncienStyle());
           EditStyle.setEnsembleStyle(EditStyle.getAncienStyle());
           EditStyle.repaint();
           EditStyle.setCancel(false);
      }
      else
      {  
         if (_listetag!=null)  _text1.repaintTag(_listetag);
         if (_listeBalise!=null)_styleEditBalise.UpDate(_listeBalise);
      }
  }

  /**
   * Enables the whole palette only when the range x..y overlaps no tag. If a tag covers the range,
   * it then enables just the elements the DTD tree allows under that tag's element, strictly or
   * not according to _strictDTD. It returns that allowed list, or null when no tag is found or the
   * tree gives none.
   */
  public java.util.Vector gereCollision(int x,int y)
  {
    //test de l activite de la balise en fonction de l appartenance de la selection a
    //un tag
    _styleEditBalise.ActivAll(!_listetag.recouvre(x,y));
    Tag tag=_listetag.search(x,y);
    java.util.Vector v;
    if (tag!=null)
    {
      v=_dtdtree.getUnder(tag.getBalise().getName(),_strictDTD);
      if (v!=null) _styleEditBalise.Activ(v);
    }
    else v=null;
   
    return v; 
  }; 

  /**
   * Passes the flag to the tag tree and rebuilds the tree at once so the change shows.
   */
  public void setBoth(boolean both)
  {
    _listetagihm.setBoth(both);
    _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
  }

  /**
   * Applies _pref to the views. _strictDTD is set before gereCollision so the palette follows the
   * new setting. The tree is rebuilt from the tag list only when the text pane holds a document,
   * while repaintTag and UpDateTag run in any case. Plain-text attributes are applied only when
   * the preference provides them.
   */
  private void setPreference()
 {
    if (_pref.getAttributesPlainText()!=null)
    {_text1.setPlainTextAttr(_pref.getAttributesPlainText().getAttributes());}
    _listetagihm.setBoth(_pref.getBoth());
    System.err.println(_pref.getStrictDTD());
    _strictDTD=_pref.getStrictDTD();
    if (_text1!=null && _text1.getDocument()!=null)
    {
      MainFrame.this.gereCollision(_text1.get_debut(),_text1.get_debut());
    }
    _listetagihm.setFont1(_pref.getAttributesTagBody().getAttributes());
    _listetagihm.setFont2(_pref.getAttributesSampleText().getAttributes());
    if (_text1!=null && _text1.getDocument()!=null) // si un texte a ete charge
    {
     _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
    }
    if (_listeBalise!=null) _styleEditBalise.UpDate(_listeBalise);
    _text1.repaintTag(_listetag);
    UpDateTag();
}

  public Document getDocumentFromSwing()
  {
    return _text1.getDocumentFromSwing();
  }

    /**
     * Shows the preference dialog. It is created and registered on first use; later uses reload it
     * from the current _pref before showing it. create_JMenuBar already builds one, so the
     * creating branch runs only if that field is null.
     */
    private Action Preference()
    {
     ImageIcon iconOpen = new ImageIcon(makeicon("preference.gif"));
        Action action = new AbstractAction("Preference",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
            {
              if (_tabbedPref==null)
              {
                 _tabbedPref=new TabbedPreference(MainFrame.this,MainFrame.this);
                 _tabbedPref.addPreferenceListener(MainFrame.this);
                 _tabbedPref.setVisible(true);
              }
              else { _tabbedPref.init(_pref); _tabbedPref.setVisible(true); }
             }
         };
         return action;
     }
  
  /**
   * Dispatches on the event's semantic code. Nothing selected clears the active tag. A selected
   * tag is selected in the text and scrolled to its line, then the active tag is cleared. The two
   * active codes make the tag active and put the caret at its end or at its start.
   */
  public void ListeTagIhmChange(ListeTagIhmEvent evt)
  {
    
    if (evt.getSemantic()==ListeTagIhmEvent.SEMANTIQUE_NONSELECTIONNE)
    {
       //appel lorsque plus rien n est selectionné
       _listetag.setActif(null); UpDateTag();
    }
    else if (evt.getSemantic()==ListeTagIhmEvent.SEMANTIQUE_SELECTIONNE)
    {
       //ce tag est selectionne
       select(evt.getAttribute());
       viewLigne(evt.getAttribute().getLigne()); 
       // je positionne mon actif a null
       _listetag.setActif(null);
      }
    else if (evt.getSemantic()==ListeTagIhmEvent.SEMANTIQUE_ACTIF)
    {
       //ce tag devient actif, le curseur va en fin de balise
       _listetag.setActif(evt.getAttribute());
       _text1.setCaret(evt.getAttribute().getFin());
    }
    else if (evt.getSemantic()==ListeTagIhmEvent.SEMANTIQUE_ACTIF2)
    {
       //ce tag devient actif, le curseur va en debut de balise
       _listetag.setActif(evt.getAttribute());
       _text1.setCaret(evt.getAttribute().getDebut());
    }

    
  }

  /**
   * Shows a message in the status label, which createToolBar places on the toolbar for the tool
   * named Statistics Line.
   */
  public void setStatus(String status)
  {
    _status.setText(status); 
    _status.repaint();
  }

 public ListeTag getTag()
 {
   return _listetag;
 }
 
  /**
   * Load a text document adds no extensions to its filter. Reading is queued by loadTextFile, so
   * this catch only covers errors raised before the read is queued.
   */
  private  Action LoadFile()
  {
      ImageIcon iconOpen = new ImageIcon(makeicon("file_new.gif"));
      Action action = new AbstractAction("Load a text document",iconOpen) 
      { 
        public void actionPerformed(ActionEvent evt)
        {
          JFileChooser chooser = new JFileChooser();
          chooser.setCurrentDirectory(_directorie);
          ExampleFileFilter filter = new ExampleFileFilter();
          chooser.setFileFilter(filter);
	  if (chooser.showOpenDialog(MainFrame.this) ==  JFileChooser.APPROVE_OPTION)
          {
             File f=chooser.getSelectedFile();
             try
             { 
               loadTextFile(f);
             }
             catch(Exception e)
             {
              JOptionPane.showMessageDialog(MainFrame.this,"Error during reading of the text file\n");
             }
          }
        }
      };
      return action;
  };
  
  /**
   * Reads the whole file into a buffer and replaces the text with it. The Thread is used only as a
   * Runnable: invokeLater runs its run method on the event dispatch thread after the current
   * event. This method therefore returns before the file is read, and read errors appear as a
   * dialog rather than as an exception to the caller.
   */
  public synchronized void loadTextFile(File fChoosen) throws IOException
  {
      Thread runner = new Thread()
      {
                public void run()
                {
                  FileReader f=null;
                  try
                  {f=new FileReader(fChoosen);
                   StringBuffer sb=new StringBuffer();
                   char tabc[]=new char[1024];
                   int lu=0;
                   // read returns -1 at end of file, which ends the loop; each pass appends only
                   // the lu chars actually read into the 1024-char block.
                   while ((lu=f.read(tabc))>0)
                   {
                      sb.append(tabc,0,lu);
                   };
                   _text1.setDocument(new String(sb));
                   _directorie=new File(fChoosen.getAbsoluteFile().getParent());
                   setTitle(""+fChoosen+" - Plume");
                  }
                  catch(Exception e)
                  {
                   JOptionPane.showMessageDialog(MainFrame.this,"Error during reading of the text file\n");
                  }
                  finally{try{if (f!=null) f.close();}catch(Exception e2){};}
                }
        };
      
      SwingUtilities.invokeLater(runner);
  }
 
  /**
   * New document keeps the active style set (renamed to _select) and clears the palette, tree,
   * tags and text. It then rebuilds _listeBalise from the same DTD. Style sets named in the style
   * toolbar are copied from the old list into the new one, the kept set is added last, and _select
   * is made active again.
   */
  private Action NewDocument()
  {
       ImageIcon iconOpen=new ImageIcon(makeicon("new_document.gif"));
       Action action = new AbstractAction("new document",iconOpen) 
       { 
         public void actionPerformed(ActionEvent evt)
	{
         EnsembleStyle Save=SaveDialog.getSaveEnsembleStyle(_listeBalise.getListeBalise());
         Save.setStyleName(_select);
         _styleEditBalise.Clear();
         _listetagihm.Clear();
         _listetag.Clear();
         _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
         _text1.setListeTag(_listetag);
         _text1.setDocument("");
         ListeBalise old=_listeBalise;
         _listeBalise=new ListeBalise();
         LectDTD(_dtdfile);
         // LectDTD created a fresh element list, so a style set exists in it only if this loop
         // copies it from old.
         for (int i=0;i<_toolbarstyle.getStyle_Vect().size();i++)
           _listeBalise.AddStyle(old.getEnsembleStyle((String)_toolbarstyle.getStyle_Vect().get(i)));
         _listeBalise.AddStyle(Save);
         ActiveStyle(_select);
         initStyleButton();
         setTitle("Untitled document - Plume");
       }
       };
       return action;
  }

 /**
  * Switches _listeBalise to style str, records it in _select and repaints. It then walks the
  * toolbar by index until getComponentAtIndex returns null past the last component. The
  * SmallButtonPress whose IsMe matches str is marked active and every other one inactive. The
  * class check compares exact names, so subclasses are not touched.
  */
 final void ActiveStyle(String str)
  {
   _listeBalise.changeStyle(str);
   _select=str;
   repaint_mypanel();
   //on active le bouton du style choisi et on desactive ceux des autres styles
   
   int i=0;
   Component com;
   while( (com=_toolBar.getComponentAtIndex(i++))!=null)
   {
    if (com.getClass().getName().equals("dialogtool.SmallButtonPress"))
     { 
      SmallButtonPress but=(SmallButtonPress)com;
      if (!but.IsMe(str))
      { 
        but.setInactif();
        but.repaint();
      } 
      else 
      {
        but.setActif();
        but.repaint();
      };
    }
   }
   _toolBar.repaint();   
  }
   
  /**
   * Each call builds a new action bound to nom; performing it calls ActiveStyle(nom).
   */
  public Action ChangeStyle(String nom)
  { 
      ImageIcon iconOpen = new ImageIcon(makeicon("toolStyle.gif"));
      Action action = new AbstractAction("Change for "+nom+"style",iconOpen) 
      {
            public void actionPerformed(ActionEvent e) 
            {
              ActiveStyle(nom);
            }
      };
     return action;
  }

  /**
   * Adds a style set named str to _listeBalise, registers it in the style toolbar and makes it
   * active. The hide-and-show pair on the toolbar makes it redraw with the changed buttons.
   */
  private void AddStyle(String str)
  {
    _listeBalise.AddStyle(str);
    _toolbarstyle.addStyle_Vect(str);
    _toolbarstyle.UpDate();
    ActiveStyle(str);
    _select=new String(str);
    repaint();
    repaint_mypanel();
    _toolBar.setVisible(false);
    _toolBar.setVisible(true);
    _toolBar.setBorderPainted(true);
  }

  /**
   * Same sequence for a ready-made set, using its own name. The style combo is set to that name
   * before ActiveStyle runs, so both show the same style.
   */
  void AddStyle(EnsembleStyle ens)
  {
    String str=ens.getStyleName();
    _listeBalise.AddStyle(ens);
    _toolbarstyle.addStyle_Vect(str);
    _toolbarstyle.UpDate();
    _toolbarstyle.setSelectedItem(ens.getStyleName());
    _select=new String(str);
    ActiveStyle(str);
    repaint();
    repaint_mypanel();
    _toolBar.setVisible(false);
    _toolBar.setVisible(true);
    _toolBar.setBorderPainted(true);
  }

  
  /**
   * Shows the name dialog. Its buttons arrive in actionPerformed as OK_newstyle and
   * CANCEL_newstyle, and the style is created there.
   */
  private Action NewStyle()
  {
   ImageIcon iconOpen = new ImageIcon(makeicon("newStyle.gif"));
   Action a=new AbstractAction("New Style",iconOpen)
    {
      public void actionPerformed(ActionEvent e)
      {
       verrou=true;
       name= new WhichName("Name of the New Style",MainFrame.this,MainFrame.this);
       name.setVisible(true);
       verrou=false;
      }
     };
  return a; 
 }
 
  /**
   * The copy dialog lists the style toolbar's names; its buttons arrive as OK_copystyle and
   * CANCEL_copystyle.
   */
  private Action CopyStyle()
  {
   ImageIcon iconOpen = new ImageIcon(makeicon("copyStyle.gif"));
   Action a=new AbstractAction("Copy Style",iconOpen)
    {
      public void actionPerformed(ActionEvent e)
      {
       Copy=new CopyStyle(MainFrame.this,MainFrame.this,_toolbarstyle.getStyle_Vect());
       Copy.setVisible(true);
       
      }
     };
  return a; 
 }
  
 /**
  * The extension decides the reader. Files ending in .style or .Style are read as a collection,
  * and each set in it is added in order. Any other chosen file, such as .xmlStyle, is read as one
  * set and added only when reading returned one. Read failures inside the readers are logged
  * there.
  */
 private Action LoadStyle()
 {
    ImageIcon iconOpen = new ImageIcon(makeicon("loadStyle.gif"));
    Action action = new AbstractAction("Load Style",iconOpen) 
    {
        public void actionPerformed(ActionEvent e) 
       {
          JFileChooser chooser = new JFileChooser();
          ExampleFileFilter filter = new ExampleFileFilter();
          filter.addExtension("style");
          filter.addExtension("Style");
          filter.addExtension("xmlStyle");
          filter.setDescription("xml style file");
         
          chooser.setFileFilter(filter); 
          if (chooser.showOpenDialog(MainFrame.this) ==  JFileChooser.APPROVE_OPTION)                    
             try 
             {                       
                File fChoosen = chooser.getSelectedFile(); 
                if (fChoosen.getAbsolutePath().endsWith(".style") || fChoosen.getAbsolutePath().endsWith(".Style")) 
                {   
                  //si le fichier choisit est un .style 
                  StyleCollection mc=Read_Style(fChoosen);
                  for  (int i=0;i<mc.size();i++)
                  {        
                    EnsembleStyle Load=(EnsembleStyle)mc.get(i);
                    AddStyle(Load);                    
                  }
                }
                else
                {
                  //si le fichier n est pas un style il s agit d'un xmlStyle
                  EnsembleStyle Load=Read_xmlStyle(fChoosen);
                  if (Load!=null){
                  AddStyle(Load);
                  _listeBalise.AddStyle(Load);}
                }
             }
             catch(Exception ee){LogFile.println(ee.getMessage());};
       }
   };
   return action;
 }
 
 /**
  * Bundles the full text, the selected part and the caret range; ExportHTML and ExportRTF use the
  * range to limit what they write.
  */
 public DocumentProperties getProperties()
 {
   return new DocumentProperties(this._text1.getDocument(),this._text1.getPartialDocument(),this._text1.getDebutCaret(),this._text1.getFinCaret());
 }
 
 /**
  * Reads an element-list file with a GeneralReader that knows each listed type, and returns the
  * entries in reverse order. With three entries a, b, c, the loop takes indices 2, 1, 0 and
  * returns c, b, a. On an error it logs and returns the list as filled so far, which is empty if
  * reading failed.
  */
 final ListeBalise Read_xml(File fChoosen)
 {
      ListeBalise listeBalise=new ListeBalise();
      FileReader t=null;
      try
      {
        GeneralReader reader=new GeneralReader();
        reader.AddSerialisable(new EnsembleStyle());
        reader.AddSerialisable(new CoupleHash());
        reader.AddSerialisable(new GraphicStyle());
        reader.AddSerialisable(new Style());
        reader.AddSerialisable(new SemantiqueRule());  
        reader.AddSerialisable(new Balise());
        reader.AddSerialisable(new ListeBalise());
        t=new FileReader(fChoosen);
        reader.lect(t);
        t.close();
        ListeBalise tmp=(ListeBalise)reader.getResultat();
        int taille=tmp.size();
        for (int i=1;i<=taille;i++)
        {
            listeBalise.add(tmp.get(taille-i));
        }
        return listeBalise;
      }
      catch(Exception e){  LogFile.println(e);  }
      finally{try{if (t!=null) t.close();}catch(Exception e2){};}
      return listeBalise;  
  }

  /**
   * Reads one style set and returns null when reading or the cast fails; LoadStyle checks for null
   * before adding.
   */
  private EnsembleStyle Read_xmlStyle(File fChoosen)
 { 
     EnsembleStyle Ens=null;
     try
     {  
        GeneralReader reader=new GeneralReader();
        reader.setType(1);
        reader.AddSerialisable(new EnsembleStyle());
        reader.AddSerialisable(new CoupleHash());
        reader.AddSerialisable(new GraphicStyle());
        reader.AddSerialisable(new Style());
        reader.AddSerialisable(new SemantiqueRule());  
        FileReader t=new FileReader(fChoosen);
        reader.lect(t);
        Ens=(EnsembleStyle)reader.getResultat();
        t.close();
     }
     catch(Exception ex)
     {
        LogFile.println(ex);
     }
     return Ens;
 }

  /**
   * Reads a style collection. If reading fails, the new empty collection is returned, so callers
   * see size 0 rather than null.
   */
  final StyleCollection Read_Style(File fChoosen)
   { 
     EnsembleStyle Ens=new EnsembleStyle();
     StyleCollection collection=new StyleCollection();
     try
     {  
        GeneralReader reader=new GeneralReader();
        reader.setType(2);
        reader.AddSerialisable(new StyleCollection());
        reader.AddSerialisable(new EnsembleStyle());
        reader.AddSerialisable(new CoupleHash());
        reader.AddSerialisable(new GraphicStyle());
        reader.AddSerialisable(new Style());
        reader.AddSerialisable(new SemantiqueRule()); 
        FileReader t=new FileReader(fChoosen);
        reader.lect(t);
        collection=(StyleCollection)reader.getResultat();
        t.close();
     }
     catch(Exception ex)
     {
        LogFile.println(ex);
     }
     return collection;
   }
 
 /**
  * Saves the active style set alone to a chosen file. The chooser starts in the style folder under
  * the working directory. Errors are only logged.
  */
 private Action SaveStyle()
  {
    ImageIcon iconOpen = new ImageIcon(makeicon("saveStyle.gif"));
    Action action = new AbstractAction("Save current Style",iconOpen)
    {
      public void actionPerformed(ActionEvent e) 
      {
       try
       {
         JFileChooser chooser = new JFileChooser();
         chooser.setCurrentDirectory(new File("style"+System.getProperty("file.separator")+""));
         ExampleFileFilter filter = new ExampleFileFilter();
         filter.addExtension("style");
         filter.addExtension("Style");
         filter.setDescription("Style File");
         chooser.setFileFilter(filter);

	  if (chooser.showSaveDialog(MainFrame.this) ==  JFileChooser.APPROVE_OPTION)
          {
            File fChoosen = chooser.getSelectedFile();
            FileWriter t=new FileWriter(fChoosen);
            GenerateXML.write(t,_listeBalise.getEnsembleStyle(_select));
            t.close(); 
          }
        }
        catch(Exception ee){LogFile.println(ee.getMessage());};
      }
   };
   return action;
   }

    /**
     * After a confirmed delete, the set at index 0 of _listeBalise becomes active, so _select no
     * longer names the deleted set.
     */
    private Action DeleteStyle()
  {
    ImageIcon iconOpen = new ImageIcon(makeicon("delStyle.gif"));
       Action action =new AbstractAction("Delete Current Style",iconOpen)
       {
        public void actionPerformed(ActionEvent e){ 
         if (JOptionPane.showConfirmDialog(MainFrame.this, "You delete "+_select, "", JOptionPane.YES_NO_OPTION)
         == JOptionPane.YES_OPTION)
         {   
          _listeBalise.Delete(_select);
          _toolbarstyle.UpDate();
          ActiveStyle(_listeBalise.getNameEnsembleStyle(0));
          repaint_mypanel(); 
          }
        };
       }; 
  return action;
  }



    /**
     * Replaces the style dialog each time. It uses SAVE mode when the active set is the default
     * one, whose name comes from the toolkit property NAME_DEFAULT_STYLE or "default", and UPDATE
     * mode otherwise. repaint_mypanel runs once setVisible returns, and restores the old style if
     * the dialog reports a cancel.
     */
    private Action EditStyle()
    {
     ImageIcon iconOpen = new ImageIcon(makeicon("editStyle.gif"));
        Action action = new AbstractAction("Edit Style",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
            {
              if (_select.equals(Toolkit.getProperty("NAME_DEFAULT_STYLE","default")))
              {
                EditStyle.dispose();
                EditStyle=new EditStyleDialog(MainFrame.this,EditStyleDialog.SAVE);
              }
              else
              {
                EditStyle.dispose();
                EditStyle=new EditStyleDialog(MainFrame.this,EditStyleDialog.UPDATE);
              };
              EditStyle.setListeBalise(_listeBalise);  
              EditStyle.addStyle();
              EditStyle.setSave();
              EditStyle.setEnsembleStyle(_listeBalise.getEnsembleStyle(_select));
              EditStyle.setSelect(_select);
              EditStyle.setVisible(true);
              repaint_mypanel();
            }
         };
         return action;
     }

  
  /**
   * Writes the caret range of the text as HTML. Each paragraph with text in range becomes one <p>,
   * and each run of text covered by one tag is wrapped in a FONT span coloured with the element's
   * background. Paragraph bounds are clipped to the caret range and to the document length,
   * because the last Swing paragraph ends one past the length.
   */
  public Action ExportHTML()
  {
 
     ImageIcon iconOpen = new ImageIcon(makeicon("html.gif"));
        Action action = new AbstractAction("Export to html...",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
           {
                JFileChooser chooser = new JFileChooser();
                chooser.setCurrentDirectory(_directorie);
                ExampleFileFilter filter = new ExampleFileFilter();
                filter.addExtension("html");
                filter.addExtension("HTML");
                filter.setDescription("HTML Document");
                chooser.setFileFilter(filter);
		if (chooser.showSaveDialog(MainFrame.this) ==  JFileChooser.APPROVE_OPTION)
                  try
                  {
                    File fChoosen = chooser.getSelectedFile();
                    FileWriter t=new FileWriter(fChoosen);
                    DocumentProperties doc_prop=MainFrame.this.getProperties();
                    Document doc=MainFrame.this.getDocumentFromSwing();
                    Element text_elem=doc.getDefaultRootElement();
                    int nbParagraphes=text_elem.getElementCount();
                    StringBuffer html=new StringBuffer();
                    int limitcaret_debut=doc_prop.getDebutCaret();
                    int limitcaret_fin=doc_prop.getFinCaret();
                    for(int j=0;j<nbParagraphes;j++)
                    { 
                      Element leaf=text_elem.getElement(j);
                      int debut=leaf.getStartOffset();
                      int fin=leaf.getEndOffset();
                      // partie du paragraphe comprise dans la zone exportee
                      int limiti=Math.max(debut,limitcaret_debut);
                      // For a paragraph 10..30 and a caret range 15..100 in a 25-char document,
                      // limiti is 15 and limites is min(min(30,100),25)=25.
                      int limites=Math.min(Math.min(fin,limitcaret_fin),doc.getLength());
                      StringBuffer Lignecourante=new StringBuffer();
                      int runStart=limiti;
                      while (runStart<limites)
                      {
                        // plus long morceau couvert par le meme tag
                        Tag carre=_listetag.search(runStart,runStart+1);
                        // runEnd moves forward while each offset resolves to the same Tag object, so
                        // each run of text covered by one tag becomes a single FONT span. For
                        // example, offsets 5..9 all in tag A give one span, and offset 10 with no
                        // tag starts a plain run.
                        int runEnd=runStart+1;
                        while ((runEnd<limites) && (_listetag.search(runEnd,runEnd+1)==carre)) runEnd++;
                        String morceau=doc.getText(runStart,runEnd-runStart);
                        // "&" must be replaced first. Doing it after "<" and ">" would turn the
                        // "&" inside "&lt;" and "&gt;" into "&amp;lt;" and "&amp;gt;".
                        morceau=morceau.replaceAll("&","&amp;").replaceAll("<","&lt;").replaceAll(">","&gt;");
                        if (carre!=null)
                        {
                          Color back=StyleConstants.getBackground(carre.getBalise().getAttribut());
                          // ORing in 0x1000000 forces seven hex digits, and substring(1) drops the
                          // leading 1, leaving six zero-padded digits. Green 0x00FF00 becomes
                          // 0x100FF00, then "100ff00", then "00ff00".
                          String backC="#"+Integer.toHexString((back.getRGB() & 0xffffff) | 0x1000000).substring(1);
                          Lignecourante.append("<FONT style=\"background-color:"+backC+"\">");
                          Lignecourante.append(morceau);
                          Lignecourante.append("</FONT>");
                        }
                        else Lignecourante.append(morceau);
                        runStart=runEnd;
                      }
                      // A paragraph with no text in range adds nothing, not even an empty <p>.
                      if (Lignecourante.length()>0)
                      {
                                html.append("<p>"+Lignecourante+"</p>");
                                html.append("\n");
                      }
                    }
                    String str=html.toString();
                    t.write(str, 0,str.length());
                    t.close();
                  }
                  catch(Exception ee){LogFile.println(ee.getMessage());};
            }
        };
 
return action;
    };



  /**
   * GenerateRTF builds the whole RTF text from the Swing document, the tags and the caret range.
   * Errors print a stack trace as well as being logged.
   */
  public Action ExportRTF()
  {
     ImageIcon iconOpen = new ImageIcon(makeicon("rtf.gif"));
     Action action = new AbstractAction("Export to rtf...",iconOpen) 
     {
          public void actionPerformed(ActionEvent e) 
          {
           JFileChooser chooser = new JFileChooser();
           chooser.setCurrentDirectory(_directorie);
           ExampleFileFilter filter = new ExampleFileFilter();
           filter.addExtension("rtf");
           filter.addExtension("RTF");
           filter.setDescription("RTF Document");
           chooser.setFileFilter(filter);
           if (chooser.showSaveDialog(MainFrame.this) ==  JFileChooser.APPROVE_OPTION)
           {
            try
            {
              File fChoosen = chooser.getSelectedFile();
              FileWriter t=new FileWriter(fChoosen);
              String str=GenerateRTF.export(MainFrame.this.getDocumentFromSwing(),_listetag,MainFrame.this.getProperties());
              t.write(str, 0,str.length());
              t.close();
            }
            catch(Exception ee){LogFile.println("EXCEPTION IN EXPORTRTF");ee.printStackTrace();LogFile.println(ee.getMessage());};
           }
          }
      };
  return action;
  }

 
  /**
   * XML form of the text and tags, used by saving, printing and both validators.
   */
  public String getDocument()
  {
   return GenerateXML.GenerateXML(_text1.getDocument(),_listetag,_dtdfile,_dtdtree);
  }
  
  /**
   * Strict validation forces _strictDTD to true, because Compilation reads it when constructed,
   * and restores it afterwards so the user's setting is unchanged. The pane shows the element
   * list's own check first, then a separator line, then the report on the generated XML.
   */
  private Action ValidatorStrict()
  {
           
    ImageIcon iconOpen = new ImageIcon(makeicon("validS.gif"));
        Action action = new AbstractAction("Validator Strict...",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
            {
		if (_dtdfile==null)
                {
                   JOptionPane.showMessageDialog(MainFrame.this,"Impossible to valid if there is not DTD....");
                }
                else
                {
                  boolean strictAvant=_strictDTD;
                  _strictDTD=true;
                  _compilxml.Clear();
                  _compilxml.Test(_listeBalise.validXml(_dtdtree));
                  _compilxml.Test("\n************************************"); 
                  Compilation c=new Compilation(_dtdtree,getDocument(),_listetag);
                  _compilxml.Test(c.getRapport());
                  _strictDTD=strictAvant;
               }
           }
         };
         return action;
     }

  /**
   * Prints the generated XML text, not the styled view; errors are only logged.
   */
  private Action Print()
   {
     ImageIcon iconOpen = new ImageIcon(makeicon("print.gif"));
        Action action = new AbstractAction("Print",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
            {
              try
              {
                 new print.Printer().print(getDocument());
              }
              
              catch(Exception ee){LogFile.println("error in Print() "+ee.getMessage());};
          }
         }; 
         return action;
     }

  /**
   * Returns {start,end} of a regular-expression match, {-1,-1} when nothing matches or the
   * expression throws, and null for an empty text. A downward search takes the first match at or
   * after index. An upward search cuts the text at min(index, selection start) and takes the last
   * match in that prefix, so the current selection is not found again. For "ab ab ab" with the
   * caret at 6, the prefix is "ab ab " and 3..5 is returned.
   */
  private int[] searchnextRE(String re,String str,int index)
  {
    int[] res;
    try
    { 
    
      if (str.equals("")||str==null) return null;
      
      // Perl 5 syntax; REG_ICASE is passed only when the dialog is not case sensitive.
      RE regexp=new RE(re,_searchdialog.isCaseSensitive()?0:RE.REG_ICASE,RESyntax.RE_SYNTAX_PERL5);
           
      if (regexp==null){ Toolkit.getDefaultToolkit().beep(); return null;}
      
      if (_searchdialog.isDown())
      {
         REMatch match=regexp.getMatch(str,index);
         if (match!=null)
         {
          res=new int[2];
          res[0]=match.getStartIndex();
          res[1]=match.getEndIndex();
          return res;
        } 
      }
     else
     {
       int start=index;
       if (start>_text1.getSelectionStart()) start=_text1.getSelectionStart();
       String avant =str.substring(0,start);
       REMatch[] matches=regexp.getAllMatches(avant,0);
       
       if (matches.length!=0)
       {
         REMatch match=matches[matches.length-1];
         res=new int[2];
         res[0]=match.getStartIndex();
         res[1]=match.getEndIndex();
         return res; 
       }
            
    }
   }
   catch(Exception e){}
   res=new int[2]; res[0]=-1; res[1]=-1; return res;
  }

  
  public void REsearchNext(String searchString)
  {
    java.util.List matchList = new java.util.ArrayList();
    if (searchString != null && searchString.length() > 0)
    {
      String text = this._text1.getText();
      // On Windows, newline characters are removed before searching, the same way searchNext does
      // it.
      if (System.getProperty("os.name").startsWith("Windows"))
      {
        text = text.replaceAll("\\n", "");    
      }
      int index = -1;
      int start = _text1.getCaretPosition();
      // "From top" applies only to the first downward search of a sequence. recherche_en_cours stays
      // true until a cancel or a single-search close resets it, so later "next" searches continue
      // from the caret.
      if (_searchdialog.isDown() && _searchdialog.isFromTop() && !recherche_en_cours)
      {
        start = 0;
        recherche_en_cours=true;
      }
      // A case-insensitive search compiles the expression with REG_ICASE (searchnextRE).
      int match[]=searchnextRE(searchString,text,start);
      // A null result from searchnextRE, given for an empty text, is treated as no match.
      if (match==null) match=new int[]{-1,-1};
      LogFile.println("select de "+match[0]+" ‡ "+match[1]);
      if (match[0] >= 0)
        this._text1.select(match[0], match[1]);
      else Toolkit.getDefaultToolkit().beep();
     }
  }
    
  /**
   * Runs a plain-text search, or the regular-expression path when the dialog asks for it. A
   * case-insensitive search upper-cases both strings so indexOf compares them alike. Downward uses
   * indexOf from the caret, or from 0 on the first from-top search. Upward uses lastIndexOf from
   * one before the selection start, so a selected "ab" at 3 is skipped and an "ab" at 0 is found.
   * A hit selects the match; a miss beeps.
   */
  public void searchNext()
  {
    LogFile.println("on commence find");
    String searchString = _searchdialog.getText();
    if (_searchdialog.isRE())
    {
      REsearchNext(searchString);
    }
    else if (searchString != null && searchString.length() > 0)
    {
      String text = this._text1.getText();
      if (System.getProperty("os.name").startsWith("Windows"))
      {
        text = text.replaceAll("\\n", "");
    
      }
      if (!_searchdialog.isCaseSensitive())
      {
        searchString = searchString.toUpperCase();
        text = text.toUpperCase();
      }
      int index = -1;
      int start = _text1.getCaretPosition();
      if (_searchdialog.isDown())
      {
        if (_searchdialog.isFromTop() && !recherche_en_cours)
        {
          start = 0;
          recherche_en_cours=true;
        }
        index = text.indexOf(searchString, start);
      }
      else
      {
        if (start>_text1.getSelectionStart()) start=_text1.getSelectionStart();
        index = text.lastIndexOf(searchString, start-1);
      }
      if (index >= 0)
        this._text1.select(index, index + searchString.length());
      else Toolkit.getDefaultToolkit().beep();
     }
  }
   
  
  /**
   * One style set per element, in element-list order.
   */
  public java.util.Vector  CreateVectEnsStyle()
 {

    java.util.Vector VectEnsStyle=new java.util.Vector();
    for (int i=0;i<_listeBalise.size();i++)
    {
        VectEnsStyle.add(((Balise)_listeBalise.get(i)).getEnsembleStyle());
    };
        return VectEnsStyle;
}



 /**
  * Routes the string commands of the style combo and of the find, new-style and copy-style
  * dialogs. A FIND from a one-shot dialog also resets recherche_en_cours, so the next from-top
  * search starts at 0 again. For OK_copystyle the chosen set is always cloned under the typed
  * name, but the clone is added only when that name is not empty.
  */
 public void actionPerformed(ActionEvent e)
 {
   String cmd=e.getActionCommand();
   if (cmd.equals("Combostyle"))
   {
     ActiveStyle(_toolbarstyle.getSelectedItem());
   }
   else if (cmd.equals("FIND"))
   {
    searchNext();
    verrou=false;
    if (_searchdialog.isOneSearch())
    {
    recherche_en_cours=false;
    _searchdialog.setVisible(false);
    }
  }
   else if (cmd.equals("cancel_search"))
   {
    recherche_en_cours=false;
    _searchdialog.setVisible(false);
  }
   else if (cmd.equals("OK_newstyle"))
   {
    String str=new String(name.getValue());
    if ((str!=null) && (str.length()>0)) 
    {
      AddStyle(str);
    }
    _toolbarstyle.setSelectedItem(str);
    name.setVisible(false);
  }
   else if (cmd.equals("CANCEL_newstyle"))
   { name.setVisible(false);
  }
   else if (cmd.equals("OK_copystyle"))
   {
    String cp=new String(Copy.getSelectedItem());
    String nom=new String(Copy.getValue());
    EnsembleStyle t=(EnsembleStyle)_listeBalise.getEnsembleStyle(cp).clone(nom);
    if ((nom!=null) && (nom.length()>0)) 
    {AddStyle(t);}
    Copy.setVisible(false);  
  }
   else if (cmd.equals("CANCEL_copystyle"))
   { Copy.setVisible(false);
  }
 }
  /**
   * Removes the tag selected in the tree together with its group; removeGroup then refreshes the
   * text and the tree.
   */
  private Action Deletegrouptag()
  {
    ImageIcon iconOpen = new ImageIcon(makeicon("Suppression_tree.gif"));
        Action action = new AbstractAction("delete group tag",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
           {
              removeGroup(_listetagihm.getSelect());
            }
        };
 
       return action;
    };

  /**
   * Removes only the tag selected in the tree, through remove.
   */
  private Action Deletecurrenttag()
  {
    ImageIcon iconOpen = new ImageIcon(makeicon("Suppression_tag.gif"));
        Action action = new AbstractAction("delete current tag",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
           {
              remove(_listetagihm.getSelect());
            }
        };
 
       return action;
    };

   /**
    * Quick validation works like Validator Strict but forces _strictDTD to false while the report
    * is built, then restores it.
    */
   private Action Validator()
  {
           
    ImageIcon iconOpen = new ImageIcon(makeicon("valid.gif"));
        Action action = new AbstractAction("Validator...",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
            {
              if (_dtdfile==null)
              {
                JOptionPane.showMessageDialog(MainFrame.this,"Impossible to valid if there is not DTD....");
              }
              else
              {
                boolean strictAvant=_strictDTD;
                _strictDTD=false;
                _compilxml.Clear();
                _compilxml.Test(_listeBalise.validXml(_dtdtree));
                _compilxml.Test("\n************************************");
                Compilation c=new Compilation(_dtdtree,getDocument(),_listetag);
                _compilxml.Test(c.getRapport());
                _strictDTD=strictAvant;
              }
            }
         };
         return action;
     }

   /**
    * The chooser starts in a DTD folder under the working directory, and the chosen file goes to
    * LectDTD.
    */
   private Action LoadFileDTD()
  {           
    ImageIcon iconOpen = new ImageIcon(makeicon("dtd_open.gif"));
        Action action = new AbstractAction("Load DTD File",iconOpen) 
        {
            public void actionPerformed(ActionEvent e) 
            {
                JFileChooser chooser = new JFileChooser();
                chooser.setCurrentDirectory(new java.io.File("DTD"));
                ExampleFileFilter filter = new ExampleFileFilter();
                filter.addExtension("dtd");
                filter.addExtension("DTD");
                filter.setDescription("DTD File");
             
                chooser.setFileFilter(filter);
                
		if (chooser.showOpenDialog(MainFrame.this) == JFileChooser.APPROVE_OPTION)
                LectDTD(chooser.getSelectedFile().getAbsolutePath());
            }
         };
         return action;
     }

  /**
   * Reads the DTD twice: with DTDReader for the element list, and into a new DTDTree for the
   * parent-child rules. _dtdfile is recorded before parsing, so it names the file even if parsing
   * fails. If that step throws, the error is shown in the DTD validator window, and the element
   * list is still taken from the reader. The tag-body font is then applied, the tag list is
   * replaced by an empty one and the tree and style button are rebuilt, so existing tags are
   * dropped on each DTD load.
   */
  public void LectDTD(String filename)
  {        
     DTDReader DReader=null;
     try
     {
       DReader =new DTDReader();
       _dtdfile=new String(filename);
       LogFile.println(filename);
       DReader.parseDTD(filename);
       _dtdtree=new DTDTree();
       _dtdtree.parseDTD(filename);
       LogFile.println(DReader.getData());
      }
     catch(Exception ex)
     {
        _dtdvalidator.Test(new String("Erreur dans lecture DTD")+ex.toString());
        _dtdvalidator.setVisible(true);
     }; 
       
     if (DReader!=null)
     {
      try
      {
        _listeBalise=DReader.getData();
        SimpleAttributeSet defaultattr=_pref.getAttributesTagBody().getAttributes();
        LogFile.println("DEFAULT ATTR"+defaultattr);
        _listeBalise.setDefaultStyle(defaultattr,true);
        _styleEditBalise.UpDate(_listeBalise);
        _listetag=new ListeTag();
        _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
        initStyleButton();
      }
      catch (Exception ex)
      {
        _dtdvalidator.Test(new String("Erreur dans lecture des preference")+ex.toString());
        _dtdvalidator.setVisible(true);  
      } 
   }
  }
    
    /**
     * Rebuilds the tree from _listetag, then repaints the tags in the text.
     */
    public void UpDateTag()
    {
       LogFile.println("1253 UpDateTag::debut");
       _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
       LogFile.println("1255 UpDateTag::debut");
       _text1.repaintTag(_listetag);
       LogFile.print("1257 UpDateTag::fin");
    }
    /**
     * Makes t the current tag in every view: the text highlight with the element's attributes, the
     * details panel, the tree selection and the palette state. It also enables Copy Balise and
     * records t for Paste Balise.
     */
    public void select(Tag t)
    {
       LogFile.println("MainFrame::Select select Tag t "+t.toString());
       _text1.repaintTag(_listetag);
       _checkDialog.init(t.getBalise(),t);
       _checkDialog.getViewport().setVisible(true);
       _text1.select(t.getDebut(),t.getFin(),t.getBalise().getAttribut());
       _listetagihm.select(t);
       gereCollision(t.getDebut(),t.getFin());
       copier_balise.setEnabled(true);
       _selectione=t;
   }
    /**
     * Both removal methods refresh the text before the tree and return whatever the tag list
     * reports.
     */
    public boolean remove(Tag tag)
    {
      boolean result=this._listetag.remove(tag);
      this._text1.repaintTag(_listetag);
      _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
      return result;
    }
    public boolean removeGroup(Tag tag)
    {
      boolean result=this._listetag.removeGroup(tag);
      this._text1.repaintTag(_listetag);
      _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
      return result;
    }
    public void BaliseInserted(StyleEditBaliseEvent evt)
    {
       UpDateChild(evt.getAttribute(),evt.getAttribute().getAttribut());
    }
    
    /**
     * Updates the details panel, palette and tree for the tag at pos, and hides the panel when no
     * tag is there. Copy Balise is disabled in both cases, since only select enables it. When the
     * list has an active tag, the tree selects that active tag rather than the one found.
     */
    public void UpDateChild(int pos,boolean select)
    {   
      LogFile.println("UPDATECHILD");
  
         //recherche la balise a cette position
         Tag t=_listetag.search(pos);
         copier_balise.setEnabled(false);
         if (t!=null)
	 {
            gereCollision(t.getDebut(),t.getFin());
            _checkDialog.init(t.getBalise(),t);
            _checkDialog.getViewport().setVisible(true);
            _text1.repaintTag(_listetag);
            if (select) _text1.select(t.getDebut(),t.getFin(),t.getBalise().getAttribut());
            if (_listetag.getActif()==null)
            {
	      _listetagihm.select(t);
	    }
            else _listetagihm.select(_listetag.getActif());    
	 }
        else
        {
          _checkDialog.getViewport().setVisible(false);
          _text1.repaintTag(_listetag);
        }  
    }
    public void UpDateListe()
    {  LogFile.println("UPDATELIST");
        _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
        _text1.repaintTag(_listetag);
    }
 
    public void viewLigne(int ligne)
    {
       _text1.scroll(ligne);
    }
    
    /**
     * True when any tag in v uses the element named supname; an empty v gives false.
     */
    private boolean searchTagSup(Vector v, String supname)
    {
      int  taille=v.size();
      for (int i=0;i<taille;i++)
      {
          Tag t=(Tag)v.get(i);
	  if (t.getBalise().getName().equals(supname)) return true;
       }
      return false;
    }
    /**
     * Adds tag, then checks whether the DTD names a parent element that no enclosing tag uses. If
     * so, it builds a parent tag according to the element's rule and adds it through this same
     * method, so a chain of ancestors can be created. The chain stops when the parent already
     * encloses the tag, when the element list lacks the parent, or when the rule asks for nothing.
     */
    public void AddMyTag(Tag tag)
    {
      // on ajoute le tag
      _listetag.add(tag);
      // on teste s'il ne recouvre rien
      gereCollision(tag.getDebut(),tag.getFin());
      // on ajoute si besoin la balise superieure manquante
      Vector sup=_listetag.getSuperieurTag(tag);
      String tagname= tag.getBalise().getName();
      String supname= _dtdtree.getSuperieur(tagname);
      if ((sup==null) || !searchTagSup(sup,supname))
       {
         Balise b=_listeBalise.getBaliseByName(supname);
         if (b!=null) 
         {  
           if (tag.getBalise().getRule().doSomething())
           {
              if (tag.getBalise().getRule().autourBalise())
              {
                 AddMyTag(new Tag(b,tag.getDebut(),tag.getFin(),tag.getLigne()));
              }
              else if (tag.getBalise().getRule().autourParagraphe())
              {
                 // Paragraph mode applies only when start and end lie in the same paragraph. The
                 // parent spans that paragraph, with its end clipped to the text length because a
                 // Swing paragraph end can lie one past it: a paragraph 40..61 in a 60-char text
                 // gives 40..60.
                 Element elem1=_text1.getParagraphe(tag.getDebut());
                 Element elem2=_text1.getParagraphe(tag.getFin());
                 if ((elem1!=null) && (elem2!=null) && (elem1==elem2))
                 {
                   int debut=elem1.getStartOffset();
                   int fin=Math.min(elem1.getEndOffset(),_text1.getDocument().length());
                   AddMyTag(new Tag(b,debut,fin,tag.getLigne()));
                  }
               }
               else if (tag.getBalise().getRule().autourDocument())
               {
                  String str=_text1.getDocument();
                  int taille=str.length();
                  AddMyTag(new Tag(b,0,taille,0));
               }
               else if (tag.getBalise().getRule().autourRegExp())
               {
                  // Regular-expression mode uses the rule's two expressions and its before-flags
                  // to find a new start and end around the tag. The parent is added only if
                  // neither search returns -1.
                  String str=_text1.getDocument();
                  int debut=tag.getDebut();
                  int fin=tag.getFin();
                  boolean avantDebut=tag.getBalise().getRule().AvantDebut();
                  boolean avantFin=tag.getBalise().getRule().AvantFin();
                  String regexpDebut=tag.getBalise().getRule().RegExp1();
                  String regexpFin=tag.getBalise().getRule().RegExp2();
                  int posDebut=SemantiqueRule.getBeginRegexp(regexpDebut,str,debut,avantDebut);
                  int posFin=SemantiqueRule.getEndRegexp(regexpFin,str,fin,avantFin);
                  LogFile.println("DEBUT:"+posDebut+"FIN:"+posFin); 
                  if ((posDebut!=-1) && (posFin!=-1))
                  {
                     AddMyTag(new Tag(b,posDebut,posFin,_text1.getLigne(posDebut)));
                  }
               } 
           }
         }
      }
    }

    /**
     * Called when an element is chosen in the palette. It tags the current selection with b and
     * adds any missing parents. It then replaces _listetag with the list XmlNode builds, so the
     * text pane and the tree are given that new list. The midpoint of the selection locates the
     * new tag afterwards: for 10..20 the lookup is at 15.
     */
    public void UpDateChild(Balise b,MutableAttributeSet attrM)
    {
       LogFile.println("MainFrame::UpDateChild(Balise,MutableAttributSet");
       Tag tag=new Tag(b,_text1.get_debut(),_text1.get_fin(),_text1.getLigne(_text1.get_debut()));
       _text1.GereFin(_text1.get_fin());
// insertion eventuelle des balises sup
       this.AddMyTag(tag);
       XmlNode node=new XmlNode();
       node.Init(_listetag,_dtdtree);
       _listetag=node.toListeTag();
       _text1.setListeTag(_listetag);
       _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
       _styleEditBalise.Activate(b);
       _checkDialog.init(b,tag);
       UpDateChild((_text1.get_debut()+_text1.get_fin())/2,true);
     // The selection in the tag tree is set later on the event thread, after the synchronous
     // refresh above.
     SwingUtilities.invokeLater(new Runnable(){
     		public void run()
     		{
     		  MainFrame.this._listetagihm.select(MainFrame.this._listetagihm.getSelect());
     		}
     });
    }

    /**
     * Builds the File, Edit, Style and Help menus from the action factories, so each menu item has
     * its own Action instance. It also creates and registers the preference dialog. Copy Balise
     * starts disabled.
     */
    public JMenuBar create_JMenuBar()
    {
        JMenuBar menuBar= new JMenuBar();
        JMenu mFile = new JMenu("File");
        mFile.setMnemonic('f');
         
        mFile.add(NewDocument());
        mFile.add(LoadFile());
        mFile.add(LoadDocument3());
        mFile.add(SaveFile());
        mFile.add(LoadFileDTD());
        mFile.addSeparator(); 
        mFile.add(ExportHTML());  
        mFile.add(ExportRTF());
        mFile.addSeparator();
        mFile.add(Print());     
        mFile.addSeparator();
        mFile.add(quit()); 
        JMenu mEdit = new JMenu("Edit");
        mEdit.setMnemonic('e');
        
        // Creation des action create all function
        
        copier_balise=new JMenuItem("Copy Balise");
        coller_balise=new JMenuItem("Paste Balise");
        Action baliseAction=new AbstractAction("Copy Balise",new ImageIcon(makeicon("edit_copy.gif"))) 
	{
	  public void actionPerformed(ActionEvent e) 
	  {
            // Paste puts the element of the selected tag (_selectione) over the text selection.
            // The flag stays true, so Paste stays available afterwards.
            copie_balise=true;
           }};
        copier_balise.addActionListener(baliseAction);

        baliseAction=new AbstractAction("Paste Balise",new ImageIcon(makeicon("edit_paste.gif"))) 
	{
	  public void actionPerformed(ActionEvent e) 
	  {
           if (copie_balise)
            {
              // Paste Balise applies the copied tag's element to the current text selection and
              // rebuilds the list through XmlNode, as UpDateChild does. It then looks the tag up
              // by range in the rebuilt list to select it in the tree.
              int debut=_text1.getSelectionStart();
              int fin=_text1.getSelectionEnd();
              Tag t=new Tag(_selectione.getBalise(),debut,fin,_text1.getLigne(debut));
              _listetag.add(t);
              _text1.GereFin(t.getFin());
              XmlNode node=new XmlNode();
              node.Init(_listetag,_dtdtree);
              _listetag=node.toListeTag();
              _text1.repaintTag(_listetag);
              _listetagihm.SetTag(_listetag,_text1.getDocument(),_dtdtree);
              _text1.setListeTag(_listetag);  
              t=_listetag.search(debut,_text1.get_fin());
              _listetagihm.select(t);
             }
          }};
       coller_balise.addActionListener(baliseAction);
       mEdit.add(copier_balise);
       mEdit.add(coller_balise);
       copier_balise.setEnabled(false);
       Action action = new AbstractAction("Copy",new ImageIcon(makeicon("edit_copy.gif")))
        { 
         public void actionPerformed(ActionEvent evt)
         { _text1.copy();};
         }; 
        mEdit.addSeparator(); 
        JMenuItem item=mEdit.add(action);
        item.setMnemonic('c');
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,Event.CTRL_MASK));
              	   
        action = new AbstractAction("Cut",new ImageIcon(makeicon("edit_cut.gif")))
        { public void actionPerformed(ActionEvent evt)
              { _text1.cut();};
         };
 
        item=mEdit.add(action);
        item.setMnemonic('t');
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,Event.CTRL_MASK));
              	   
	action = new AbstractAction("Paste",new ImageIcon(makeicon("edit_paste.gif")))
           { public void actionPerformed(ActionEvent evt)
              { _text1.paste();};
          };  
        item=mEdit.add(action);
        item.setMnemonic('p');
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,Event.CTRL_MASK));
              	   
        action = new AbstractAction("Find",new ImageIcon(makeicon("Find.gif")))
        { public void actionPerformed(ActionEvent evt)
          { 
             _searchdialog.DisplayFind();
           };
         };
      
        
        item=mEdit.add(action);
        item.setMnemonic('f');
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,Event.CTRL_MASK));
              
        action = new AbstractAction("next Find",new ImageIcon(makeicon("Find-Next.gif")))
        { 
          public void actionPerformed(ActionEvent evt)
          { 
             if (!_searchdialog.getText().equals("")) searchNext();
          };
        };
      
        item=mEdit.add(action);
        item.setMnemonic('g');
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G,Event.CTRL_MASK));
              
        // The preference dialog exists from menu creation on, which init relies on when it calls
        // _tabbedPref.init.
        _tabbedPref=new TabbedPreference(this,this);
        _tabbedPref.addPreferenceListener(this);
        
        mEdit.addSeparator();
        mEdit.add(Deletecurrenttag());
        mEdit.add(Deletegrouptag());
	mEdit.addSeparator();
	mEdit.add(Preference());
        mBalise = new JMenu("Style");
        mBalise.add(LoadStyle());
        mBalise.add(SaveStyle());
        mBalise.add(SaveDefaultStyle());
        mBalise.addSeparator();
        mBalise.add(NewStyle());
        mBalise.add(CopyStyle());
        mBalise.add(EditStyle()); 
        if ((_style_Item!=null)&&(_style_bouton!=null))
	{
	 _style_Item =new JMenuItem(_style_bouton.Save());
	 }

        JMenu mMisc = new JMenu("Help");
        mMisc.add(new JMenuItem(About()));

        menuBar.add(mFile);
        menuBar.add(mEdit);
        menuBar.add(mBalise);
        menuBar.add(mMisc);
        menuBar.setVisible(true);
       return menuBar;
     
     };

  /**
   * Keeps the new preferences and applies them to every view at once.
   */
  public void PreferenceChanged(PreferenceEvent evt)
  {
    _pref=evt.getAttribute();
    setPreference();
  }

 /**
  * Replaces the toolbar with one built from t and hides the old one. The style toolbar is added
  * again after the new toolbar, which moves it to the end of the flow layout so it stays to the
  * right.
  */
 public void UpDateToolbar(Tooletat[] t)
    {
        _toolBar.setVisible(false);
        _toolbarstyle.setVisible(false);
        _toolBar=createToolBar(t);
     	ToolPanel.add(_toolBar);
     	ToolPanel.add(_toolbarstyle);
     	_toolBar.setVisible(true);
     	_toolbarstyle.setVisible(true);
    }

/**
 * Swaps in another style toolbar and hides the previous one.
 */
public void UpDateToolStyle(ToolbarStyle ts)
    {
        _toolbarstyle.setVisible(false);
        _toolbarstyle=ts;
     	ToolPanel.add(_toolbarstyle);
     	_toolbarstyle.setVisible(true);
    }

/**
 * Maps a tool name from the toolbar preferences to a button with a tooltip, and returns null for
 * an unknown name. Each call builds all fourteen buttons and returns one of them; the Statistics
 * Line tool is handled in createToolBar instead.
 */
public JButton searchbutton(String nom)
 { 
   JButton NewDoc = new SmallButton(NewDocument(), "New Document");
   JButton bOpen = new SmallButton(LoadFile(), "Load Texte Document ");
   JButton bOpenXML = new SmallButton(LoadDocument3(), "Load Annotated Document ");
   JButton bSaveXML = new SmallButton(SaveFile(), "Save Annotated Document");
   JButton rtf = new SmallButton(ExportRTF(),"Export to RTF");
   JButton html = new SmallButton(ExportHTML(),"Export to HTML");
   JButton print = new SmallButton(Print(),"Print Document");
   JButton bOpenDTD = new SmallButton(LoadFileDTD(), "Load a DTD File");
   JButton validS=new SmallButton(ValidatorStrict(),"Valid Document with DTD");
   JButton valid=new SmallButton(Validator(), "Valid Quickly Document");
   JButton deletegrouptag=new SmallButton(Deletegrouptag(),"Delete Group Tag");
   JButton deletecurrenttag=new SmallButton(Deletecurrenttag(),"Delete Current Tag");
   JButton newstyle=new SmallButton(NewStyle(),"New Style");
   JButton copystyle=new SmallButton(CopyStyle(),"Copy Style");
   if (nom.equals("New Document")) return NewDoc;
   else if (nom.equals("Load Texte Document")) return bOpen;
   else if (nom.equals("Load Annotated Document")) return bOpenXML;
   else if (nom.equals("Save Annotated Document")) return bSaveXML;
   else if (nom.equals("Load a DTD File"))  return bOpenDTD;
   else if (nom.equals("Export to RTF"))    return rtf;
   else if (nom.equals("Export to HTML"))   return html;
   else if (nom.equals("Print Document"))   return print;
   else if (nom.equals("Valid Document with DTD"))   return validS;
   else if (nom.equals("Valid Quickly Document"))    return valid;
   else if (nom.equals("Delete Current Tag")) return deletecurrenttag;
   else if (nom.equals("Delete Group Tag"))  return deletegrouptag;
   else if (nom.equals("New Style")) return newstyle;
   else if (nom.equals("Copy Style"))return copystyle; 
   else return null;
  }

	
/**
 * Keeps only visible tools, sorts them by group and then position, and adds them with a separator
 * wherever the group changes. When the group differs, l is not advanced, so the same tool is added
 * on the next pass after the separator. Groups 1, 1, 2 give two tools, a separator, then the
 * third.
 */
public JToolBar createToolBar(Tooletat tooletat[])
{
     int cpt=0;
     JToolBar toolBar= new JToolBar();
     for (int j=0;j<tooletat.length;j++)
         if (tooletat[j].getVisible())cpt++;
     Tooletat tab[] = new Tooletat[cpt];
     int k=0;
     for (int j=0;j<tooletat.length;j++)
          if (tooletat[j].getVisible())
	  {  tab[k]=tooletat[j];k++;}
     MainFrame.trifinal(tab);// un tri demande pour faire apparaitre les separateurs de groupe comme il faut
 int l=0;
 int gpe=(tab.length>0)?tab[0].getGroupe():0;//on commence au groupe du premier outil
 while (l!=tab.length)
 {
 	if (tab[l].getGroupe()==gpe)
 	{
 	  if(tab[l].getNom().equals("Statistics Line")) toolBar.add(_status);
 	  else toolBar.add(searchbutton(tab[l].getNom()));
   	  l++;
	}
	else
	{
	   gpe=tab[l].getGroupe();//on passe a un autre groupe
	   toolBar.addSeparator();///et on met un separateur de groupe
	}
   }
 return toolBar;
}


	public static void trifinal(Tooletat tab[])
	{
		tri(tab,tab.length);
	}
/**
* tri a bulles recursif des j premiers Tooletat, par groupe puis par position
*/
	public static void tri(Tooletat tab[],int j)
	{
		if (j>1){
		for (int i=0;i<j-1;i++)
		{
		// The key 10*group+position (group 2, position 3 gives 23) sorts by group first only while
		// positions stay between 0 and 9. Each pass moves the largest key among the first j items
		// to index j-1, then the call recurses on j-1, so the recursion depth equals the array
		// length.
		if (((10*tab[i].getGroupe())+tab[i].getPosition())>((10*tab[i+1].getGroupe())+tab[i+1].getPosition()))
		{
			Tooletat temp=tab[i];
			tab[i]=tab[i+1];
			tab[i+1]=temp;
		}}
		tri(tab,j-1);
		}
	}



  /**
   * Puts the divider between details and palette at half height, and the text/tabs and left/right
   * dividers at three quarters. Proportional locations take effect only once the panes have a
   * size, which is why init calls this after the window is shown.
   */
  protected void OnSize()
  {
    _split1.setDividerLocation(.5);
    _split2.setDividerLocation(.75);
    _split3.setDividerLocation(.75);
  }

  /**
   * Places the frame 10% of the screen in from the top-left and sizes it to 80% of each dimension:
   * a 1920x1080 screen gives location (192,108) and size 1536x864. The panels are created first,
   * then the split panes that hold them, then the menu bar.
   */
  public MainFrame()
  {
    super();
    
    Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
    int height_screen=d.height;
    int width_screen=d.width;
    float pourcent=0.1f;
    setLocation(new Point((int)(width_screen*pourcent),(int)(height_screen*pourcent)));
    setSize((int)(width_screen*8*pourcent),(int)(height_screen*8*pourcent));
    _directorie=new File(".");
    EditStyle=new EditStyleDialog(MainFrame.this);
    _status= new JLabel();
    _listetag= new ListeTag();
    _text1=new TextAreaPane(this);
    _checkDialog= new CheckDialog(this);
    _styleEditBalise=new StyleEditBalise(this);
    try{ _styleEditBalise.addStyleEditBaliseListener(this);}catch(Exception ex){ LogFile.println(ex);}
    _listetagihm=new ListeTagIhm(this);
    _compilresult=new WarningPane("");
    _compilxml=new WarningPane("");
    _listetagihm.addListeTagIhmListener(this);
    _searchdialog=new SearchDialog(this);
    try
    {
      _split1= new JSplitPane(JSplitPane.VERTICAL_SPLIT,_checkDialog,_styleEditBalise);
      _split1.setDividerLocation(.5);
      _tabbed = new TabbedPane(_listetagihm,_compilresult,_compilxml);
      _split2= new JSplitPane(JSplitPane.VERTICAL_SPLIT,_text1,_tabbed);
      _split2.setDividerLocation(.75);
      _split3= new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,_split2,_split1);
      _split3.setDividerLocation(.75);
      // Closing the window goes through the same confirmation as the quit menu, so answering No
      // keeps the application open; the frame itself does nothing on close.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){quit().actionPerformed(null);} });
      _dtdvalidator=new DTDValidator(this);
      getContentPane().add(_split3, BorderLayout.CENTER);
    
      _menuBar=create_JMenuBar();
      setJMenuBar(_menuBar);
      setVisible(true);
    }
    catch(Exception e){ LogFile.println("Erreur D'initialisation des splitting pane");System.exit(0);};  
   }
 
  public void update(Graphics g) //important pour eviter de  repeindre le fond (clignotement)
  { paint(g); };
  
  /**
   * Second startup step after the constructor, run in this order: preferences, command-line
   * overrides, the DTD and toolbars, the default folder, the style file and the text. Each stage
   * has its own try, so a failure shows a message and the later stages still run.
   */
  public void init(String[] args)
    {
    repaint();
    OnSize();
    repaint();
    try// LECTURE DES PREFERENCES
    {
        FileReader t=new FileReader(makepref("xmljava.conf"));
        GeneralReader reader=new GeneralReader();
        reader.AddSerialisable(new Preference());
        reader.AddSerialisable(new myColor());
        reader.AddSerialisable(new SemantiqueRule());
        reader.AddSerialisable(new myToolbar());
        reader.AddSerialisable(new Toolbar());
        reader.AddSerialisable(new PColor());
	reader.AddSerialisable(new PFont());
        reader.AddSerialisable(new POption());
        reader.AddSerialisable(new PFile());
        reader.AddSerialisable(new TextStyle());
        reader.AddSerialisable(new TagStyle());
        reader.AddSerialisable(new SampleStyle());
        reader.lect(t);
        _pref=(Preference)reader.getResultat();
        t.close();      
    }
	
    catch(Exception e)
    { 
      JOptionPane.showMessageDialog(this,"Unable to load the preferences ..."
      +"\n"+"The file 'xmljava.conf in the directory 'preferences'"
      +"\n"+"is missing or damaged");
    }
    String defaulTextFile=null;
    String defaulDTDFile=(_pref!=null)?_pref.getDTDFile():null;
    String defaulStyleFile=(_pref!=null)?_pref.getDefaultStyle():null;
    int argIndex=0;
    // Each of -text, -dtd and -style, in any case, takes the next argument as its value and
    // overrides the preference default; other arguments are skipped. For "-dtd a.dtd -style
    // b.style" the DTD is a.dtd and the style file is b.style.
    while (argIndex<args.length)
    {
      if (args[argIndex].equalsIgnoreCase("-text"))
      {
        defaulTextFile=args[++argIndex];
        argIndex++;
        continue;
      }
      if (args[argIndex].equalsIgnoreCase("-dtd"))
      {
        defaulDTDFile=args[++argIndex];
        argIndex++;
        continue;
      }
      if (args[argIndex].equalsIgnoreCase("-style"))
      {
        defaulStyleFile=args[++argIndex];
        argIndex++;
        continue;
      }
      argIndex++;
    }

    //LECTURE DE LA DTD   
    try
    {
      LogFile.println("Lecture de la DTD");
      if (defaulDTDFile!=null)
      {
        LectDTD(defaulDTDFile);
      }
      // The style toolbar and style history are created with or without a DTD file, since the
      // toolbar code below uses _toolbarstyle unconditionally.
      _toolbarstyle=new ToolbarStyle(this);
      Style_Hist= new Vector();
      saveEnsemble= new java.util.Vector();
      _toolBar=createToolBar(_pref.getToolbarconf());
      ToolPanel=new javax.swing.JPanel(new FlowLayout(FlowLayout.LEFT));
      ToolPanel.add(_toolBar);
      _toolbarstyle.setPreferredSize(new Dimension(130,28));
      ToolPanel.add(_toolbarstyle);
      getContentPane().add(ToolPanel,BorderLayout.NORTH);
      setVisible(true);
    }
    catch(Exception e)
    { 
      JOptionPane.showMessageDialog(this,"The DTD file given in the parameter \n-dtd cannot be read");
    }
    
    try
    {
        // A default folder from preferences is used only if it exists as a directory.
        File f=new File(_pref.getDefaultDirectorie());
        if (f.isDirectory())  _directorie=f;
    }
    catch(Exception ee) { };
    try {
    
          java.util.Vector mcolor=_pref.getColorDefault();
          
           // setPreference runs both before and after the style is loaded. A .style file
           // contributes only the first set of its collection. An .xmlStyle set is added through
           // AddStyle and once more directly to _listeBalise.
           setPreference();
          _tabbedPref.init(_pref);
          //LECTURE DU FICHIER DE STYLE
          if (defaulStyleFile.endsWith(".Style") || (defaulStyleFile.endsWith(".style")))
          { StyleCollection collection=Read_Style(new File(defaulStyleFile));
            AddStyle((EnsembleStyle)collection.get(0));
          }
          else
          if (defaulStyleFile.endsWith(".xmlStyle"))
          {
            EnsembleStyle ensemble=Read_xmlStyle(new File(defaulStyleFile));
            AddStyle(ensemble);
            _listeBalise.AddStyle(ensemble);
          }
          setPreference();
          if (mcolor!=null)
          {
            initDefaultColorDialog(mcolor);
            if (_listeBalise!=null) _styleEditBalise.UpDate(_listeBalise);
          }
          setTitle("Untitled document");
          repaint_mypanel() ; 
    }
    catch(Exception e)
    { 
      JOptionPane.showMessageDialog(this,"The style file given in the parameter \n-style cannot be read");
    } 
          
    //LECTURE EVENTUELLE DU FICHIER TEXTE
    if (defaulTextFile!=null)
    {
      File fChoosen=new File(defaulTextFile);
      // A missing or unreadable -text file gives a message. A readable one goes to loadTextFile,
      // which queues the read.
      if (fChoosen.canRead())
      {
         try
         {
           loadTextFile(fChoosen);
         }
         catch(Exception e)
         {
          JOptionPane.showMessageDialog(MainFrame.this,"Error during reading of the text file\n");
         }
       }
       else
       {
           JOptionPane.showMessageDialog(MainFrame.this,"The text file given in the parameter \n-text cannot be found");
       }
    }
  };


  /**
   * Validates a document generated by GenerateXML, worded like the check of MainFrame$29: "ligne :N"
   * and the message, or "Perfect Compilation". With _strictDTD on it checks the document against the
   * DTD its DOCTYPE names, as MainFrame$29 does; off, only that it is well formed, as MainFrame$33 does.
   */
  class Compilation
  {
    private String _rapport;

    /**
     * Reads _strictDTD when constructed, which is why both validator actions set it before
     * creating this object. The checker receives the generated text and the header length that
     * GenerateXML reports.
     */
    Compilation(DTDTree dtdtree, String xml, ListeTag listetag)
    {
      XmlChecker.XmlCheckerInformation info = new XmlChecker().TestXml(xml, GenerateXML.getHeaderLength(), _strictDTD);
      if (info.getError())
        _rapport = "ligne :" + info.getNbLigne() + "\n" + info.getMessage();
      else
        _rapport = "Perfect Compilation";
    }

    String getRapport()
    {
      return _rapport;
    }
  }
  
    /**
     * Shows the splash screen, then builds the frame and runs init with the command-line
     * arguments; anything thrown is only logged.
     */
    public static void main(String argv[])
    {
        try
        {
          SplashScreen splash = new SplashScreen(); 
          
          splash.finalize(); 
          MainFrame f = new MainFrame();
          f.init(argv);
        }catch (Throwable e){ LogFile.println(e); }
      
    };
   
}
