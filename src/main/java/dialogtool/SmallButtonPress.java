/*
 * Builds a small button that stays pressed: once clicked or set with setActif, it keeps a red and
 * orange lowered border. While it is active, hover and press events no longer change the border,
 * until setInactif restores the inactive border. IsMe lets a caller find a button by the message
 * tag given at construction.
 */
package dialogtool;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.border.BevelBorder;

public class SmallButtonPress extends SmallButton 
{
	BevelBorder m_actif;
	boolean actif=false;
	String message;
	public SmallButtonPress(Action act,String tip,String mess) 
	{
		super(act, tip);
		m_actif=new BevelBorder(BevelBorder.LOWERED, Color.red, Color.orange);
		message=new String(mess);
    }

	public void setInactif()
	{
		this.actif=false;
		setBorder(this.m_inactive);
	}

	public void setActif()
	{
		this.actif=true;
		setBorder(this.m_actif);
	}
	public boolean IsMe(String s)
	{
		return message.equals(s);
	}
	/**
	 * Clicking only ever switches the button on; only setInactif can switch it off again.
	 */
	public void mouseClicked(MouseEvent e)
	{
		this.actif=true;
		setBorder(this.m_actif);
	}
	
	public void mouseExited(MouseEvent e) 
	{
		// While the button is active, the superclass exit handling is skipped, so the pressed
		// border is not replaced.
		if (!actif)
			super.mouseExited(e);
  }
  
	public void mousePressed(MouseEvent e) 
	{
		if (!actif)
			setBorder(m_lowered);
	}
	
	public void mouseReleased(MouseEvent e) 
	{
		if (!actif)
			setBorder(m_inactive);
	}
	
	public void mouseEntered(MouseEvent e)
	{
		if (!actif)
			setBorder(m_raised);
	}
}
