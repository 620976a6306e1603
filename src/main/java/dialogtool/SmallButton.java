package dialogtool;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Flat toolbar button that shows only the icon of its action and runs the action on click. The
 * border is raised on hover, lowered while pressed and empty otherwise.
 */
public class SmallButton extends JButton implements MouseListener
{
	protected Border m_raised;
	protected Border m_lowered;
	protected Border m_inactive;

	/**
	 * The empty border has the same 2-pixel width as the bevels, so the icon does not shift when
	 * the border changes.
	 */
	public SmallButton(Action act,String tip)
	{
		super(act);
		// The action's name is not drawn, so only its icon shows.
		setHideActionText(true);
		m_raised=new BevelBorder(BevelBorder.RAISED);
		m_lowered=new BevelBorder(BevelBorder.LOWERED);
		m_inactive=new EmptyBorder(2, 2, 2, 2);
		setBorder(m_inactive);
		setToolTipText(tip);
		// Not focusable by request, so a click leaves keyboard focus in the text.
		setRequestFocusEnabled(false);
		// The button listens to its own mouse events to switch borders.
		addMouseListener(this);
	}

	/**
	 * Nothing to do: the action itself is run by the button.
	 */
	public void mouseClicked(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
		setBorder(m_lowered);
	}

	public void mouseReleased(MouseEvent e)
	{
		// After a release the border stays empty, not raised, until the mouse leaves and enters
		// again.
		setBorder(m_inactive);
	}

	public void mouseEntered(MouseEvent e)
	{
		setBorder(m_raised);
	}

	public void mouseExited(MouseEvent e)
	{
		setBorder(m_inactive);
	}
}
