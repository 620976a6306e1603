/*
 * Listener interface whose one callback receives each BaliseChoiceEvent it is given.
 */
package myEvent;

import java.util.EventListener;

public interface BaliseChoiceListener extends EventListener
{
	public void BaliseChoiceChanged( BaliseChoiceEvent evt );
}
