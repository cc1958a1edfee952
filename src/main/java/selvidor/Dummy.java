package selvidor;

/**
 * An empty Accelerator function. <code>act()</code> always returns 0.0.
 */
public class Dummy implements Accelerator{
  
  /**
   * Nothing to reset. act ignores all of its arguments.
   */
  public void resetFields(){}

  public double act(double pos,double vel,double accel,
		    double mseconds,double maxPos){
    return 0.0;
  }
  
}
