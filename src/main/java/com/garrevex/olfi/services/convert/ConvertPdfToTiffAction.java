/*
 * Offers a Swing action that converts PDF documents stored as CMS nodes into TIFF images. The
 * constructor keeps only nodes with a pdf extension, and that filtered array alone decides whether
 * the action is enabled. Triggering the action, or calling doConvertNow, opens a progress dialog
 * that runs the inner ConvertDocuments task on those nodes. For each node, that task converts the
 * stored bytes using the quality from the PDF viewer options, renames the node to .tif, stores the
 * new bytes and saves the node.
 */
package com.garrevex.olfi.services.convert;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.options.PDFViewerOptionsController;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.image.util.ImageUtil;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import org.apache.commons.io.FilenameUtils;

public class ConvertPdfToTiffAction extends AbstractAction {
    private rep_nodeObject[] document;
    private static String name = "PDF til TIFF";

    /**
     * Keeps non-null nodes whose extension is pdf in any letter case, so "Scan.PDF" passes and
     * "scan.pdfa" does not. The input array itself is returned when every entry passed; otherwise
     * the result is a new array holding only the survivors.
     */
    public static rep_nodeObject[] filterOutNonPDF(rep_nodeObject ... document) {
        List<rep_nodeObject> documents = new ArrayList<>();
        for (rep_nodeObject r : document) {
            if (r != null && FilenameUtils.getExtension(r.getName()).toLowerCase().equals("pdf")) {
                documents.add(r);
            }
        }
        if (document.length == documents.size()) {
            return document;
        }
        return documents.toArray(new rep_nodeObject[documents.size()]);
    }

    public ConvertPdfToTiffAction(rep_nodeObject ... document) {
        this.document = filterOutNonPDF(document);
        init();
    }

    /**
     * The enabled state is derived only from the stored array's length, so setEnabled cannot turn
     * on an action that holds no PDF nodes.
     */
    @Override
    public boolean isEnabled() {
        return document.length > 0;
    }

    private void init() {
        putValue(Action.SHORT_DESCRIPTION, "Konverter dokument til Tiff");
        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("tif", false));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
    }

    /**
     * A direct way of doing the conversion without using the gui, only the ZProgressDialog getting
     * visible, in order to handle the display of the process.
     */
    public void doConvertNow(rep_nodeObject... document) {
        // Converts the nodes given here rather than the stored ones, and skips the PDF filter, so
        // the caller must pass PDF nodes only.
        ZProgressDialog progressDialog = MessageBox.createProgressBar("Konverterer");
        progressDialog.addTask(new ConvertDocuments(progressDialog, document));
        progressDialog.showDialog();
    }

    public rep_nodeObject[] getDocument() {
        return document;
    }

    public void setDocument(rep_nodeObject... document) {
        // Replaces the stored nodes without filtering; isEnabled and actionPerformed then use them
        // as given.
        this.document = document;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only failures in setting up or showing the dialog land here and are printed; errors for
        // single documents are handled by the task.
        try {
            ZProgressDialog progressDialog = MessageBox.createProgressBar("Konverterer");
            progressDialog.addTask(new ConvertDocuments(progressDialog, document));
            progressDialog.showDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private class ConvertDocuments extends ProgressRunnable {
        rep_nodeObject[] documents;

        ConvertDocuments(ZProgressDialog dialog, rep_nodeObject... document) {
            // The total is the number of nodes, while the dialog is switched to indeterminate
            // display right after.
            super("Eksport av dokument", document.length, dialog);
            documents = document;
            dialog.setIndeterminate(true);
        }

        @Override
        public void run() {
            byte[] bytes = null;
            int completed = 0;
            // After a stop request, each remaining node is skipped without conversion and without
            // adding progress.
            for (rep_nodeObject node : documents) {
                if (!isStop()) {
                    try {
                        setProgressText("Konverter " + node.getName() + " til tif");
                        // The converted bytes are stored before the node is saved under its tif
                        // name, so an error in storing them leaves the saved node as it was.
                        bytes = CmsDbTools.getBinaryFromDocument(node);
                        // The quality setting is read again for each node, so a change to the
                        // options during a run affects only the nodes that follow.
                        bytes = ImageUtil.convertPdfToTiff(bytes, PDFViewerOptionsController.getPdfToTiffQuality(), -1);
                        node.setName(FileUtil.renameFileExtension(node.getName(), "tif"));
                        CmsDbTools.insertUpdateBinaryData(node, bytes);
                        CmsDbTools.saveNode(node);
                        // Counts successful conversions only; a failed node leaves completed
                        // unchanged.
                        ++completed;
                    } catch (Exception ex) {
                        // With 4 nodes, a failure prompts the user to continue unless 3 have
                        // already succeeded; only in that case is the final error message shown
                        // instead.
                        if (documents.length - 1 > completed) {
                            addContinueErrorMessage(
                                    "Det oppstod en feil ved konvertering av " + node.getName()
                                            + ".\r\nØnsker du å fortsette på neste bilag?",
                                    ex);
                            // Testing the stop flag directly after the prompt lets a stop chosen
                            // there end the loop before the failed node's progress is added.
                            if (isStop()) {
                                break;
                            }
                        } else {
                            addErrorMessage(
                                    "Kunne ikke konvertere " + node.getName() + " grunnet feil: " + ex.toString(),
                                    ex);
                        }
                    }
                    // Each node that was attempted, whether it succeeded or failed, advances
                    // progress exactly once.
                    addProgress();
                }
            }
        }
    }
}
