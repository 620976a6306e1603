/*
 * Shows the sorted tag names of a style set in a scrolling list and reports a clicked name to one
 * BaliseChoiceListener. A click does not call the listener directly: changed posts a
 * BaliseChoiceEvent on the system event queue, and when the queue delivers it to this panel,
 * processEvent hands it to processBaliseChoiceEvent, which calls the listener.
 */
package style;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import logique.EnsembleStyle;

import myEvent.BaliseChoiceEvent;
import myEvent.BaliseChoiceListener;

import tools.LogFile;

  public class ChoiceBalisePanel extends JPanel
  {
    transient BaliseChoiceListener listener;

    protected JList dataList;
    protected JScrollPane _scroll;

    public ChoiceBalisePanel()
    {
      dataList = new JList();
      _scroll = new JScrollPane(dataList,
          JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );

      _scroll.setPreferredSize(new Dimension(200, 510));

      // The selected value is null when the click selects nothing, for example in an empty list,
      // and then no event is posted.
      MouseListener mouseListener = new MouseAdapter() {
	public void mouseClicked(MouseEvent e) {
			String s = (String)dataList.getSelectedValue();
			if (s != null)
				changed(s);
	}
      };
      dataList.addMouseListener(mouseListener);

      add( _scroll );
    }

    public void setData( EnsembleStyle listData )
    {
	Vector v = listData.getBaliseName();
	Object[] names = v.toArray();
	Arrays.sort(names);
      dataList.setListData(names);
      // Asking for every row first makes the preferred viewport size read below cover all the
      // names, so dividing it by the count gives the height of one row.
      dataList.setVisibleRowCount(names.length);

      Rectangle rec = getVisibleRect();
      Dimension dim = dataList.getPreferredScrollableViewportSize();
      LogFile.println( "RECTANGLE=" + rec + " DIMENSION"+dim ) ;

      // no rows to measure
      if (names.length == 0)
        return;

      // Example: a preferred height of 200 for 10 names gives 20 per row, and a visible height of
      // 400 then shows 400 / 20 = 20 rows.
      int taille_row = dim.height / names.length;
      int nb_row = rec.height / taille_row;

      dataList.setVisibleRowCount(nb_row);
      LogFile.println("taille_row:"+taille_row+" nb_row:"+nb_row );
     }

    public synchronized void addBaliseChoiceListener(BaliseChoiceListener l) throws TooManyListenersException
    {
	// Only one listener is held; a second registration throws, even when it passes the same
	// listener.
	if (listener != null)
	{
	   throw new TooManyListenersException();
	}
	listener = l;
    }

    protected void processEvent(AWTEvent evt)
    {
	if (evt instanceof BaliseChoiceEvent)
	{
	    processBaliseChoiceEvent((BaliseChoiceEvent) evt);
	    return;
	}
	super.processEvent(evt);
    }

    protected void processBaliseChoiceEvent(BaliseChoiceEvent evt)
    {
	if (listener != null)
	    listener.BaliseChoiceChanged(evt);
	}

    public void changed(String s)
    {
		BaliseChoiceEvent event = new BaliseChoiceEvent(this,s);
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
    }
}
