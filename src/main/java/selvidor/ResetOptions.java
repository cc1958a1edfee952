package selvidor;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Fairly simple dialog.  Just has some checkboxes.
 *
 */
public class ResetOptions extends JDialog {
    private JCheckBox centerBallCheckBox;
    private JCheckBox clearAllCheckBox;
    private JCheckBox ctrlClickEnabledCheckBox;
    private JPanel jPanel1;
    private JCheckBox resetFieldsCheckBox;
    private JSeparator resetSeparator;
    private JCheckBox stopBallCheckBox;
    private JLabel whenResetLabel;
    private JCheckBox zeroVelocityCheckBox;

    /**
     * Builds every component up front, so the getters below can be called before the dialog is
     * ever shown.
     */
    public ResetOptions(Frame parent, boolean modal) {
	super(parent, modal);
	initComponents();
    }

    
     //Called by the constructor.
     //This creates the actual components of the dialog, setting up the entire UI.
    private void initComponents() {
	
	jPanel1 = new JPanel();
	whenResetLabel = new JLabel();
	clearAllCheckBox = new JCheckBox();
	centerBallCheckBox = new JCheckBox();
	zeroVelocityCheckBox = new JCheckBox();
	stopBallCheckBox = new JCheckBox();
	resetFieldsCheckBox = new JCheckBox();
	resetSeparator = new JSeparator();
	ctrlClickEnabledCheckBox = new JCheckBox();

	// Both the content pane and the panel stack their children top to bottom, so the order of the
	// add calls below is the on-screen order.
	getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

	setTitle("Etch-a-Sketch Reset Options");
	// Closing only hides the dialog (see closeDialog), so this instance and its checkbox states
	// are kept for the next reset.
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent evt) {
		    closeDialog(evt);
		}
	    });

	jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));

	jPanel1.setBorder(new EmptyBorder(new Insets(15, 15, 15, 15)));
	whenResetLabel.setText("When the reset button is clicked...");
	jPanel1.add(whenResetLabel);

	// Every box starts checked, so until the user changes something a reset does all of these
	// actions.
	clearAllCheckBox.setSelected(true);
	clearAllCheckBox.setText("Clear all lines");
	clearAllCheckBox.setToolTipText("All lines will be erased when reset is clicked if this is checked");
	clearAllCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
	// The left margin of 20 indents the reset actions under the label; the Ctrl-Click box uses 5
	// so it stands apart from them.
	clearAllCheckBox.setMargin(new Insets(5, 20, 2, 2));
	jPanel1.add(clearAllCheckBox);

	centerBallCheckBox.setSelected(true);
	centerBallCheckBox.setText("Center the ball");
	centerBallCheckBox.setToolTipText("Move the ball to 0,0 when reset is clicked if this is checked");
	centerBallCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
	centerBallCheckBox.setMargin(new Insets(5, 20, 2, 2));
	jPanel1.add(centerBallCheckBox);

	zeroVelocityCheckBox.setSelected(true);
	zeroVelocityCheckBox.setText("Set velocity to zero.");
	zeroVelocityCheckBox.setToolTipText("Velocities will be set to zero when reset is clicked if this is checked");
	zeroVelocityCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
	zeroVelocityCheckBox.setMargin(new Insets(5, 20, 2, 2));
	jPanel1.add(zeroVelocityCheckBox);

	stopBallCheckBox.setSelected(true);
	stopBallCheckBox.setText("Stop the ball");
	stopBallCheckBox.setToolTipText("Stop the ball when reset is clicked if this is checked");
	stopBallCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
	stopBallCheckBox.setMargin(new Insets(5, 20, 2, 2));
	jPanel1.add(stopBallCheckBox);

	resetFieldsCheckBox.setSelected(true);
	resetFieldsCheckBox.setText("Reset fields");
	resetFieldsCheckBox.setToolTipText("Reset the values of the user defined fields.");
	resetFieldsCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
	// A bottom margin of 5 instead of 2 leaves a gap above the separator.
	resetFieldsCheckBox.setMargin(new Insets(5, 20, 5, 2));
	jPanel1.add(resetFieldsCheckBox);

	jPanel1.add(resetSeparator);

	ctrlClickEnabledCheckBox.setSelected(true);
	ctrlClickEnabledCheckBox.setText("Control-Click does all of the above.");
	ctrlClickEnabledCheckBox.setToolTipText("Holding the Ctrl button and clicking reset does all of the above if this is checked");
	ctrlClickEnabledCheckBox.setMargin(new Insets(5, 5, 2, 2));
	jPanel1.add(ctrlClickEnabledCheckBox);

	getContentPane().add(jPanel1);

	// Sizes the dialog to fit its components, so it must come after every add call.
	pack();
    }

    
     //Called when the DialogBox window is clicked on the 'X'.
     //Hides the dialog box.
     
    final void closeDialog(WindowEvent evt) {

	// Hiding keeps the components alive, so the getters still report what the user last chose.
	setVisible(false);
    }

    
     //Tells whether the user checked the 'Reset fields' box.
     
    public boolean isResetFieldsSet() {
	// The getters read the live checkbox state when called; nothing is saved when the dialog
	// closes.
	return resetFieldsCheckBox.isSelected();
    }

    
     //Tells whether the user checked the 'Clear all lines' box.
     
    public boolean isClearAllLinesSet() {
	return clearAllCheckBox.isSelected();
    }

    
     //Tells whether the user checked the 'Center the ball' box.
     
    public boolean isCenterBallSet() {
	return centerBallCheckBox.isSelected();
    }

    
     //Tells whether the user checked the 'Set velocity to zero' box.
     
    public boolean isZeroVelocitySet() {
	return zeroVelocityCheckBox.isSelected();
    }

    
     //Tells whether the user checked the 'Stop the ball' box.
     
    public boolean isStopBallSet() {
	return stopBallCheckBox.isSelected();
    }

    
     //Tells whether the user checked the 'Control-Click does all of the
     //above' box.
     
    public boolean isCtrlClickEnabled() {
	return ctrlClickEnabledCheckBox.isSelected();
    }
}
