/*
 * Swing action that lets the user pick one or more files and hands each chosen file to the invoice
 * grid as a new document. Its name, icon, tooltip, Insert-key shortcut and N mnemonic are set once
 * in the constructor, and the text can be blanked for icon-only use. On each run it builds a fresh
 * chooser, adds the custom import formats' filters and the image filter, and stops if the dialog
 * is not approved.
 */
package com.garrevex.workflow.flows.other.ui;

import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.flows.other.ImportFormatHandler;
import com.garrevex.workflow.flows.other.InvoiceWorkflowUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.ImageFileFilter;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

public class InsertNewDocumentAction extends AbstractAction {

    private static final String TITLE = "Nytt dokument";
    private static final String TOOLTIP = "Nytt dokument";

    private static final Icon ICON = GarrevexIcons.getIcon("images/16/import.png");

    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0);
    private static final int MNEMONIC = KeyEvent.VK_N;

    private final InvoiceStandardAbstractGrid component;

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
        putValue(MNEMONIC_KEY, Integer.valueOf(MNEMONIC));
        this.component = component;
        // Runs after NAME is set, so an icon-only button keeps its tooltip and shortcut but shows
        // no text.
        if (!showText) {
            putValue(NAME, "");
        }
    }

    public void actionPerformed(ActionEvent e) {
        FileChooserAction fileChooserAction = new FileChooserAction("InsertInvoiceDocument");
        fileChooserAction.setSaveDialog(false);
        // Handlers that return no file filter are skipped; every other handler's filter is added
        // to the chooser.
        ImportFormatHandler[] customFormatHandlers = InvoiceWorkflowUtil.getCustomFormatHandlers();
        for (ImportFormatHandler h : customFormatHandlers) {
            FileFilter fileFilter = h.getFileFilter();
            if (fileFilter != null) {
                FileFilter[] fileFilters = fileChooserAction.getJFileChooser().getChoosableFileFilters();
                for (FileFilter f : fileFilters) {
                    if (f.equals(fileFilter)) {

                    }
                }
                fileChooserAction.getJFileChooser().addChoosableFileFilter(fileFilter);
            }
        }
        fileChooserAction.setFileFilter(new ImageFileFilter());

        // Lets one run import several files at once.
        fileChooserAction.getJFileChooser().setMultiSelectionEnabled(true);

        fileChooserAction.setTitle("Hent inn bilag");
        // The chooser runs here; the approval check and the selected files are read only after it
        // returns.
        fileChooserAction.actionPerformed(e);
        if (!fileChooserAction.isResultApproved()) {
            return;
        }
        // Each file is added on its own, with the fixed string "InsertNewDocumentAction" as the
        // second argument.
        for (File f : fileChooserAction.getSelectedFiles()) {
            component.addFile(f, "InsertNewDocumentAction");
        }
    }

}
