/*
 * Provides a Swing panel for editing the fields and code text of one Recipe and showing its
 * compile state and which axis uses it. Each key release in a text area pushes the text into the
 * Recipe through setFields or setCode, but only when it differs. The Recipe then notifies its
 * listeners, this view among them, and recipeUpdated rewrites both text areas and the compile
 * label. Updates from EtchControl go through etchControlUpdated, which sets the status label and,
 * when the parent is a JTabbedPane, this tab's colour and tooltip. setRecipe must be called before
 * the user edits, because the default nullRecipe rejects changes.
 */
package selvidor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;

/**
 * A simple swing container containing a single recipe for use by the
 * Etch-a-Sketch Coding Environment.
 */
public class RecipeView extends JPanel implements RecipeListener, EtchControlListener {
  
    /**
     * Starts as the shared nullRecipe, whose setCode and setFields throw
     * UnsupportedOperationException. Typing that changes the text before setRecipe is called
     * therefore throws from the key handlers.
     */
    private Recipe theRecipe = Recipe.nullRecipe;
    
    private JTextArea statementTextArea;

    /**
     * Holds the three status labels stacked in rows 0 to 2 of its own grid.
     */
    private JPanel hvCheckPanel;
    private JPanel statementPanel;
    private JLabel statementLabel;
    private JScrollPane statementScrollPane;
    private JPanel fieldPanel;
    private JLabel fieldLabel;
    private JTextArea fieldTextArea;
    private JScrollPane fieldScrollPane;
    /**
     * Only shows or hides fieldPanel; its selected state is never read.
     */
    private JToggleButton fieldsToggleButton;
    private JPanel recipeButtonPanel;
    private JPanel recipeControlPanel;
    private JLabel statusHeaderLabel;
    private JLabel statusLabel;
    private JLabel compileLabel;

    
    
