package selvidor;

/**
 * Daemon thread that runs the current Runnable once per executeOnce. Requests made during a run
 * cause exactly one further run.
 */
public class DangerousThread extends Thread {
	   private volatile boolean executing;
	   private volatile boolean stop;  // true if we don't want to execute
	   private volatile boolean requested;  // true if asked to execute and not yet begun
	   private volatile Runnable ourRunnable = new Runnable() {
			   public void run() {}
			   };

	   
	   public DangerousThread() {
		   super();
		   this.setDaemon(true);  // does not keep the program alive
		   // The thread starts itself, so setRunnable may race with the first executeOnce.
		   this.start();
	   }
	   public void run() {
		   while (!stop) {  // lather rinse repeat
			   synchronized(this) {
				   executing = requested;  // false so we can wait, unless asked again while running
				   try {
					   while (!executing) {
						   this.wait(); // wait until executing is true
						   }
					   // requested is cleared only after the wait ends, so a request arriving
					   // mid-run is seen at the top of the next loop.
					   requested = false;
				} catch (InterruptedException e) {
					System.out.println("StepperThread Interrupted!");
					e.printStackTrace();
				}
			   }
		   ourRunnable.run();
		   }
	   }

	   public void setRunnable(Runnable r) {
		   ourRunnable = r;
	   }

	   public synchronized void executeOnce() {
		   executing = true;
		   requested = true;
		   this.notifyAll();
		   }

	   public boolean isExecuting() {
		   return executing;
	   }
	}
