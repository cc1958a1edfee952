package selvidor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Before;


/**
 * Starts Etch-a-Sketch once for all the tests of a run, and drives its
 * windows as a user would.
 */
public class EtchTestSupport {

    /**
     * Static, so one running program serves every test of the run.
     */
    static EtchControl control;
    static Frame drawing;
    static AdvEtchControls advanced;
    static JTabbedPane tabs;

    /** The dot's coordinates, as the program holds them. */
    final Coord x = coord("xCoord");
    /**
     * Read from EtchControl's static fields each time a test instance is made.
     */
    final Coord y = coord("yCoord");

    @Before
    public void setUp() {
        prepare();
    }

    /** A condition that waitFor() polls. */
    abstract static class Until {
        abstract boolean done() throws Exception;
    }

    /** Starts the program the first time it is called. */
    static synchronized void start() {
        // Synchronized with the null check, so main runs once per run.
        if (control != null)
            return;
        EtchControl.main(new String[0]);
        control = (EtchControl) window("Etch-a-Sketch");
        drawing = (Frame) window("Etch-a-Sketch Drawing");
        advanced = (AdvEtchControls) get(control, "myAdvEtchControls");
        tabs = (JTabbedPane) get(control, "recipeTabs");
    }

    /**
     * Stops the dot and puts back what a test may have changed: Recipe 1
     * vertical, Recipe 2 horizontal, position mode, sticky edges.
     */
    static void prepare() {
        start();
        click("Stop");
        click((JRadioButton) find(advanced, JRadioButton.class, "Position"));
        click((JRadioButton) find(advanced, JRadioButton.class, "Sticky"));
        use(0, "Use for Vertical");
        use(1, "Use for Horizontal");
    }

    /** Gives the recipe of a tab to an axis, unless it has it already. */
    static void use(int tab, String item) {
        select(tab);
        JCheckBoxMenuItem box = (JCheckBoxMenuItem) find(control, JCheckBoxMenuItem.class, item);
        // A click toggles the item and would take the axis away, so it is clicked only when
        // unticked.
        if (!box.getState())
            click(box);
    }

