/*
 * Runs the Swing control window for a two-axis dot drawing, where one accelerator per axis moves
 * the dot. main reads up to two accelerator class names, builds an AccelHandler and an unstarted
 * Thread for each axis, and then creates this frame. The frame keeps a tab per Recipe and records
 * which recipe drives vertical (vert, merged into yHandler) and which drives horizontal (horz,
 * merged into xHandler). Start, Stop and Reset resume, suspend or reset the handlers and the
 * DotFrame painter. The coordinates, handlers, threads and dot frame are static, so main must fill
 * them before any window event runs.
 */
package selvidor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

/**
 * The main control window. This is where you tell the system how to compute the
 * acceleration. It is intended that you subclass Accelerator. An instance of
 * EtchControl is then created, loaded with instances of your Accelerator, and
 * launched.
 */

public class EtchControl extends javax.swing.JFrame {

    public static final int HEIGHT = 400;
    /**
     * Also sets the width of this control window when initComponents centres it.
     */
    public static final int WIDTH = 400;
    public static final int BALLSIZE = 10;
    public static final int TIMESTEP = 100;
    public static final int GRAV = 1000;
    public static final double MAXVEL = 120;

    public static final int FOCUSSIZE = 6;

    public static final Font DEFAULTFONT = new Font("Plain",
	    java.awt.Font.PLAIN, 12);

    // set from the command line arguments in main
    private static String xArg;
    private static String yArg;

    /**
     * Shared by both axes; the constructor points each one at the other, and main gives each
     * handler its own coordinate first and the other second.
     */
    private static Coord xCoord = new Coord();
    private static Coord yCoord = new Coord();

    /**
     * Stays false until the constructor has given both default views their recipes, so the
     * tab-change events fired while initComponents adds tabs are ignored.
     */
    private boolean ready2Go = false;

    /**
     * A Thread can be started only once, so these flags record whether start() has run; later
     * Start clicks only resume the handler.
     */
    private boolean xStarted;
    private boolean yStarted;
    /**
     * True between Start and Stop; recipeMenuMenuSelected disables both compile items while it is
     * set.
     */
    private boolean running = false;

    /**
     * Static so that the static errorMesg and setDrawDelay can reach it; it stays null until the
     * constructor's last steps.
     */
    private static DotFrame myFrame;
    private AdvEtchControls myAdvEtchControls;
    private EtchHelp myHelp = new EtchHelp();
    private ResetOptions myResetOpts = new ResetOptions(this, false);
    /**
     * Static so errorMesg can append log text without a frame instance.
     */
    private static ErrorConsole myErrors = new ErrorConsole();

    /**
     * The recipe whose code drives vertical motion (yHandler); horz drives horizontal motion
     * (xHandler). Either becomes Recipe.nullRecipe when its menu box is unchecked.
     */
    private Recipe vert = new Recipe();
    private Recipe horz = new Recipe();

    /**
     * Raw Vector of EtchControlListener; every entry receives the shared event ce whenever
     * updateListeners runs.
     */
    private Vector listeners = new Vector();
    /**
     * One event, with this frame as its source, reused for every notification.
     */
    private ChangeEvent ce = new ChangeEvent(this);

    private javax.swing.JPanel ControlButtonPanel;
    private javax.swing.JMenuItem advOptionsMenuItem;
    private javax.swing.JMenuItem backgroundColorMenuItem;
    private javax.swing.JPanel centerPanel;
    private javax.swing.JMenuItem compileBothRecipeMenuItem;
    private javax.swing.JMenuItem compileRecipeMenuItem;
    private javax.swing.JMenuItem dotColorMenuItem;
    private javax.swing.JMenu drawingColorsMenu;
    private javax.swing.JMenu drawingMenu;
    private javax.swing.JMenuItem errorConsoleMenuItem;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem helpMenuItem;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JMenuItem lineColorMenuItem;
    private javax.swing.JMenuItem loadMenuItem;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JColorChooser myColorChooser;
    private javax.swing.JFileChooser myFileChooser;
    private javax.swing.JMenuItem newRecipe;
    private javax.swing.JButton newRecipeButton;
    private javax.swing.JMenu recipeMenu;
    private javax.swing.JTabbedPane recipeTabs;
    private RecipeView recipeViewHorz;
    private RecipeView recipeViewVert;
    private javax.swing.JButton resetButton;
    private javax.swing.JMenuItem resetOptionsMenuItem;
    private javax.swing.JMenuItem saveMenuItem;
    private javax.swing.JMenuItem standaloneRecipeMenuItem;
    private javax.swing.JButton startButton;
    private javax.swing.JButton stopButton;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JPanel titleLabelPanel;
    private javax.swing.JCheckBoxMenuItem useHorzCheckBoxMenuItem;
    private javax.swing.JCheckBoxMenuItem useVertCheckBoxMenuItem;

