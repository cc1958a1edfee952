/*
 * Exercises the main control window from end to end: recipes typed into tabs, compiled and run,
 * Start and Stop, Reset and its options, errors from student code that won't parse or never
 * returns, which axis each tab drives, saving and loading recipe files, and the standalone view.
 * Dialogs are opened with clickLater and handled with answer or closed, because a modal dialog
 * opened inside a synchronous edt() call would block it. Private state is read by reflection
 * through get(). Before each test, Recipe 1 drives the vertical axis (y) and Recipe 2 the
 * horizontal axis (x).
 */
package selvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * The jobs of the main window: recipes typed, compiled and run, Reset,
 * student code errors, runaway code, tabs, files and the standalone view.
 */
public class EtchControlTest extends EtchTestSupport {

    /**
     * In these tests the horizontal recipe returns 50, so x reaching 50 and y reaching atLeast
     * shows that both loops have run.
     */
    private void runUntilY(final double atLeast) {
        click("Start");
        waitFor("the dot to follow the recipes", new Until() {
            boolean done() {
                return x.getPos() == 50 && y.getPos() >= atLeast;
            }
        });
    }

    private static String text(Object view, String area) {
        return ((JTextArea) get(view, area)).getText();
    }

    private static String label(RecipeView view, String name) {
        return ((JLabel) get(view, name)).getText();
    }

    @Test
    public void recipeRunKeepsItsFieldsAndStops() {
        // Each call adds 10 to the field n, so in Position mode y goes 10, 20, 30 and so on.
        compileBoth("private int n = 0;", "int step = 10; n = n + step; return n;", "", "return 50;");
        // n climbing past 10 shows the field kept its value between calls
        runUntilY(30);
        click("Stop");
        // The first pause lets a step already running finish; after that, y must not change for
        // 500 ms.
        sleep(400);
        double stoppedAt = y.getPos();
        sleep(500);
        assertEquals(stoppedAt, y.getPos(), 0);
        assertEquals(50, x.getPos(), 0);
    }

    @Test
    public void resetFollowsItsOptions() {
        compileBoth("int n = 0;", "n = n + 10; return n;", "", "return 50;");
        runUntilY(30);
        // A Reset while the dot runs is expected only to suspend both handlers.
        click("Reset");
        assertTrue(((Boolean) get(handler("yHandler"), "suspended")).booleanValue());
        assertTrue(((Boolean) get(handler("xHandler"), "suspended")).booleanValue());
        sleep(300);
        x.setVel(30);
        // This second Reset, after the loops have paused, should zero position and velocity; the
        // 30 set just before shows the velocity is cleared.
        click("Reset");
        assertEquals(0, x.getPos(), 0);
        assertEquals(0, y.getPos(), 0);
        assertEquals(0, x.getVel(), 0);
        // Only one point should be left in the panel's line list.
        assertEquals(1, ((Vector) get(panel(), "linePoints")).size());
        // the field is back at its first value
        Accelerator vert = (Accelerator) get(handler("yHandler"), "accel");
        // One call returning 10 means n went from 0 to 10, which holds only if the reset put n
        // back at 0.
        assertEquals(10, vert.act(0, 0, 0, 0, 100), 0);

        click("Reset Options...");
        Container options = (Container) window("Etch-a-Sketch Reset Options");
        JCheckBox center = (JCheckBox) find(options, JCheckBox.class, "Center the ball");
        JCheckBox clear = (JCheckBox) find(options, JCheckBox.class, "Clear all lines");
        // Toggling both boxes turns centering and clearing off, as the asserts below show; the
        // finally block toggles them back.
        click(center);
        click(clear);
        try {
            runUntilY(30);
            click("Stop");
            sleep(300);
            click("Reset");
            assertTrue(y.getPos() >= 30);
            assertTrue(((Vector) get(panel(), "linePoints")).size() > 1);

            // Ctrl-click does all of the above whatever the boxes say
            final JButton reset = (JButton) find(control, JButton.class, "Reset");
            // doClick carries no Ctrl modifier, so the listener is called with an event that has
            // CTRL_MASK set.
            edt(new Runnable() {
                public void run() {
                    reset.getActionListeners()[0].actionPerformed(new ActionEvent(reset,
                            ActionEvent.ACTION_PERFORMED, "Reset", 0, ActionEvent.CTRL_MASK));
                }
            });
            assertEquals(0, y.getPos(), 0);
            assertEquals(1, ((Vector) get(panel(), "linePoints")).size());
        } finally {
            click(center);
            click(clear);
            ((Window) options).setVisible(false);
        }
    }

