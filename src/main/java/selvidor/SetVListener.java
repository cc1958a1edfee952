package selvidor;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Just handles the Set Velocity buttons.
 *
 */
public class SetVListener implements ActionListener {
    private TextField xVel;
    private TextField yVel;
    private Coord xCoord;
    private Coord yCoord;
    
    
     //Gets references to the velocity fields and the coordinates they set.
    public SetVListener(TextField xV, TextField yV, Coord xC, Coord yC) {
	xVel = xV;
	yVel = yV;
	xCoord = xC;
	yCoord = yC;
    }
    
     //This coerces the values given in the Velocity field so the velocity can't be
     //higher than 120.
     
    public void actionPerformed(ActionEvent evt) {
	double x, y;
	
	try {
	    // Both fields must parse; if either fails, neither coordinate's velocity changes.
	    x = Double.valueOf(xVel.getText()).doubleValue();
	    y = Double.valueOf(yVel.getText()).doubleValue();
	} catch (NumberFormatException e) {
	    System.out.println("Error setting velocity");
	    return;
	}
	//Make sure the velocity isn't too high, if it is, coerce to values that
	//would make the velocity 120.
	double speed = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
	if(speed > EtchControl.MAXVEL) {
	    x = (EtchControl.MAXVEL*x)/speed;
	    y = (EtchControl.MAXVEL*y)/speed;
	    xCoord.setVel(x);
	    yCoord.setVel(y);
	    // The fields show the limited values rounded, while the coordinates get the unrounded
	    // ones.
	    xVel.setText(String.valueOf(Math.round(x)));
	    yVel.setText(String.valueOf(Math.round(y)));
	    System.out.println("Velocity too high, being coerced down.");
	}
	
	xCoord.setVel(x);
	yCoord.setVel(y);
	
	System.out.println("Velocity set");
    }
}
