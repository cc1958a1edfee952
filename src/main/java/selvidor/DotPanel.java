package selvidor;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/** 
 This is the panel that has a <code>Dot</code> drawn on it.
 * <p>
 * preferredSize is 400x400
 * <p>
 * minimumSize is also 400x400
 */
public class DotPanel extends Canvas implements Runnable {

  private Vector linePoints = new Vector(100);
  private Vector grav = new Vector(5);
  private Image buf;
  private Color lineColor = Color.red;
  private Color dotColor = Color.black;
  private Color backgroundColor = Color.white;
  private int width = EtchControl.WIDTH;
  private int height = EtchControl.HEIGHT;
  private int loopDelay = EtchControl.TIMESTEP;
  private Coord x;
  private Coord y;
  private boolean circMode = false;
  private Point focusA = new Point(0, 0);
  private Point focusB = new Point(0, 0);
  private boolean bounceOn = false;
  private boolean wrapOn = false;

  private int myMode = AccelHandler.POSMODE;
  
  private volatile boolean suspended;
  private volatile boolean stop;
 
// Advanced Methods
  public void setMode(int mode){
    myMode = mode;
    x.setMode(mode);
    y.setMode(mode);
}
  
// control loop delay
  public void setDelay(int mSecond) {
    // The delay is floored at 10 ms.
    loopDelay = (mSecond < 10 ? 10 : mSecond);
  }

/**
 * Creates a <code>DotPanel</code> which gets its "dot" position and velocity
 * from <code>x</code> and <code>y</code>.
 * <p>
   * BackgroundColor is white
 */
  public DotPanel(Coord x, Coord y) {
    this.x = x;
    this.y = y;
    setBackground(backgroundColor);
  }
  public Dimension getPreferredSize() {
    return new Dimension(EtchControl.WIDTH,EtchControl.HEIGHT);
    }
  public Dimension getMinimumSize(){
    return getPreferredSize();
    }

/*
 * Return half the size of the window minus a buffer for line segments
 * at the edges
 */
  
  public double getMaxX(){return width/2-10;} // half the width minus ten pixels
  public double getMaxY(){return height/2-10;}// half the height minus ten pixels

  /**
   * This only sets the flag. The loop pauses after finishing its current frame.
   */
  public void safeSuspend() {
    suspended = true;
  }

  public synchronized void safeStop() {
    stop = true;
    this.notifyAll();
  }
  
  public synchronized void safeResume() {
    suspended = false;
    this.notifyAll();
  }

/**
 * When this object is run as a <code>Thread</code>, it controls the
 * painting of the <code>Dot</code>.
 * <p>
 * <code>run()</code> checks the magnitude of the velocity and, if it is
 * over a certain amount, scales it down.
 * <p>
 * In bounce mode the <code>Dot</code> is pushed back from the edges and its
 * velocity reversed; in wrap mode a <code>Dot</code> at an edge is moved to
 * the opposite edge.
 * <p>
 * Finally, it calls <code>paintBuf()</code> and sleeps for the loop delay.
 */

