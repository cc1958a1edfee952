package selvidor;

import javax.swing.event.ChangeEvent;

/**
 * A callback with one method, which receives a Swing ChangeEvent.
 */
public interface EtchControlListener {
	void etchControlUpdated(ChangeEvent e);
}
