/*
 * Listener interface whose one callback receives each StyleEditBaliseEvent it is given.
 */
package myEvent;

import java.util.EventListener;

public interface StyleEditBaliseListener extends EventListener
{
	public void BaliseInserted( StyleEditBaliseEvent evt );
}
