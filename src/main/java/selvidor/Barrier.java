/*
 * Declares checkImpact, which maps two DotPoints, a velocity and theirPos to an Impact.
 */
package selvidor;

public interface Barrier {
    public Impact checkImpact(DotPoint p1, DotPoint p2, double vel, double theirPos);
}
