/*
 * Shows a modal preferences dialog with four tabs (files, fonts, options, toolbar) that loads a
 * Preference into its widgets and builds a new one from them. init copies a Preference into the
 * tabs, and getPreference reads every tab back into a fresh Preference with copied toolbar states.
 * The ok and Save buttons both pass that snapshot to makeit, which posts a PreferenceEvent on the
 * system event queue; processEvent later hands it to the one stored PreferenceListener. Ok also
 * gives the toolbar states to the main frame and hides the dialog, while Save writes the snapshot
 * as XML to preferences/xmljava.conf. Each nested panel class holds its own widget state, and the
 * outer getters and setters delegate to them.
 */
package ihm;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import logique.Preference;
import logique.SampleStyle;
import logique.TagStyle;
import logique.TextStyle;

import myEvent.FontPanelEvent;
import myEvent.FontPanelListener;
import myEvent.PreferenceEvent;
import myEvent.PreferenceListener;

import style.FontDialog;

import tools.LogFile;

/**
 * Interface Graphique.
 */


public class TabbedPreference extends JDialog {

  //On appelera le directorie par defaut par DIRECTORIE
    static final String DIRECTORIE = "";
  //listener défini par un objet Preference listener
    transient PreferenceListener listener;


    /**
     * Tabs are added in the order Files, Fonts, Options, Toolbar; each panel keeps its own state,
     * which the outer getters and setters reach by delegation.
     */
    private JTabbedPane _tabbedPane;
    private FilePreference _filepreference;
    private StylePreference _stylepreference;
    private OptionPreference _optionpreference;
    private Toolbarconfiguration _toolbarconfiguration;

    private JPanel _panel;
    private JButton save, cancel, ok, apply;

    /**
     * Wraps the whole content panel; setVisible shows and hides it together with the dialog.
     */
    private JScrollPane scrollpane;

    private int x, y, width, height;


  /**
   * See the class description
   *
   * @see TabbedPreference
   * @see MainFrame
   */
    public TabbedPreference(JFrame owner, MainFrame mainFrame) {
       // Modal on its owner frame: setVisible(true) blocks the caller until ok or Cancel hides the
       // dialog again.
       super(owner,true);
       x = y = width = y = 0;


       // Outer content: the tabbed pane in the centre and the right-aligned button row at the
       // south.
       _panel = new JPanel(new BorderLayout());

       JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

       _tabbedPane = new JTabbedPane();
       _filepreference = new FilePreference(this);
       _stylepreference = new StylePreference(this);
       _optionpreference = new OptionPreference(this);
       // Each tab receives this dialog as owner; Toolbarconfiguration calls owner.pack() in its
       // own constructor, so the dialog is already packed once while the tabs are being built.
       _toolbarconfiguration = new Toolbarconfiguration(this);

        _tabbedPane.addTab("Files", _filepreference);
        _tabbedPane.addTab("Fonts", _stylepreference);
        _tabbedPane.addTab("Options", _optionpreference);
        _tabbedPane.addTab("Toolbar", _toolbarconfiguration);

        _panel.add(_tabbedPane, BorderLayout.CENTER);
        cancel = new JButton("Cancel");
        save = new JButton("Save");
        ok = new JButton("ok");
        apply = new JButton("Apply");

        //Actions des boutons
        ActionListener okListener = new ActionListener(){
        // Ok posts the snapshot as an event, passes the live toolbar array (not the copy inside
        // the Preference) to the main frame, and only then hides the dialog.
        public void actionPerformed(ActionEvent e){
        Preference pref = getPreference();;
        makeit(pref);
        mainFrame.UpDateToolbar(getToolbarconf());
        setVisible(false);
      }
      };

        ActionListener cancelListener = new ActionListener(){
         // Cancel only hides the dialog; edits made in the tabs stay in the widgets and appear
         // again the next time it is shown, unless init reloads them.
         public void actionPerformed(ActionEvent e){
         setVisible(false);
      }
       };

     //Sauvegarde le fichier preference
     ActionListener saveListener = new ActionListener(){
      // Save posts the same event as ok but neither updates the main frame's toolbar nor hides the
      // dialog.
      public void actionPerformed(ActionEvent e){
        Preference pref = getPreference();;
        makeit(pref);
 //-------ecriture dans xmljava.conf--------------------------
       try {
	 // The path is relative, so it resolves against the process working directory. Only opening
	 // the file can raise the IOException caught below, for example when the preferences directory
	 // is missing, since PrintWriter records write errors instead of throwing them.
	 PrintWriter out = new PrintWriter(new FileWriter("preferences"+System.getProperty("file.separator")+"xmljava.conf"));
	 pref.WriteXML(out);
	 out.flush();
         out.close();
       }
       catch (IOException ee) {
          // On failure the error is logged and shown, but the event posted above is still
          // delivered, so the new settings apply to this session even though they were not stored.
          LogFile.println(ee);
          JOptionPane.showMessageDialog(TabbedPreference.this,"Unable to save the preferences ..."
          +"\n"+"The file 'xmljava.conf' in the directory 'preferences'"
          +"\n"+"cannot be written");
       }
//      -----------------------------------------------------------------
     }
       };


        ok.addActionListener(okListener);
        save.addActionListener(saveListener);
        cancel.addActionListener(cancelListener);

        // Buttons read Cancel, ok, Save from left to right, pushed to the right edge.
        panel.add(cancel);
        panel.add(ok);
        panel.add(save);
        _panel.add(panel, BorderLayout.SOUTH);

        // The content is wrapped and then packed, so the dialog takes the preferred size of
        // everything; with resizing turned off below, only a later pack, such as the one in
        // addNotify, changes that size.
        scrollpane = new JScrollPane(_panel);
        this.getContentPane().add(scrollpane);
        pack();

        this.setResizable(false);
    }

