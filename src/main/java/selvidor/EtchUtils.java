package selvidor;

/**
 * Static helpers shared by the Etch-a-Sketch classes.
 */
public class EtchUtils {

    /** Milliseconds one call of the student's code may take before it is dumped. */
    public static final long STUDENT_CODE_TIMEOUT = 2000;

    // Java's reserved words, so ScopeMangle() can tell them from field names
    private static final String[] RESERVED_WORDS = {
        "abstract", "assert", "boolean", "break", "byte", "case", "catch",
        "char", "class", "const", "continue", "default", "do", "double",
        "else", "enum", "extends", "final", "finally", "float", "for",
        "goto", "if", "implements", "import", "instanceof", "int",
        "interface", "long", "native", "new", "package", "private",
        "protected", "public", "return", "short", "static", "strictfp",
        "super", "switch", "synchronized", "this", "throw", "throws",
        "transient", "try", "void", "volatile", "while",
        "true", "false", "null"
    };

    /**
     * Loads the user's class by name and makes an instance of it.
     * @return the new Accelerator, or null if the class can't be found,
     * made, or is not an Accelerator
     */
    public static Accelerator createAccel(String className) {
        try {
            return (Accelerator) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            System.out.println("Class not found: " + className);
        } catch (InstantiationException e) {
            System.out.println("Could not make an instance of " + className + ": " + e);
        } catch (IllegalAccessException e) {
            System.out.println("Could not make an instance of " + className + ": " + e);
        } catch (ClassCastException e) {
            System.out.println(className + " is not an Accelerator.");
        }
        return null;
    }

    /** The distance between the points (x1,y1) and (x2,y2). */
    public static double dist(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * True if (x,y) lies inside the ellipse centered on 0,0 with the
     * half-axes a (horizontal) and b (vertical).
     */
    public static boolean inEllipse(double x, double y, double a, double b) {
        return Math.pow(x / a, 2) + Math.pow(y / b, 2) < 1;
    }

    /** True if the word is one of Java's reserved words. */
    public static boolean isReservedWord(String word) {
        for (int i = 0; i < RESERVED_WORDS.length; i++) {
            if (RESERVED_WORDS[i].equals(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compiles the recipe's fields and code and sets the result
     * as the handler's accelerator.
     */
    public static void merge(AccelHandler handler, Recipe recipe) {
        new CodeMerger(null, recipe, handler, null).actionPerformed(null);
    }
}
