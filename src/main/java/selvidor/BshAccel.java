/*
 * Turns a student's field declarations and method body, given as text, into a BeanShell scripted
 * object and runs it as an Accelerator. The constructor rewrites field references with
 * ScopeMangle, defines a script method wrapper whose variables are the fields and whose inner
 * method foo holds the body, and stores an instance in wrobj. act() calls wrobj.foo, and
 * resetFields() replaces wrobj with a new instance. Script errors go to EtchControl.errorMesg, and
 * the result then stays 0.
 */
package selvidor;

import bsh.EvalError;
import bsh.Interpreter;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Interface to call out to beanShell.
 *
 */
public class BshAccel implements Accelerator {

    /**
     * One interpreter per instance, so wrobj and retval belong to this object alone.
     */
    private Interpreter interpreter;
    /**
     * Time in ms of the last titled error report. It starts at 0, so the first error always gets
     * the full heading.
     */
    private long lastEvalErrorBox = 0;
    // Names declared in the student's fields, filled by ScopeMangle()
    private Hashtable fieldNames;

    public BshAccel(String fields, String code) {
        fieldNames = new Hashtable();
        // Example: fields "double x = 0;" with code "x += vel; return x;" become "super.x += vel;
        // return super.x;" inside foo.
        String mangledCode = ScopeMangle(fields, code);

        //--------------------------------------------------------------------
        // Construct source code for a scripted wrapper object:
        // 'fields' become the fields of the wrapper, and the mangled 'code'
        // becomes the body of its method "foo", whose parameters match
        // Accelerator.act().
        String wrapperSource = "wrapper(){" + fields
                + "foo(double pos, double vel, double otherPos, "
                + "double otherVel, double maxPos)"
                + "{" + mangledCode
                + "return 0;"
                + "}"
                + "return this;"
                + "}";
        interpreter = new Interpreter();
        try {
            // The first eval only defines wrapper. The second calls it, so the field initializers
            // run here and wrobj holds the result.
            interpreter.eval(wrapperSource);
            interpreter.eval("wrobj = wrapper();");
        } catch (EvalError e) {

            // Careful about modal dialog boxes...
            // They should not appear too often.
            long now=System.currentTimeMillis();
            // At most one titled report per 5000 ms. Errors at 0 s and 3 s give a titled report
            // and then one with a null heading.
            if (now-lastEvalErrorBox > 5000) {
              lastEvalErrorBox=now;
              EtchControl.errorMesg("Error in student code:\n", e.toString());
            }
            else {
              EtchControl.errorMesg(null, e.toString());
            }

            System.out.println("Error in student code: " + e);
        }


    }

    public double act(double pos, double vel, double otherPos,
            double otherVel, double maxPos) {
        String evalStr = null;
        double retVal = 0;
        
        try {
            // Doubles are spliced in by string conversion, so pos 1.5 gives foo( 1.5, ...). The
            // result lands in the script variable retval.
            evalStr = "retval = (double) wrobj.foo( " + pos + ", " +
                vel + ", " +
                otherPos + ", " +
                otherVel + ", " +
                maxPos + ") ";

            interpreter.eval(evalStr);
            // A body that returns nothing leaves retval void, which is mapped to 0 so the cast
            // below gets a number.
            interpreter.eval("if (retval == void) { retval = 0; }");
            retVal = ((Double) (interpreter.eval("retval"))).doubleValue();

        } catch (EvalError e) {

            // Be careful about opening dialog boxes too quickly...
            long now=System.currentTimeMillis();
            if (now-lastEvalErrorBox > 5000) {
              lastEvalErrorBox=now;
              EtchControl.errorMesg("Please Click Stop!\n Eval Error (Runtime)", e.toString());
            }
            else {
              EtchControl.errorMesg(null, e.toString());
            }
            System.out.println("Eval error (internal): " + e);
        }
        return retVal;
    }



    /**
     * Re-creates the wrapper object, so the student's fields
     * return to their initial values.
     */
    public void resetFields() {
        //Re-new the wrapper object in beanshell
        try {
            interpreter.eval("wrobj = wrapper();");
        } catch (EvalError e) {
            EtchControl.errorMesg("Error in student code:\n", e.toString());
            System.out.println("Error in student code: " + e);
        }
    }


    //-------------------------------------------------------------------------
    // Utility function.
    //
    // ScopeMangle() takes apart the field declarations and code block and
    // modifies the code block so that variables which are actually fields
    // are referenced with the super. prefix.
    //-------------------------------------------------------------------------
    private String ScopeMangle(String fields, String code) {
        // Pass one splits the fields on whitespace, comma, semicolon, equals, quotes and
        // backslash, and keeps the delimiters as tokens.
        boolean atStatementStart = false;
        boolean singleQ = false;
        boolean doubleQ = false;
        boolean nextQuoted = false;
        String delimeters = " \t\n\r,;=\"\\'";
        StringTokenizer sTokenizer = new StringTokenizer(fields, delimeters, true);
        fieldNames = new Hashtable();


        String tok = null;
        while (sTokenizer.hasMoreTokens()) {
            tok = sTokenizer.nextToken();
            // The token after a backslash is skipped entirely.
            if (nextQuoted == true) {
                // Zero it out
                nextQuoted = false;
            } else if (tok.equals("\"")) {
                if (doubleQ == false) {
                    doubleQ = true;
                } else {
                    doubleQ = false;
                }
                continue;
            } else if (tok.equals("'")) {
                if (singleQ == false) {
                    singleQ = true;
                } else {
                    singleQ = false;
                }
                continue;
            } else if (tok.equals("\\")) {
                nextQuoted = true;
            } else if (singleQ == false && doubleQ == false &&
                    tok.equals(" ") == false && tok.equals("\t") == false &&
                    tok.equals("\n") == false && tok.equals("\r") == false &&
                    tok.equals("{") == false && tok.equals("}") == false &&
                    tok.equals("[") == false && tok.equals("]") == false &&
                    tok.equals(",") == false && tok.equals("=") == false &&
                    Character.isDigit(tok.charAt(0)) == false) {
                // In each statement, the first word counts as the type, and every later
                // non-reserved word outside quotes is recorded. So "int a, b;" records a and b,
                // and ";" starts a new statement.
                if (tok.equals(";") == true) {
                    atStatementStart = false;
                } else if (atStatementStart == false) {
                    atStatementStart = true;
                } else {
                    if (EtchUtils.isReservedWord(tok) == false) {
                        fieldNames.put(tok, "field");
                    }
                }
            }
        }


        String newstr = "";
        // Pass two splits on nearly all punctuation, so in "x+1" the x is its own token and can
        // take the prefix.
        StringTokenizer codeTokenizer =
                new StringTokenizer(code, " \t\n\r`~!@#%^&*()-=+[]{}\\|;:'\"<>,./?", true);


        doubleQ = false;
        nextQuoted = false;
        while (codeTokenizer.hasMoreTokens()) {
            tok = codeTokenizer.nextToken();
            if (nextQuoted == true) {
                nextQuoted = false;
            } else if (tok.equals("\\")) {
                nextQuoted = true;
            } else if (tok.equals("\"")) {
                doubleQ = !doubleQ;
            } else if (doubleQ == false && fieldNames.containsKey(tok) == true) {
                tok = "super." + tok;
            }
            newstr += tok;
        }

        return newstr;
    }
}
