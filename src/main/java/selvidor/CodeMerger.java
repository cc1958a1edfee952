/*
 * On each action event, builds a new BshAccel from studentInput's current fields and code and
 * installs it in myAccelHandler, so edited code takes effect without restarting the loop.
 */
package selvidor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CodeMerger implements ActionListener {

    private String ruleName;
    private AccelHandler myAccelHandler;
    private AccelHandler otherAccelHandler;
    private boolean useAsBoth = false;
    private CodeSource studentInput;

    public CodeMerger(String rName, CodeSource source,
            AccelHandler m, AccelHandler o) {
        ruleName = rName;
        studentInput = source;
        myAccelHandler = m;
        otherAccelHandler = o;
    }

    public void setBoth(boolean b) {
        useAsBoth = b;
    }

    public void actionPerformed(ActionEvent e) {
        BshAccel newAccel = new BshAccel(studentInput.getFields(),
                studentInput.getCode());

        myAccelHandler.setAccel(newAccel);
        System.out.println("Use as both rules: " + useAsBoth);
        if (useAsBoth) {
            // With setBoth(true), both handlers share one instance, so its field state is common
            // to both.
            otherAccelHandler.setAccel(newAccel);
        }
        System.out.println("Done loading code.");
    }
}
