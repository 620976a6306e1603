/*
 * Builds a scrollable form for editing one tag's attribute values against the attribute
 * declarations of a Balise. init walks the declaration vector, and each declaration becomes a
 * LigneAttributIHM row. A row adds a name label, a status icon and either a text field or a combo
 * box to three parallel grid panels. Every edit in a row writes the new value into the shared _tag
 * entry for that name and starts a new thread that calls MainFrame.UpDateListe. init must run
 * before any edit, because the row listeners read _tag.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import logique.AttributDecl;
import logique.Balise;
import logique.Tag;

import tools.LogFile;

public class CheckDialog extends JScrollPane
{		
	private MainFrame _master;
	private JViewport _window;
	/**
	 * Package-visible tag under edit, set by init before any row is built and read by every row's
	 * listeners when an edit happens.
	 */
	Tag _tag;
	/**
	 * Rows in declaration order, rebuilt on each init and null until the first one.
	 */
	private Vector LigneAttributIHMListe;

		/**
		 * One attribute row; the clause number picks its behaviour: 1 is required, 2 is fixed
		 * (read-only), and anything else is shown as implied.
		 */
		public class LigneAttributIHM
		{
			/**
			 * Localized strings for the input prompt and for the required and implied placeholder
			 * labels, loaded per row for the default locale.
			 */
			protected ResourceBundle resbundle = ResourceBundle.getBundle("resources.teststrings", Locale.getDefault());
			private boolean isreq = false;
			String _name;
			String _value;
			JTextField _textfield;
			MainFrame _master;
	

			private String extend(String s,int max)
			{
				int taille=s.length(); 
				String result = new String(s);

				if(taille < max)
				{
					for(int h=taille ; h < max ; h++ )
					{
						result = new StringBuffer().append(result).append(new String("_")).toString(); 
					}
					return result;
				}
				else return result;
			}

			/**
			 * Text-field row; the text and its colour are set before the document listener is
			 * attached, so the prompt or initial value is not written back into the tag.
			 */
			public LigneAttributIHM(MainFrame master,String name,
			 String value,int clause,JPanel p_name,JPanel p_icon,JPanel p_value)
			{
				_name = new String(name);
				_master=master;
				if(value != null)
					_value = new String(value);
				
				JLabel nameLabel=new JLabel(_name);
				p_name.add(nameLabel);
				_textfield=new JTextField(value,25);
				System.out.println(new StringBuffer().append("##############CLAUSE    ::    ").append(clause).toString());
				// A null value (_value stays null) counts as no value, like an empty one.
				if(clause==2)
					_textfield.setEditable(false);
				else if(clause ==1 && (_value==null || _value.equals("")))
				{
					// A required attribute with no value shows the localized prompt in red instead
					// of an empty field.
					_textfield.setForeground(Color.RED);
					_textfield.setText(resbundle.getString("EnterValue"));  
					// Focus turns the text black, and leaving turns it red again only while the
					// text still equals the prompt exactly.
					FocusListener textfocus= new FocusListener()
					{
	       	public void focusGained(FocusEvent e)
	    		{
		     		_textfield.setForeground(Color.BLACK);
	    		}
          public void focusLost(FocusEvent e)
    			{
    				if(_textfield.getText().equals(resbundle.getString("EnterValue")))
		     		_textfield.setForeground(Color.RED);
     			}
					};
					_textfield.addFocusListener(textfocus);
				}
				else _textfield.setText(_value);
	
				// Each of the three events copies the whole field text into _value and the tag
				// entry, so the tag always mirrors the field after every keystroke.
				DocumentListener myListener = new DocumentListener()
				{
					public void changedUpdate(DocumentEvent e)
					{
						_value = new String(_textfield.getText());
						_tag.get(_name)._value=_value;
						(new Thread()
						{
							public void run()
							{
								_master.UpDateListe();
							}
						}).start();		
					}
					
					public void insertUpdate(DocumentEvent e)
					{
  					LogFile.println(e.toString());
						_value = new String(_textfield.getText());
  					LogFile.println(new StringBuffer().append("Valeur ").append(_value).toString());
						_tag.get(_name)._value=_value;
						(new Thread()
						{
							public void run()
							{
								_master.UpDateListe();
							}
						}).start();
					}
					
					public void removeUpdate(DocumentEvent e)
					{
  					LogFile.println(e.toString());
						_value = new String(_textfield.getText());
  					LogFile.println(new StringBuffer().append("Valeur ").append(_value).toString());
						_tag.get(_name)._value=_value;
						(new Thread()
						{
							public void run()
							{
								_master.UpDateListe();
							}
						}).start();		
					}					
				};
				_textfield.getDocument().addDocumentListener(myListener);
				JLabel t;
				// The icon follows the same clause rule as the field: required.gif for 1,
				// fixed.gif for 2, implied.gif otherwise.
				if (clause==1) t=new JLabel(new ImageIcon("required.gif"));
				else if(clause==2) t=new JLabel(new ImageIcon("fixed.gif"));
				else t=new JLabel(new ImageIcon("implied.gif"));
				p_icon.add(t);
				p_value.add(_textfield);
			}
		
		
			/**
			 * Combo-box row for an enumerated attribute; it may add a localized placeholder entry
			 * to valueListe before the box is built from it.
			 */
			public LigneAttributIHM(MainFrame master,String name,String value,int clause,Vector valueListe,JPanel p_name,JPanel p_icon,JPanel p_value)
			{
		 		_master=master;
		 		_name = new String(name);
		 		if(value!=null) _value = new String(value);
		 		// For a required attribute the required label is appended if absent; if it is
		 		// already present and a value exists, the last list element is removed instead.
		 		if(clause==1)
		 		{
		 		if(!valueListe.contains(resbundle.getString("required"))) valueListe.add(resbundle.getString("required"));
		 		else if(_value!=null && !_value.equals("")) valueListe.removeElementAt(valueListe.size()-1);
		 		}
		 	else if(clause==0)
		 	{
		 	if(_value==null || _value.equals("")) if(!valueListe.contains(resbundle.getString("implied"))) valueListe.add(resbundle.getString("implied"));
		 			
		 		}
			
				
				JLabel nameLabel=new JLabel(_name);
				p_name.add(nameLabel);
				final JComboBox listcb=new JComboBox(valueListe);
				String selected=null;
				// The loop leaves selected on the first item equal to value, or on the last item
				// if none matches: with items a and b and value c, b is selected.
				for(int i=0;i<valueListe.size();i++)
				{
					selected=(String)valueListe.get(i);
					if(selected.equals(value))
					{
						break;
					}
				}
				if(selected!=null)
					listcb.setSelectedItem(selected);
	
				ActionListener listact = new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						
						// Picking the required or implied placeholder stores an empty string in
						// the tag, so only real enumerated values reach it.
						_value=new String((String)listcb.getSelectedItem());
							if(_value.equals(resbundle.getString("required")))
									_tag.get(_name)._value=new String(""); 
								else if(_value.equals(resbundle.getString("implied")))
 								_tag.get(_name)._value=new String(""); 
								else _tag.get(_name)._value=_value; 

						(new Thread()
						{
							public void run()
							{
						LogFile.println(new StringBuffer().append("On update avec ").append(_value).toString());
	    	
								_master.UpDateListe();
							}
						}).start();
					}
				};
				listcb.addActionListener(listact);
				JLabel t;
				if (clause==1) t=new JLabel(new ImageIcon("required.gif"));
				else if(clause==2) t=new JLabel(new ImageIcon("fixed.gif"));
				else t=new JLabel(new ImageIcon("implied.gif"));
				p_icon.add(t);

	
		p_value.add(listcb);

	}
		public boolean isComboRequiered()
		{
			return isreq;
		}
		public void setComboRequiered(boolean b)
		{
			isreq=b;
		}
}


		public  CheckDialog(MainFrame master)
		{
			// The vertical scrollbar appears only when needed, while the horizontal one is always
			// shown.
			super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);  		 		
			this.setSize(300,300);
			_master = master;
			_window = new JViewport();
			this.setViewportView(_window);
		}	

		/**
		 * Lays out one row per declaration of b, reading each current value from tag by attribute
		 * name.
		 */
		public void init(Balise b,Tag tag)
		{
			Vector v=b.getListeAttribut();
			_tag=tag;
			int i;
			JPanel pp=new JPanel();
			pp.setLayout(new BorderLayout());
			JPanel checking=new JPanel(new BorderLayout());
			// The three grids share the same row count and each row adds one component to each, so
			// names, icons and values line up by index.
			JPanel p_name=new JPanel(new GridLayout(v.size(),1,10,2));
			JPanel p_icon=new JPanel(new GridLayout(v.size(),1,10,2));
			JPanel p_value=new JPanel(new GridLayout(v.size(),1,10,2));
			LigneAttributIHMListe=new Vector(10,10);
			checking.setBorder(
			new TitledBorder(
			new EtchedBorder(),b.toString()));
			for(i = 0; i < v.size() ;i++)
			{
				LigneAttributIHM lai;		
				AttributDecl decl=(AttributDecl)v.get(i);
	
				Tag.AttributValue av=tag.get(decl.getName());
			
		
				// Enumerated declarations get a combo box over their value list, and all others
				// get a text field.
				if(!decl.getEnum()) 
					lai=new LigneAttributIHM(_master,decl.getName(),av._value,decl.getType(),p_name,p_icon,p_value);
				else lai=new LigneAttributIHM(_master,decl.getName(),av._value,decl.getType(),decl.getValueListe(),p_name,p_icon,p_value);
				LigneAttributIHMListe.add(lai);			
			}
	
			checking.add(p_name,"West");
			checking.add(p_icon,"East");
			checking.add(p_value,"Center");
			JPanel p1=new JPanel(new GridLayout(1,2,10,2));
			pp.add(checking,"North");

			
			_window.add(pp);
			// Hiding and reshowing the pane makes the newly added panel get laid out and painted.
			this.setVisible(false);
			this.setVisible(true);
		}
		public Vector getLigneAttributIHMListe()
		{
			return LigneAttributIHMListe;
		}
		public Tag getTag()
		{
			return _tag;
		}
		
			
}