    /**
     * Set once in main before the window exists; each thread runs the handler of the same axis.
     */
    private static Accelerator xAccel;
    private static Accelerator yAccel;
    private static AccelHandler xHandler;
    private static AccelHandler yHandler;
    private static Thread xSpirit;
    private static Thread ySpirit;

    /** Creates new form Control */
    private EtchControl() {
	super();
	// Links the two coordinates both ways before any handler or frame uses them.
	xCoord.setOther(yCoord);
	yCoord.setOther(xCoord);
	initComponents();

	myFileChooser.setMultiSelectionEnabled(false);

	// The first tab starts as the vertical recipe. It is registered for notifications and renamed
	// from its "tab1" placeholder to "Recipe " plus its recipe number.
	recipeViewVert.setRecipe(vert);
	addEtchControlListener(recipeViewVert);
	((JTabbedPane) recipeViewVert.getParent()).setTitleAt(
		((JTabbedPane) recipeViewVert.getParent())
			.indexOfComponent(recipeViewVert), "Recipe "
			+ recipeViewVert.getRecipeNum());

	// The second tab starts as the horizontal recipe and gets the same registration and renaming.
	recipeViewHorz.setRecipe(horz);
	addEtchControlListener(recipeViewHorz);
	((JTabbedPane) recipeViewHorz.getParent()).setTitleAt(
		((JTabbedPane) recipeViewHorz.getParent())
			.indexOfComponent(recipeViewHorz), "Recipe "
			+ recipeViewHorz.getRecipeNum());

	// Notifies listeners only after both views hold their recipes.
	updateListeners();

	ready2Go = true;
	// Called by hand because the tab events fired during initComponents returned early; this sets
	// the Use checkboxes for the selected tab.
	recipeTabsStateChanged(ce);

	// The dot frame is built last and shows the shared coordinates; the advanced controls get its
	// panel.
	myFrame = new DotFrame(xCoord, yCoord);
	myAdvEtchControls = new AdvEtchControls();
	myAdvEtchControls.setPanel(myFrame.getPanel());
    }

