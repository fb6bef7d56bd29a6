/*
 * Offers a Swing action that converts HTML documents stored as CMS nodes into PDF. The constructor
 * keeps only nodes with an htm or html extension, and that filtered array decides whether the
 * action is enabled. Triggering the action, or calling doConvertNow, opens a progress dialog that
 * runs the inner ConvertDocuments task. For each node, that task reads the stored bytes, converts
 * them, renames the node to .pdf, saves it and stores the new bytes.
 */
package com.garrevex.olfi.services.convert;

import com.garrevex.cms.core.CmsDbTools;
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

public class ConvertHtmlToPDF extends AbstractAction {
    private rep_nodeObject[] document;
    private static String name = "HTML til PDF";

    /**
     * Drops null entries and any name whose extension, compared case-insensitively, is neither htm
     * nor html, so "Page.HTM" is kept and "page.xhtml" is not. When nothing was dropped, the
     * caller's own array is returned; otherwise a new, shorter array is returned.
     */
    public static rep_nodeObject[] filterOutNonHTML(rep_nodeObject ... document) {
        List<rep_nodeObject> documents = new ArrayList<>();
        for (rep_nodeObject r : document) {
            if (r != null && (FilenameUtils.getExtension(r.getName()).toLowerCase().equals("htm") || 
                    FilenameUtils.getExtension(r.getName()).toLowerCase().equals("html"))) {
                documents.add(r);
            }
        }
        if (document.length == documents.size()) {
            return document;
        }
        return documents.toArray(new rep_nodeObject[documents.size()]);
    }

    public ConvertHtmlToPDF(rep_nodeObject ... document) {
        this.document = filterOutNonHTML(document);
        init();
    }

    /**
     * The enabled state comes only from the stored array, so an action built from no HTML nodes
     * stays disabled, and setEnabled does not change what this returns.
     */
    @Override
    public boolean isEnabled() {
        return document.length > 0;
    }

    private void init() {
        putValue(Action.SHORT_DESCRIPTION, "Konverter dokument til PDF");
        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("pdf", false));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
    }

    /**
     * A direct way of doing the conversion without using the gui, only the ZProgressDialog getting
     * visible, in order to handle the display of the process.
     */
    public void doConvertNow(rep_nodeObject... document) {
        // Works on the nodes passed here, not on the stored array, and does not filter them, so
        // nodes of other types reach the converter as given.
        ZProgressDialog progressDialog = MessageBox.createProgressBar("Konverterer");
        progressDialog.addTask(new ConvertDocuments(progressDialog, document));
        progressDialog.showDialog();
    }

    public rep_nodeObject[] getDocument() {
        return document;
    }

    public void setDocument(rep_nodeObject... document) {
        // Stores the array as given, without filterOutNonHTML, so isEnabled and actionPerformed
        // then see unfiltered nodes.
        this.document = document;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Exceptions from creating or showing the dialog are only printed; conversion failures are
        // reported inside the task instead.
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
            // The node count is passed as the total, but the dialog is then set to indeterminate.
            super("Eksport av dokument", document.length, dialog);
            documents = document;
            dialog.setIndeterminate(true);
        }

        @Override
        public void run() {
            byte[] bytes = null;
            int completed = 0;
            // Once a stop is requested, the remaining nodes are passed over with no work and no
            // progress added.
            for (rep_nodeObject node : documents) {
                if (!isStop()) {
                    try {
                        setProgressText("Konverter " + node.getName() + " til PDF");
                        bytes = CmsDbTools.getBinaryFromDocument(node);
                        bytes = ImageUtil.htmlToPdf(bytes);
                        // The node is renamed in memory and saved before the PDF bytes are stored,
                        // so a failure in either later step leaves the in-memory name already
                        // ending in .pdf.
                        node.setName(FileUtil.renameFileExtension(node.getName(), "pdf"));
                        CmsDbTools.saveNode(node);
                        CmsDbTools.insertUpdateBinaryData(node, bytes);
                        ++completed;
                    } catch (Exception ex) {
                        // completed counts only successes, so with 3 nodes every failure asks
                        // whether to continue, unless 2 nodes have already succeeded; only then
                        // does a failure get the plain error message.
                        if (documents.length - 1 > completed) {
                            addContinueErrorMessage(
                                    "Det oppstod en feil ved konvertering av " + node.getName()
                                            + ".\r\nØnsker du å fortsette på neste bilag?",
                                    ex);
                            // Checked right after the prompt, so a stop set at that point ends the
                            // loop before progress is added for the failed node.
                            if (isStop()) {
                                break;
                            }
                        } else {
                            addErrorMessage(
                                    "Kunne ikke konvertere " + node.getName() + " grunnet feil: " + ex.toString(),
                                    ex);
                        }
                    }
                    // Reached after a success and after a handled failure alike, so each attempted
                    // node advances progress once.
                    addProgress();
                }
            }
        }
    }
}
