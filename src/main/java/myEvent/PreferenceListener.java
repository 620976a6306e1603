/*
 * Listener interface whose one callback receives each PreferenceEvent it is given.
 */
package myEvent;

import java.util.EventListener;

public interface PreferenceListener extends EventListener
{
	public void PreferenceChanged( PreferenceEvent evt );
}
