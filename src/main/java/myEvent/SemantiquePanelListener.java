/*
 * Listener interface whose one callback receives each SemantiquePanelEvent it is given.
 */
package myEvent;

import java.util.EventListener;

public interface SemantiquePanelListener extends EventListener
{
	public void SemantiqueChanged( SemantiquePanelEvent evt );
}
