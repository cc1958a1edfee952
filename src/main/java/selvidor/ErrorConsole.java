/*
 * Shows error messages in a read-only Swing window and scrolls to the newest one. The constructor
 * builds the panel, scroll pane and text area through initComponents, which must run first because
 * append uses errorScrollPane and errorTextArea. Each call to append adds a numbered header and
 * the message to errBuff, then replaces the whole text area with the buffer. Closing the window
 * only hides it, so the frame and its buffer stay available for later messages.
 */
package selvidor;

import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.text.BadLocationException;

public class ErrorConsole extends javax.swing.JFrame {

    public ErrorConsole() {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        errorPanel = new javax.swing.JPanel();
        errorScrollPane = new javax.swing.JScrollPane();
        errorTextArea = new javax.swing.JTextArea();

        setTitle("Etch-a-Sketch Error Messages");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        errorPanel.setLayout(new java.awt.BorderLayout());

        
        // The borders nest from outside in: a 4-pixel empty margin, then an etched line with 3
        // pixels of padding inside it, all wrapped in a lowered bevel.
        errorPanel.setBorder(new javax.swing.border.CompoundBorder(new javax.swing.border.CompoundBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(4, 4, 4, 4)), new javax.swing.border.CompoundBorder(new javax.swing.border.EtchedBorder(), new javax.swing.border.EmptyBorder(new java.awt.Insets(3, 3, 3, 3)))), new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED)));

        errorScrollPane.setBorder(null);

        errorTextArea.setBackground(new java.awt.Color(204, 204, 204));
        errorTextArea.setColumns(40);

        errorTextArea.setEditable(false);
        errorTextArea.setRows(10);
        errorTextArea.setTabSize(15);
        errorScrollPane.setViewportView(errorTextArea);

        errorPanel.add(errorScrollPane, java.awt.BorderLayout.CENTER);

        getContentPane().add(errorPanel, java.awt.BorderLayout.CENTER);

        pack();
    }


    /** Hides the console */
    final void exitForm(java.awt.event.WindowEvent evt) {
      // The window is hidden rather than disposed, so the messages already shown are kept.
      hide();
    }

    private JPanel errorPanel;
    private JScrollPane errorScrollPane;
    private JTextArea errorTextArea;
    
    private int errorCount = 0; // number of errors found
    /**
     * This buffer holds every message since the console was created and nothing clears it, so the
     * text area keeps growing.
     */
    private StringBuffer errBuff = new StringBuffer(); // the complete message

    private JViewport vp; // viewport for the ScrollPane

    /**
     * Appends a numbered error message and scrolls the textarea so the new
     * message is visible.
     */
    public void append(String msg) {
	vp = errorScrollPane.getViewport();

	int lineheight = errorTextArea.getFontMetrics(errorTextArea.getFont()).
	                 getHeight();
	errorCount++;
	errBuff.append("\n****** Error "+errorCount+" ******\n");
	errBuff.append(msg);
	errorTextArea.setText(errBuff.toString());
	// set the viewport so the new data is visible
	int numLines;
	try {
	    // The header appended above means the text is never empty here, so length minus one is a
	    // valid offset. The result is the index of the last line, starting at 0; a text of three
	    // lines gives 2.
	    numLines = errorTextArea.getLineOfOffset(errorTextArea.getText().length() - 1);
	}
	catch (BadLocationException ble) {
	    throw new RuntimeException("BadLocation from in error console:" + ble);
	}
	// The view's top is moved to the last line's pixel offset. For example, a line height of 16
	// and numLines of 5 give y = 80.
	vp.setViewPosition(new Point(0, lineheight*numLines));
	}
   
    
}
