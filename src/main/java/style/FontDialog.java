/*
 * Builds a font and color editor panel. init lays out the name and size lists, the effect check
 * boxes, the foreground and background color combos and a preview pane; setAttributes loads a
 * style into these controls, and getAttributes reads them back into a new attribute set. Each
 * change in a list, check box or combo runs updatePreview, which posts a FontPanelEvent with the
 * current attributes and redraws the preview text with them. The single FontPanelListener is
 * called when processEvent receives that event from the queue. initDefaultColorDialog only has an
 * effect when called before init, because init reads the color list once.
 */
package style;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

import myEvent.FontPanelEvent;
import myEvent.FontPanelListener;

import tools.LogFile;

/**
  * A panel that creates an attributeSet from input selections.
  */

public class FontDialog extends JPanel

{

  /**
   * Reads color_filename as decimal numbers separated by any non-digit character and returns them
   * as Integers in file order; for example "255,0,128\n" gives 255, 0 and 128.
   */
  public static Vector readColor()
  {
	Vector result = null;

	try
	{
		FileReader f = new FileReader( color_filename );

		int number = 0;

		int lect = 0;

		while( (lect=f.read())!=-1 )
		{
			if ( lect == '1' )
				number = number*10+1;
			else if ( lect == '2' )
				number = number*10+2;
			else if ( lect == '3' )
				number = number*10+3;
			else if ( lect == '4' )
				number = number*10+4 ;
			else if ( lect == '5' )
				number = number*10+5;
			else if ( lect == '6' )
				number = number*10+6;
			else if ( lect == '7' )
				number = number*10+7;
			else if ( lect == '8' )
				number = number*10+8;
			else if ( lect == '9' )
				number = number*10+9;
			else if ( lect == '0' )
				number = number*10+0;
			else
			{
				// The vector is created at the first separator, so a file with no separator gives
				// null rather than an empty vector.
				if ( result == null)
					result = new Vector(10,10);
				// Two separators in a row, such as "\r\n", add a 0 for the empty run between them,
				// and digits after the last separator are never added.
				result.add( new Integer(number) );
				number = 0;
			}
		}

		f.close();
		return result;
	}
	catch(  Exception e )
	{	}

	// When opening or reading fails, the result is whatever was collected before the failure, or
	// null.
	return result;
  }

  protected int m_option = -1;
  protected OpenList m_lstFontName;
  protected OpenList m_lstFontSize;

  protected MutableAttributeSet m_attributes;

  protected JCheckBox m_chkBold;
  protected JCheckBox m_chkItalic;
  protected JCheckBox m_chkUnderline;
  protected JCheckBox m_chkStrikethrough;
  protected JCheckBox m_chkSubscript;
  protected JCheckBox m_chkSuperscript;
  protected JComboBox  m_cbColor;
  protected JComboBox  m_cbColorbg;
  protected JTextPane m_preview;
  /**
   * Colors offered by both combos; if none were given, init fills this with its 64-color palette.
   */
  protected Vector _defaultColor;
  protected String _example;

  /**
   * A relative path, so FileReader resolves it against the working directory of the process.
   */
  public static String color_filename = "color.rgb";


  /**
    * Sets the colors offered in the color combos.
    */
  public void initDefaultColorDialog( Vector v)
  {
	_defaultColor=v;
  }

  public Vector GetDefaultColor()
  {
	return _defaultColor;
  }