  public void run() {
    while (!stop) {
      double xVel = x.getVel();
      double yVel = y.getVel();
      double maxVel = EtchControl.MAXVEL;

      // Over the limit, each component is scaled by its share of |x|+|y|, so the absolute
      // components sum to maxVel. With x 30, y 40 and maxVel 10, the result is about 4.29 and
      // 5.71.
      if (Math.
          sqrt(Math.pow(xVel, 2) + Math.pow(yVel, 2))
          > maxVel) {
        // Zero counts as positive so that 0/0 is never computed.
        double xSign = (xVel == 0 ? 1 : xVel / Math.abs(xVel));
        double ySign = (yVel == 0 ? 1 : yVel / Math.abs(yVel));
        double absXVel = Math.abs(xVel);
        double absYVel = Math.abs(yVel);
        xVel = xSign * maxVel * absXVel / (absXVel + absYVel);
        yVel = ySign * maxVel * absYVel / (absXVel + absYVel);
        x.setVel(xVel);
        y.setVel(yVel);
      }
  
      double xPos;
      double yPos;

      xPos = x.getPos();
      yPos = y.getPos();

      if (bounceOn) {
        // In bounce mode both remainders are read, and so cleared, every frame, even when no edge
        // is reached.
        double xRem = x.getPosRemainder();
        double yRem = y.getPosRemainder();
        if (xPos >= getMaxX()) {
          // The dot lands 20 inside the edge, further in by the overshoot that was clamped away,
          // and its velocity is reversed.
          x.doSetPos(getMaxX() - xRem - 20, false);
          x.setVel( -xVel);
        }
        if (xPos <= -getMaxX()) {
          x.doSetPos( -getMaxX() - xRem + 20, false);
          x.setVel( -xVel);
        }
        if (yPos >= getMaxY()) {
          y.doSetPos(getMaxY() - yRem - 20, false);
          y.setVel( -yVel);
        }
        if (yPos <= -getMaxY()) {
          y.doSetPos( -getMaxY() - yRem + 20, false);
          y.setVel( -yVel);
        }
      }
      else if (wrapOn) {
        boolean xWrap = false;
        boolean yWrap = false;
        // Exact equality relies on doSetPos clamping to exactly ±maxPos, which setSize keeps equal
        // to getMaxX/getMaxY.
        if (xPos == getMaxX()) {
          x.setPos( -getMaxX());
          xWrap = true;
        }
        // Wraps at most once per axis per frame.
        if (!xWrap && xPos == -getMaxX()) {
          x.setPos(getMaxX());
          xWrap = true;
        }
        if (yPos == getMaxY()) {
          y.setPos( -getMaxY());
          yWrap = true;
        }
        if (!yWrap && yPos == -getMaxY()) {
          y.setPos(getMaxY());
          yWrap = true;
        }
        if (xWrap) {
          // The wrapped position is painted and recorded before the remainder is added, so the
          // trail restarts at the opposite edge.
          paintBuf();
          x.setPos(x.getPos() + x.getPosRemainder());
        }
        if (yWrap) {
          paintBuf();
          y.setPos(y.getPos() + y.getPosRemainder());
        }
      }

      else { // Not Bounce or wrap: discard the remainder at an edge
        // Without bounce or wrap, overflow at an edge is discarded so it cannot carry into a later
        // bounce or wrap.
        if (Math.abs(xPos) == getMaxX()) {
          x.getPosRemainder();
        }
        if (Math.abs(yPos) == getMaxY()) {
          y.getPosRemainder();
        }
      }

      //end else (not bounce or wrap)

      paintBuf();
      try {Thread.sleep(loopDelay); } catch (InterruptedException seg) {
        System.out.println("Error sleeping.");}
      synchronized(this) {
        // Blocks while suspended. safeStop and safeResume both notify, so either one releases the
        // wait.
        try { while (suspended && !stop) wait(); } catch (InterruptedException e) {System.out.println("Interrupted while waiting!");}
      }
    } // loop until stopped

  } // run()
  
  public boolean inEllipse() {
	    return EtchUtils.inEllipse(x.getPos(), y.getPos(), width/2, height/2);
	    }

  /**
   * For each gravity point, gives (x or y offset per flag, distance to the dot), both truncated to
   * int.
   */
  private Vector getDistVect(boolean flag) {
    double X = x.getPos();
    double Y = y.getPos();

    // Vector of points from gravity to center
    Vector v = new Vector();
    Enumeration e = grav.elements();
    while (e.hasMoreElements()) {
      Point p = (Point) e.nextElement();
      if (flag) v.addElement(new Point( (int) (p.x - X),
                                        (int) EtchUtils.dist(p.x, p.y, X, Y)));
      else v.addElement(new Point( (int) (p.y - Y),
                                   (int) EtchUtils.dist(p.x, p.y, X, Y)));
    }
    return v;
  }

