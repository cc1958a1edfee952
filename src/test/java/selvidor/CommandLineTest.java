/*
 * Checks that EtchUtils.createAccel turns a class name into a new Accelerator, and that it gives
 * null for a name with no class, for a class that is not an Accelerator, and for the Accelerator
 * type itself, which cannot be instantiated.
 */
package selvidor;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The Accelerator classes that EtchControl.main makes from its arguments.
 */
public class CommandLineTest {

    /** A user's own Accelerator. */
    public static class Drift implements Accelerator {
        public double act(double pos, double vel, double otherPos,
                          double otherVel, double maxPos) {
            // Any value works here; only the class's type is checked.
            return pos + 2;
        }
        public void resetFields() {}
    }

    @Test
    public void classNamesBecomeAcceleratorsOrNull() {
        // A nested class is loaded by its binary name, with a '$' before the inner name.
        assertTrue(EtchUtils.createAccel("selvidor.CommandLineTest$Drift") instanceof Drift);
        assertNull(EtchUtils.createAccel("NoSuchAccelerator"));
        // String loads and instantiates, so the null comes from the failed cast.
        assertNull("not an Accelerator", EtchUtils.createAccel("java.lang.String"));
        assertNull("can't be made", EtchUtils.createAccel("selvidor.Accelerator"));
    }
}