    /**
     * Builds the title, the recipe tabs and the button and menu bars. Each listener only forwards
     * to a private handler method below.
     */
    private void initComponents() {
	myColorChooser = new javax.swing.JColorChooser();
	myFileChooser = new javax.swing.JFileChooser();
	titleLabelPanel = new javax.swing.JPanel();
	titleLabel = new javax.swing.JLabel();
	centerPanel = new javax.swing.JPanel();
	recipeTabs = new javax.swing.JTabbedPane();
	recipeViewVert = new RecipeView();
	recipeViewHorz = new RecipeView();
	ControlButtonPanel = new javax.swing.JPanel();
	startButton = new javax.swing.JButton();
	stopButton = new javax.swing.JButton();
	resetButton = new javax.swing.JButton();
	newRecipeButton = new javax.swing.JButton();
	menuBar = new javax.swing.JMenuBar();
	fileMenu = new javax.swing.JMenu();
	newRecipe = new javax.swing.JMenuItem();
	saveMenuItem = new javax.swing.JMenuItem();
	loadMenuItem = new javax.swing.JMenuItem();
	jSeparator1 = new javax.swing.JSeparator();
	exitMenuItem = new javax.swing.JMenuItem();
	recipeMenu = new javax.swing.JMenu();
	useVertCheckBoxMenuItem = new javax.swing.JCheckBoxMenuItem();
	useHorzCheckBoxMenuItem = new javax.swing.JCheckBoxMenuItem();
	jSeparator2 = new javax.swing.JSeparator();
	compileRecipeMenuItem = new javax.swing.JMenuItem();
	compileBothRecipeMenuItem = new javax.swing.JMenuItem();
	standaloneRecipeMenuItem = new javax.swing.JMenuItem();
	drawingMenu = new javax.swing.JMenu();
	resetOptionsMenuItem = new javax.swing.JMenuItem();
	errorConsoleMenuItem = new javax.swing.JMenuItem();
	drawingColorsMenu = new javax.swing.JMenu();
	dotColorMenuItem = new javax.swing.JMenuItem();
	lineColorMenuItem = new javax.swing.JMenuItem();
	backgroundColorMenuItem = new javax.swing.JMenuItem();
	advOptionsMenuItem = new javax.swing.JMenuItem();
	helpMenu = new javax.swing.JMenu();
	helpMenuItem = new javax.swing.JMenuItem();

	setTitle("Etch-a-Sketch");
	// Closing the window goes through exitForm, which ends the whole program.
	addWindowListener(new java.awt.event.WindowAdapter() {
	    public void windowClosing(java.awt.event.WindowEvent evt) {
		exitForm(evt);
	    }
	});

	titleLabelPanel.setMinimumSize(new java.awt.Dimension(0, 0));
	titleLabelPanel.setPreferredSize(new java.awt.Dimension(100, 25));
	titleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 18));
	titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	titleLabel.setText("Etch-a-Sketch Controls");
	titleLabelPanel.add(titleLabel);
	getContentPane().add(titleLabelPanel, java.awt.BorderLayout.NORTH);

	centerPanel.setLayout(new java.awt.GridBagLayout());
	centerPanel.setPreferredSize(new java.awt.Dimension(801, 350));
	recipeTabs
		.addChangeListener(new javax.swing.event.ChangeListener() {
		    public void stateChanged(javax.swing.event.ChangeEvent evt) {
			recipeTabsStateChanged(evt);
		    }
		});

	// The placeholder titles are replaced by the constructor with recipe numbers.
	recipeTabs.addTab("tab1", recipeViewVert);
	recipeTabs.addTab("tab2", recipeViewHorz);
	java.awt.GridBagConstraints gridBagConstraints1;
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 1;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints1.weightx = 1.0;
	gridBagConstraints1.weighty = 1.0;
	centerPanel.add(recipeTabs, gridBagConstraints1);

	getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

	// Two rows, with the column count derived from the number of buttons: the four buttons form a
	// 2x2 grid.
	ControlButtonPanel.setLayout(new java.awt.GridLayout(2, 0));
	startButton.setText("Start");
	startButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		startButtonActionPerformed(evt);
	    }
	});

	ControlButtonPanel.add(startButton);
	stopButton.setText("Stop");
	stopButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		stopButtonActionPerformed(evt);
	    }
	});
	ControlButtonPanel.add(stopButton);
	resetButton.setText("Reset");
	resetButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		resetButtonActionPerformed(evt);
	    }
	});

	ControlButtonPanel.add(resetButton);
	newRecipeButton.setText("New Recipe");
	newRecipeButton.setMargin(new java.awt.Insets(2, 8, 2, 8));
	newRecipeButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		newRecipeButtonActionPerformed(evt);
	    }
	});
	ControlButtonPanel.add(newRecipeButton);
	getContentPane().add(ControlButtonPanel, java.awt.BorderLayout.SOUTH);

	fileMenu.setText("File");
	fileMenu.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		fileMenuActionPerformed(evt);
	    }
	});

	newRecipe.setText("New Recipe");
	newRecipe.setToolTipText("Create a new Etch-a-Sketch Recipe");
	newRecipe.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		newRecipeActionPerformed(evt);
	    }
	});

	fileMenu.add(newRecipe);
	saveMenuItem.setText("Save As...");
	saveMenuItem.setToolTipText("Save this recipe");
	saveMenuItem.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		saveMenuItemActionPerformed(evt);
	    }
	});

	fileMenu.add(saveMenuItem);
	loadMenuItem.setText("Load Recipe...");
	loadMenuItem.setToolTipText("Load a recipie from a file");
	loadMenuItem.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		loadMenuItemActionPerformed(evt);
	    }
	});

	fileMenu.add(loadMenuItem);
	fileMenu.add(jSeparator1);
	exitMenuItem.setText("Exit");
	exitMenuItem.setToolTipText("Exit the program");
	exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		exitMenuItemActionPerformed(evt);
	    }
	});

	fileMenu.add(exitMenuItem);
	menuBar.add(fileMenu);
	recipeMenu.setText("Recipe");
	// Only menuSelected does anything, so the compile items are re-enabled or disabled each time
	// the Recipe menu opens.
	recipeMenu.addMenuListener(new javax.swing.event.MenuListener() {
	    public void menuSelected(javax.swing.event.MenuEvent evt) {
		recipeMenuMenuSelected(evt);
	    }

	    public void menuDeselected(javax.swing.event.MenuEvent evt) {
	    }

	    public void menuCanceled(javax.swing.event.MenuEvent evt) {
	    }
	});

	useVertCheckBoxMenuItem.setText("Use for Vertical");
	useVertCheckBoxMenuItem
		.setToolTipText("Use this rule to determine vertical position of the dot in the drawing window");
	useVertCheckBoxMenuItem
		.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			useVertCheckBoxMenuItemActionPerformed(evt);
		    }
		});

	recipeMenu.add(useVertCheckBoxMenuItem);
	useHorzCheckBoxMenuItem.setText("Use for Horizontal");
	useHorzCheckBoxMenuItem
		.setToolTipText("Use this rule to determine horizontal position of the dot in the drawing window");
	useHorzCheckBoxMenuItem
		.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			useHorzCheckBoxMenuItemActionPerformed(evt);
		    }
		});

	recipeMenu.add(useHorzCheckBoxMenuItem);
	recipeMenu.add(jSeparator2);
	compileRecipeMenuItem.setText("Compile");
	compileRecipeMenuItem.setToolTipText("Compile and load the code in this recipe");
	// Starts disabled; the first opening of the Recipe menu enables it if the dot is not running.
	compileRecipeMenuItem.setEnabled(false);
	compileRecipeMenuItem
		.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			compileRecipeMenuItemActionPerformed(evt);
		    }
		});

	recipeMenu.add(compileRecipeMenuItem);
	compileBothRecipeMenuItem.setText("Compile Both");
	compileBothRecipeMenuItem.setToolTipText("Compile both vert and horz recipes");
	compileBothRecipeMenuItem
		.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			compileBothRecipeMenuItemActionPerformed(evt);
		    }
		});

	recipeMenu.add(compileBothRecipeMenuItem);
	standaloneRecipeMenuItem.setText("Standalone View");
	standaloneRecipeMenuItem.setToolTipText("View this recipe in it's own window");
	standaloneRecipeMenuItem
		.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			standaloneRecipeMenuItemActionPerformed(evt);
		    }
		});

	recipeMenu.add(standaloneRecipeMenuItem);
	menuBar.add(recipeMenu);
	drawingMenu.setText("Drawing");
	resetOptionsMenuItem.setText("Reset Options...");
	resetOptionsMenuItem.setToolTipText("Change the behavior of the reset button");
	resetOptionsMenuItem
		.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			resetOptionsMenuItemActionPerformed(evt);
		    }
		});

	drawingMenu.add(resetOptionsMenuItem);
	errorConsoleMenuItem.setText("Error Console...");
	errorConsoleMenuItem.setToolTipText("Open a window to view error messages");
	errorConsoleMenuItem
		.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			errorConsoleMenuItemActionPerformed(evt);
		    }
		});


	drawingMenu.add(errorConsoleMenuItem);
	drawingColorsMenu.setText("Colors");
	dotColorMenuItem.setText("Dot");
	dotColorMenuItem.setToolTipText("Set the color of the dot");
	dotColorMenuItem
		.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			dotColorMenuItemActionPerformed(evt);
		    }
		});

	drawingColorsMenu.add(dotColorMenuItem);
	lineColorMenuItem.setText("Lines");
	lineColorMenuItem.setToolTipText("Set the color of the lines");
	lineColorMenuItem
		.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			lineColorMenuItemActionPerformed(evt);
		    }
		});

	drawingColorsMenu.add(lineColorMenuItem);
	backgroundColorMenuItem.setText("Background");
	backgroundColorMenuItem.setToolTipText("Set the background color");
	backgroundColorMenuItem
		.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			backgroundColorMenuItemActionPerformed(evt);
		    }
		});

	drawingColorsMenu.add(backgroundColorMenuItem);
	drawingMenu.add(drawingColorsMenu);
	advOptionsMenuItem.setText("Advanced Options...");
	advOptionsMenuItem.setToolTipText("Configure Advanced Etch-a-Sketch Options");
	advOptionsMenuItem
		.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			advOptionsMenuItemActionPerformed(evt);
		    }
		});

	drawingMenu.add(advOptionsMenuItem);
	menuBar.add(drawingMenu);
	helpMenu.setText("Help");
	helpMenuItem.setText("Help");
	helpMenuItem.setToolTipText("Get some help about using Etch-a-Sketch");
	helpMenuItem.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		helpMenuItemActionPerformed(evt);
	    }
	});

	helpMenu.add(helpMenuItem);
	menuBar.add(helpMenu);
	setJMenuBar(menuBar);

	// Center the window
	java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
		.getScreenSize();
	// Centres using WIDTH and a fixed height of 500. On a 1280x800 screen: x = (1280-400)/2 = 440,
	// y = (800-500)/2 = 150.
	setBounds((screenSize.width-WIDTH)/2, (screenSize.height-500)/2, WIDTH, 500);
    }

    /**
     * A cancelled dialog or no selected file returns silently. A loaded recipe opens in a new tab
     * and is not assigned to either axis.
     */
    private void loadMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
	if (myFileChooser.showOpenDialog(this) != javax.swing.JFileChooser.APPROVE_OPTION)
	    return;
	try {
	    File whichFile = myFileChooser.getSelectedFile();
	    if (whichFile == null)
		return;

	    addTab(loadRecipe(whichFile));
	} catch (java.io.IOException e) {
	    // Both I/O and class-lookup failures show the same dialog and log the exception text to
	    // the error console.
	    errorMesg(
		    "Failed to load file! See the error console for details.",
		    e.toString());
	} catch (ClassNotFoundException e) {
	    errorMesg(
		    "Failed to load file! See the error console for details.",
		    e.toString());
	}
    }

    /**
     * Saves the recipe of the selected tab.
     */
    private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
	if (myFileChooser.showSaveDialog(this) != javax.swing.JFileChooser.APPROVE_OPTION)
	    return;
	try {
	    File whichFile = myFileChooser.getSelectedFile();
	    if (whichFile == null)
		return;

	    // An existing file is overwritten only on OK; on Cancel the method returns without
	    // writing.
	    if (whichFile.exists()) {
		int reply = JOptionPane.showConfirmDialog(this, "Overwrite "
			+ whichFile.getName() + "?", "Confirm Overwrite",
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		if (reply == JOptionPane.OK_OPTION)
		    saveRecipe(whichFile, getCurrentRecipe());
		return;
	    } else {
		saveRecipe(whichFile, getCurrentRecipe());
	    }
	} catch (java.io.IOException e) {
	    errorMesg(
		    "Failed to save file! See the error console for details.",
		    e.toString());
	}
    }

    private void errorConsoleMenuItemActionPerformed(
	    java.awt.event.ActionEvent evt) {
	myErrors.show();
    }

    private void backgroundColorMenuItemActionPerformed(
	    java.awt.event.ActionEvent evt) {
	// Black is only the chooser's starting colour. A cancelled chooser returns null and keeps the
	// old colour, but the buffer is repainted either way.
	Color newColor = myColorChooser.showDialog(this,
		"Set Background Color", Color.black);
	if (newColor != null)
		myFrame.getPanel().setBackgroundColor(newColor);
	myFrame.getPanel().paintBuf();
    }

    private void lineColorMenuItemActionPerformed(
	    java.awt.event.ActionEvent evt) {
	Color newColor = myColorChooser.showDialog(this, "Set Line Color",
		Color.black);
	if (newColor != null)
		myFrame.getPanel().setLineColor(newColor);
	myFrame.getPanel().paintBuf();
    }

    private void dotColorMenuItemActionPerformed(
	    java.awt.event.ActionEvent evt) {
	Color newColor = myColorChooser.showDialog(this, "Set Dot Color",
		Color.black);
	if (newColor != null)
	    myFrame.getPanel().setDotColor(newColor);
	myFrame.getPanel().paintBuf();
    }

    private void resetOptionsMenuItemActionPerformed(
	    java.awt.event.ActionEvent evt) {
	myResetOpts.setVisible(true);
    }

    private void helpMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
	myHelp.show();
    }

    private void compileBothRecipeMenuItemActionPerformed(
	    java.awt.event.ActionEvent evt) {
	// Merges both axis recipes no matter which tab is selected and marks both compiled.
	EtchUtils.merge(yHandler, vert);
	vert.setCompiled(true);
	EtchUtils.merge(xHandler, horz);
	horz.setCompiled(true);
    }

    private void advOptionsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        myAdvEtchControls.show();
    }


    /**
     * Each step runs if its reset option is set. A Ctrl-click runs all five only when Ctrl-click
     * is enabled in the reset options; otherwise a Ctrl-click acts like a plain click.
     */
    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {
	// Hold control down (ctrl click on mac) to reset everything
	boolean resetAll = (((evt.getModifiers() & ActionEvent.CTRL_MASK) != 0) && myResetOpts
		.isCtrlClickEnabled());

	// change velocities to zero
	if (resetAll || myResetOpts.isZeroVelocitySet())
		myFrame.stopDot();

	// stop the ball
	if (resetAll || myResetOpts.isStopBallSet())
		stopButtonActionPerformed(evt);

	// center the ball
	if (resetAll || myResetOpts.isCenterBallSet())
		myFrame.centerDot();

	// clear the buffer
	if (resetAll || myResetOpts.isClearAllLinesSet())
		myFrame.clearLines();

	// clear the boxes
	if (resetAll || myResetOpts.isResetFieldsSet()) {
	    // Clears the acceleration state of both axes.
	    xHandler.resetAccel();
	    yHandler.resetAccel();
	}
    }

    private void startButtonActionPerformed(java.awt.event.ActionEvent evt) {
	// Both coordinates are signalled before either handler resumes.
	running = true;
	xCoord.startSignal();
	yCoord.startSignal();

	// Start or resume the operation of the dot
	xHandler.safeResume(); // a Stop or Reset may have come before the first Start
	// The first Start launches the thread and later ones rely on safeResume. A second start() call
	// on the same Thread would throw IllegalThreadStateException.
	if (!xStarted) {
	    xSpirit.start();
	    xStarted = true;
	}
	yHandler.safeResume();
	if (!yStarted) {
	    ySpirit.start();
	    yStarted = true;
	}

	// Set the painter to start painting the lines
	myFrame.beginPainting();
    }

    /**
     * Opens the selected tab's recipe in its own window, titled with the tab title, and then
     * refreshes all listeners.
     */
    private void standaloneRecipeMenuItemActionPerformed(
	    java.awt.event.ActionEvent evt) {
	(new SoloRecipe(((RecipeView) recipeTabs.getSelectedComponent())
		.getRecipe(), this, recipeTabs.getTitleAt(recipeTabs
		.getSelectedIndex()))).show();
	updateListeners();
    }

    private void compileRecipeMenuItemActionPerformed(
	    java.awt.event.ActionEvent evt) {
	// Merges the selected recipe only into the axis or axes it is assigned to. A recipe assigned
	// to neither axis is still marked compiled, but no handler changes.
	Recipe rec = ((RecipeView) recipeTabs.getSelectedComponent())
		.getRecipe();
	if (isHorzRecipe(rec))
		EtchUtils.merge(xHandler, horz);
	if (isVertRecipe(rec))
		EtchUtils.merge(yHandler, vert);
	((RecipeView) recipeTabs.getSelectedComponent()).getRecipe().setCompiled(true);
    }

    private void recipeMenuMenuSelected(javax.swing.event.MenuEvent evt) {
	// The compile items are usable only while the dot is stopped.
	compileRecipeMenuItem.setEnabled(!running);
	compileBothRecipeMenuItem.setEnabled(!running);
    }

    private void newRecipeButtonActionPerformed(java.awt.event.ActionEvent evt) {
	newRecipeActionPerformed(evt);
    }

    private void newRecipeActionPerformed(java.awt.event.ActionEvent evt) {
	addTab(new Recipe());
    }

    private void useHorzCheckBoxMenuItemActionPerformed(
	    java.awt.event.ActionEvent evt) {
	// Checking makes the selected recipe the horizontal one and marks it uncompiled, so xHandler
	// keeps its old code until a compile. Unchecking installs nullRecipe and merges it into
	// xHandler at once.
	if (useHorzCheckBoxMenuItem.getState()) {
	    horz = ((RecipeView) recipeTabs.getSelectedComponent()).getRecipe();
	    horz.setCompiled(false);
	} else {
	    horz = Recipe.nullRecipe;
	    EtchUtils.merge(xHandler, horz);
	}
	updateListeners();
    }

    private void useVertCheckBoxMenuItemActionPerformed(
	    java.awt.event.ActionEvent evt) {
	// Same as the horizontal case, for vert and yHandler.
	if (useVertCheckBoxMenuItem.getState()) {
	    vert = ((RecipeView) recipeTabs.getSelectedComponent()).getRecipe();
	    vert.setCompiled(false);
	} else {
	    vert = Recipe.nullRecipe;
	    EtchUtils.merge(yHandler, vert);
	}
	updateListeners();
    }

    private void recipeTabsStateChanged(javax.swing.event.ChangeEvent evt) {
	if (!ready2Go)
		return;
	// The checkboxes follow the newly selected tab, set by comparing its recipe id with those of
	// horz and vert.
	useHorzCheckBoxMenuItem
		.setState(isHorzRecipe(((RecipeView) recipeTabs
			.getSelectedComponent()).getRecipe()));
	useVertCheckBoxMenuItem
		.setState(isVertRecipe(((RecipeView) recipeTabs
			.getSelectedComponent()).getRecipe()));
	updateListeners();
    }

    private void stopButtonActionPerformed(java.awt.event.ActionEvent evt) {
	// Suspends the handlers and painting without ending the threads, so the next Start can resume
	// them.
	running = false;
	xHandler.safeSuspend();
	yHandler.safeSuspend();
	myFrame.suspendPainting();
    }

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
	// Exit reuses exitForm with a synthetic closing event.
	exitForm(new java.awt.event.WindowEvent(this,
		java.awt.event.WindowEvent.WINDOW_CLOSING));
    }

    private void fileMenuActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /** Exit the Application */
    final void exitForm(java.awt.event.WindowEvent evt) {
	// Hides and frees the dot frame, stops both handlers, then ends the JVM with status 0.
	myFrame.setVisible(false);
	myFrame.dispose();
	xHandler.safeStop();
	yHandler.safeStop();
	System.exit(0);
    }

    /**
     * Reads one serialized object from the file and casts it to Recipe.
     */
    private Recipe loadRecipe(File whichFile) throws java.io.IOException,
	    ClassNotFoundException {
	FileInputStream file = new FileInputStream(whichFile);
	try {
	    ObjectInputStream input = new ObjectInputStream(file);
	    Recipe r = (Recipe) input.readObject();
	    input.close();
	    return r;
	} finally {
	    // Closes the file even when the ObjectInputStream constructor or readObject throws. After
	    // a successful read this second close has no effect, as Closeable specifies.
	    file.close();
	}
    }

    /**
     * Appends a new tab for r, registers its view as a listener and titles it "Recipe " plus the
     * recipe number.
     */
    private void addTab(Recipe r) {
	RecipeView rv = new RecipeView();
	rv.setRecipe(r);
	addEtchControlListener(rv);
	recipeTabs.add(rv);
	((JTabbedPane) rv.getParent()).setTitleAt(
		((JTabbedPane) rv.getParent()).indexOfComponent(rv),
		"Recipe " + rv.getRecipeNum());
	// The recipe fires its change notification only after its view is attached and titled, then
	// all listeners are refreshed.
	r.fireRecipeChanged();
	updateListeners();
    }

    private void saveRecipe(File whichFile, Recipe r) throws java.io.IOException {
	// FileOutputStream truncates an existing file; the overwrite prompt comes before this call.
	FileOutputStream file = new FileOutputStream(whichFile);
	try {
	    ObjectOutputStream output = new ObjectOutputStream(file);
	    output.writeObject(r);
	    // Closing the object stream flushes it; the finally block still closes the file if
	    // writeObject throws.
	    output.close();
	} finally {
	    file.close();
	}
    }

    private Recipe getCurrentRecipe() {
        // Every tab added by this class is a RecipeView, which makes the cast hold.
        return ((RecipeView) recipeTabs.getSelectedComponent()).getRecipe();
    }

    /**
     * Either argument may be null to skip that part. The dialog is parented on the dot frame,
     * which is null before the constructor finishes.
     */
    public static void errorMesg(String userMesg, String logMesg) {
	if (userMesg != null)
	    JOptionPane.showMessageDialog(myFrame, userMesg,
		    "Etch-a-sketch Error", JOptionPane.ERROR_MESSAGE);
	if (logMesg != null)
	    myErrors.append(logMesg);
    }

    public boolean isVertRecipe(Recipe r) {
	// Matches by id number, not by object identity; after unchecking, the comparison is against
	// nullRecipe's id.
	return r.getIdNum() == vert.getIdNum();
    }

    public boolean isHorzRecipe(Recipe r) {
	return r.getIdNum() == horz.getIdNum();
    }

    public void addEtchControlListener(EtchControlListener listener) {
	// Vector.add does not check for duplicates, so a listener added twice is notified twice;
	// remove drops only the first match.
	listeners.add(listener);
    }

    public void removeEtchControlListener(EtchControlListener listener) {
	listeners.remove(listener);
    }

    private void updateListeners() {
	// Notifies listeners in registration order with the same shared event.
	for (int i = 0; i < listeners.size(); i++)
		((EtchControlListener) listeners.get(i)).etchControlUpdated(ce);
    }

    /**
     * Static so other windows can change speeds without a reference to this frame; the dot frame
     * must already exist.
     */
    public static void setDrawDelay(int millisecs) {
	myFrame.getPanel().setDelay(millisecs);
    }

    /**
     * Changes the delay of the vertical handler; main must have created it.
     */
    public static void setYDelay(int millisecs) {
	yHandler.setDelay(millisecs);
    }

    public static void setXDelay(int millisecs) {
	xHandler.setDelay(millisecs);
    }

    /** Main point of entry of the application. */

    public static void main(String args[]) {
	// More than two arguments prints a notice and assigns neither name, so both static names stay
	// null and both axes use Dummy.
	switch (args.length) {
	case 0:
	    xArg = null;
	    yArg = null;
	    break;
	case 1:
	    xArg = args[0];
	    yArg = null;
	    break;
	case 2:
	    xArg = args[0];
	    yArg = args[1];
	    break;
	default:
	    System.out.println("Only  0, 1, or 2 arguments accpeted.");
	    break;
	}

	// With no class name the axis uses Dummy. Otherwise EtchUtils.createAccel loads the named
	// class, and a null result ends the program at the check below.
	if (xArg == null) {
	    xAccel = new Dummy();
	} else {
	    System.out.println("Trying to get class: " + xArg);
	    xAccel = EtchUtils.createAccel(xArg);
	}

	if (yArg == null) {
	    yAccel = new Dummy();
	} else {
	    System.out.println("Trying to get class: " + yArg);
	    yAccel = EtchUtils.createAccel(yArg);
	}

	if (xAccel == null || yAccel == null)
		System.exit(0);

	// Each handler takes its own axis coordinate first and the other axis second.
	xHandler = new AccelHandler(xAccel, xCoord, yCoord);
	yHandler = new AccelHandler(yAccel, yCoord, xCoord);

	// The threads are created here but started only by the first Start click.
	xSpirit = new Thread(xHandler);
	ySpirit = new Thread(yHandler);


	// The window is built only after the static handlers and threads exist, because its buttons
	// use them.
	new EtchControl().show();
    }

}
