package selvidor;

/**
 * A point in the drawing plane, in pixels relative to the panel center.
 * Used by the barriers to describe a step taken by the dot.
 */
public class DotPoint {
    private double x;
    private double y;

    public DotPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