    static void select(final int tab) {
        edt(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tab);
            }
        });
    }

    static RecipeView view(int tab) {
        return (RecipeView) tabs.getComponentAt(tab);
    }

    /** Types the fields and the code into a recipe view; its key listeners hear the last key. */
    static void type(RecipeView view, String fields, String code) {
        type((JTextArea) get(view, "fieldTextArea"), fields);
        type((JTextArea) get(view, "statementTextArea"), code);
    }

    static void type(final JTextArea area, final String text) {
        edt(new Runnable() {
            public void run() {
                area.setText(text);
                // setText raises no key events, so each key listener is handed a released space
                // key.
                KeyListener[] heard = area.getKeyListeners();
                for (int i = 0; i < heard.length; i++)
                    heard[i].keyReleased(new KeyEvent(area, KeyEvent.KEY_RELEASED,
                            System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
            }
        });
    }

    /** Types into Recipe 1 (vertical) and Recipe 2 (horizontal), then Recipe > Compile Both. */
    static void compileBoth(String vFields, String vCode, String hFields, String hCode) {
        type(view(0), vFields, vCode);
        type(view(1), hFields, hCode);
        click("Compile Both");
    }

    static Coord coord(String name) {
        return (Coord) get(EtchControl.class, name);
    }

    static AccelHandler handler(String name) {
        return (AccelHandler) get(EtchControl.class, name);
    }

    static DotPanel panel() {
        return ((DotFrame) drawing).getPanel();
    }

    /** A button or menu item of the main window, by its text. */
    static void click(String text) {
        AbstractButton b = (AbstractButton) find(control, AbstractButton.class, text);
        if (b == null)
            throw new AssertionError("no " + text);
        click(b);
    }

    static void click(final AbstractButton b) {
        edt(new Runnable() {
            public void run() {
                // A press time of 0 keeps doClick from pausing the event thread.
                b.doClick(0);
            }
        });
    }

    /** Clicks without waiting, for a button that opens a modal dialog. */
    static void clickLater(String text) {
        final AbstractButton b = (AbstractButton) find(control, AbstractButton.class, text);
        // Not wrapped in edt(): doClick does not return while its modal dialog is open, so edt()
        // would time out.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick(0);
            }
        });
    }

    /** Opens and closes a menu, so that it enables its items as a user's click would. */
    static void openMenu(final String text) {
        edt(new Runnable() {
            public void run() {
                JMenu menu = (JMenu) find(control, JMenu.class, text);
                // Selecting the menu and deselecting it again lets it enable its items as a user's
                // click would.
                menu.setSelected(true);
                menu.setSelected(false);
            }
        });
    }

    /**
     * Finds a component of the given kind showing the given text
     * (a menu item, a button, a label), menus included; a null text matches any.
     */
    static Component find(Container root, Class kind, String text) {
        // A JMenu's items live in its popup menu, so they are reached through getMenuComponents.
        Component[] all = root instanceof JMenu
                ? ((JMenu) root).getMenuComponents() : root.getComponents();
        for (int i = 0; i < all.length; i++) {
            Component c = all[i];
            // JMenu is an AbstractButton; without this, a search for a button named like a menu
            // would find the menu. The search is depth first and returns the first match.
            if (kind.isInstance(c) && !(c instanceof JMenu && kind != JMenu.class)
                    && (text == null || text.equals(textOf(c))))
                return c;
            if (c instanceof Container) {
                Component found = find((Container) c, kind, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The first component of a kind under root. */
    static Component find(Container root, Class kind) {
        return find(root, kind, null);
    }

    private static String textOf(Component c) {
        // Only buttons and labels have text here; other components match only a null text.
        if (c instanceof AbstractButton)
            return ((AbstractButton) c).getText();
        if (c instanceof javax.swing.JLabel)
            return ((javax.swing.JLabel) c).getText();
        return null;
    }

    /** Waits for a window with this title to show. */
    static Window window(final String title) {
        waitFor("window " + title, new Until() {
            boolean done() {
                return showing(title) != null;
            }
        });
        return showing(title);
    }

    static Window showing(String title) {
        // getWindows also lists hidden windows, so only showing ones count.
        Window[] all = Window.getWindows();
        for (int i = 0; i < all.length; i++) {
            String t = all[i] instanceof Frame ? ((Frame) all[i]).getTitle()
                    : all[i] instanceof Dialog ? ((Dialog) all[i]).getTitle() : null;
            if (all[i].isShowing() && title.equals(t))
                return all[i];
        }
        return null;
    }

    /**
     * Waits for an option pane with this title, answers it and waits for it to close.
     * @return its message
     */
    static String answer(final String title, final int option) {
        final JOptionPane pane = (JOptionPane) find(window(title), JOptionPane.class);
        // Read before answering, while the pane still holds it.
        String message = String.valueOf(pane.getMessage());
        edt(new Runnable() {
            public void run() {
                // Setting the value closes the dialog that JOptionPane made.
                pane.setValue(Integer.valueOf(option));
            }
        });
        closed(title);
        return message;
    }

    /** Waits for a modal window to close and for the event that opened it to finish. */
    static void closed(final String title) {
        waitFor(title + " to close", new Until() {
            boolean done() {
                return showing(title) == null;
            }
        });
        // An empty task on the event thread runs only after the handler that opened the dialog has
        // returned.
        edt(new Runnable() {
            public void run() {
            }
        });
    }

    static void waitFor(String what, Until until) {
        // Gives up after 15 seconds, polling every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!until.done()) {
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("timed out waiting for " + what);
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs r on the event thread and waits for it, failing where a dialog left open blocks it. */
    static void edt(final Runnable r) {
        // A Vector, as the event thread adds to it while this thread reads it.
        final Vector result = new Vector();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    r.run();
                    result.add("done");
                } catch (Throwable t) {
                    result.add(t);
                }
            }
        });
        // Polled rather than blocked on, so a stuck event thread fails the test after 15 seconds
        // instead of hanging it.
        waitFor("the event thread", new Until() {
            boolean done() {
                return !result.isEmpty();
            }
        });
        if (result.get(0) instanceof Throwable)
            throw new RuntimeException((Throwable) result.get(0));
    }

    /** Reads a private field; target is an object, or a class for a static field. */
    static Object get(Object target, String name) {
        // For a class target the field is static and is read from null.
        Class c = target instanceof Class ? (Class) target : target.getClass();
        Object from = target instanceof Class ? null : target;
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(from);
            } catch (NoSuchFieldException e) {
                // getDeclaredField sees only the class's own fields, so the search climbs to the
                // superclasses.
                c = c.getSuperclass();
                if (c == null)
                    throw new RuntimeException("no field " + name);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
