/*
 * Checks parts of the program outside the main window, each driven through its public calls. The
 * tests cover how the sticky rectangular border works out impacts and draws itself, how the
 * velocity listener caps speed, how the rule merger shares one accelerator between both axes or
 * splits it, and how the reset menu's buttons reach their listeners. Each test builds its objects
 * directly, feeds them calls or hand-made AWT events, and checks the results against worked
 * numbers.
 */
package selvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

/**
 * The parts that the main window does not use, through their own public calls.
 */
public class PartsTest {

    /**
     * Both coordinates are compared within 1e-9, because impact points come from division and need
     * not be exact.
     */
    private static void assertPoint(double x, double y, DotPoint p) {
        assertEquals(x, p.getX(), 1e-9);
        assertEquals(y, p.getY(), 1e-9);
    }

    @Test
    public void stickyBorderStopsTheDotAtItsSides() {
        OrthoRectBorder box = new OrthoRectBorder(100.0, 100.0);
        // The path to (80,20) crosses the right side x = 50 where y = 50 × 20 / 80 = 12.5. The
        // sticky result pins x to 50, keeps y at 20, and zeroes only the x velocity.
        Impact side = box.checkImpact(new DotPoint(0, 0), new DotPoint(80, 20), 3, 4);
        assertPoint(50, 12.5, side.getImpactPoint());
        assertPoint(50, 20, side.getResultPoint());
        assertEquals(0, side.getNewVelX(), 0);
        assertEquals(4, side.getNewVelY(), 0);

        // two sides crossed: the nearer crossing counts
        Impact top = box.checkImpact(new DotPoint(0, 0), new DotPoint(60, 200), 3, 4);
        // Here x = 50 would be reached only at y ≈ 166.7, but y = 50 is reached first at x = 60 ×
        // 50 / 200 = 15. So the y velocity is zeroed and x runs on to 60.
        assertPoint(15, 50, top.getImpactPoint());
        assertPoint(60, 50, top.getResultPoint());
        assertEquals(3, top.getNewVelX(), 0);
        assertEquals(0, top.getNewVelY(), 0);

        // A path past both sides pins both coordinates and stops both velocities.
        Impact corner = box.checkImpact(new DotPoint(0, 0), new DotPoint(80, 80), 3, 4);
        assertPoint(50, 50, corner.getResultPoint());
        assertEquals(0, corner.getNewVelX(), 0);
        assertEquals(0, corner.getNewVelY(), 0);

        // a straight vertical path meets the top where it runs
        Impact up = box.checkImpact(new DotPoint(10, 0), new DotPoint(10, 80), 3, 4);
        assertPoint(10, 50, up.getImpactPoint());
        assertPoint(10, 50, up.getResultPoint());

        // A path that crosses no side yields null rather than an impact.
        assertNull(box.checkImpact(new DotPoint(0, 0), new DotPoint(10, -10), 3, 4));
        try {
            // Mode 7 must be refused with IllegalArgumentException.
            box.setMode(7);
            fail("mode 7 taken");
        } catch (IllegalArgumentException e) {
            // refused
        }
    }

    @Test
    public void borderIsDrawnAroundItsCenter() {
        // A new TYPE_INT_RGB image is all black, so any nonzero colour marks a drawn pixel.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        new OrthoRectBorder(100.0, 100.0).drawSelf(image.getGraphics(), new Point(150, 150));
        // With the border centred at (150,150), its 100-high edges fall 50 pixels away, at y = 100
        // and y = 200. The mask drops the alpha byte.
        assertTrue("top edge", (image.getRGB(150, 100) & 0xffffff) != 0);
        assertTrue("bottom edge", (image.getRGB(150, 200) & 0xffffff) != 0);
    }

