/*
 * Runs OCR interpretation for documents that have no stored interpreted values yet, as a Swing
 * action bound to Ctrl+T. It works in one of two modes: bound to a JcrTree, where it reads the
 * current selection each time it runs, or holding a fixed set of documents. isEnabled requires OCR
 * to be active and a non-empty selection or document set. actionPerformed keeps only documents
 * with interpretable names and queues one InterpretDocument task per document that has no stored
 * values into a single progress dialog. For a single tree-selected document it then opens the
 * voucher data editor.
 */
package com.garrevex.olfi.services.ocr.interpreter.actions;

import com.garrevex.cms.gui.JcrTree;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.view.AdditionalDataViewSupport;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.voucherdata.actions.ShowVoucherDataEditorAction;
import com.garrevex.olfi.services.ocr.interpreter.InterpretDocument;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class InterpretDocumentsAction extends AbstractAction {

    private static final String TITLE = "Tolk dokument(er)";
    private static final String TOOLTIP = "kjør tolking dersom den mangler";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/ocr_gears.png");
    /**
     * In tree mode this starts null and is replaced by the tree selection on every
     * actionPerformed; in the varargs mode it is the array passed in.
     */
    private rep_nodeObject[] documents;
    private final JcrTree tree;
    private final AdditionalDataViewSupport viewSupport;

    public InterpretDocumentsAction(JcrTree tree, AdditionalDataViewSupport viewSupport) {
        if (TITLE != null) {
            putValue(Action.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }
        if (Action.SHORT_DESCRIPTION != null) {
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_T);
        this.tree = tree;
        this.documents = null;
        this.viewSupport = viewSupport;
    }

    /**
     * Varargs mode: with no tree and no viewSupport, the voucher editor step at the end of
     * actionPerformed is skipped.
     */
    public InterpretDocumentsAction(rep_nodeObject... documents) {
        if (TITLE != null) {
            putValue(Action.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }
        if (Action.SHORT_DESCRIPTION != null) {
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_T);
        this.documents = documents;
        this.tree = null;
        this.viewSupport = null;
    }

    @Override
    public boolean isEnabled() {
        if (!Workbench.isOcr()) {
            return false;
        }
        if (tree != null) {
            // Tree mode is enabled as soon as at least one node is selected, whatever its name.
            return tree.getSelectedNodes().length > 0;
        } else {
            return documents != null && documents.length > 0;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (tree != null) {
            // The selection is read when the action fires, not at construction, so it acts on
            // whatever is selected at that moment.
            documents = tree.getSelectedNodes();
        }
        ArrayList<rep_nodeObject> toInterpret = new ArrayList<rep_nodeObject>();
        for (rep_nodeObject node : documents) {
            if (InterpreterUtil.isInterpretable(node.getName())) {
                toInterpret.add(node);
            }
        }

        // If no document has an interpretable name, no dialog is created and nothing else happens.
        if (!toInterpret.isEmpty()) {
            ZProgressDialog progressDialog = MessageBox.createProgressBar("Tolking");
            for (rep_nodeObject document : toInterpret) {
                InterpretedValues iv = null;
                iv = OCRRepositoryUtil.getInterpretedValuesForDocumentId(document.getNode_id());
                // Documents that already have values get no task. Example: 3 selected, 2
                // interpretable, 1 of those already interpreted gives a dialog with one task.
                if (iv == null) {
                    progressDialog.addTask(new InterpretDocument(document, progressDialog));
                }
            }
            progressDialog.showDialog();
            // This tests the full document count, not the number of queued tasks. A single
            // interpretable document that was already interpreted therefore still opens the editor
            // after an empty dialog.
            if (documents.length == 1 && viewSupport != null) {
                new ShowVoucherDataEditorAction(documents[0], viewSupport).actionPerformed(e);
            }
        }
    }
}
