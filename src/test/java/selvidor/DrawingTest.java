/*
 * Drives the drawing window through the Advanced Options panel, synthetic mouse presses, frame
 * resizing, the color dialogs and the help window. Each change runs on the event thread through
 * the edt() helper, and each effect is read back by polling with waitFor or by reading private
 * fields such as loopDelay, dotColor and lineColor through reflection. Before each test, prepare()
 * stops the dot and selects Position and Sticky, so Recipe 2 drives x in Position mode.
 */
package selvidor;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * The drawing window and what reaches it: Advanced Options, clicks,
 * resizing, colors; and the help window.
 */
public class DrawingTest extends EtchTestSupport {

    /**
     * Selects a mode by its radio button label in the Advanced Options panel.
     */
    private static void choose(String mode) {
        click((JRadioButton) find(advanced, JRadioButton.class, mode));
    }

    /**
     * Equality is exact, so this waits until the loop lands on pos, or fails after waitFor's
     * 15-second limit.
     */
    private void waitForX(final double pos) {
        waitFor("x = " + pos, new Until() {
            boolean done() {
                return x.getPos() == pos;
            }
        });
    }

    @Test
    public void edgeModesMoveTheDotAtAnEdge() {
        // Both recipes return pos unchanged, so in Position mode only the edge mode can move the
        // dot.
        compileBoth("", "return pos;", "", "return pos;");
        double max = x.getMaxPos();
        click("Start");
        // This puts the dot 50 pixels past the right edge, and Sticky should hold it at the edge
        // within 400 ms.
        x.setPos(max + 50);
        sleep(400);
        assertEquals("sticky", max, x.getPos(), 0);
        choose("Bouncing");
        // Starting at the edge, Bouncing is expected to bring x back to 20 pixels inside it.
        waitForX(max - 20);
        choose("Wraparound");
        x.setPos(max + 50);
        // Under Wraparound, a dot past the right edge is expected to reappear at the left edge,
        // -max.
        waitForX(-max);
    }

    @Test
    public void movementModesUseTheReturnedValue() {
        // Recipe 2 is the horizontal one, so x gets 40 on every step.
        compileBoth("", "return 0;", "", "return 40;");
        choose("Velocity");
        click("Start");
        waitFor("the dot to move at 40", new Until() {
            boolean done() {
                // Once 40 is the velocity, the position keeps growing, so passing 60 shows it is
                // being integrated.
                return x.getVel() == 40 && x.getPos() > 60;
            }
        });
        click("Stop");
        choose("Acceleration");
        click("Start");
        waitFor("the dot to speed up", new Until() {
            boolean done() {
                // Here 40 is the acceleration, and a velocity above 60 shows it accumulating.
                return x.getAccel() == 40 && x.getVel() > 60;
            }
        });
        click("Stop");
        choose("Position");
        // Switching back to Position is expected to zero the velocity left by the last run.
        assertEquals(0, x.getVel(), 0);
        click("Start");
        waitForX(40);
    }

    @Test
    public void delaySlidersAndFieldsSetTheLoops() {
        // The names prefix the slider and field of each delay, and loops holds the objects whose
        // loopDelay they set, in the same order: the horizontal handler, the vertical handler, and
        // the panel's draw loop.
        String[] names = {"horz", "vert", "draw"};
        Object[] loops = {handler("xHandler"), handler("yHandler"), panel()};
        for (int i = 0; i < names.length; i++) {
            final JSlider slider = (JSlider) get(advanced, names[i] + "DelaySlider");
            final JTextField field = (JTextField) get(advanced, names[i] + "DelayTextField");
            try {
                edt(new Runnable() {
                    public void run() {
                        // The slider's listener is expected to copy the value to both the field
                        // and the loop.
                        slider.setValue(300);
                    }
                });
                assertEquals("300", field.getText());
                assertEquals(names[i], Integer.valueOf(300), get(loops[i], "loopDelay"));
                enter(field, "500");
                assertEquals(500, slider.getValue());
                assertEquals(names[i], Integer.valueOf(500), get(loops[i], "loopDelay"));
                // Non-numeric input is expected to be refused: the field shows 500 again and the
                // delay stays at 500.
                enter(field, "fast");
                assertEquals("500", field.getText());
                assertEquals(Integer.valueOf(500), get(loops[i], "loopDelay"));
            } finally {
                // This restores 100 even when an assertion fails, so later tests don't run with a
                // 300 or 500 ms loop.
                enter(field, "100");
            }
        }
    }

    private static void enter(final JTextField field, final String text) {
        edt(new Runnable() {
            public void run() {
                field.setText(text);
                // postActionEvent fires the field's action listeners as the Enter key would.
                field.postActionEvent();
            }
        });
    }

