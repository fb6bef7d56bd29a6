/*
 * Lets the user pick one or more files from disk and hands each chosen file to the invoice grid as
 * a new document. The constructor fills the standard Swing action properties and can hide the text
 * for toolbar use. actionPerformed builds a new file chooser on every run and offers the image
 * filter plus any filters supplied by custom import format handlers.
 */
package com.garrevex.workflow.flows.incominginvoice.ui;

import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.flows.incominginvoice.ImportFormatHandler;
import com.garrevex.workflow.flows.incominginvoice.InvoiceWorkflowUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.ImageFileFilter;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * Action for showing a dialog for choosing files to be inserted as invoices
 */
public class InsertNewDocumentAction extends AbstractAction {

    private static final String TITLE = "Nytt dokument";
    private static final String TOOLTIP = "Nytt dokument";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/import.png");
    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_INSERT, 0);
    private static final int MNEMONIC = java.awt.event.KeyEvent.VK_N;
    private final InvoiceStandardAbstractGrid component;

    /**
     * When showText is false, the name is blanked after being set, so a button shows only the icon
     * while the tooltip still carries the title. Insert with no modifier triggers the action, and
     * N is the mnemonic.
     */
    public InsertNewDocumentAction(InvoiceStandardAbstractGrid component, boolean showText) {

        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        putValue(MNEMONIC_KEY, MNEMONIC);
        this.component = component;
        if (!showText) {
            putValue(NAME, "");
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FileChooserAction fileChooserAction = new FileChooserAction("InsertInvoiceDocument");
        fileChooserAction.setSaveDialog(false);

        // Each handler that returns a non-null filter adds it to the chooser's list, in handler
        // order.
        for (ImportFormatHandler h : InvoiceWorkflowUtil.getCustomFormatHandlers()) {
            FileFilter fileFilter = h.getFileFilter();
            if (fileFilter != null) {
                for (FileFilter f : fileChooserAction.getJFileChooser().getChoosableFileFilters()) {
                    if (f.equals(fileFilter)) {
                    }
                }
                fileChooserAction.getJFileChooser().addChoosableFileFilter(fileFilter);
            }
        }

        // This is set after the handler filters are added, so the image filter is the one selected
        // when the dialog opens.
        fileChooserAction.setFileFilter(new ImageFileFilter());

        fileChooserAction.getJFileChooser().setMultiSelectionEnabled(true);
        fileChooserAction.setTitle("Hent inn bilag");
        fileChooserAction.actionPerformed(e);
        // If the dialog is cancelled, nothing is added. On approval, files are added one at a time
        // in the order the chooser returns them, each tagged with this action's name as its
        // source.
        if (fileChooserAction.isResultApproved()) {
            for (File f : fileChooserAction.getSelectedFiles()) {
                component.addFile(f, "InsertNewDocumentAction");
            }
        }
    }
}
