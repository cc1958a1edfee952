package selvidor;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/**
 * A class implementing a simple rectangular "box" around which an EtchBall
 * may bounce/etc.  The box has an arbitrary height and width (in pixels),
 * which can be changed/set at will (even after instantiation).  It also may
 * optionally be any one of the following surface types, which define the way
 * the boundary box interacts with the EtchBall (default type is STICKY):
 * <ul>
 * <li>STICKY - this mode causes the EtchBall to be stuck to the boundary
 * once it touches it, as if the boundary were an adheresive of some sort.
 * Reigning acceleration causes the ball to "slide" along the boundary, and in
 * the case of reinforcement acceleration (pulling toward the boundary),
 * forces the ball to remain "attached" to the boundary until the forces pulling
 * it toward the boundary are removed.
 * <li>BOUNCE - this mode causes the ball to bounce on contact with the
 * boundary, as if it was a high-speed elastic collision (i.e., the "normal" 
 * component of motion is simply reflected).
 * <li>WRAP - this mode causes the ball to appear on the opposite side
 * of boundary whenever it cross it, so as to make the boundary "invisible" to 
 * the ball.
 * </ul>
 */
public class OrthoRectBorder implements Barrier {
    /** Mode for barrier to "stick" the EtchBall when ball contacts it */
    public final static int MODE_STICKY=0;
    /** Mode for barrier to "bounce" the EtchBall when ball contacts it */
    public final static int MODE_BOUNCE=1;
    /** Mode for barrier to "warp" the EtchBall to the opposite side when ball contacts it */
    public final static int MODE_WRAP=2;
    
    /**
     * Sizes are in pixels. Both stay 0.0 until set, so a border made with the no-argument
     * constructor shrinks to its center point.
     */
    private double height,width;
    /**
     * Owned by this object and changed in place by setCenter.
     */
    private DotPoint rectCenter = new DotPoint(0.0, 0.0);
    private int mode = MODE_STICKY; //defaults to a sticky barrier
    
    

    // Constructors
    
    
    /** Creates a new OrthoRectBorder centered at (0,0) with unspecified height and width. */
    public OrthoRectBorder() {
        setCenter(0,0);
    }
    
    /** 
     * Creates a new OrthoRectBorder with the specified height (h), width (w),
     * and with coordinates relative to the top-left hand corner of etchPainel.
     * The specified center of the rectangle becomes (0,0).
     */
    public OrthoRectBorder(int h, int w) {
        setCenter(0,0);
        setHeight(h);
        setWidth(w);
    }
    
    /** 
     * Creates a new OrthoRectBorder with the specified height (h), width (w),
     * and with coordinates relative to the top-left hand corner of etchPainel.
     * The specified center of the rectangle becomes (0,0).
     */
    public OrthoRectBorder(double h, double w) {
        setCenter(0,0);
        setHeight(h);
        setWidth(w);
    }
    
   
    // Public Methods

    
    /**
     * Draws this object on an Etch-a-Sketch Panel with the specified location.
     * @param gy The graphics of an EtchPanel
     * @param loc The "origin" point of the containing EtchPanel
     */
    public void drawSelf(Graphics gy, Point loc) {
        // The casts truncate the doubles, and loc shifts border coordinates to the panel's. The
        // top-left corner is the center minus half the size: center (0,0), 100x60 and loc
        // (200,150) give drawRect(150,120,100,60).
        gy.drawRect((int)(rectCenter.getX()-width/2+loc.getX()),(int)(rectCenter.getY()-height/2+loc.getY()),(int)width,(int)height);
    }
    
    
    /**
     * Checks whether the EtchBall will hit the barrier in the path
     * represented by the two points P0 and P1.
     * @see Barrier#checkImpact(DotPoint, DotPoint, double, double)
     */
    public Impact checkImpact(DotPoint P0, DotPoint P1, double deltaX, double deltaY) {
        // Returns null in three cases: the path misses the border, the impact point matches no
        // edge exactly, or the mode is not MODE_STICKY. Only the sticky case below builds an
        // Impact.
        Impact iEvent = null;
        Vector iPoints = findIntersections(P0,P1);
        
        if (iPoints.size()==0)
            return iEvent;
        else {
            DotPoint impact = firstIntersection(iPoints, P0, P1);
            
            switch (mode) {
                
                case (MODE_STICKY): {
                    // Exact double equality holds for the constrained coordinate because
                    // findIntersections builds it straight from getMaxX/getMinX/getMaxY/getMinY. A
                    // corner hit stops the ball: the result point is the impact and both deltas
                    // are 0.
                    if ((impact.getX()==getMaxX()&&impact.getY()==getMaxY())||
                        (impact.getX()==getMaxX()&&impact.getY()==getMinY())||
                        (impact.getX()==getMinX()&&impact.getY()==getMaxY())||
                        (impact.getX()==getMinX()&&impact.getY()==getMinY()))
                        return new Impact(P0,P1,impact,impact,0,0);
                    else if ((impact.getX()==getMaxX())||(impact.getX()==getMinX())) {
                        // On a vertical edge the ball slides. X is pinned to the edge, Y comes
                        // from P1, and only deltaY survives. With the right edge at x=50, path
                        // (40,0) to (60,10) hits (50,5) and ends at (50,10).
                        DotPoint resultPoint = new DotPoint(impact.getX(),P1.getY());
                        return new Impact(P0, P1, impact, resultPoint, 0, deltaY);

                    } else if ((impact.getY()==getMaxY())||(impact.getY()==getMinY())) {
                        // On a horizontal edge the roles swap. Y is pinned, X follows P1, and only
                        // deltaX survives.
                        DotPoint resultPoint = new DotPoint(P1.getX(),impact.getY());
                        return new Impact(P0, P1, impact, resultPoint, deltaX, 0);
                    }
                }
                
            }

        }
        return iEvent;
    }
    

