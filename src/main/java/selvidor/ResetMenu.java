package selvidor;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Used as part of the Sharpie integrated development environment to allow
 * the user to reset the EtchBall, etc.  Automatically packs the menu.
 */
public class ResetMenu extends Frame {

    /**
     * Package-private, and set once in the constructor.
     */
    Button lines,grav,pos,all;
    
    // Constructors
    
    
    /** Creates a new ResetMenu using the sytem default font. */
    public ResetMenu() {
        // Delegates so both constructors build the same four buttons.
        this(EtchControl.DEFAULTFONT);
    }
    
    /**
     * Creates a new ResetMenu using the specified font
     */
    public ResetMenu(Font f) {
        lines = new Button("Click here to clear lines.");
        grav = new Button("Click here to clear the gravity sources.");
        pos = new Button("Click here to stop the ball and move it back to the center.");
        all = new Button("Click here to do all of the above.");
        // Buttons with no font of their own take the frame's, so the font is set before pack
        // measures them.
        setFont(f);
        setTitle("Reset Menu");
        // One button per row, all sized alike.
        this.setLayout(new GridLayout(4,1));
        add(lines);
        add(grav);
        add(pos);
        add(all);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });
        // Sized last, once the font and all four buttons are in place.
        pack();
    }
    
    
    // Form Initialization
    
   
    final void exitForm(WindowEvent event) {                                        
        // Hides rather than disposes, so the same frame and its listeners can be shown again.
        setVisible(false);
    }
    
    
    // Operations
    
    
    /**
     * Adds the four listeners to the correct buttons
     */
    public void addListeners(ActionListener al1, ActionListener al2,ActionListener al3,ActionListener al4) {
        // Arguments map in order to lines, grav, pos and all. Each call adds listeners, so after a
        // second call each button fires both sets.
        lines.addActionListener(al1);
        grav.addActionListener(al2);
        pos.addActionListener(al3);
        all.addActionListener(al4);
        
    }
}
