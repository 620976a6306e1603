/*
 * Runs a toolbar holding one combo box of style names, backed by Style_Vect, which reports each
 * selection to the MainFrame under the action command "Combostyle". addStyle_Vect adds a name only
 * if it is not already listed. The box shows new names only after UpDate rebuilds it. reinit
 * empties the list but does not rebuild the box.
 */
package ihm;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JToolBar;

public class ToolbarStyle extends JToolBar
{

protected Vector Style_Vect;
protected Vector VectEnsStyle;
protected JComboBox Combostyle;
private MainFrame _master;

/**
 * Leaves every field null; only the MainFrame constructor builds the list and the combo box.
 */
public ToolbarStyle()
  {
  }
    
public ToolbarStyle(MainFrame master)
  {
  super();
  _master=master;
  VectEnsStyle=new Vector();
  Style_Vect = new Vector(); 
  Style_Vect.add("default");
  Combostyle = new JComboBox(Style_Vect);
  Combostyle.setActionCommand("Combostyle");
  Combostyle.addActionListener(_master);
  add(Combostyle);
  }

public void reinit()
{
Style_Vect.clear();
}

public void UpDate() 
{
 // The combo box is replaced, not refreshed, so the new one needs the same action command and
 // listener or MainFrame stops getting style changes.
 this.remove(Combostyle);
 Combostyle = new JComboBox(Style_Vect);
 Combostyle.setActionCommand("Combostyle");
 Combostyle.addActionListener(_master);
 this.add(Combostyle);
 this.revalidate();
 this.setVisible(true);     
}

public void addStyle_Vect(String style){
if(Style_Vect.contains(style)==false)
  Style_Vect.add(style);
}

public Vector getStyle_Vect()
  {
  return Style_Vect;
  }

public void setVectEnsStyle(Vector V)
  {
  VectEnsStyle=V;
  }
  
public Vector getVectEnsStyle()
  {
  return VectEnsStyle;
  }
  

public void setSelectedItem(Object anObject)
  {
  Combostyle.setSelectedItem(anObject);
  }

public String getSelectedItem()
  {
  return (String)Combostyle.getSelectedItem();
  }
  

  
}
