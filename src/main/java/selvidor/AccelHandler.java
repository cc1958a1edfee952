/*
 * Runs one Accelerator in a loop. Each pass gives accel.act the positions and velocities of
 * myCoord and otherCoord plus myCoord's maximum position, then writes the result into myCoord. The
 * call runs in dThread, and if it runs past EtchUtils.STUDENT_CODE_TIMEOUT it is stopped and a
 * Dummy accelerator takes over. Each pass holds this object's lock, so the synchronized methods
 * wait until the current step ends.
 */
package selvidor;

import javax.swing.JOptionPane;

/**
 * Handles thread scheduling and accelerator updating.
 *
 */
public class AccelHandler extends Thread {

    /**
     * Movement mode codes that the advanced controls pass to DotPanel.setMode.
     */
    public static final int POSMODE = 1;
    public static final int VELMODE = 2;
    public static final int ACCELMODE = 3;
    private Accelerator accel;
    private Coord myCoord;
    private Coord otherCoord;
    private int loopDelay = EtchControl.TIMESTEP;
    /**
     * Volatile because other threads set these flags, and run() tests stop before it takes the
     * lock.
     */
    private volatile boolean suspended;
    private volatile boolean stop;
    private DangerousThread dThread;
    /**
     * Written by the runnable inside dThread, and applied to myCoord only when that call finished
     * in time.
     */
    private double newValue;

    public AccelHandler(Accelerator a, Coord mine, Coord otherone) {
        accel = a;
        myCoord = mine;
        otherCoord = otherone;
        dThread = new DangerousThread();
    }

    public synchronized void setAccel(Accelerator a) {
        System.out.println("New Accelerator set.");
        accel = a;
    }

    /**
     * Leaves the handler suspended, so run() waits at its next pass until safeResume() is called.
     */
    public synchronized void resetAccel() {
        if (!suspended) {
            safeSuspend();
        }
        System.out.println("Accelerator reset.");
        accel.resetFields();
    }

    public synchronized void setDelay(int d) {
        // Floors the pause between passes at 10 ms, so setDelay(3) stores 10; there is no upper
        // bound.
        if (d < 10) {
            d = 10;
        }
        loopDelay = d;
    }

    public void run() {
        while (!stop) {
            synchronized (this) {
            try {
                // Loops because wait() can return spuriously; safeResume and safeStop wake it
                // through notifyAll().
                while (suspended && !stop) {
                    this.wait();
                }
            } catch (InterruptedException e) {
                System.out.println("Interrupted while waiting!");
            }
                dThread.setRunnable(new Runnable() {

                    public void run() {
                        newValue = accel.act(myCoord.getPos(), myCoord.getVel(),
                                otherCoord.getPos(), otherCoord.getVel(),
                                myCoord.getMaxPos());
                    }
                });


                dThread.executeOnce();


            // Polls every 5 ms. Once elapsed passes the timeout, isRunning is forced false and the
            // check below asks dThread again.
            long opStartedAt = System.currentTimeMillis();
            boolean isRunning = dThread.isExecuting();
            while (isRunning == true) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                }           // Do nothing

                long elapsed = System.currentTimeMillis() - opStartedAt;
                if (elapsed > EtchUtils.STUDENT_CODE_TIMEOUT) {
                    isRunning = false;
                } else {
                    isRunning = dThread.isExecuting();
                }
            }    // end while

            if (dThread.isExecuting() == true) {
                dThread.stop();
                JOptionPane.showMessageDialog(null, "Possible infinte loop, Student code dumped!", "DangerThread Timeout", JOptionPane.WARNING_MESSAGE);
                JOptionPane.showMessageDialog(null, "Recompile to reload your code once it is fixed.", "Hint", JOptionPane.INFORMATION_MESSAGE);

                // Replace the timed-out student code and its thread
                accel = new Dummy();
                dThread = new DangerousThread();
            } else {
                myCoord.setValue(newValue);
            }

            }
            // Sleeps outside the lock, so the synchronized methods can run between passes.
            try {
                Thread.sleep(loopDelay);
            } catch (InterruptedException e) {
                System.out.println("Oops. sleep interrupted!");
            }
        }
    }

    public void safeSuspend() {
        this.suspended = true;
    }

    public synchronized void safeResume() {
        this.suspended = false;
        notifyAll();
    }

    public synchronized void safeStop() {
        this.stop = true;
        notifyAll();
    }
}
