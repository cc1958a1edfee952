/*
 * Provides a settings window that forwards user choices to the running sketch. Edge mode radio
 * buttons set the bounce, wrap and circ flags on a DotPanel. Movement mode buttons pass one of
 * AccelHandler's mode codes to that panel. Three slider and text field pairs send horizontal,
 * vertical and drawing delays to static EtchControl setters. Every change flows from a Swing event
 * to a private handler and then to the panel or to EtchControl. Closing the window only hides it,
 * so one instance keeps its settings across openings.
 */
package selvidor;

public class AdvEtchControls extends javax.swing.JFrame {

    /** Creates new form AdvEtchControls */
    public AdvEtchControls() {
        // Builds, lays out and packs every component. setPanel must still be called before a mode
        // button is clicked, because those handlers dereference myPanel.
        initComponents();

    }


    //-------------------------------------------------------------------------
    // Start of generated code
    //-------------------------------------------------------------------------
    private void initComponents() {

        // Each ButtonGroup keeps at most one of its radio buttons selected, so edge modes exclude
        // each other and movement modes exclude each other.
        edgeControlButtonGroup = new javax.swing.ButtonGroup();
        controlModeButtonGroup = new javax.swing.ButtonGroup();
        centerPanel = new javax.swing.JPanel();
        edgePanel = new javax.swing.JPanel();
        stickyRadioButton = new javax.swing.JRadioButton();
        bounceRadioButton = new javax.swing.JRadioButton();
        wrapRadioButton = new javax.swing.JRadioButton();
        circularRadioButton = new javax.swing.JRadioButton();
        movementPanel = new javax.swing.JPanel();
        posRadioButton = new javax.swing.JRadioButton();
        velRadioButton = new javax.swing.JRadioButton();
        accelRadioButton = new javax.swing.JRadioButton();
        horzDelayPanel = new javax.swing.JPanel();
        horzDelaySlider = new javax.swing.JSlider();
        horzDelayTextField = new javax.swing.JTextField();
        vertDelayPanel = new javax.swing.JPanel();
        vertDelaySlider = new javax.swing.JSlider();
        vertDelayTextField = new javax.swing.JTextField();
        drawDelayPanel = new javax.swing.JPanel();
        drawDelaySlider = new javax.swing.JSlider();
        drawDelayTextField = new javax.swing.JTextField();

        //Layout
        setTitle("Advanced Etch Controls");
        // The frame is packed once to its preferred size and cannot be resized afterwards.
        setResizable(false);
        // Closing routes to exitForm, which hides the frame instead of disposing it.
        addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent evt) {
                    exitForm(evt);
                }
            });
        //Layout
        centerPanel.setLayout(new java.awt.GridBagLayout());
        //Border
        centerPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(4, 4, 4, 4)));

        //Layout
        edgePanel.setLayout(new java.awt.GridBagLayout());
        //Border
        edgePanel.setBorder(new javax.swing.border.TitledBorder(null, "Edge Mode", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10)));
        // setSelected fires no ActionEvent, so Sticky shows as the default without its handler
        // running or the panel being touched.
        stickyRadioButton.setSelected(true);
        stickyRadioButton.setText("Sticky");
        edgeControlButtonGroup.add(stickyRadioButton);
        stickyRadioButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    stickyRadioButtonActionPerformed(evt);
                }
            });
        // Edge buttons all use column 0 and leave gridy relative, so each stacks below the
        // previous one, left-aligned: Sticky, Bouncing, Wraparound, Circular.
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        edgePanel.add(stickyRadioButton, gridBagConstraints2);
        bounceRadioButton.setText("Bouncing");
        edgeControlButtonGroup.add(bounceRadioButton);
        bounceRadioButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    bounceRadioButtonActionPerformed(evt);
                }
            });
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        edgePanel.add(bounceRadioButton, gridBagConstraints3);
        wrapRadioButton.setText("Wraparound");
        edgeControlButtonGroup.add(wrapRadioButton);
        wrapRadioButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    wrapRadioButtonActionPerformed(evt);
                }
            });
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        edgePanel.add(wrapRadioButton, gridBagConstraints4);
        circularRadioButton.setText("Circular");
        edgeControlButtonGroup.add(circularRadioButton);
        circularRadioButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    circularRadioButtonActionPerformed(evt);
                }
            });
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        edgePanel.add(circularRadioButton, gridBagConstraints5);
        // Circular is built, grouped and wired like the other edge buttons but hidden, so only
        // three edge modes can be picked.
        circularRadioButton.setVisible(false);

        //Right Side Constraint
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        // The edge panel takes column 1 of row 0, to the right of the movement panel, and
        // stretches horizontally.
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.weightx = 1.0;
        centerPanel.add(edgePanel, gridBagConstraints6);

        //Layout
        movementPanel.setLayout(new java.awt.GridLayout(3, 1));
        //Border
        movementPanel.setBorder(new javax.swing.border.TitledBorder(null, "Movement Mode", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10)));
        // Position is preselected the same way, without calling posRadioButtonActionPerformed.
        posRadioButton.setSelected(true);
        posRadioButton.setText("Position");
        controlModeButtonGroup.add(posRadioButton);
        posRadioButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    posRadioButtonActionPerformed(evt);
                }
            });
        // The movement panel's GridLayout(3, 1) fills one row per add, so the order of these adds
        // fixes the order Position, Velocity, Acceleration from top to bottom.
        movementPanel.add(posRadioButton);
        velRadioButton.setText("Velocity");
        controlModeButtonGroup.add(velRadioButton);
        velRadioButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    velRadioButtonActionPerformed(evt);
                }
            });
        movementPanel.add(velRadioButton);
        accelRadioButton.setText("Acceleration");
        controlModeButtonGroup.add(accelRadioButton);
        accelRadioButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    accelRadioButtonActionPerformed(evt);
                }
            });
        movementPanel.add(accelRadioButton);
        //Left Side Constraint
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        // The movement panel takes column 0 of row 0 and fills both ways. Both row 0 panels have
        // weightx 1.0, so any spare width is split between them.
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.weightx = 1.0;
        centerPanel.add(movementPanel, gridBagConstraints11);

        //Layout
        horzDelayPanel.setLayout(new java.awt.GridBagLayout());
        //Border
        horzDelayPanel.setBorder(new javax.swing.border.TitledBorder(null, "Horizontal Delay", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10)));
        // These bounds also limit the text field, because its handler goes through setValue, which
        // clamps into 10 to 1000.
        horzDelaySlider.setMaximum(1000);
        horzDelaySlider.setMinimum(10);
        horzDelaySlider.setValue(100);
        // Fires on every value change, including each step of a drag and values set by the text
        // handler.
        horzDelaySlider.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent evt) {
                    horzDelaySliderStateChanged(evt);
                }
            });
        // The slider spans two columns of the panel's row 0 and takes the spare width.
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.weightx = 1.0;
        horzDelayPanel.add(horzDelaySlider, gridBagConstraints7);
        // The text starts at 100 to match the slider; the two stay in step only through the
        // handlers below.
        horzDelayTextField.setColumns(4);
        horzDelayTextField.setText("100");
        // A JTextField ActionListener fires when Enter is pressed, not on each keystroke.
        horzDelayTextField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    horzDelayTextFieldActionPerformed(evt);
                }
            });
        // With default relative constraints, the field lands to the right of the slider in row 0.
        horzDelayPanel.add(horzDelayTextField, new java.awt.GridBagConstraints());
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        // The delay panels take rows 2, 3 and 4 of centerPanel and span both columns; no component
        // is placed in row 1.
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.gridwidth = 2;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        centerPanel.add(horzDelayPanel, gridBagConstraints8);

        //Layout
        vertDelayPanel.setLayout(new java.awt.GridBagLayout());
        //Border
        vertDelayPanel.setBorder(new javax.swing.border.TitledBorder(null, "Vertical Delay", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10)));
        // Same range and start value as the horizontal slider; this pair forwards to
        // EtchControl.setYDelay.
        vertDelaySlider.setMaximum(1000);
        vertDelaySlider.setMinimum(10);
        vertDelaySlider.setValue(100);
        vertDelaySlider.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent evt) {
                    vertDelaySliderStateChanged(evt);
                }
            });
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.gridwidth = 2;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.weightx = 1.0;
        vertDelayPanel.add(vertDelaySlider, gridBagConstraints9);
        vertDelayTextField.setColumns(4);
        vertDelayTextField.setText("100");
        vertDelayTextField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    vertDelayTextFieldActionPerformed(evt);
                }
            });
        vertDelayPanel.add(vertDelayTextField, new java.awt.GridBagConstraints());
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        // Row 3 places Vertical Delay under Horizontal Delay.
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        centerPanel.add(vertDelayPanel, gridBagConstraints10);

        //Layout
        drawDelayPanel.setLayout(new java.awt.GridBagLayout());
        //Border
        drawDelayPanel.setBorder(new javax.swing.border.TitledBorder(null, "Drawing Delay", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10)));
        // The drawing delay pair has the same range and feeds EtchControl.setDrawDelay.
        drawDelaySlider.setMaximum(1000);
        drawDelaySlider.setMinimum(10);
        drawDelaySlider.setValue(100);
        drawDelaySlider.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent evt) {
                    drawDelaySliderStateChanged(evt);
                }
            });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        drawDelayPanel.add(drawDelaySlider, gridBagConstraints);
        drawDelayTextField.setColumns(4);
        drawDelayTextField.setText("100");
        drawDelayTextField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    drawDelayTextFieldActionPerformed(evt);
                }
            });
        drawDelayPanel.add(drawDelayTextField, new java.awt.GridBagConstraints());
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        // Row 4 is the last row used, so Drawing Delay sits at the bottom of the window.
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        centerPanel.add(drawDelayPanel, gridBagConstraints1);

        // In the content pane's CENTER region, centerPanel fills the frame, and pack() then sizes
        // the frame around it.
        getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);
        pack();
    }