    @Test
    public void codeThatDoesNotParseIsShownAndLogged() {
        ErrorConsole console = (ErrorConsole) get(EtchControl.class, "myErrors");
        // Errors are numbered in the console log, so the next one should be headed before + 1.
        int before = ((Integer) get(console, "errorCount")).intValue();
        type(view(1), "", "return 0;");
        // Recipe 2 is valid and Recipe 1 cannot parse, so Compile Both should fail on Recipe 1.
        type(view(0), "", "return (;");
        // The error dialog is modal, so the click runs without waiting.
        clickLater("Compile Both");
        String shown = answer("Etch-a-sketch Error", JOptionPane.OK_OPTION);
        assertTrue(shown.startsWith("Error in student code"));
        String log = text(console, "errorTextArea");
        assertTrue(log, log.contains("****** Error " + (before + 1) + " ******\n"));
        // The parser's own message is expected in the log.
        assertTrue(log, log.contains("Encountered \";\""));
    }

    @Test
    public void runawayCodeIsDumpedAndTheDotGoesOn() {
        // The vertical recipe never returns, so each call should run into the timeout.
        compileBoth("", "while (true) {}", "", "return 50;");
        // Starting y at 37 means y reaching 0 later shows that the replacement has moved the dot.
        y.setPos(37);
        long started = System.currentTimeMillis();
        click("Start");
        window("DangerThread Timeout");
        // The timeout dialog should not appear sooner than STUDENT_CODE_TIMEOUT, 2000 ms, after
        // Start.
        assertTrue(System.currentTimeMillis() - started >= EtchUtils.STUDENT_CODE_TIMEOUT);
        answer("DangerThread Timeout", JOptionPane.OK_OPTION);
        // A Hint dialog is expected to follow the timeout dialog.
        answer("Hint", JOptionPane.OK_OPTION);
        waitFor("the Dummy to move the dot", new Until() {
            boolean done() {
                // The handler should now hold a Dummy, which takes y to 0 while x stays at 50.
                return get(handler("yHandler"), "accel") instanceof Dummy
                        && y.getPos() == 0 && x.getPos() == 50;
            }
        });
    }

    @Test
    public void tabsShowWhichAxisTheirRecipeDrives() {
        int count = tabs.getTabCount();
        click((JButton) find(control, JButton.class, "New Recipe"));
        assertEquals(count + 1, tabs.getTabCount());
        RecipeView fresh = view(count);
        // A new tab is titled with its recipe number and drives no axis.
        assertEquals("Recipe " + fresh.getRecipeNum(), tabs.getTitleAt(count));
        assertEquals("None", label(fresh, "statusLabel"));

        use(count, "Use for Vertical");
        assertEquals("Vertical", label(fresh, "statusLabel"));
        // Giving the vertical axis to the new recipe takes it away from Recipe 1.
        assertEquals("None", label(view(0), "statusLabel"));
        use(count, "Use for Horizontal");
        // The label shows Both once the recipe drives both axes, and Recipe 2 loses the horizontal
        // axis.
        assertEquals("Both", label(fresh, "statusLabel"));
        assertEquals("None", label(view(1), "statusLabel"));

        type(fresh, "", "return 1;");
        // Any edit marks the recipe as not compiled.
        assertEquals("< Not Compiled >", label(fresh, "compileLabel"));
        // Opening the menu enables its Compile item before the click.
        openMenu("Recipe");
        click("Compile");
        assertEquals("< Compiled >", label(fresh, "compileLabel"));
        // Compiling the recipe installs it in both handlers, so each returns 1.
        assertEquals(1, ((Accelerator) get(handler("xHandler"), "accel")).act(0, 0, 0, 0, 100), 0);
        assertEquals(1, ((Accelerator) get(handler("yHandler"), "accel")).act(0, 0, 0, 0, 100), 0);
        type(fresh, "", "return 2;");
        assertEquals("< Not Compiled >", label(fresh, "compileLabel"));

        // unticking gives the axis the empty recipe
        Object vert = get(handler("yHandler"), "accel");
        click("Use for Vertical");
        assertEquals("Horizontal", label(fresh, "statusLabel"));
        // Unticking installs a different accelerator object, and it returns 0 for these inputs.
        assertNotSame(vert, get(handler("yHandler"), "accel"));
        assertEquals(0, ((Accelerator) get(handler("yHandler"), "accel")).act(0, 0, 0, 0, 100), 0);
    }