    // Operations
    
    
    /** 
     * Sets the height of this object
     * @param newHeight the new height, in pixels
     */
    public void setHeight(double newHeight) {
        height=newHeight;
    }
    
    /** 
     * Sets the height of this object
     * @param newHeight the new height, in pixels
     */
    public void setHeight(int newHeight) {
        height=newHeight;
    }

    /** 
     * Sets the width of this object
     * @param newWidth the new width, in pixels
     */
    public void setWidth(double newWidth) {
        width=newWidth;
    }
    
    /** 
     * Sets the width of this object
     * @param newWidth the new width, in pixels
     */
        public void setWidth(int newWidth) {
        width=newWidth;
    }
    
    /**
     * Moves the center without changing the size. Every edge value is recomputed from it on each
     * call.
     */
    public void setCenter(double cX, double cY) {
        rectCenter.setX(cX);
        rectCenter.setY(cY);
    }
    
    /**
     * Sets this OrthoRectBorder to use one the modes for interaction with the
     * EtchBall as given by this class's static constant fields:<br>
     * <ul>
     * <li>MODE_STICKY - EtchBall "sticks" to the surface
     * <li>MODE_BOUNCE - EtchBall "bounces" off the surface
     * <li>MODE_WRAP - EtchBall wraps around to the opposite side when crossing a surface
     * </ul>
     */
    public void setMode(int newMode) {
        // Unknown values throw IllegalArgumentException and leave the current mode unchanged.
        switch (newMode) {
            case (OrthoRectBorder.MODE_WRAP): //fall-through
            case (OrthoRectBorder.MODE_BOUNCE): //fall-through
            case (OrthoRectBorder.MODE_STICKY): {
                mode = newMode;
                return;
            }
            default: {
                throw new IllegalArgumentException("Not a legal mode for OrthoRectBorder");
            }
        }
    }
    
    

    // Private Methods

    
    /**
     * Internal method for finding the maximum horizontal value of this object.
     */
    private double getMaxX() {
        // Edges are derived, not stored, so setHeight, setWidth and setCenter take effect on the
        // next checkImpact or drawSelf.
        return rectCenter.getX()+(width/2);
    }
    
    /**
     * Internal method for finding the maximum vertical value of this object.
     */
    private double getMaxY() {
        return rectCenter.getY()+(height/2);
    }
    
    /**
     * Internal method for finding the minimum horizontal value of this object.
     */
    private double getMinX() {
        return rectCenter.getX()-(width/2);
    }
    
    /**
     * Internal method for finding the minimum vertical value of this object.
     */
    private double getMinY() {
        return rectCenter.getY()-(height/2);
    }
    
