/*
 * Listener interface whose one callback receives each FontPanelEvent it is given.
 */
package myEvent;

import java.util.EventListener;

public interface FontPanelListener extends EventListener
{
	public void FontChanged( FontPanelEvent evt );
}