    // Constructors
    
    
    /** Creates a new instance of RecipeView */
    public RecipeView() {
        // initComponents runs first so that every field exists before the border is applied or any
        // listener callback can arrive.
        initComponents();
        setBorder(new EtchedBorder());
    }
    
    
    /**
     * Lays out a single column: fieldPanel at row 0, statementPanel at row 1 taking all spare
     * space, and recipeControlPanel at row 4.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        fieldPanel = new JPanel();
        // Hidden until the toggle button is pressed, so a new view shows only the code box.
        fieldPanel.setVisible(false);
        
        fieldLabel = new JLabel();
        fieldScrollPane = new JScrollPane();
        fieldTextArea = new JTextArea();
        statementPanel = new JPanel();
        statementLabel = new JLabel();
        statementScrollPane = new JScrollPane();
        statementTextArea = new JTextArea();
        recipeControlPanel = new JPanel();
        recipeButtonPanel = new JPanel();
        fieldsToggleButton = new JToggleButton();
        hvCheckPanel = new JPanel();
        statusHeaderLabel = new JLabel();
        statusLabel = new JLabel();
        compileLabel = new JLabel();
       
        setLayout(new GridBagLayout());
        
        
        
        fieldPanel.setLayout(new BorderLayout());
        fieldLabel.setText("Enter your Recipe Fields Here");
        fieldLabel.setBorder(new EmptyBorder(new Insets(1, 1, 5, 1)));
        fieldPanel.add(fieldLabel, BorderLayout.NORTH);
        fieldTextArea.setColumns(30);
        fieldTextArea.setRows(4);
        fieldTextArea.setBorder(new BevelBorder(BevelBorder.LOWERED));
        // Listens for key release so that the text area already holds the change made by the key
        // when the handler reads getText.
        fieldTextArea.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                fieldTextAreaKeyReleased(evt);
            }
        });

        fieldScrollPane.setViewportView(fieldTextArea);

        fieldPanel.add(fieldScrollPane, BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(fieldPanel, gridBagConstraints);


        statementPanel.setLayout(new BorderLayout());
        statementLabel.setText("Enter a Recipe Below");
        statementLabel.setBorder(new EmptyBorder(new Insets(10, 1, 5, 1)));
        statementPanel.add(statementLabel, BorderLayout.NORTH);
        statementTextArea.setColumns(30);
        statementTextArea.setRows(8);
        statementTextArea.setBorder(new BevelBorder(BevelBorder.LOWERED));
        statementTextArea.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                statementTextAreaKeyReleased(evt);
            }
        });

        statementScrollPane.setViewportView(statementTextArea);

        statementPanel.add(statementScrollPane, BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        // Together with weighty, this gives the statement panel all extra width and height when
        // the view is resized.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(statementPanel, gridBagConstraints);

        recipeControlPanel.setLayout(new GridBagLayout());

        recipeButtonPanel.setLayout(new GridBagLayout());

        fieldsToggleButton.setText("Add Fields");
        fieldsToggleButton.setToolTipText("Click to hide or unhide the fields box");
        fieldsToggleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fieldsToggleButtonActionPerfomred(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        recipeButtonPanel.add(fieldsToggleButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        recipeControlPanel.add(recipeButtonPanel, gridBagConstraints);

        hvCheckPanel.setLayout(new GridBagLayout());

        statusHeaderLabel.setText("This recipe used for");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 2.0;
        hvCheckPanel.add(statusHeaderLabel, gridBagConstraints);

        statusLabel.setText("None");
        statusLabel.setFont(new Font("Dialog", Font.BOLD, 16));
        statusLabel.setForeground(java.awt.Color.red);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        hvCheckPanel.add(statusLabel, gridBagConstraints);

        // Reads theRecipe while it is still nullRecipe, whose compiled flag starts true, so the
        // label first reads "< Compiled >". A false flag gives "< Not Compiled >".
        compileLabel.setText("< " + (theRecipe.isCompiled()?"":"Not ")+ "Compiled >");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        hvCheckPanel.add(compileLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        recipeControlPanel.add(hvCheckPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows 2 and 3 hold no components, and GridBagLayout gives empty rows no height, so this
        // panel sits directly under the statement panel with a 10-pixel top inset.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        gridBagConstraints.weightx = 1.0;
        add(recipeControlPanel, gridBagConstraints);

    }
    //GEN-END:initComponents

    final void fieldTextAreaKeyReleased(KeyEvent evt) {
        // The equality check matters because keys such as arrows leave the text unchanged. Calling
        // setFields on them would needlessly mark the recipe not compiled and notify every
        // listener.
        if (!fieldTextArea.getText().equals(theRecipe.getFields()))
            theRecipe.setFields(fieldTextArea.getText());
    }
    
    
    /**
     * Uses the same guard as the fields handler. A real edit clears the compiled flag and triggers
     * recipeUpdated, which writes this same text back into the area.
     */
    final void statementTextAreaKeyReleased(KeyEvent evt) {
        if (!statementTextArea.getText().equals(theRecipe.getCode()))
            theRecipe.setCode(statementTextArea.getText());
    }
    
