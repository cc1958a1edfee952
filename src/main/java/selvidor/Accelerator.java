package selvidor;

/**
 * Rule called once per AccelHandler pass; the result of act becomes the new coordinate value.
 */
public interface Accelerator {
    
    /**
     * Implement this function to build your etch-a-sketch.
     */
    public double act(double myPos, double myVel, double theirPos,
                      double theirVel, double maxPos);
    
    /**
     * Implement this function also. It should re-initialize
     * the student's buried fields to their default values.
     */
    public void resetFields();
    
}
