/*
 * Builds a fixed-size help window with two parts: a read-only scrolling text area holding the
 * whole help text, and a left-hand column of topic labels. Every topic label gets the same three
 * mouse handlers: it turns blue on hover, turns black when the pointer leaves, and passes clicks
 * to the shared TopicFinder. TopicFinder looks up "* " plus the clicked label's text in the help
 * text, converts that offset to a line number and scrolls the viewport so that line sits at the
 * top. Closing the window only hides it, so the same frame can be shown again.
 */
package selvidor;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.text.BadLocationException;

public class EtchHelp extends javax.swing.JFrame {
    /**
     * Created during field initialisation, before the constructor body runs, with a reference to
     * this frame. It only stores the reference and reads the text area and scroll pane when a
     * click arrives, and by then initComponents has created them.
     */
    TopicFinder finder=new TopicFinder (this);
    
    /** Creates new form EtchHelp */
    public EtchHelp() {
        // Builds and lays out every component, then sizes and centres the frame; it does not make
        // the frame visible.
        initComponents ();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents() {
        helpTextPanel = new javax.swing.JPanel();
        helpScrollPane = new javax.swing.JScrollPane();
        helpTextArea = new javax.swing.JTextArea();
        TopicsSidePanel = new javax.swing.JPanel();
        helpTitleLabel = new javax.swing.JLabel();
        topicPanel = new javax.swing.JPanel();
        topicLabel1 = new javax.swing.JLabel();
        topicLabel2 = new javax.swing.JLabel();
        topicLabel3 = new javax.swing.JLabel();
        topicLabel4 = new javax.swing.JLabel();
        topicLabel5 = new javax.swing.JLabel();
        topicLabel6 = new javax.swing.JLabel();
        topicLabel7 = new javax.swing.JLabel();
        topicLabel8 = new javax.swing.JLabel();
        spacerPanel1 = new javax.swing.JPanel();

        setTitle("Etch-a-sketch Help");
        setResizable(false);
        // Closing the window is routed to exitForm, which hides the frame rather than disposing of
        // it.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        // A one-row grid with any number of columns, so the single scroll pane fills the whole
        // panel.
        helpTextPanel.setLayout(new java.awt.GridLayout(1, 0));

        // An 8-pixel empty margin surrounds a lowered bevel that frames the text.
        helpTextPanel.setBorder(new javax.swing.border.CompoundBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(8, 8, 8, 8)), new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED)));
        helpTextArea.setEditable(false);
        // Each section starts with a line of the form "* Title *", and each parameter entry starts
        // with "* name"; findHeader searches for these. Changing a header here without changing
        // the matching label's text makes that label's click throw. Order matters too: "*
        // Parameters" first matches the "* Parameters * " header, because that header comes before
        // "* Parameters Example *".
        helpTextArea.setText("* Moving the Dot *\n---------------\n\nThere are three steps to making the \ndot move. These are esentially the \nsame steps needed to run any Java \nprogram.\n\n1.) Enter some (valid) java code in\none of the text areas of one of the\ntwo recipes available at start up.\nThe code you enter must call a return\nstatement. The value of the first \nreturn statement executed will be\nused to position the dot in the\ndirection indicated for this recipe.\n(one should say Vertical in green\nat the bottom, the other should\nsay Horizontal in magenta)\n\n2.) Compile the code you entered.\nThis is done by mousing to the\nmenu bar and selecting\nRecipe > Compile.\nThe currently selected Recipe \nwill be compile, if it is currently used\nas a horizontal rule, a vertical rule,\nor for both rules.\n\n3.) Run the code by pressing the\nlarge button labeled \"Start\"\n\n\n* Parameters * \n------------\n\n(System provided names)\n\nIn your code, you may make use of the \nfollowing names, which are of type \ndouble:\n\n  * pos    -    \tthe position of the dot \n\talong the axis where \n\tthis rule applies.\n  * vel     -    \tthe velocity of the dot \n\talong the axis where this \n\trule applies.\n  * otherPos -\tthe position of the dot \n\talong the other axis.\n  * otherVel -\tthe velocity of the dot \n\talong the axis.\n  * maxPos -\tthe maximum and \n\tminimumallowable \n\tpositions for the dot \n\talong the axis where \n\tthis rule applies.  \n\t+maxPos represents \n\tthe rightmost (or \n\ttopmost) edge of the \n\tSpirograph, and \n\t-maxPos represents\n\tthe leftmost (or \n\tbottommost) edge of the \n\tSpirograph.\n\nFor example, if a rule is being used as\nthe horizontal rule, then pos would \nreturn its x coordinate, and vel would \nreturn its velocity in the x direction.\n\nYou can use these names to return \nvalues that depend on your position.\n\n\n* Parameters Example *\n--------------------\n\nIn Position Mode:\n\nTo make the dot move to the \ncoordinates (0,100) and then drift right\nslowly use :\n\nHorizontal:\n\nif (otherPos == 0.0) {\n   return 0;\n} else {\n   pos = pos + 1;\n   return pos;\n}\n\nVertical:\n\nreturn 100;\n");
        helpTextArea.setCaretPosition(1);
        helpTextArea.setMargin(new java.awt.Insets(0, 5, 0, 5));
        helpScrollPane.setViewportView(helpTextArea);

        helpTextPanel.add(helpScrollPane);

        // The content pane uses BorderLayout, so the text panel in CENTER takes whatever width the
        // WEST side column leaves.
        getContentPane().add(helpTextPanel, java.awt.BorderLayout.CENTER);

        TopicsSidePanel.setLayout(new java.awt.GridBagLayout());

        TopicsSidePanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(0, 3, 0, 0)));
        helpTitleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 18));
        helpTitleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        helpTitleLabel.setText("Etch-a-sketch Help");
        // Default constraints (RELATIVE gridx and gridy) put the title in the first cell. The
        // topic panel, added later with gridx 0, goes on the next row beneath it.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        TopicsSidePanel.add(helpTitleLabel, gridBagConstraints1);

        topicPanel.setLayout(new java.awt.GridBagLayout());

        // A "Help Topics" titled border in a small font, inside an 8-pixel margin on the left,
        // right and bottom.
        topicPanel.setBorder(new javax.swing.border.CompoundBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(0, 8, 8, 8)), new javax.swing.border.TitledBorder(null, "Help Topics", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10))));
        // Every label's text must appear in the help text right after "* ", because TopicFinder
        // locates the section by that exact string.
        topicLabel1.setText("Moving the Dot");
        // All eight labels register identical handlers: entering and leaving recolour the label,
        // and a click scrolls to its section.
        topicLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                find(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                unhighlight(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                highlight(evt);
            }
        });

        // The first label uses the default RELATIVE gridx and lands in the first cell. The later
        // labels set gridx to 0, which together with RELATIVE gridy stacks each one on a new row
        // below the previous component.
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 5, 0, 0);
        topicPanel.add(topicLabel1, gridBagConstraints2);

        topicLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        topicLabel2.setText("Parameters");
        topicLabel2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                find(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                unhighlight(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                highlight(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        // The 3-pixel top inset separates this section label from the entries above it.
        gridBagConstraints3.insets = new java.awt.Insets(3, 5, 0, 0);
        topicPanel.add(topicLabel2, gridBagConstraints3);

        // The five parameter labels use a plain 12-point font and a 15-pixel left inset, so they
        // appear indented under Parameters as sub-entries. The section labels keep the default
        // font and a 5-pixel inset.
        topicLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        topicLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        topicLabel3.setText("pos");
        topicLabel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                find(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                unhighlight(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                highlight(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(0, 15, 0, 0);
        topicPanel.add(topicLabel3, gridBagConstraints4);

        topicLabel4.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        topicLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        topicLabel4.setText("vel");
        topicLabel4.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                find(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                unhighlight(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                highlight(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(0, 15, 0, 0);
        topicPanel.add(topicLabel4, gridBagConstraints5);

        topicLabel5.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        topicLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        topicLabel5.setText("otherPos");
        topicLabel5.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                find(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                unhighlight(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                highlight(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.insets = new java.awt.Insets(0, 15, 0, 0);
        topicPanel.add(topicLabel5, gridBagConstraints6);

        topicLabel6.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        topicLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        topicLabel6.setText("otherVel");
        topicLabel6.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                find(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                unhighlight(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                highlight(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(0, 15, 0, 0);
        topicPanel.add(topicLabel6, gridBagConstraints7);

        topicLabel7.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        topicLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        topicLabel7.setText("maxPos");
        topicLabel7.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                find(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                unhighlight(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                highlight(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints8.insets = new java.awt.Insets(0, 15, 0, 0);
        topicPanel.add(topicLabel7, gridBagConstraints8);

        topicLabel8.setText("Parameters Example");
        topicLabel8.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                find(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                unhighlight(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                highlight(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(3, 5, 0, 0);
        topicPanel.add(topicLabel8, gridBagConstraints9);

        // The spacer is added last, with weight 1 in both directions and BOTH fill, so it takes up
        // all extra height and keeps the labels packed at the top.
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        topicPanel.add(spacerPanel1, gridBagConstraints10);

        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        // Letting topicPanel grow fills the side column below the title.
        TopicsSidePanel.add(topicPanel, gridBagConstraints11);

        getContentPane().add(TopicsSidePanel, java.awt.BorderLayout.WEST);

        // pack lays out the components, then setSize replaces the packed size with a fixed 490 by
        // 300. The location centres that size on the screen, so a 1024 by 768 screen gives (267,
        // 234).
        pack();
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setSize(new java.awt.Dimension(490, 300));
        setLocation((screenSize.width-490)/2,(screenSize.height-300)/2);
    }
    /**
     * The cast assumes the event came from a JLabel, which holds because these handlers are
     * registered only on the topic labels.
     */
    final void unhighlight(MouseEvent e) {
        ((JLabel)e.getSource()).setForeground(Color.black);    
    }
    /**
     * Blue marks the label under the pointer as clickable; unhighlight sets it back to black when
     * the pointer leaves.
     */
    final void highlight(MouseEvent e) {
        ((JLabel)e.getSource()).setForeground(Color.blue);
    }
    /**
     * Hands the click to the shared TopicFinder, which does the search and the scrolling.
     */
    final void find(MouseEvent e) {
        finder.mouseClicked(e);
    }
    /** Hides the help window. */
    final void exitForm(java.awt.event.WindowEvent evt) {
        // Hiding keeps the frame and its components, including the current scroll position, so
        // showing it again needs no rebuild.
        hide();
    }
    
    
    // Variables declaration
    private javax.swing.JPanel spacerPanel1;
    private javax.swing.JLabel topicLabel8;
    private javax.swing.JLabel topicLabel7;
    /**
     * helpScrollPane and helpTextArea are read directly by the nested TopicFinder, which as a
     * nested class may access these private fields.
     */
    private javax.swing.JScrollPane helpScrollPane;
    private javax.swing.JLabel topicLabel6;
    private javax.swing.JPanel TopicsSidePanel;
    private javax.swing.JLabel topicLabel5;
    private javax.swing.JLabel helpTitleLabel;
    private javax.swing.JLabel topicLabel4;
    private javax.swing.JPanel topicPanel;
    private javax.swing.JLabel topicLabel1;
    private javax.swing.JLabel topicLabel3;
    private javax.swing.JLabel topicLabel2;
    private javax.swing.JPanel helpTextPanel;
    private javax.swing.JTextArea helpTextArea;
    // End of variables declaration
    
    private static class TopicFinder extends MouseAdapter {
        /**
         * The help frame whose text area is searched and whose viewport is scrolled.
         */
        private final EtchHelp help;
        /**
         * Private, so only EtchHelp can create one; it is created once per frame, in the field
         * initialiser.
         */
        private TopicFinder(EtchHelp h) {
            help=h;
        }  
        /**
         * Finds the character offset of the clicked label's header, turns it into a zero-based
         * line index, and scrolls so that line is at the top of the viewport.
         */
        public void mouseClicked(MouseEvent e) {
            // findHeader returns -1 when the label's text does not appear after "* " anywhere in
            // the help text. getLineOfOffset then throws BadLocationException, which is rethrown
            // unchecked.
            int startat=findHeader( ((JLabel)e.getSource()).getText());
            int line_number;
            try{
                line_number=help.helpTextArea.getLineOfOffset( startat);
            }catch (BadLocationException ble){
                throw new RuntimeException
                ("BadLocation from findHeader:"+ble);
            }
            int line_height=
            help.helpTextArea.getFontMetrics(help.helpTextArea.getFont()).
            getHeight();
            // scroll so that the header's line is at the top of the view
            help.helpScrollPane.getViewport().
            setViewPosition(new Point(0,line_height*line_number));
        }
        /**
         * indexOf returns the first match, so when one header's text is a prefix of another's, as
         * with Parameters and Parameters Example, the search resolves to whichever comes first in
         * the text.
         */
        private int findHeader(String header) {
            return help.helpTextArea.getText().indexOf("* "+header);
        }
    }
}