  /**
   * Initialisation de la boite de preferences
   *
   */
  public void init(Preference pref) {
    LogFile.println("TabbedPane::init()");
    // A null preference loads nothing, and the widgets keep whatever they held.
    if(pref!=null) {
        // Options tab first: the checkboxes, then the two size limits, which select only values
        // present in their lists (see setSizeText).
        setBoth(pref.getBoth());
        setStrictDTD(pref.getStrictDTD());
        setTagVisibility(pref.getTagVisibility());
        setSizeText(pref.getTextSize());
        setSizeTag(pref.getTagSize());
        // A style missing from the preference leaves the matching font slot unchanged rather than
        // clearing it.
        if(pref.getAttributesPlainText()!=null)
            setAttributesPlainText(pref.getAttributesPlainText().getAttributes());
        if(pref.getAttributesTagBody() != null)
            setAttributesTagBody(pref.getAttributesTagBody().getAttributes());
        if(pref.getAttributesSampleText()!=null)
            setAttributesSampleText(pref.getAttributesSampleText().getAttributes());
        // The font panel shows the set of the chosen text again, as StylePreference.setVisible does.
        _stylepreference.fd.setAttributes(_stylepreference.TextToAttr(_stylepreference.selection));
        // The three paths are applied together or not at all: if any of them is null, the Files
        // tab keeps all its current texts.
        if(pref.getDTDFile()!=null && pref.getDefaultDirectorie()!=null && pref.getDefaultStyle()!=null) {
            _filepreference.init(pref.getDTDFile(), pref.getDefaultDirectorie(), pref.getDefaultStyle());
        }
        // The Toolbar tab takes the state of each tool the preferences name, matched by name.
        Tooletat[] tools = pref.getToolbarconf();
        // Nested match by name: a saved tool whose name has no counterpart among the 15 Toolbar
        // entries is ignored, and an entry the preference does not mention keeps its current
        // state. For example, a saved "Export to HTML" with visible true, group 2, position 0
        // updates tabetat[6] only.
        for(int i=0;i<tools.length;i++)
            for(int j=0;j<getToolbarconf().length;j++)
                if(getToolbarconf()[j].getNom().equals(tools[i].getNom())) {
                    getToolbarconf()[j].setVisible(tools[i].getVisible());
                    getToolbarconf()[j].setGroupe(tools[i].getGroupe());
                    getToolbarconf()[j].setPosition(tools[i].getPosition());
                }
        // Refreshes the checkbox and combos for the row currently chosen in the list, since the
        // loop above changed only the Tooletat objects.
        _toolbarconfiguration.getetat(_toolbarconfiguration.index);
      }
  }

  public void setVisible(boolean b) {
    super.setVisible(b);
    scrollpane.setVisible(b);

  }

  public void addNotify() {
    // pack runs again once the dialog becomes displayable, resizing it to the preferred size of
    // its content.
    super.addNotify();
    pack();
  }

  /**
   * Toolbar tab: a list of tool names on the left and a "Tool state" panel on the right. A click
   * stores the list row in index, which picks the Tooletat in tabetat that the checkbox and the
   * two combos read and write, so the list items and tabetat must stay in the same order.
   */
  public static class Toolbarconfiguration extends JPanel {