    @Test
    public void setVelocityScalesDownPast120() {
        TextField xVel = new TextField("30");
        TextField yVel = new TextField("40");
        Coord x = new Coord();
        Coord y = new Coord();
        SetVListener listener = new SetVListener(xVel, yVel, x, y);
        // A speed of √(30² + 40²) = 50 stays under the limit, so both components are kept as
        // typed.
        listener.actionPerformed(null);
        assertEquals(30, x.getVel(), 0);
        assertEquals(40, y.getVel(), 0);

        xVel.setText("300");
        yVel.setText("400");
        // A speed of 500 exceeds 120, so each component is scaled by 120 / 500 = 0.24, giving 300
        // → 72 and 400 → 96. Both fields are rewritten with those values.
        listener.actionPerformed(null);
        assertEquals(72, x.getVel(), 1e-9);
        assertEquals(96, y.getVel(), 1e-9);
        assertEquals("72", xVel.getText());
        assertEquals("96", yVel.getText());

        xVel.setText("fast");
        // Text that does not parse leaves the previous velocity in place.
        listener.actionPerformed(null);
        assertEquals(72, x.getVel(), 1e-9);
    }

    @Test
    public void oneRuleForBothAxes() {
        Coord a = new Coord();
        Coord b = new Coord();
        // The two handlers take the same coordinates in swapped order.
        AccelHandler mine = new AccelHandler(new Dummy(), a, b);
        AccelHandler other = new AccelHandler(new Dummy(), b, a);
        Recipe rule = new Recipe();
        rule.setCode("return 7;");
        CodeMerger merger = new CodeMerger("Rule 1", rule, mine, other);
        TextArea onCode = new TextArea();
        TextArea offCode = new TextArea();
        TextArea onFields = new TextArea();
        TextArea offFields = new TextArea();
        Button onButton = new Button();
        Button offButton = new Button();
        Checkbox offBox = new Checkbox("One rule", true);
        OneRuleListener listener = new OneRuleListener(onCode, offCode, onFields, offFields,
                onButton, offButton, offBox, merger);

        // Checking the box only changes the controls; the merger's action is what installs the
        // shared rule.
        listener.itemStateChanged(new ItemEvent(offBox, ItemEvent.ITEM_STATE_CHANGED, offBox, ItemEvent.SELECTED));
        merger.actionPerformed(null);
        // Both handlers now hold the very same accelerator, built from the recipe's return 7.
        assertSame(get(mine), get(other));
        assertEquals(7, get(mine).act(0, 0, 0, 0, 100), 0);
        assertTrue(onCode.isEnabled() && onFields.isEnabled() && onButton.isEnabled());
        assertFalse(offCode.isEnabled() || offFields.isEnabled() || offButton.isEnabled());
        // After merging, the box ends up cleared and disabled.
        assertFalse(offBox.getState() || offBox.isEnabled());

        listener.itemStateChanged(new ItemEvent(offBox, ItemEvent.ITEM_STATE_CHANGED, offBox, ItemEvent.DESELECTED));
        // The shared accelerator is kept so the test can show that splitting gives only the first
        // handler a new one.
        Accelerator shared = get(other);
        merger.actionPerformed(null);
        assertNotSame(shared, get(mine));
        assertSame(shared, get(other));
        assertTrue(offCode.isEnabled() && offFields.isEnabled() && offButton.isEnabled() && offBox.isEnabled());
    }

    private static Accelerator get(AccelHandler handler) {
        // Reads the handler's field named accel through the test support helper.
        return (Accelerator) EtchTestSupport.get(handler, "accel");
    }

    @Test
    public void resetMenuButtonsReachTheirListeners() {
        ResetMenu menu = new ResetMenu();
        try {
            // The vector is final so the anonymous listeners can capture it. Each listener records
            // its index and the label of the button that fired.
            final Vector heard = new Vector();
            ActionListener[] listeners = new ActionListener[4];
            for (int i = 0; i < 4; i++) {
                final int n = i;
                listeners[i] = new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        heard.add(n + " " + ((Button) e.getSource()).getLabel());
                    }
                };
            }
            menu.addListeners(listeners[0], listeners[1], listeners[2], listeners[3]);
            Button[] buttons = {menu.lines, menu.grav, menu.pos, menu.all};
            // Buttons fire in the same order the listeners were passed, so index i must pair with
            // button i.
            for (int i = 0; i < 4; i++)
                buttons[i].dispatchEvent(new ActionEvent(buttons[i], ActionEvent.ACTION_PERFORMED, ""));
            assertEquals(4, heard.size());
            for (int i = 0; i < 4; i++)
                assertEquals(i + " " + buttons[i].getLabel(), heard.get(i));
        } finally {
            // Disposing in finally releases the menu even when an assertion fails.
            menu.dispose();
        }
    }
}
