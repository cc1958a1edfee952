package selvidor;

import javax.swing.event.ChangeEvent;

/**
 * Use this interface to signal that an object needs to be notified
 * of changes to attached Scheme code.
 *
 * @see Recipe
 */
public interface RecipeListener {

    /**
     * Called synchronously on each change; the event's source is the Recipe.
     */
    public void recipeUpdated(ChangeEvent e);
    
}
