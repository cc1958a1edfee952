package selvidor;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

/**
 * A very simple class to contains a set of Scheme code instructions and a set
 * of variable declarations used to facilatate the programing of the EtchBall
 * (EtchBall).  In Cascada Scheme, the "variables" can also be written using
 * the Scheme "define" syntax, e.g.
 * <blockquote>
 *     (define number 5)<br>
 *     (* number 5)<br>
 * </blockquote>
 * or
 * <blockquote>
 * import java.util.*;<br>
 * Random r = new Random();<br>
 * (define number (r.number))<br>
 * (+ number 5)<br>
 * </blockquote>
 * etc.
 * <br>Thus, in this class I've simply left the definitions as sets
 * of seperate variables and code instructions to facilitate saving and loading.
 */
public  class Recipe implements Serializable, ObjectInputValidation, CodeSource {
    
    /**
     * This must stay declared before nullRecipe. Static initializers run in textual order, so
     * nullRecipe takes id 0 and leaves the counter at 1. If the order were reversed, the "= 0"
     * would run afterwards and the next Recipe would also get id 0.
     */
    private static int instances = 0;
    /**
     * Transient, so ids are numbered per run. They are reassigned from the counter on every
     * deserialization and never read from the stream.
     */
    private transient int idNum;
    public static final Recipe nullRecipe = new Recipe();
    
    private transient ChangeEvent ce;
    private transient Vector listeners;
    private String fields;
    private String code;
    private boolean compiled;

    
    // Non-transient Constructors
    
    
    public Recipe() {
        // A fresh recipe is empty and counts as compiled. The event object is built once and
        // reused for every notification.
        ce = new ChangeEvent(this);
        listeners = new Vector();
        fields = "";
        code = "";
        compiled = true;
        idNum = instances;
        instances++;
    }
    
    
    // Custom Deserialization Method
    
    
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Registering first makes validateObject run after the whole object graph is restored, by
        // which time the transient fields below are rebuilt. defaultReadObject leaves them null or
        // 0, so they must be set here.
        in.registerValidation(this, 0);
        in.defaultReadObject();
        idNum = instances;
        instances++;
        listeners = new Vector();
        ce = new ChangeEvent(this);
    }
    
    
    // Methods Implementing CodeSource, Plus Others
    
    
    /**
     * @return true if sutiable for compilation, false otherwise
     */
    public boolean isCompiled() {
        return compiled;
    }
    
    /**
     * @return a QND to "uniquely" identify this recipe
     */
    public int getIdNum() {
        return idNum;
    }
    
    public String getCode() {
        return code;
    }
  
    public String getFields() {
        return fields;
    }
    
    /**
     * Indicates the Recipe is <b>definately</b> suitable for compilation/use,
     * overriding any guesses made by the parser.
     *
     */
    public void setCompiled(boolean isComp) {
        compiled = isComp;
        updateListeners();
    }

    
    /**
     * Use to set/change the Scheme code statments associated with this
     * Recipe.  Specifying null code indicates there is no code associated 
     * with this Recipe.  As a consequence of changeing the code, the Recipe
     * will be considered non-compiled.
     * <p>The null recipe cannot be modified.
     */
    public void setCode(String newCode) throws UnsupportedOperationException {
        // This is an identity test, so a deserialized copy of the null recipe is a separate object
        // and can be changed.
        if (this==nullRecipe)
            throw new UnsupportedOperationException("Cannot modify the \"null recipe!\"");
        // Marks the recipe non-compiled and notifies listeners even when the new code equals the
        // old.
        code=newCode;
        compiled=false;
        updateListeners();
    }
    

    /**
     * Use to set/change the Scheme fields (the "variables") associated with this
     * Recipe.  Specifying null fields indicates there is no Scheme fields 
     * associated with this Recipe.  As a consequence of changeing the fields, 
     * the Recipe will be considered non-compiled.
     * <p>The null recipe cannot be modified.
     */
    public void setFields(String newFields) throws UnsupportedOperationException {
        if (this==nullRecipe)
            throw new UnsupportedOperationException("Cannot modify the \"null recipe!\"");
        fields=newFields;
        compiled=false;
        updateListeners();
    }

    
    // Listener Stuff
    
    
    /**
     * Register a RecipeListener to receive Recipe, well, updates. 
     */
    public void addRecipeListener(RecipeListener l) { listeners.add(l); }
    /**
     * Remove a RecipeListener
     */
    public void removeRecipeListener(RecipeListener l) { listeners.remove(l);}


    // Non-interface Methods
    
    
    /**
     * Use this to notify the listeners of changes that occurred within the display
     * panel (e.g. a location change, etc.) but which are not represented by the
     * Recipe object itself.
     */
    public void fireRecipeChanged() {
        updateListeners();
    }

    /**
     * Use this to notify the listeners of changes
     */
    private void updateListeners() {
        // Listeners run synchronously in registration order and all receive the same ChangeEvent.
        // A listener added twice is called twice.
        for (int i =0;i<listeners.size();i++)
            ((RecipeListener)listeners.get(i)).recipeUpdated(ce);
    }
    
    
    // Input validation
    
    
    public void validateObject() throws InvalidObjectException {
        // Checks the state that readObject rebuilds. A failure makes the stream read throw.
        if (ce ==null || ce.getSource()!=this) {
            throw new InvalidObjectException("Change event didn't initilaize properly");
        } else if (listeners==null) {
            throw new InvalidObjectException("Listener vector failed to initialize");
        } else if (idNum==0) {
            throw new InvalidObjectException("ID=0 did you serialize the nullRecipe?");
        }
            
    }
}