    private void fieldsToggleButtonActionPerfomred(ActionEvent evt)
    {
        // Flips visibility on each click; the toggle button's own selected state stays independent
        // of this.
        fieldPanel.setVisible(!fieldPanel.isVisible());
    }

    
    // Interface Methods
    
    
    /**
     * This method signals an update from the EtchControl.
     * <p>We use it to reset any lable or buttons which represent one
     * of the two reigning recipes AND to do any other updating related
     * to state changes in the two Recipes used by the EtchBall
     *
     */
    public void etchControlUpdated(ChangeEvent e) {
        // Assumes the event source is an EtchControl; any other source fails the cast. The four
        // following if blocks cover every combination of the two flags, so exactly one of them
        // runs.
        boolean vertRecipe = ((EtchControl)e.getSource()).isVertRecipe(theRecipe);
            boolean horzRecipe = ((EtchControl)e.getSource()).isHorzRecipe(theRecipe);
            //update the H and V checkbox
            if (vertRecipe&&horzRecipe) {
                // Used by both axes: the status label and the tab, if there is one, are coloured
                // blue.
                statusLabel.setText("Both");
                statusLabel.setForeground(Color.blue);
                if (getParent() instanceof javax.swing.JTabbedPane) {
                    ((javax.swing.JTabbedPane)getParent()).setForegroundAt(((javax.swing.JTabbedPane)getParent()).indexOfComponent(this), Color.blue);
                    ((javax.swing.JTabbedPane)getParent()).setToolTipTextAt(((javax.swing.JTabbedPane)getParent()).indexOfComponent(this), "The recipe currently used for both vertical and horizontal positioning of the dot");

                }
                
            }if (vertRecipe&&!horzRecipe) {
                statusLabel.setText("Vertical");
                // Used only for the vertical axis: the status label and the tab, if there is one,
                // are coloured dark green.
                statusLabel.setForeground(new Color(0, 128, 0));//This is "Dark Green"
                if (getParent() instanceof javax.swing.JTabbedPane) {
                    ((javax.swing.JTabbedPane)getParent()).setForegroundAt(((javax.swing.JTabbedPane)getParent()).indexOfComponent(this), new Color(0, 128, 0));
                    ((javax.swing.JTabbedPane)getParent()).setToolTipTextAt(((javax.swing.JTabbedPane)getParent()).indexOfComponent(this), "The recipe currently used for vertical positioning of the dot");

                }
            }if (!vertRecipe&&horzRecipe) {
                // Used only for the horizontal axis: the status label and the tab, if there is
                // one, are coloured magenta.
                statusLabel.setText("Horizontal");
                statusLabel.setForeground(Color.magenta);
                if (getParent() instanceof javax.swing.JTabbedPane) {
                    ((javax.swing.JTabbedPane)getParent()).setForegroundAt(((javax.swing.JTabbedPane)getParent()).indexOfComponent(this), Color.magenta);
                    ((javax.swing.JTabbedPane)getParent()).setToolTipTextAt(((javax.swing.JTabbedPane)getParent()).indexOfComponent(this), "The recipe currently used for horizontal positioning of the dot");

                }
            }if (!vertRecipe&&!horzRecipe) {
                // Used by neither axis: the status label turns red, while the tab, if there is
                // one, is reset to black.
                statusLabel.setText("None");
                statusLabel.setForeground(Color.red);
                if (getParent() instanceof javax.swing.JTabbedPane) {
                    ((javax.swing.JTabbedPane)getParent()).setForegroundAt(((javax.swing.JTabbedPane)getParent()).indexOfComponent(this), Color.black);
                    ((javax.swing.JTabbedPane)getParent()).setToolTipTextAt(((javax.swing.JTabbedPane)getParent()).indexOfComponent(this), "A recipe not currently in use");
                }
            }
    }
    /**
     * This method signals an update from the Recipe.
     * <p>We use it to reset any textareas or buttons which may depend on
     * the current state of the Recipe.
     */
    public void recipeUpdated(ChangeEvent e) {
        //we changed the compile status, so change the lable accordingly
            compileLabel.setText("< " + (theRecipe.isCompiled()?"":"Not ")+ "Compiled >");
            //update the code box
            //attempt to preserve the caret position
            int caretPosition = statementTextArea.getCaretPosition();
            // Takes the text from the event's source Recipe rather than from theRecipe. setText
            // moves the caret, so the saved position is restored and clamped to the new length.
            // For example, a caret at 12 with new code 8 characters long ends at 8.
            statementTextArea.setText(((Recipe)e.getSource()).getCode());
            statementTextArea.setCaretPosition(Math.min(caretPosition, statementTextArea.getText().length()));
            // Saves the field area's caret before its text is replaced and clamps it the same way.
            caretPosition = fieldTextArea.getCaretPosition();
            //update the field box
            fieldTextArea.setText(((Recipe)e.getSource()).getFields());
            fieldTextArea.setCaretPosition(Math.min(caretPosition, fieldTextArea.getText().length()));
    }

    
    // Operations
    
    
    /** Use to set the recipe object used by this RecipeView */
    public void setRecipe(Recipe r) {
        // Registers this view so that later changes to r reach recipeUpdated. The text areas are
        // not filled here; they change only when r next notifies its listeners.
        theRecipe=r;
        r.addRecipeListener(this);
    }

    /**
     * @return the recipe object used by this RecipeView
     */
    public Recipe getRecipe() {
        return theRecipe;
    }

    /**
     * @return the ID number of Recipe used by this RecipeView
     */
    public int getRecipeNum() {
        // Returns the id that the current Recipe assigned itself from its instance counter. It is
        // 0 for the nullRecipe.
        return theRecipe.getIdNum();
    }

}
