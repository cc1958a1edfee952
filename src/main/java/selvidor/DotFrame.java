package selvidor;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Frame for holding a <code>DotPanel</code>.
 */
public class DotFrame extends Frame {
	private Thread painter;
	private boolean pStarted = false;  
	private DotPanel myPanel;
	
	private Coord x;
	private Coord y;
	/**
	 * Size of the frame decorations, measured once after the first pack. Resize events arriving
	 * before that subtract 0 and give the panel the whole frame size.
	 */
	private int  xDif;
	private int  yDif;
	
	/**
	 * Creates the frame with the default font.
	 */
	public DotFrame(Coord x, Coord y) {
		this(x,y,EtchControl.DEFAULTFONT);
	}

	/**
	 * Sets the font and the title, puts <code>myPanel</code> in the CENTER
	 * of a BorderLayout and adds a new <code>SetPosGravListener</code> to it.
	 * The panel is resized along with the frame. The frame is then shown.
	 */
	public DotFrame(Coord x, Coord y, Font f) {
		setFont(f);
		myPanel = new DotPanel(x,y);
		this.x=x;
		this.y=y;
  
		this.setLayout(new BorderLayout(10,10));

  
		SetPosGravListener s = new SetPosGravListener(x, y, myPanel);
		myPanel.addMouseListener(s);

		
		this.setTitle("Etch-a-Sketch Drawing");
  
		painter  = new Thread(myPanel);
		this.add("Center", myPanel);

		this.addComponentListener(new ComponentListener() {
			public void componentResized(ComponentEvent e) {
				int width = DotFrame.this.getSize().width-xDif;
				int height = DotFrame.this.getSize().height-yDif;
				System.out.println("Resized to "+width+" wide and "+height+" high.");
				myPanel.setSize(width, height);
			}
			public void componentHidden(ComponentEvent e) {}
			public void componentShown(ComponentEvent e) {}
			public void componentMoved(ComponentEvent e) {}
		});
		this.pack();
		this.setVisible(true);
		// Measured after pack and setVisible, so both the frame and the panel have their laid-out
		// sizes.
		xDif = getSize().width - myPanel.getSize().width;
		System.out.println("Frame width: "+ xDif);
		yDif = getSize().height - myPanel.getSize().height;
		System.out.println("Frame height: "+ yDif);
		System.out.println("Done.");
	}

	
	
  /** Removes the drawn lines */
  public void clearLines() {
		myPanel.flushLines();
  }
  /**
  * Sets the Dot position to <0,0>
  */
  public void centerDot() {
    x.setPos(0.0);
    y.setPos(0.0);
}

  /** Stops all movement, sets the Dot velocity to <0,0> */
  public void stopDot() {
    x.setVel(0.0);
    y.setVel(0.0);
  }

  
  /**
  * Gets the <code>DotPanel</code> this <code>Frame</code> is drawing on.
  */
  public DotPanel getPanel() {
    return myPanel;
  }
  
  public void suspendPainting() {
    myPanel.safeSuspend();
  }
  /**
   * Restamps both axes so the first step does not count time from lastUpdate 0. The painter thread
   * is started only on the first call; later calls only resume it.
   */
  public void beginPainting() {
    x.startSignal();
    y.startSignal();
    myPanel.safeResume(); // a Stop may have come before the first Start
    if (!pStarted) {
      painter.start();
      pStarted = true;
      }
    }
  
  public void dispose() {
    // The painting loop is told to stop before the frame's resources go.
    myPanel.safeStop();
    super.dispose();
  }


} // class DotFrame
