/*
 * Listener interface whose one callback receives each ListeTagIhmEvent it is given.
 */
package myEvent;

import java.util.EventListener;

public interface ListeTagIhmListener extends EventListener
{
	public void ListeTagIhmChange( ListeTagIhmEvent evt );
}
