package selvidor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Handles all clicks on the DotPanel.
 *
 */
public class SetPosGravListener implements MouseListener {
    public static final int NONE = 0;
    public static final int POS = 1;
    public static final int GRAV = 2;
    
    private Coord xCoord;
    private Coord yCoord;
    private DotPanel myPanel;
    private int mode = POS;
    
    
     // Gets the x and y coordinate references, so when these are
     // set the position changes.
     
    public SetPosGravListener(Coord xC, Coord yC, DotPanel dP) {
	xCoord = xC;
	yCoord = yC;
	myPanel = dP;
    }
    
    public void mousePressed(MouseEvent evt) {
	// Converts to center-origin coordinates with y pointing up. Width and height are halved with
	// integer division, so the results are whole numbers: width 401 and a click at x 300 gives 300
	// - 200 = 100.
	double xVal = evt.getX() - myPanel.getWidth()/2;
	double yVal = myPanel.getHeight()/2 - evt.getY();
	
	// In NONE mode a click changes nothing, but the panel is still repainted below.
	if(mode == POS) {
	    // In circular mode the ball may only go strictly inside the ellipse that fills the panel:
	    // on 400x300, (150, 100) gives 0.5625 + 0.444 > 1 and is refused.
	    if(!myPanel.getCirc() || Math.pow(2*xVal/myPanel.getWidth(), 2) +
	      Math.pow(2*yVal/myPanel.getHeight(), 2) < 1 ) {
		System.out.println("Ball moved to " + xVal + ":" + yVal);
		/* In pixels, relative to the panel center */
		xCoord.setPos(xVal);
		yCoord.setPos(yVal);
	    }
	    else
		System.out.println("You can't place the ball there.");
	}
	else if(mode == GRAV) {
	    System.out.println("Adding grav spot at: " + xVal + ":" + yVal);
	    // The casts lose nothing because both values are already whole.
	    myPanel.addGrav((int)xVal, (int)yVal);
	}
	
	// So any gravs are redrawn
	myPanel.paintBuf();
	
    }
    
    //Doesn't do anything.
    public void mouseReleased(MouseEvent evt) {
    }
    
    //Doesn't do anything.
    public void mouseClicked(MouseEvent evt) {
    }
    
    //Doesn't do anything.
    public void mouseEntered(MouseEvent evt) {
    }
    
    //Doesn't do anything.
    public void mouseExited(MouseEvent evt) {
    }
    
    public void setMode(int m) {
	mode = m;
    }
}