    /**
     * Internal method used to find the intersections between this rectangle and 
     * the path described by the two given points.  If no intersections exist,
     * the returned vector will be empty (length=0).  If only one intersection
     * exists, the vector will have length of 1.  If more than one intersection
     * point exists, it will have length of 2.
     */
    private Vector findIntersections(DotPoint P0, DotPoint P1) {
        Vector iPoints = new Vector(); //the vector of points we need to compute, with a length of 0, 1 or 2
        
        double m,b;
        //find the Cartesian y=m*x+b for the line represented by the two points
        //if the two points coincide, m will be NaN; if the path is vertical, infinite
        m = (P1.getY()-P0.getY())/(P1.getX()-P0.getX());
        // b only matters for non-vertical paths. For a vertical path it may be infinite or NaN, so
        // the Y-edge tests below take P0's X directly when m is infinite.
        b = P0.getY()-m*P0.getX();
        
        // A crossing counts only in the direction of travel, and the tests are strict. A path that
        // starts or ends exactly on an edge adds no point. Right and left crossings exclude each
        // other, as do top and bottom, so at most two points result. Example: center (0,0), width
        // 100, path (40,0) to (60,10) gives m=0.5, b=-20 and the point (50,5).
        if (!Double.isNaN(m)&&(P0.getX()<getMaxX()&&P1.getX()>getMaxX())) //if the path crosses the maxX of this object going right
            iPoints.add(new DotPoint(getMaxX(),m*getMaxX()+b));
        if (!Double.isNaN(m)&&(P0.getX()>getMinX()&&P1.getX()<getMinX())) //if the path crosses the minX of this object going left
            iPoints.add(new DotPoint(getMinX(), m*getMinX()+b));
        // m!=0 guards the division by m; a horizontal path has m==0.
        if (m!=0&&(P0.getY()<getMaxY()&&P1.getY()>getMaxY())) //if the path crosses the maxY of this object going toward larger Y
            iPoints.add(new DotPoint(Double.isInfinite(m)?P0.getX():(getMaxY()-b)/m,getMaxY()));
        if (m!=0&&(P0.getY()>getMinY()&&P1.getY()<getMinY())) //if the path crosses the minY of this object going toward smaller Y
            iPoints.add(new DotPoint(Double.isInfinite(m)?P0.getX():(getMinY()-b)/m,getMinY()));
        
        
        return iPoints;
    }
    
    /**
     * Internal method used to find the closest intersecting point to the
     * first point of the path defined by the two given DotPoints.
     */
    private DotPoint firstIntersection(Vector iPoints, DotPoint P0, DotPoint P1) {
        DotPoint closest;
        double distance, tempDist;
        
        // Callers must pass at least one point; checkImpact only calls this after its empty check.
        if (iPoints.size()==0)
            throw new IllegalArgumentException("Empty vector of points!");
        
        // The first point is taken without the inBox test. A later point replaces it only when it
        // is strictly nearer to P0 and strictly inside the P0-P1 box on both axes. On a purely
        // vertical or horizontal path no point passes inBox, so the first one stands.
        closest = (DotPoint)iPoints.get(0);
        distance = EtchUtils.dist(P0.getX(),P0.getY(),closest.getX(),closest.getY());
        for (int i=0;i<iPoints.size();i++) {
            DotPoint temp =(DotPoint)iPoints.get(i);
            tempDist = EtchUtils.dist(P0.getX(),P0.getY(),temp.getX(),temp.getY());
            if (tempDist<distance&&inBox(P0,P1,temp)) {
                closest = temp;
                distance = tempDist;
            }
                
        }
        return closest;
    }
    
    /**
     * Checks to see if the point p is strictly within the bounding box described by the 
     * two points P0 and P1.
     */
    private boolean inBox(DotPoint P0, DotPoint P1, DotPoint p) {
        // A point sharing an X or Y with either endpoint fails, since every comparison is strict.
        return ((P0.getX()>p.getX()&&P1.getX()<p.getX())||(P1.getX()>p.getX()&&P0.getX()<p.getX()))&&
                ((P0.getY()>p.getY()&&P1.getY()<p.getY())||(P1.getY()>p.getY()&&P0.getY()<p.getY()));
    }
}
