package selvidor;

public class DangerousThread extends Thread {
	   private volatile boolean executing;
	   private volatile boolean stop;  // true if we don't want to execute
	   private volatile Runnable ourRunnable = new Runnable() {
			   public void run() {}
			   };

	   
	   public DangerousThread() {
		   super();
		   this.setDaemon(true);  // does not keep the program alive
		   this.start();
	   }
	   public void run() {
		   while (!stop) {  // lather rinse repeat
			   synchronized(this) {
				   executing = false;  // set executing to false so we can wait
				   try {
					   while (!executing) {
						   this.wait(); // wait until executing is true
						   }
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
		   this.notifyAll();
		   }

	   public boolean isExecuting() {
		   return executing;
	   }
	}