  /**
   * paintBuf() paints a <code>Dot</code> at the point where the <code>x</code>
   * and <code>y</code> point in the DotPanel.
   * <p>
   * paintBuf() paints Objects on the Image named <code>buf</code> and then
   * the <code>paint()</code> method paints <code>buf</code> on the
   * <code>DotPanel</code>
   */
  public synchronized void paintBuf() {
    // The buffer is created lazily. Before the panel can create an image, getGraphics throws, and
    // the frame is skipped.
    if (buf == null)
      buf = createImage(width, height);
    Graphics g;
    try {
      g = buf.getGraphics();
    }
    catch (NullPointerException e) {
      return;
    }
    g.clearRect(0, 0, width, height);
    // The mode shown comes from the x Coord, not from the value last passed to setMode.
    myMode = x.getMode();
    g.drawString("Pos: ("+x.getPos()+","+y.getPos()+")",5,15);
    if(myMode != AccelHandler.POSMODE) {
      g.drawString("Vel: ("+x.getVel()+","+y.getVel()+")",5,30);
      }
    if(myMode == AccelHandler.ACCELMODE){
      g.drawString("Accel: ("+x.getAccel()+","+y.getAccel()+")",5,45);
      }
    

    if (circMode) {
      g.setColor(Color.black);
      g.drawOval(0, 0, width, height);
      g.drawOval(focusA.x + width / 2 - EtchControl.FOCUSSIZE / 2, (height / 2) -
                                           focusA.y - EtchControl.FOCUSSIZE / 2, EtchControl.FOCUSSIZE, EtchControl.FOCUSSIZE);
      g.drawOval(focusB.x + width / 2 - EtchControl.FOCUSSIZE / 2, (height / 2) -
                                           focusB.y - EtchControl.FOCUSSIZE / 2, EtchControl.FOCUSSIZE, EtchControl.FOCUSSIZE);
    }
    // Draw small ovals where the gravities are
    g.setColor(Color.blue);
    Enumeration e = grav.elements();
    while (e.hasMoreElements()) {
      Point p = (Point) e.nextElement();
      g.fillOval(p.x + width / 2 - 5, (height / 2) - p.y - 5, 10,
                 10);
    }

    double prevX, prevY; // one-back previous values (used to detect change)

    // prevX/prevY start at the first recorded point, so the first drawn segment has zero length.
    if (linePoints.isEmpty()) {
      prevX = x.getPos();
      prevY = y.getPos();
      linePoints.addElement(new Point( (int) x.getPos(), (int) y.getPos()));
    }
    else {
      prevX = ( (Point) linePoints.elementAt(0)).x;
      prevY = ( (Point) linePoints.elementAt(0)).y;
    }

    Point curPos = new Point((int) x.getPos(), (int) y.getPos());
    Point p = (Point) linePoints.lastElement();
    // A point is recorded only when the integer position changes on at least one axis.
    if (! (Math.abs(curPos.x - p.x) < 1) || ! (Math.abs(curPos.y - p.y) < 1)) {
      linePoints.addElement(curPos);
    }
 
    g.setColor(lineColor);
    e = linePoints.elements();
    while (e.hasMoreElements()) {
      p = (Point) e.nextElement();
      // Segments spanning nearly the whole panel are not drawn, so a wrap leaves no line across
      // it. At width 400 the limit is 2*(190-10) = 360.
      if (Math.abs(p.x - prevX) < 2 * (getMaxX() - 10) &&
          Math.abs(p.y - prevY) < 2 * (getMaxY() - 10))
        g.drawLine( (int) (prevX + width / 2),
                    (int) ( -prevY + height / 2), p.x + width / 2,
                   -p.y + height / 2);
      prevX = p.x;
      prevY = p.y;
    }
    // draw the Dot
    g.setColor(dotColor);
    // Model coordinates are centred with y up. Position (0,0) maps to pixel (width/2, height/2).
    g.fillOval( (int) (x.getPos() - EtchControl.BALLSIZE / 2 + width / 2),
               (int) ( -y.getPos() - EtchControl.BALLSIZE / 2 + height / 2), EtchControl.BALLSIZE, EtchControl.BALLSIZE);
    repaint();
    g.dispose();
  } // paintBuf()
  /**
   * Draws <code>buf</code> on this panel; if there is no buffer yet, it is
   * painted instead.
   * <p>
   * @param g the <code>Graphics</code> object that is to actually draw.
   */
  public void paint(Graphics g) {
    try {
      g.drawImage(buf, 0, 0, this);
    }
    catch (NullPointerException e) {
      paintBuf();
    }
  }

  // Properties: LineColor, backgroundColor, DotColor
  public void setLineColor(Color lColor) {
    lineColor = lColor;
  }

  public void setBackgroundColor(Color backColor) {
    this.setBackground(backColor);
  }

  public void setDotColor(Color dColor) {
    dotColor = dColor;
  }

  /**
   * Dropping the buffer makes paintBuf allocate one of the new size. The Coord limits follow the
   * new half-size.
   */
  public void setSize(int width, int height) {
    buf = null;
    this.width = width;
    this.height = height;
    x.setMaxPos(getMaxX());
    y.setMaxPos(getMaxY());
    paintBuf();
    super.setSize(width, height);
  }

  // internal methods for adding gravity things and flushing them
  public synchronized void flushLines() {
    linePoints.removeAllElements();
    paintBuf();
  }

  public void addGrav(int x, int y) {
    grav.addElement(new Point(x, y));
  }

  public void setCirc(boolean flag) {
    circMode = flag;
    paintBuf();
  }

  public boolean getCirc() {
    return circMode;
  }

  // width and height methods just return private members
  public int curHeight() {
    return height;
  }

  public int curWidth() {
    return width;

  }

  

  public boolean getBounce() {
    return bounceOn;
  }

  public void setBounce(boolean bounce) {
    bounceOn = bounce;
  }


  public boolean getWrap() {
    return wrapOn;
  };

  public void setWrap(boolean wrap) {
    wrapOn = wrap;
  };

} // class DotPanel