    private static void press(final DotPanel p, final int px, final int py) {
        edt(new Runnable() {
            public void run() {
                // Calls the panel's first mouse listener directly with a button-1 press at (px,
                // py) in panel pixels.
                p.getMouseListeners()[0].mousePressed(new MouseEvent(p, MouseEvent.MOUSE_PRESSED,
                        System.currentTimeMillis(), 0, px, py, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    @Test
    public void clicksPlaceTheDotAndResizingMovesTheEdges() {
        DotPanel p = panel();
        int w = p.getWidth();
        int h = p.getHeight();
        // The pixel (w/2+30, h/2-20) should map to (30, 20): x is measured rightward and y upward
        // from the panel center.
        press(p, w / 2 + 30, h / 2 - 20);
        assertEquals(30, x.getPos(), 0);
        assertEquals(20, y.getPos(), 0);
        choose("Circular");
        // Circular mode should ignore a press near the corner because it lies outside the ellipse,
        // so x stays 30.
        press(p, 2, 2);
        assertEquals("outside the ellipse", 30, x.getPos(), 0);
        // Likewise (w/2-10, h/2+40) maps to (-10, -40).
        press(p, w / 2 - 10, h / 2 + 40);
        assertEquals(-10, x.getPos(), 0);
        assertEquals(-40, y.getPos(), 0);

        final double maxX = x.getMaxPos();
        final double maxY = y.getMaxPos();
        final int frameW = drawing.getWidth();
        final int frameH = drawing.getHeight();
        edt(new Runnable() {
            public void run() {
                // Growing the frame by 100 by 60 should move each edge by half that, 50 and 30,
                // since positions count from the center.
                drawing.setSize(frameW + 100, frameH + 60);
            }
        });
        try {
            waitFor("the new edges", new Until() {
                boolean done() {
                    return x.getMaxPos() == maxX + 50 && y.getMaxPos() == maxY + 30;
                }
            });
        } finally {
            // The original size and edges come back even on failure, so later tests see the usual
            // limits.
            edt(new Runnable() {
                public void run() {
                    drawing.setSize(frameW, frameH);
                }
            });
            waitFor("the old edges", new Until() {
                boolean done() {
                    return x.getMaxPos() == maxX;
                }
            });
        }
    }

    private static void pickColor(String item, String title, final Color color, boolean ok) {
        // The dialog is modal, so the click must not block on edt(); window() then waits for it to
        // show.
        clickLater(item);
        Window dialog = window(title);
        final JColorChooser chooser = (JColorChooser) find(dialog, JColorChooser.class);
        edt(new Runnable() {
            public void run() {
                chooser.setColor(color);
            }
        });
        click((JButton) find(dialog, JButton.class,
                UIManager.getString(ok ? "ColorChooser.okText" : "ColorChooser.cancelText")));
        closed(title);
    }

    @Test
    public void colorsReachTheDrawingAndHelpTopicsScroll() throws Exception {
        DotPanel p = panel();
        pickColor("Dot", "Set Dot Color", Color.green, true);
        pickColor("Lines", "Set Line Color", Color.blue, true);
        pickColor("Background", "Set Background Color", Color.yellow, true);
        assertEquals(Color.green, get(p, "dotColor"));
        assertEquals(Color.blue, get(p, "lineColor"));
        assertEquals(Color.yellow, p.getBackground());
        // Cancelling must leave the dot color as it was, green.
        pickColor("Dot", "Set Dot Color", Color.pink, false);
        assertEquals(Color.green, get(p, "dotColor"));

        click("Help");
        EtchHelp help = (EtchHelp) window("Etch-a-sketch Help");
        try {
            final JLabel topic = (JLabel) find(help, JLabel.class, "otherVel");
            final JTextArea text = (JTextArea) get(help, "helpTextArea");
            final JScrollPane scroll = (JScrollPane) get(help, "helpScrollPane");
            // Line number of the otherVel heading in the help text, which the scroll should bring
            // to the top.
            final int header = text.getLineOfOffset(text.getText().indexOf("* otherVel"));
            // clicked until the window, new on the screen, has stopped scrolling to its caret
            waitFor("the otherVel header at the top", new Until() {
                boolean done() throws Exception {
                    edt(new Runnable() {
                        public void run() {
                            topic.dispatchEvent(new MouseEvent(topic, MouseEvent.MOUSE_CLICKED,
                                    System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
                        }
                    });
                    sleep(100);
                    // viewToModel of the viewport's corner gives the first visible character, and
                    // getLineOfOffset gives its line.
                    return text.getLineOfOffset(text.viewToModel(scroll.getViewport().getViewPosition())) == header;
                }
            });
        } finally {
            // Hidden in finally so a timeout doesn't leave the help window showing over later
            // tests.
            help.setVisible(false);
        }
    }
}