//------------------------------------------------------------------------------
    private void drawDelayTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // On Enter the text is parsed and moves the slider. setValue clamps the value, so 5000
        // becomes 1000, and the slider's change listener then rewrites the field to 1000 and
        // forwards that value.
        try {
            drawDelaySlider.setValue(Integer.parseInt(drawDelayTextField.getText()));
        } catch (NumberFormatException e) {
            // Non-numeric or empty input, such as 12a, puts the slider's current value back into
            // the field.
            drawDelayTextField.setText(drawDelaySlider.getValue() + "");
        }
        // Runs on every path, so EtchControl receives the value even when it did not change, for
        // example when 100 is entered again.
        selvidor.EtchControl.setDrawDelay(drawDelaySlider.getValue());
    }

    /**
     * Keeps the field showing the slider's value and forwards each change, so during a drag
     * EtchControl sees every intermediate value.
     */
    private void drawDelaySliderStateChanged(javax.swing.event.ChangeEvent evt) {
        drawDelayTextField.setText(drawDelaySlider.getValue() + "");
        selvidor.EtchControl.setDrawDelay(drawDelaySlider.getValue());
    }

    /**
     * Sticky is the state with all three edge flags cleared.
     */
    private void stickyRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        myPanel.setCirc(false);
        myPanel.setWrap(false);
        myPanel.setBounce(false);
    }

    /**
     * Each edge handler clears the other two flags, so at most one of bounce, wrap and circ is
     * true on the panel.
     */
    private void bounceRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        myPanel.setCirc(false);
        myPanel.setWrap(false);
        myPanel.setBounce(true);
    }

    private void wrapRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        myPanel.setBounce(false);
        myPanel.setCirc(false);
        myPanel.setWrap(true);
    }

    /**
     * Reachable only if the hidden Circular button is made visible.
     */
    private void circularRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        myPanel.setBounce(false);
        myPanel.setWrap(false);
        myPanel.setCirc(true);
    }

    /**
     * Uses the same parse, clamp and fallback steps as the drawing field, but sends the result to
     * setYDelay.
     */
    private void vertDelayTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            vertDelaySlider.setValue(Integer.parseInt(vertDelayTextField.getText()));
        } catch (NumberFormatException e) {
            vertDelayTextField.setText(vertDelaySlider.getValue() + "");
        }
        selvidor.EtchControl.setYDelay(vertDelaySlider.getValue());
    }

    /**
     * Horizontal counterpart, feeding EtchControl.setXDelay with the clamped or restored value.
     */
    private void horzDelayTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            horzDelaySlider.setValue(Integer.parseInt(horzDelayTextField.getText()));
        } catch (NumberFormatException e) {
            horzDelayTextField.setText(horzDelaySlider.getValue() + "");
        }
        selvidor.EtchControl.setXDelay(horzDelaySlider.getValue());
    }

    /**
     * Mirrors the slider into its field and forwards every vertical change, drag steps included.
     */
    private void vertDelaySliderStateChanged(javax.swing.event.ChangeEvent evt) {
        vertDelayTextField.setText(vertDelaySlider.getValue() + "");
        selvidor.EtchControl.setYDelay(vertDelaySlider.getValue());
    }

    /**
     * Mirrors the slider into its field and forwards every horizontal change.
     */
    private void horzDelaySliderStateChanged(javax.swing.event.ChangeEvent evt) {
        horzDelayTextField.setText(horzDelaySlider.getValue() + "");
        selvidor.EtchControl.setXDelay(horzDelaySlider.getValue());
    }

    /**
     * The movement handlers send AccelHandler's codes: 3 for Acceleration, 2 for Velocity, 1 for
     * Position.
     */
    private void accelRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        myPanel.setMode(AccelHandler.ACCELMODE);
    }

    private void velRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        myPanel.setMode(AccelHandler.VELMODE);
    }

    private void posRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        myPanel.setMode(AccelHandler.POSMODE);
    }

    /**
     * hide() makes the frame invisible while all component state is kept, so showing it again
     * restores the last choices.
     */
    final void exitForm(java.awt.event.WindowEvent evt) {
        hide();
    }

    /**
     * The radio button handlers dereference this reference without a null check.
     */
    public void setPanel(DotPanel p) {
        myPanel = p;
    }
    // Panel controlled by these settings; supplied through setPanel()
    private DotPanel myPanel;

    //-------------------------------------------------------------------------
    // Declare Generated Member Variables
    // DO NOT MODIFY!
    //-------------------------------------------------------------------------
    private javax.swing.JRadioButton circularRadioButton;
    /**
     * Component references assigned once in initComponents and read by the handlers above.
     */
    private javax.swing.JSlider vertDelaySlider;
    private javax.swing.JPanel movementPanel;
    private javax.swing.JRadioButton accelRadioButton;
    private javax.swing.JPanel drawDelayPanel;
    private javax.swing.JPanel horzDelayPanel;
    private javax.swing.JTextField vertDelayTextField;
    private javax.swing.JSlider horzDelaySlider;
    private javax.swing.JTextField horzDelayTextField;
    private javax.swing.JRadioButton bounceRadioButton;
    private javax.swing.JPanel centerPanel;
    /**
     * Group for Sticky, Bouncing, Wraparound and the hidden Circular button.
     */
    private javax.swing.ButtonGroup edgeControlButtonGroup;
    private javax.swing.JSlider drawDelaySlider;
    private javax.swing.JRadioButton wrapRadioButton;
    private javax.swing.JPanel vertDelayPanel;
    private javax.swing.JRadioButton velRadioButton;
    private javax.swing.JTextField drawDelayTextField;
    private javax.swing.JRadioButton posRadioButton;
    private javax.swing.JRadioButton stickyRadioButton;
    private javax.swing.JPanel edgePanel;
    /**
     * Group for Position, Velocity and Acceleration.
     */
    private javax.swing.ButtonGroup controlModeButtonGroup;
    // End of generated code
    //-------------------------------------------------------------------------

}