  /**
   * Creates every control that setAttributes, getAttributes, set_example and updatePreview use, so
   * it must run before any of them.
   */
  public void init( String[] names, String[] sizes)
  {

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    _example=new String("Preview Font");
    JPanel p = new JPanel(new GridLayout(1, 2, 10, 2));
    p.setBorder(new TitledBorder(new EtchedBorder(), "Modify Style"));
    m_lstFontName = new OpenList(names, "Name:");
    p.add(m_lstFontName);
    m_lstFontSize = new OpenList(sizes, "Size:");
    p.add(m_lstFontSize);
    this.add(p);

    p = new JPanel(new GridLayout(2, 3, 10, 5));
    p.setBorder(new TitledBorder(new EtchedBorder(), "Effects"));
    m_chkBold = new JCheckBox("Bold");
    p.add(m_chkBold);
    m_chkItalic = new JCheckBox("Italic");
    p.add(m_chkItalic);
    m_chkUnderline = new JCheckBox("Underline");
    p.add(m_chkUnderline);
    m_chkStrikethrough = new JCheckBox("Strikeout");
    p.add(m_chkStrikethrough);
    m_chkSubscript = new JCheckBox("Subscript");
    p.add(m_chkSubscript);
    m_chkSuperscript = new JCheckBox("Superscript");
    p.add(m_chkSuperscript);
    this.add(p);

    this.add(Box.createVerticalStrut(5));

    p = new JPanel();
    p.setBorder(new TitledBorder(new EtchedBorder(), "Color"));

    p.setLayout ( new GridLayout(2,2) );
    p.add (new JLabel("Front Color:"));
    m_cbColor  = new JComboBox();

    // With a given list, the foreground combo shows its colors in the same order.
    if (_defaultColor!=null)
    {
    	 for (int ind=0;ind<_defaultColor.size();ind++)
    	 {
    	 	m_cbColor.addItem((Color)_defaultColor.get(ind));
	 }
    }
	 else
	 {
		 _defaultColor= new Vector();
		 // Four levels per channel give 4 × 4 × 4 = 64 colors, from (0,0,0) to (255,255,255), with
		 // red changing slowest.
		 int[] values = { 0, 128, 192, 255 };
		 for (int r=0; r<values.length; r++)
	 	 for (int g=0; g<values.length; g++)
		 for (int b=0; b<values.length; b++)
		 {
	 			Color c = new Color(values[r], values[g], values[b]);
	 			m_cbColor.addItem(c);
	 			_defaultColor.add(c);
		 }
    }
    m_cbColorbg = new JComboBox();
    LogFile.println("_defaultColor "+_defaultColor);
    // After the branch above, both combos offer the colors held in _defaultColor.
    if (_defaultColor!=null)
    {
    	 for (int ind=0;ind<_defaultColor.size();ind++)
    	 {
    	 		m_cbColorbg.addItem((Color)_defaultColor.get(ind));
    	 }
    }
    else
    {
   	int[] values = { 0, 128, 192, 255 };
    	for (int r=0; r<values.length; r++)
    	for (int g=0; g<values.length; g++)
    	for (int b=0; b<values.length; b++)
    	{
    		Color c = new Color(values[r], values[g], values[b]);
    		m_cbColorbg.addItem(c);
    	}
    }

    m_cbColorbg.setRenderer(new ColorComboRenderer());
    m_cbColor.setRenderer(new ColorComboRenderer());
    p.add(m_cbColor);
    p.add (new JLabel("Back Color:"));
    p.add(m_cbColorbg);
    this.add(p);

    p = new JPanel();
    p.setBorder(new TitledBorder(new EtchedBorder(),_example));
    m_preview = new JTextPane();
    m_preview.setEditorKit(new StyledEditorKit());
    m_preview.setDocument(new DefaultStyledDocument(new StyleContext()));

    StyledDocument doc = m_preview.getStyledDocument();
    // Placeholder text. The first updatePreview or set_example replaces it with _example.
    String text = new String("Preview");
    doc.getLength();
    try
	{
	 MutableAttributeSet attr = new SimpleAttributeSet();
	 doc.insertString(0, text, attr); //add the text into the panel;
	}
    catch (Exception e)
    {
    	LogFile.println( e);
    }

    m_preview.setDoubleBuffered(true);
    m_preview.setEditable(false);
    m_preview.setBorder(new LineBorder(Color.black));
    m_preview.setPreferredSize(new Dimension(250, 40));
    p.add(m_preview);
    this.add(p);

    // -------- Initialize listeners -------------
    ListSelectionListener lsel = new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        updatePreview();
      }
    };
    m_lstFontName.addListSelectionListener(lsel);
    m_lstFontSize.addListSelectionListener(lsel);

    ActionListener lst = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        updatePreview();
      }
    };
    m_chkBold.addActionListener(lst);
    m_chkItalic.addActionListener(lst);
    m_cbColor.addActionListener(lst);
    m_cbColorbg.addActionListener(lst);
    m_chkSubscript.addActionListener(lst);
    m_chkStrikethrough.addActionListener(lst);
    m_chkSuperscript.addActionListener(lst);
    m_chkUnderline.addActionListener(lst);


  }

  /**
    *Returns the status.
    */
  public int getStatus()
  {
    return m_option;
  }

  /**
    * Sets the text in the control to an example text.
    * @param ex the example text
    */
  public void set_example(String ex,AttributeSet attr)
  {
    // Storing the text makes later updatePreview calls redraw this example. The preview border
    // keeps the title it was given in init.
    _example=new String(ex); //set the example text
    try
	{
	 StyledDocument doc = m_preview.getStyledDocument();
	 doc.remove(0,doc.getLength()); //remove preview
	 doc.insertString(0,ex,attr); //add the text with new attributeSet in the panel
	}
    catch (Exception e)
    {LogFile.println(e);}
  }

  /**
    * Sets the initial attribute set to work with.
    * @param a the initial attribute set
    */
  public void setAttributes(AttributeSet a)
  {
    m_attributes = new SimpleAttributeSet(a);

    // When the given set lacks an attribute, StyleConstants returns its default, such as size 12
    // or not bold.
    String name = StyleConstants.getFontFamily(a);
    m_lstFontName.setSelected(name);
    int size = StyleConstants.getFontSize(a);
    m_lstFontSize.setSelectedInt(size);

    m_chkBold.setSelected(StyleConstants.isBold(a));
    m_chkItalic.setSelected(StyleConstants.isItalic(a));
    m_chkUnderline.setSelected(StyleConstants.isUnderline(a));
    m_chkStrikethrough.setSelected(StyleConstants.isStrikeThrough(a));
    m_chkSubscript.setSelected(StyleConstants.isSubscript(a));
    m_chkSuperscript.setSelected(StyleConstants.isSuperscript(a));

    // setSelectedItem matches by equals on a combo that cannot be edited, so a color that is not
    // in the list leaves the previous selection in place.
    m_cbColor.setSelectedItem(StyleConstants.getForeground(a));
    m_cbColorbg.setSelectedItem(StyleConstants.getBackground(a));

    // Loading a style therefore also posts a FontPanelEvent to the listener.
    updatePreview();
  }

  /**
    * Gets the edited attribute set.
    * @return the edited attribute set
    */
  public SimpleAttributeSet getAttributes()
  {
    // The set is built only from the controls, so attributes of the set passed to setAttributes
    // that have no control here are not carried over.
    SimpleAttributeSet result =  new SimpleAttributeSet();

    StyleConstants.setFontFamily(result, m_lstFontName.getSelected());
    StyleConstants.setFontSize(result,   m_lstFontSize.getSelectedInt());

    StyleConstants.setBold(result,       m_chkBold.isSelected());
    StyleConstants.setItalic(result,     m_chkItalic.isSelected());
    StyleConstants.setUnderline(result,   m_chkUnderline.isSelected());
    StyleConstants.setStrikeThrough(result,m_chkStrikethrough.isSelected());
    StyleConstants.setSubscript(result, m_chkSubscript.isSelected());
    StyleConstants.setSuperscript(result, m_chkSuperscript.isSelected());

    StyleConstants.setForeground(result,
       (Color)m_cbColor.getSelectedItem());

    StyleConstants.setBackground(result,
       (Color)m_cbColorbg.getSelectedItem());
	repaint();
    return result;
  }

  public int getOption()
  {
    return m_option;
  }


	protected void updatePreview()
	{
		// The event is only queued: the listener sees these attributes once the current event has
		// been handled, while the preview below is redrawn at once.
		FontPanelEvent event = new FontPanelEvent(this, this.getAttributes());
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
        try
        {
         AttributeSet attr =this.getAttributes();
         StyledDocument doc = m_preview.getStyledDocument();
         // Removing the whole text and inserting _example again lets the new attributes apply to
         // all of it.
         doc.remove(0,doc.getLength()); //remove preview
         doc.insertString(0,_example,attr); //add the text with new attributeSet in the panel
        }
        catch (Exception e)
        {	LogFile.println(e); }
	}


	/**
	 * Holds at most one listener; unlike ChoiceBalisePanel, a later addFontPanelListener replaces
	 * the earlier one instead of throwing.
	 */
	transient FontPanelListener listener;

	public synchronized void addFontPanelListener(FontPanelListener l)
	{
		listener = l;
	}

	/**
	 * FontPanelEvents stop here and go to processFontPanelEvent; every other event goes on to the
	 * normal JPanel handling.
	 */
	protected void processEvent(AWTEvent evt)
	{
		if (evt instanceof FontPanelEvent)
		{
	  		processFontPanelEvent((FontPanelEvent) evt);
	  		return;
		}
		super.processEvent(evt);
	}

	/**
	 * With no listener registered, the attributes carried by the event are dropped.
	 */
	protected void processFontPanelEvent(FontPanelEvent evt)
	{
		if (listener != null)
		    listener.FontChanged(evt);
	}
}