    /** Picks the file in the open chooser, or cancels it for a null file. */
    private static void choose(final JFileChooser chooser, final File file) {
        // The chooser was opened asynchronously, so this waits until it shows before acting on it.
        waitFor("the file chooser", new Until() {
            boolean done() {
                return chooser.isShowing();
            }
        });
        edt(new Runnable() {
            public void run() {
                if (file == null) {
                    chooser.cancelSelection();
                    return;
                }
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
    }

    @Test
    public void savedRecipeLoadsBackInANewTab() throws Exception {
        JFileChooser chooser = (JFileChooser) get(control, "myFileChooser");
        // createTempFile followed by delete gives a unique name with no file behind it, so
        // exists() later proves that the save wrote it.
        File file = File.createTempFile("recipe", ".etch");
        file.delete();
        file.deleteOnExit();
        // The selected tab decides which recipe Save As writes.
        select(0);
        type(view(0), "int k = 3;", "return k;");
        clickLater("Save As...");
        choose(chooser, file);
        closed("Save");
        assertTrue(file.exists());
        // an overwrite that is not confirmed leaves the file as it was
        type(view(0), "", "return 0;");
        clickLater("Save As...");
        choose(chooser, file);
        // The load below confirms this: it still finds int k = 3 and return k.
        answer("Confirm Overwrite", JOptionPane.CANCEL_OPTION);

        int count = tabs.getTabCount();
        clickLater("Load Recipe...");
        choose(chooser, file);
        closed("Open");
        assertEquals(count + 1, tabs.getTabCount());
        RecipeView loaded = view(count);
        // The loaded recipe opens in a new tab at the end, with the saved text.
        assertEquals("int k = 3;", text(loaded, "fieldTextArea"));
        assertEquals("return k;", text(loaded, "statementTextArea"));
        assertEquals("Recipe " + loaded.getRecipeNum(), tabs.getTitleAt(count));

        // a cancelled chooser neither loads nor saves the file chosen before
        clickLater("Load Recipe...");
        choose(chooser, null);
        closed("Open");
        assertEquals(count + 1, tabs.getTabCount());
        // The file is deleted first, so exists() being false proves the cancelled save wrote
        // nothing.
        file.delete();
        clickLater("Save As...");
        choose(chooser, null);
        closed("Save");
        assertFalse(file.exists());

        FileOutputStream out = new FileOutputStream(file);
        // The content is not a recipe, so the load should show an error and add no tab.
        out.write("no recipe".getBytes());
        out.close();
        clickLater("Load Recipe...");
        choose(chooser, file);
        assertTrue(answer("Etch-a-sketch Error", JOptionPane.OK_OPTION).startsWith("Failed to load file!"));
        assertEquals(count + 1, tabs.getTabCount());
    }

    @Test
    public void standaloneViewEditsTheSameRecipe() {
        select(0);
        type(view(0), "", "return 100;");
        click("Standalone View");
        // The standalone window is titled with the recipe's number.
        Window solo = window("Recipe " + view(0).getRecipeNum());
        try {
            RecipeView soloView = (RecipeView) find(solo, RecipeView.class);
            assertEquals("return 100;", text(soloView, "statementTextArea"));
            // Edits in the standalone view show up in the tab, so both views share one recipe.
            type(soloView, "int a;", "return 1;");
            assertEquals("return 1;", text(view(0), "statementTextArea"));
            assertEquals("int a;", text(view(0), "fieldTextArea"));
        } finally {
            // Disposed in finally so a failure doesn't leave the window open for later tests.
            solo.dispose();
        }
    }
}
