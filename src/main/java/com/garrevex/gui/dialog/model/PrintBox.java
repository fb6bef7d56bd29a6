/*
 * Text is put into a wrapped, read-only text area by setText and read back by getText, which the
 * print action also uses, so what is printed is whatever setText last supplied. The main
 * constructor builds the view, the header look and the buttons, and the other three constructors
 * pass the main frame as parent and a null configId.
 */
package com.garrevex.gui.dialog.model;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.util.PrinterUtil;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Read-only text dialog that can send its text to a printer.
 */
public class PrintBox extends Dialog {

    /**
     * The 20 rows and 50 columns set the text area's preferred size inside the scroll pane.
     */
    private JTextArea textArea = new JTextArea(20, 50);
    private ScrollPane scrollPane;

    public PrintBox(Component parent, String configId) {
        super(parent, configId);
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        textArea.setEditable(false);

        scrollPane = new ScrollPane(textArea);
        scrollPane.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.GRAY));

        setDialogCategory(DialogCategory.PRINTBOX);
        DialogUtil.setDialogHeaderLook(this, getDialogCategory());

        JPanel textPanel = new JPanel(new BorderLayout());
        textPanel.add(scrollPane);
        // Added with no constraint, the scroll pane sits in the BorderLayout center and fills
        // whatever room the dialog gives the view.
        setView(textPanel);

        // Printing leaves the dialog open; only the result becomes 13.
        JButton printButton = new JButton(new AbstractAction("Skriv ut") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Printing is tied to the main frame, not to the parent this dialog was given.
                PrinterUtil.print(SystemProperties.getMainFrame(), getText());
                setResult(ZDialog.PRINT);
            }
        });
        DialogUtil.setCorrectButtonIconAndText(printButton);
        addDefaultAffirmativeButton();
        // Placed in the HELP slot to sit apart from the affirmative button.
        addButton(printButton, "HELP");
    }

    public PrintBox(String configId) {
        this(SystemProperties.getMainFrame(), configId);
    }

    public PrintBox(Component parent) {
        this(parent, null);
    }

    public PrintBox() {
        this(SystemProperties.getMainFrame());
    }

    public void setText(String text) {
        this.textArea.setText(text);
    }

    public String getText() {
        return this.textArea.getText();
    }
}