      /**
       * Row of the last clicked list item, 0 until the first click; every state control edits
       * tabetat[index].
       */
      int index;
      JList _listtool;
      JScrollPane _scrollPane;
      JPanel _scrolllist;
      JPanel _etat;
      JPanel _checketat;
      JCheckBox _visible;
      JLabel _Lgroupe;
      JComboBox _groupe;
      JLabel _Lposition;
      JComboBox _position;
      /**
       * One field per tool, each also stored in tabetat at the same position as its display name
       * in the list.
       */
      Tooletat _tooletat; Tooletat _tooletat1; Tooletat _tooletat2; Tooletat _tooletat3; Tooletat _tooletat4;
      Tooletat _tooletat5; Tooletat _tooletat6; Tooletat _tooletat7; Tooletat _tooletat8; Tooletat _tooletat9;
      Tooletat _tooletat10; Tooletat _tooletat11; Tooletat _tooletat12; Tooletat _tooletat13; Tooletat _tooletat14;
      /**
       * Fifteen tool states indexed like the list items; getToolbarconf returns this array itself,
       * so callers see and change the live states.
       */
      Tooletat[] tabetat ;
      private final TabbedPreference owner;

      public Toolbarconfiguration (TabbedPreference owner)
      {
      super(new GridLayout(1,2));
      this.owner = owner;
      tabetat = new Tooletat[15];
      // Display names for the list, in the same order as the tabetat entries built below.
      String[] item = {"New Document","Load Texte Document","Load Annotated Document","Save Annotated Document","Load a DTD File",
      "Export to RTF","Export to HTML","Print document","Statistics Line","Valid Document with DTD","Valid Quickly Document",
      "Delete Group Tag","Delete Current Tag","New Style","Copy Style"};

      // Arguments are name, visible, group and position. Group and position must stay within 0 to
      // 9, the range of the two combos, or getetat fails when that row is loaded; for example
      // "Export to RTF" starts hidden in group 2 at position 3.
      _tooletat = new Tooletat("New Document",true, 0, 1);
      tabetat[0] =_tooletat;
      _tooletat1 = new Tooletat("Load Texte Document",true, 0, 2);
      tabetat[1] =_tooletat1;
      _tooletat2 = new Tooletat("Load Annotated Document",true, 0, 3);
      tabetat[2] =_tooletat2;
      _tooletat3 = new Tooletat("Save Annotated Document",true, 0, 4);
      tabetat[3] =_tooletat3;
      _tooletat4 = new Tooletat("Load a DTD File",true, 0, 5);
      tabetat[4] =_tooletat4;
      _tooletat5 = new Tooletat("Export to RTF",false, 2, 3);
      tabetat[5] =_tooletat5;
      _tooletat6 = new Tooletat("Export to HTML",false, 2, 0);
      tabetat[6] =_tooletat6;
      _tooletat7 = new Tooletat("Print Document",true, 0, 6);
      tabetat[7] =_tooletat7;
      _tooletat8 = new Tooletat("Statistics Line",true, 0, 7);
      tabetat[8] =_tooletat8;
      _tooletat9 = new Tooletat("Valid Document with DTD",true, 0, 8);
      tabetat[9] =_tooletat9;
      _tooletat10 = new Tooletat("Valid Quickly Document",true, 0, 9);
      tabetat[10] =_tooletat10;
      _tooletat11 = new Tooletat("Delete Group Tag",true, 1, 0);
      tabetat[11] =_tooletat11;
      _tooletat12 = new Tooletat("Delete Current Tag",true, 1, 1);
      tabetat[12] =_tooletat12;
      _tooletat13 = new Tooletat("New Style",true, 2, 0);
      tabetat[13] =_tooletat13;
      _tooletat14 = new Tooletat("Copy Style",true, 2, 1);
      tabetat[14] =_tooletat14;

      _etat = new JPanel();
      _scrolllist = new JPanel();

      GridBagLayout gbl = new GridBagLayout();

      GridBagConstraints constraints = new GridBagConstraints();
      _etat.setLayout(gbl);
      _scrolllist.setLayout(gbl);

      _listtool = new JList(item);
      MouseListener mouseListener = new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // A single click loads the clicked row; locationToIndex gives the cell nearest the point,
        // so a click in the empty area under the last item loads the last row.
        if (e.getClickCount() == 1) {
          index = _listtool.locationToIndex(e.getPoint());
          getetat(index);
        }
      }
      };

      _listtool.addMouseListener(mouseListener);

      constraints.gridx = 1;
      constraints.gridy = 1;
      constraints.ipadx = 50;
      constraints.ipady = 20;
      constraints.insets = new Insets(0,0,0,0);
      constraints.weightx = 1.0;
      gbl.setConstraints(_listtool,constraints);
      _scrolllist.add(_listtool);

