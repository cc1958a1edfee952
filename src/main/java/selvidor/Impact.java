package selvidor;

/**<code>Impact</code> is an abstract data type which
     * holds one step worth of location and velocity
     * data for a step taken by a DotPoint.
      */
public class Impact{
    /**
     * Coordinates are copied out of the DotPoints at construction, so this record does not hold on
     * to the caller's objects.
     */
    private final double xStart;
    private final double yStart;
    private final double xAttempt;
    private final double yAttempt;
    private final double xImpact;
    private final double yImpact;
    private final double xResult;
    private final double yResult;
    private final double xVelResult;
    private final double yVelResult;            
    
    /**Records the points and resulting velocities of one step.
     */
        public Impact(DotPoint start, DotPoint attempt, DotPoint impact,
                          DotPoint result, double xVelResult, double yVelResult){
            // None of the four points may be null, since each one is read here at once.
            this.xStart=start.getX();
            this.yStart=start.getY();
            this.xAttempt=attempt.getX();
            this.yAttempt=attempt.getY();
            this.xImpact=impact.getX();
            this.yImpact=impact.getY();
            this.xResult=result.getX();
            this.yResult=result.getY();   
            this.xVelResult=xVelResult;            
            this.yVelResult=yVelResult;            
        }
        /** The location of the dot before the move.
         */
        public DotPoint getStartPoint(){
            // Each getter builds a new DotPoint from the stored coordinates, so callers never
            // share an instance with this record.
            return new DotPoint(xStart,yStart);
        }
        /** Where the dot was aimed for the move.
         */
        public DotPoint getAttemptPoint(){
            return new DotPoint(xAttempt,yAttempt);
        }
        /** The actual location of the dot after the move.
         */
        public DotPoint getResultPoint(){
            return new DotPoint(xResult,yResult);
        }
        /** The impact point of the move.
         */                
        public DotPoint getImpactPoint(){
            return new DotPoint(xImpact,yImpact);
        }
        /** The new velocity in the <code>x</code> direction.
         */
        public double getNewVelX(){
            return xVelResult;
        }
        /** The new velocity in the <code>y</code> direction.
         */
        public double getNewVelY(){
            return yVelResult;
        }
        
        
  }
