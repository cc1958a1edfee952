/*
 * Shows one recipe in its own window through a RecipeView, hooks that view to an EtchControl's
 * events, and unhooks it again when the window is closed.
 */
package selvidor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A standalone frame showing its own RecipeView for a single recipe.
 *
 */
public class SoloRecipe extends JFrame {
    private RecipeView recipeView1;
    private EtchControl listenIn;

    public SoloRecipe() {
	initComponents();
    }

    public SoloRecipe(Recipe toLoad, EtchControl listenIn, String title) {
	this();
	setTitle(title);
	this.listenIn = listenIn;
	listenIn.addEtchControlListener(recipeView1);
	recipeView1.setRecipe(toLoad);
	toLoad.fireRecipeChanged();
    }

    private void initComponents() {
	recipeView1 = new RecipeView();

	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent evt) {
		    exitForm(evt);
		}
	    });

        getContentPane().add(recipeView1, BorderLayout.CENTER);

	pack();

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// The fixed 400x320 size replaces the packed size, and the location reuses those numbers to
	// centre the window: on a 1920x1080 screen it lands at (760, 380).
	setSize(new Dimension(400, 320));
	setLocation((screenSize.width-400)/2, (screenSize.height-320)/2);
    }

    final void exitForm(WindowEvent evt) {
	// listenIn stays null when the no-argument constructor is used.
	if (listenIn != null)
	    listenIn.removeEtchControlListener(recipeView1);
	recipeView1.getRecipe().removeRecipeListener(recipeView1);
	hide();
	dispose();
    }

}