      //Met la Jlist dans un scroll pane avec des barres
      _scrollPane = new JScrollPane(_listtool,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS ,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      // The scroll pane becomes the parent of _listtool, and its preferred size fixes the list
      // column at 200 by 500 pixels.
      _scrollPane.setPreferredSize(new Dimension(200,500));

      _visible = new JCheckBox("Visible",true);

      _visible.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e) {
         // The checkbox, group and position listeners each write straight into the current row, so
         // edits reach tabetat at once, with no apply step.
         setVisible(index, _visible.isSelected());
           }
        });

      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.ipadx = 10;
      constraints.ipady = 10;
      constraints.insets = new Insets(10,0,20,0);
      constraints.weightx = 1.0;

      gbl.setConstraints(_visible,constraints);
      _etat.add(_visible);

      _Lgroupe = new JLabel("Groupe");
      constraints.gridx = 0;
      constraints.gridy = 2;
      gbl.setConstraints(_Lgroupe,constraints);

      _etat.add(_Lgroupe);


      // Items "0" to "9", so the selected index equals the group number.
      _groupe = new JComboBox();
      _groupe.addItem("0");
      _groupe.addItem("1");
      _groupe.addItem("2");
      _groupe.addItem("3");
      _groupe.addItem("4");
      _groupe.addItem("5");
      _groupe.addItem("6");
      _groupe.addItem("7");
      _groupe.addItem("8");
      _groupe.addItem("9");

      _groupe.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Any action event this combo raises while getetat loads a row writes back the value
          // just read, so loading a row does not alter it.
          setGroupe(index, _groupe.getSelectedIndex());
        }
      });

      constraints.gridx = 1;
      constraints.gridy = 2;
      gbl.setConstraints(_groupe,constraints);
      _etat.add(_groupe);

      _Lposition = new JLabel("Position");
      constraints.gridx = 0;
      constraints.gridy = 3;
      gbl.setConstraints(_Lposition,constraints);
      _etat.add(_Lposition);

      // Same 0 to 9 mapping as the group combo, with the index as the position number.
      _position = new JComboBox();
      _position.addItem("0");
      _position.addItem("1");
      _position.addItem("2");
      _position.addItem("3");
      _position.addItem("4");
      _position.addItem("5");
      _position.addItem("6");
      _position.addItem("7");
      _position.addItem("8");
      _position.addItem("9");
      _position.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setPosition(index, _position.getSelectedIndex());
          }
      });

      constraints.gridx = 1;
      constraints.gridy = 3;
      gbl.setConstraints(_position,constraints);

      _etat.add(_position);
      _etat.setBorder(new TitledBorder(new EtchedBorder(), "Tool state"));
      add(_scrollPane);
      add(_etat);
      // Packs the owner dialog while it is still under construction; the dialog constructor packs
      // again once all tabs are in place.
      owner.pack();
      }

      /**
       * Loads one row into the controls; row must be 0 to 14, and its group and position 0 to 9,
       * for these calls to succeed.
       */
      public void getetat(int row)
      {
        _visible.setSelected(tabetat[row].getVisible());
        _groupe.setSelectedIndex(tabetat[row].getGroupe());
        _position.setSelectedIndex(tabetat[row].getPosition());
      }

      public void setVisible(int row,boolean visible)
      {
      	// The change stays in the shared Tooletat and leaves this panel only through
      	// getToolbarconf or getPreference.
      	tabetat[row].setVisible(visible);
      }

      public void setGroupe(int row,int groupe)
      {
        tabetat[row].setGroupe(groupe);
      }

      public void setPosition(int row,int position)
      {
        tabetat[row].setPosition(position);
      }

      public Tooletat[] getToolbarconf()
      {
      // Returns the live array, not a copy; getPreference copies it, whereas ok passes it on as it
      // is.
      return tabetat;
      }
  }//Toolbarconfiguration



    /**
     * Files tab: three rows, each with a label, a Browse button and a path field, for the working
     * folder, the default DTD and the default style. The text fields are the only state: the
     * getters read them and init writes them.
     */
    public static class FilePreference extends JPanel implements WindowListener, ActionListener {


      JLabel _workingfolder;
      JLabel _default_dtd;
      JLabel _default_style;
      JTextField _default_dtd_field;
      JButton _open1; JButton _open2; JButton _open3;
      JTextField _workingfolder_field;
      JTextField _default_style_field;
      String dtdfile;
        private final TabbedPreference owner;

      /**
       * One handler for the three Browse buttons, told apart by event source; a cancelled chooser
       * leaves the field as it was. The working-folder chooser accepts directories only, the other
       * two accept files.
       */
      public void actionPerformed(ActionEvent evt) {
	Object source = evt.getSource();
	if (source == _open1) {
	  JFileChooser chooser = new JFileChooser();
	  chooser.setApproveButtonText("RÈpertoire de travail");
	  chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	  // With a null parent the chooser is not attached to any window and is placed where the look
	  // and feel chooses.
	  int returnVal = chooser.showOpenDialog(null);
	  if(returnVal == JFileChooser.APPROVE_OPTION) {
	    _workingfolder_field.setText(chooser.getSelectedFile().getAbsolutePath());
	    }
	      }
	else if (source == _open2) {
	  JFileChooser chooser = new JFileChooser();
	  chooser.setApproveButtonText("Choix du fichier...");
	  int returnVal = chooser.showOpenDialog(null);
	  if(returnVal == JFileChooser.APPROVE_OPTION) {
	    _default_dtd_field.setText(chooser.getSelectedFile().getAbsolutePath());
	    }
	    }
	else if (source == _open3) {
	  JFileChooser chooser = new JFileChooser();
	  chooser.setApproveButtonText("Choix du fichier...");
	  int returnVal = chooser.showOpenDialog(null);
	  if(returnVal == JFileChooser.APPROVE_OPTION) {
	    _default_style_field.setText(chooser.getSelectedFile().getAbsolutePath());
	    }
	    }
	}

    public FilePreference (TabbedPreference owner) {
      // One row per path, stacked in equal-height cells.
      super(new GridLayout(3,1));
      this.owner = owner;

      JPanel p = new JPanel();
      // The same GridBagLayout serves all three row panels; this works because constraints are
      // stored per component and each row sets its own three.
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c1 = new GridBagConstraints();
      GridBagConstraints c2 = new GridBagConstraints();
      GridBagConstraints c3 = new GridBagConstraints();
      p.setLayout(gridbag);

      c1.fill = GridBagConstraints.NONE;
      c1.anchor = GridBagConstraints.WEST;
      c1.gridx = 1;
      c1.gridy = 1;
      c1.weightx = 1.0;

      c2.fill = GridBagConstraints.NONE;
      c2.anchor = GridBagConstraints.WEST;
      // Grid indices only order the cells, and empty ones take no space: label at (1,1), field at
      // (30,1) and button at (30,20) put the Browse button under the text field, in the field's
      // column.
      c2.gridx = 30;
      c2.gridy = 20;

      c3.fill = GridBagConstraints.NONE;
      c3.anchor = GridBagConstraints.WEST;
      c3.gridx = 30;
      c3.gridy = 1;
      c3.weightx = 1.0;

      _workingfolder = new JLabel("Working Folder");
      _open1 = new JButton("Browse");
      _open1.addActionListener(this);
      _default_dtd = new JLabel("Default DTD");
      _default_style = new JLabel("Default Style");
      _default_dtd_field = new JTextField(25);
      _workingfolder_field = new JTextField(25);
      _default_style_field = new JTextField(25);

      gridbag.setConstraints(_workingfolder, c1);
      gridbag.setConstraints(_open1, c2);
      gridbag.setConstraints(_workingfolder_field, c3);

      p.add(_workingfolder);
      p.add(_open1);
      p.add(_workingfolder_field);
      add(p);

      p = new JPanel();

      _open2 = new JButton("Browse");
      _open2.addActionListener(this);
      p.setLayout(gridbag);
      gridbag.setConstraints(_default_dtd, c1);
      gridbag.setConstraints(_open2, c2);
      gridbag.setConstraints(_default_dtd_field, c3);

      p.add(_default_dtd);
      p.add(_open2);
      p.add(_default_dtd_field);
      add(p);

      p = new JPanel();

      _open3 = new JButton("Browse");
      _open3.addActionListener(this);
      p.setLayout(gridbag);
      gridbag.setConstraints(_default_style, c1);
      gridbag.setConstraints(_open3, c2);
      gridbag.setConstraints(_default_style_field, c3);

      p.add(_default_style);
      p.add(_open3);
      p.add(_default_style_field);
      add(p);

      dtdfile = new String();
    }

    /**
     * All window callbacks are empty, so registering this panel as a WindowListener would change
     * nothing.
     */
    public void windowClosing(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}

    /**
     * Returns the field text, or DIRECTORIE if the text is null; the two getters below follow the
     * same rule.
     */
    public String getDefaultDirectorie() {
	String result = _workingfolder_field.getText();
	if (result !=  null)
	    return result;
	else
	    return DIRECTORIE;
	}

    public String getDTDFile() {
	String result = _default_dtd_field.getText();
	if(result != null)
	    return result;
	else {
	    return DIRECTORIE;
	}

    }

    public String getDefaultStyle() {
	String result = _default_style_field.getText();
	if(result != null)
	    return result;
	else {
	    return DIRECTORIE;
	    }
	}

  /**
   * Parameter order is DTD, working folder, style, which differs from the order of the fields on
   * screen; only the DTD path is logged.
   */
  public void init(String dtd, String workingFolder, String style) {
    LogFile.println(new StringBuffer("TabbedPreference::init(String ").append(dtd).append(")").toString());
    _default_dtd_field.setText(dtd);
    _workingfolder_field.setText(workingFolder);
    _default_style_field.setText(style);
  }

    }

  /**
   * Fonts tab: a combo chooses one of three text kinds and a FontDialog edits its attributes. The
   * three attribute sets live here: FontChanged stores each edit into the slot named by selection,
   * and setVisible and actionPerformed load the chosen slot into the FontDialog.
   */
  public static class StylePreference extends JPanel implements ActionListener, FontPanelListener {

        private JComboBox _type_de_text;
        /**
         * Name of the text kind being edited; this class sets it only to entries of choiceStyle.
         */
        private String selection;
        private String[] choiceStyle;
        private FontDialog fd;
        SimpleAttributeSet SampleText;
        SimpleAttributeSet TagBody;
        SimpleAttributeSet PlainText;
        private final TabbedPreference owner;

       public Vector GetDefaultColor() { return fd.GetDefaultColor(); }

       public SimpleAttributeSet getPlainText() {return PlainText;}
       /**
        * Each call builds a new set, black on white at size 12, so the three slots start as
        * separate objects.
        */
       public SimpleAttributeSet getDefault() {
       SimpleAttributeSet result = new SimpleAttributeSet();
       StyleConstants.setForeground(result, Color.black);
       StyleConstants.setBackground(result, Color.white);
       StyleConstants.setFontSize(result, 12);
       return result;
       }

 public StylePreference (TabbedPreference owner) {
    super(new BorderLayout());
    this.owner = owner;
    JPanel select_attr = new JPanel(new GridLayout(3,2,10,2));
    select_attr.setBorder(new TitledBorder(new EtchedBorder(), "Effects"));
    JPanel select_color = new JPanel(new GridLayout(2,2,10,2));
    select_color.setBorder(new TitledBorder(new EtchedBorder(), "Colors"));

    //Texte Attributes Panel
    String[] m_font = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    // Size choices handed to the FontDialog together with the installed font family names.
    String[] m_fontSizes = {"7", "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "32"};
    choiceStyle = new String[] {"Plain Text", "Tag Body", "Sample Text"};
    // Plain Text is edited first, matching the combo's initial selection.
    selection = new String(choiceStyle[0]);
    fd=new FontDialog();
    fd.init(m_font,m_fontSizes);
    // This panel receives the FontDialog's change events through FontChanged.
    fd.addFontPanelListener(this);

    //_type_de_text est un JCombobox
    _type_de_text = new JComboBox(choiceStyle);
    _type_de_text.addActionListener(this);

    add(_type_de_text,BorderLayout.NORTH);
    add(fd,BorderLayout.CENTER);
    SampleText = getDefault();
    TagBody  = getDefault();
    PlainText = getDefault(); ;
	}//constructeur


     /**
      * Maps a combo name to its attribute set; any other name gives null.
      */
     private SimpleAttributeSet TextToAttr(String name) {
        if (name.equals(choiceStyle[0])) return PlainText;
        if (name.equals(choiceStyle[1])) return TagBody;
        if (name.equals(choiceStyle[2])) return SampleText;
        return null; }

       /**
        * An edit goes to the slot named by selection, and any name other than the first two goes
        * to SampleText. The new set replaces the old one rather than being merged into it.
        */
       public void FontChanged(FontPanelEvent evt)
             {
             LogFile.println(new StringBuffer("SELECTION******:").append(selection).toString());
             if (selection.equals(choiceStyle[0]))
                 {
                  PlainText = evt.getAttribute();
                  LogFile.println(new StringBuffer("cas 1 plaintext:").append(PlainText).toString());
                  }

              else {
                  if (selection.equals(choiceStyle[1]))
                  {
                  TagBody = evt.getAttribute();
                  LogFile.println(new StringBuffer("cas 3 TagBody:").append(TagBody).toString());
                   }
                  else {
                        SampleText = evt.getAttribute();
                        LogFile.println(new StringBuffer("cas 4 SampleText:").append(SampleText).toString());
                        }
                   }

			  }

        public void setVisible(boolean b) {
        super.setVisible(b);
        // Each time the tab is shown, the FontDialog reloads the slot of the current selection.
        fd.setAttributes(TextToAttr(selection)); }


        public void actionPerformed(ActionEvent e)
              {
		// Switching kind: the example text and the controls are loaded from the newly chosen slot
		// before selection is updated.
		String s =(String) _type_de_text.getSelectedItem();
                fd.set_example(s,TextToAttr(s));
                fd.setAttributes(TextToAttr(s));
                selection = new String(s);
              }

  /**
   * Replaces the reference only; the FontDialog shows the new set once it is reloaded, as init
   * does.
   */
  public void setAttributesPlainText(SimpleAttributeSet attributes) {
    PlainText = attributes;
  } //set

  public void setAttributesTagBody(SimpleAttributeSet attributes) {
    TagBody = attributes;
  } //set

  public void setAttributesSampleText(SimpleAttributeSet attributes) {
      SampleText = attributes;
  } //set

  /**
   * Returns the stored set itself; the outer class wraps it in a TextStyle.
   */
  public SimpleAttributeSet getAttributesPlainText() {
    return PlainText;
  } //get

  public SimpleAttributeSet getAttributesTagBody() {
    return TagBody;
  } //get

  public SimpleAttributeSet getAttributesSampleText() {
      return SampleText;
  } //get

    } //StylePreference


  /**
   * Options tab: three checkboxes and two size-limit combos, which the outer class reads and
   * writes through getters that hand out the widgets themselves.
   */
  public static class OptionPreference extends JPanel {
    private JCheckBox m_endingBalise, m_strictDTD, m_tagVisibilityMode;
    private JComboBox m_sizetext, m_sizebalise;
    private final TabbedPreference owner;
    public OptionPreference (TabbedPreference owner) {
        this.owner = owner;
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
        // c ends its row (REMAINDER) and adds vertical padding, while d does not end the row: each
        // label placed with d shares a row with the combo after it, giving three checkbox rows and
        // two label-plus-combo rows.
        GridBagConstraints d = new GridBagConstraints();
	setLayout(gridbag);

	// Allowed size limits; getSizeText and getSizeTag parse the selected one back to an int.
	String[] m_messageSize = {"10","20","30","40","50","100","200"};

	m_endingBalise = new JCheckBox("Show ending Balises in XML (not recommended)");
	m_strictDTD = new JCheckBox("Allows to insert all the most specific tags");
	m_tagVisibilityMode = new JCheckBox("Hide the unactive tags in the tag list");

    m_sizetext = new JComboBox(m_messageSize);
    // Both combos start on the first entry, 10.
    m_sizebalise = new JComboBox(m_messageSize);

    JLabel xs = new JLabel("Text size limit in XML display : ");
    JLabel ts = new JLabel("Tag size limit in XML display  : ");

	c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.WEST;
	c.ipady = 20;

        d.anchor = GridBagConstraints.WEST;

	gridbag.setConstraints(m_endingBalise,c);
	add(m_endingBalise);

	gridbag.setConstraints(m_strictDTD,c);
	add(m_strictDTD);

    gridbag.setConstraints(m_tagVisibilityMode,c);
    add(m_tagVisibilityMode);

    gridbag.setConstraints(xs,d);
    add(xs);

    gridbag.setConstraints(m_sizetext,c);
    add(m_sizetext);

    gridbag.setConstraints(ts,d);
    add(ts);

    gridbag.setConstraints(m_sizebalise,c);
    add(m_sizebalise);    }


    public JCheckBox getEndingBaliseOption() {
	return m_endingBalise;
	}

    public JCheckBox getStrictDTDOption() {
	return m_strictDTD;
	}

    public JCheckBox getTagVisibilityOption() {
	return m_tagVisibilityMode;
	}

    public JComboBox getSizeTextOption() {
	return m_sizetext;
	}

    public JComboBox getSizeTagOption() {
	return m_sizebalise;
	}

  }//OptionPreference

  //---------------------------------------------------------------------
  //
  //          GESTION DES ONGLETS
  //
  //----------------------------------------------------------------------

    public boolean getBoth(){
	// The "both" option is the ending-tag checkbox of the Options tab.
	return _optionpreference.getEndingBaliseOption().isSelected();
	}

    public void setBoth(boolean b) {
	_optionpreference.getEndingBaliseOption().setSelected(b);
	}

    public boolean getStrictDTD() {
	return _optionpreference.getStrictDTDOption().isSelected();
	}

    public void setStrictDTD(boolean b) {
	_optionpreference.getStrictDTDOption().setSelected(b);
	}

    public boolean getTagVisibility(){
    return _optionpreference.getTagVisibilityOption().isSelected();
    }

    public void setTagVisibility(boolean b) {
    _optionpreference.getTagVisibilityOption().setSelected(b);
    }

    public int getSizeText(){
    // Parses the selected item, so the result is one of the listed values, for example 50.
    return Integer.parseInt((String)_optionpreference.getSizeTextOption().getSelectedItem())  ;
    }

    public void setSizeText(int s) {
    // On a non-editable combo an item that is not in the list leaves the selection unchanged:
    // setSizeText(50) selects "50", while setSizeText(25) keeps the previous value.
    _optionpreference.getSizeTextOption().setSelectedItem(Integer.toString(s));
    }

    public int getSizeTag(){
    return Integer.parseInt((String)_optionpreference.getSizeTagOption().getSelectedItem())  ;
    }

    public void setSizeTag(int s) {
    _optionpreference.getSizeTagOption().setSelectedItem(Integer.toString(s));
    }

    public void setAttributesPlainText(SimpleAttributeSet attributes) {
    _stylepreference.setAttributesPlainText(attributes);
    }

    public void setAttributesTagBody(SimpleAttributeSet attributes) {
    _stylepreference.setAttributesTagBody(attributes);
    }

    public void setAttributesSampleText(SimpleAttributeSet attributes) {
    _stylepreference.setAttributesSampleText(attributes);
    }

    public TextStyle getAttributesPlainText() {
        // A new TextStyle wraps the current plain-text set on every call; the tag and sample
        // getters below do the same with their own wrapper types.
        return new TextStyle(_stylepreference.getAttributesPlainText());
    }

    public TagStyle getAttributesTagBody() {
        return new TagStyle(_stylepreference.getAttributesTagBody());
    }

     public SampleStyle getAttributesSampleText() {
        return new SampleStyle(_stylepreference.getAttributesSampleText());
    }

    public Vector getColorDefault() {
    // Default colours come from the FontDialog of the Fonts tab.
    return  _stylepreference.GetDefaultColor();
    }

    public String getDefaultDirectorie() {
    return  _filepreference.getDefaultDirectorie();
    }

    public String getDTDFile() {
    return _filepreference.getDTDFile();
    }

    public String getDefaultStyle() {
    return _filepreference.getDefaultStyle();
    }

  public Tooletat[] getToolbarconf() {
    return _toolbarconfiguration.getToolbarconf();
    }

  /**
   * A fresh snapshot of every tab is taken on each call, the toolbar states included.
   */
  public Preference getPreference() {
    // The toolbar states are copied one by one, so editing the Toolbar tab after this call leaves
    // the returned Preference unchanged.
    Tooletat[] tools = new Tooletat[getToolbarconf().length];
    for(int i=0;i<tools.length;i++)
        tools[i] = new Tooletat(getToolbarconf()[i].getNom(), getToolbarconf()[i].getVisible(), getToolbarconf()[i].getGroupe(), getToolbarconf()[i].getPosition());
    return new Preference(getAttributesPlainText(), getAttributesTagBody(), getAttributesSampleText(),
				     getBoth(), getDefaultDirectorie(), getDTDFile(), getColorDefault(), getDefaultStyle(),getStrictDTD(), tools, getTagVisibility(), getSizeText(), getSizeTag());
    }

  public void makeit(Preference pref)
    {
      // The event carries this dialog as source and is posted, not dispatched: the listener runs
      // later on the event thread, after the calling handler returns, when the queue delivers it
      // to processEvent below.
      PreferenceEvent event = new PreferenceEvent(this, pref);
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
    }


    /**
     * Enregistre le listener des preferences.
     */

     public synchronized void addPreferenceListener(PreferenceListener preferenceListener) {
       // Only one listener is kept; a second call replaces the first.
       listener = preferenceListener;
     }

     protected void processEvent(AWTEvent evt) {
       // PreferenceEvents stop here and are not passed on to the standard processing.
       if(evt instanceof PreferenceEvent) {
	 processPreferenceEvent((PreferenceEvent)evt);
	 return;
       }
       super.processEvent(evt);

     }

     protected void processPreferenceEvent (PreferenceEvent evt) {
       // With no listener registered the event is dropped.
       if(listener != null) {
	 listener.PreferenceChanged(evt);
       }
     }


} //PREFERENCE
