/*
 * Switches the rule editors between one rule driving both axes and separate rules. Selecting the
 * watched checkbox enables the "on" text areas and button, disables the "off" ones, and clears and
 * disables offCheckbox before calling setBoth(true) on the merger. Deselecting re-enables
 * everything and calls setBoth(false).
 */
package selvidor;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class OneRuleListener implements ItemListener{
	TextArea onTA, offTA, onFields, offFields;
	Button onButton, offButton;
	Checkbox offCheckbox;
	CodeMerger myMerger;
	public OneRuleListener(TextArea onTA, TextArea offTA, 
			       TextArea onFields, TextArea offFields,
			       Button onButton, Button offButton, 
			       Checkbox offCheckbox,CodeMerger myMerger){
	    this.onTA=onTA;
	    this.offTA=offTA;
	    this.onFields=onFields;
	    this.offFields=offFields;
	    this.onButton=onButton;
	    this.offButton=offButton;
	    this.offCheckbox=offCheckbox;
	    this.myMerger=myMerger;
	}
       public void itemStateChanged(ItemEvent e) {
	    if (e.getStateChange() == ItemEvent.SELECTED) {
		onTA.setEnabled(true);
		offTA.setEnabled(false);
		onFields.setEnabled(true);
		offFields.setEnabled(false);
		onButton.setEnabled(true);
		offButton.setEnabled(false);
		// Clearing offCheckbox before disabling it keeps both checkboxes from staying checked
		// together.
		offCheckbox.setState(false);
		offCheckbox.setEnabled(false);
		myMerger.setBoth(true);
	    } else {
		onTA.setEnabled(true);
		offTA.setEnabled(true);
		onFields.setEnabled(true);
		offFields.setEnabled(true);
		onButton.setEnabled(true);
		offButton.setEnabled(true);
		offCheckbox.setEnabled(true);
		myMerger.setBoth(false);
	    }
	}
}
