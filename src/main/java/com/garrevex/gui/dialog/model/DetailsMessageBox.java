/*
 * Builds a read-only, word-wrapping text area in a gray-bordered scroll pane and places it in a
 * hidden details panel on the view panel. It adds a toggle button and a print button to the button
 * bar, both hidden until details text is appended or set to a non-empty value. The toggle shows or
 * hides the panel and repacks the dialog. Printing sends the text area's content through
 * PrinterUtil, and each button records its choice with setResult.
 */
package com.garrevex.gui.dialog.model;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.util.PrinterUtil;
import com.garrevex.gui.components.scrollpane.AutoScrollPaneController;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;

/**
 * Extensions of {@link TextBox} class which by default has a button for showing
 * details and printing details.
 * 
 * The main message will always be displayed and below a panel with details can
 * be opened with the click of a button.
 * 
 * By default there is no details to display and the print details and show
 * details buttons are both hidden.
 */
public class DetailsMessageBox extends TextBox {

    private JPanel details = new JPanel();
    private JTextArea textArea = new JTextArea();
    private ScrollPane scrollPane = new ScrollPane(textArea);

    /**
     * Declared after scrollPane and textArea, so both already exist when field initializers build
     * this controller.
     */
    private AutoScrollPaneController apc = new AutoScrollPaneController(
            scrollPane, textArea);
    private final JToggleButton detailsButton = new JToggleButton(
            "Se detaljer >> ");
    private JButton printButton;

    public DetailsMessageBox() {
        this(SystemProperties.getMainFrame());
    }

    public DetailsMessageBox(Component parent) {
        this(parent, null);
    }

    public DetailsMessageBox(String configId) {
        this(SystemProperties.getMainFrame(), configId);
    }

    public DetailsMessageBox(Component parent, String configId) {
        super(parent, configId);

        setDialogCategory(DialogCategory.MESSAGE);

        // The details panel is added to getViewPanel(), so the superclass constructor must already
        // have built that panel.
        initializeDetalis();
        createDetailsButton();
        // createPrintButton must run before enableButtons and addButton, because printButton is
        // null until then.
        createPrintButton();
        enableButtons(false);

        addButton(detailsButton, "HELP");
        addButton(printButton, "HELP");

    }

    private void createDetailsButton() {
        detailsButton.addActionListener(new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (detailsButton.isSelected()) {
                    detailsButton.setText("Se detaljer << ");
                    details.setVisible(true);
                } else {
                    detailsButton.setText("Se detaljer >> ");
                    details.setVisible(false);
                }
                // Every click records DETAILS as the result, whether the panel opened or closed.
                // pack() then resizes the dialog to fit the panel's new visibility.
                setResult(ZDialog.DETAILS);
                pack();
            }
        });
    }

    public void setDetailsVisible() {
        // Opens the panel the same way a click would, but leaves the toggle's selected state
        // unchanged.
        detailsButton.setText("Se detaljer << ");
        details.setVisible(true);
        setResult(ZDialog.DETAILS);
        pack();
    }

    private void createPrintButton() {
        printButton = new JButton(new AbstractAction("Skriv ut") {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Prints the full details text with the main frame as parent, not this dialog.
                PrinterUtil.print(SystemProperties.getMainFrame(),
                        textArea.getText());
                setResult(ZDialog.PRINT);
            }
        });
        DialogUtil.setCorrectButtonIconAndText(printButton);
    }

    private void initializeDetalis() {
        details = new JPanel();
        details.setLayout(new BoxLayout(details, BoxLayout.PAGE_AXIS));
        // A 10-pixel strut separates the details area from whatever sits above it in the view
        // panel.
        details.add(Box.createVerticalStrut(10));

        apc.setScrollToBottom(true);
        scrollPane.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
                Color.GRAY));
        textArea.setBackground(Color.WHITE);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);
        textArea.setColumns(20);
        textArea.setRows(10);
        details.add(scrollPane);
        getViewPanel().add(details);
        // The panel starts hidden; the toggle button or setDetailsVisible reveals it.
        details.setVisible(false);
        invalidate();
    }

    public String getDetails() {
        return textArea.getText();
    }

    private void enableButtons(boolean enable) {
        detailsButton.setVisible(enable);
        printButton.setVisible(enable);
    }

    /**
     * Appends the message followed by a newline to the details text area and
     * shows the details and print buttons.
     * 
     * @param message
     */
    public void appendDetailsText(String message) {
        // A null message appends nothing but still shows the buttons. Appending "a" and then "b"
        // leaves "a\nb\n".
        if (message != null) {
            textArea.append(message);
            textArea.append("\n");
        }
        enableButtons(true);
    }

    /**
     * Appends a separator line surrounded by blank lines
     */
    public void appendDetailsTextSeparatorLine() {
        // With the newline that appendDetailsText adds, the text grows by "\n", the dashes and
        // "\n\n". After a completed line, that gives a blank line, the dash line and another blank
        // line.
        appendDetailsText("\n-------------------------\n");
    }

    public void setDetailsText(String details) {
        textArea.setText(details);
        // Replaces the text rather than appending to it. Null or "" hides both buttons again, and
        // any other text shows them.
        boolean visible = details != null && !details.isEmpty();
        enableButtons(visible);
    }

    public void scrollToBottom() {
        apc.scrollToBottom();
    }
}
