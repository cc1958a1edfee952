package selvidor;

/**
 * One axis of the dot's motion. Until setOther has been called, doSetPos and setValue do nothing
 * and return 0 or no value.
 */
public class Coord{
	
  private Coord other; // the other Coord in the grid
  // time stamp of the when the accel value was changed
  private long lastUpdate = 0;
  // position of this coord when lastUpdate was stamped
  private double lastPos;
  private double pos = 0;
  private double posRemainder = 0;
  private double vel = 0;
  private double accel = 0;
  private double maxPos = 400;
  // used to select the function to use when setValue() is called
  private int accelMode = AccelHandler.POSMODE;

  /**
   * The partner may be set only once. A second call throws, even if it passes the same Coord.
   */
  public void setOther(Coord other) {
    if (this.other != null) {
      throw new IllegalStateException("other coord already set!");
    }
    this.other = other;
  }

  public void startSignal() {
    lastUpdate = System.currentTimeMillis();
  }

  public int getMode() {
    return accelMode;
  }
  
  /**
   * Switching to POSMODE falls into the VELMODE case, so it clears both velocity and acceleration.
   * VELMODE clears only acceleration, and ACCELMODE keeps both. Unknown modes are stored without
   * clearing anything.
   */
  public void setMode(int mode) {
	  switch(mode) {
	  	case AccelHandler.POSMODE:
	  		setVel(0);//fall through (bad form)
	  	case AccelHandler.VELMODE:
	  		setAccel(0);break;
	  	default:
	  	}
	  accelMode = mode;
	  
  	}
  
  
  public double getMaxPos() {
    return maxPos;
  }

  public void setMaxPos(double maxPos) throws IllegalArgumentException {
    if (maxPos < 0)
      throw new IllegalArgumentException("Negagive Max Pos!");
    this.maxPos = maxPos;
  }

  public double getPos() {
    return pos;
  }
  /**
   * Reading the remainder also resets it, so each overflow is handed out once.
   */
  public double getPosRemainder() {
    double temp = posRemainder;
    posRemainder = 0;
    System.out.println(temp);
    return temp;
  }
  

  /**
  * This actually sets the position to the value. If it is greater than the
  * maximum position, it is truncated and retains its sign. e.g. -670 is
  * 	truncated to the negative of maxpos
  *
  * @param pos the position to be set
  * @param removeRemainder whether the stored remainder is cleared
  * @return the remainder that couldn't be set as the actual position
  */
  public double doSetPos(double pos, boolean removeRemainder) {
    if (other == null)
      return 0;
    // Zero counts as positive so that 0/0 is never computed.
    double sign = (pos == 0 ? 1 : pos / Math.abs(pos));
    if (Math.abs(pos) > getMaxPos())
      this.pos = sign * getMaxPos();
    else
      this.pos = pos;
    if (removeRemainder)
      posRemainder = 0;

    // The overflow keeps the sign of the request. With maxPos 400, a request of -670 stores -400
    // and returns -(670 - 400) = -270.
    return sign * (Math.abs(pos) - Math.abs(this.pos));
  }

  /**
  * This actually sets the position to the value. If it is greater than the
  * maximum position, it is truncated and retains its sign. e.g. -670 is
  * 	truncated to the negative of maxpos
  */
  public void setPos(double pos) {
    doSetPos(pos, true);
  }

  public double getVel() {
    return vel;
  }

  public void setVel(double vel) {
    this.vel = vel;
  }

  public double getAccel() {
    return accel;
  }

  public void setAccel(double accel) {
    this.accel = accel;
  }

  

  public void setValue(double val) {
    if (other == null)
      return;

    switch (accelMode) {
    	case AccelHandler.POSMODE:
      		// In position mode, overflow beyond maxPos builds up across calls until
      		// getPosRemainder reads it.
      		posRemainder += doSetPos(val, false);break;
    	case AccelHandler.VELMODE:
      		setVel(val); nextStep(); break;
    	case AccelHandler.ACCELMODE:
      		setAccel(val); nextStep();break;
    	default:
    }
  }
  /**
   * Position under constant acceleration since lastUpdate. With accel 2, vel 3, pos 10 and 1000 ms
   * elapsed: 2*1/2 + 3*1 + 10 = 14.
   */
  public double whereNow(long now) {
    double t = (now - lastUpdate)/1000.0;
    return accel * Math.pow(t, 2) / 2 + vel * t + pos;
  }
  
  public void nextStep() {
	    // time elapsed since the last update
	    long now = System.currentTimeMillis();

	    double t = (now - lastUpdate)/1000.0;
	    double np = whereNow(now);
    	// Velocity is advanced only after np is computed, so the position step uses the old
    	// velocity.
    	vel+= accel*t;
	    // The stored position is clamped to maxPos, while lastPos keeps the unclamped value.
	    doSetPos(np, false);
	    // shift our last position to be this computed one, and update the time
	    lastPos = np;
	    lastUpdate = now;
	  }

}
