package selvidor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Passes the window-closing event on to the EtchControl given at construction, through its
 * exitForm method.
 */
class EtchControlClosure extends WindowAdapter {

	private final EtchControl etchControl;

	EtchControlClosure(EtchControl etchControl) {
		this.etchControl = etchControl;
	}

	public void windowClosing(WindowEvent evt) {
		this.etchControl.exitForm(evt);
	}
}
