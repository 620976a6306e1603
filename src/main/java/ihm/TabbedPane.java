/*
 * Bottom-tabbed pane for the XML tree and up to two WarningPane tabs. Each constructor chains to
 * the shorter one and adds its own tab, giving the order Xml Tree, Compilation Result,
 * Compilation.
 */
package ihm;

import dialogtool.WarningPane;

import javax.swing.JTabbedPane;

public class TabbedPane extends JTabbedPane
	{
		ListeTagIhm listetagihm;
		WarningPane wpane;
		WarningPane wcpane;
		public TabbedPane()
		{
			super(JTabbedPane.BOTTOM);
		}
		public TabbedPane(ListeTagIhm  l)
		{
			this();
			listetagihm=l;
			addTab("Xml Tree",l);
		}
		public  TabbedPane(ListeTagIhm  l,WarningPane p)
		{
			this(l);
			wpane=p;
			addTab("Compilation Result",p);
		}
		public TabbedPane(ListeTagIhm  l,WarningPane p,WarningPane pp)
		{
			this(l,p);
		wcpane=pp;		
		addTab("Compilation",pp);
		}
		/**
		 * Both warning panes must be set, and only the three-argument constructor sets them.
		 */
		public  void clean()
			{
			wcpane.setText("");
			wpane.setText("");
			}
	}
