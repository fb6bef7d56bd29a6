/*
 * Swing action that prints one CMS document from a cancellable progress dialog. The inner
 * PrintDocument task writes the document's binary to a temporary file. It prints that file with
 * JaiImagePrint for TIFF names and with PrintImage for all others.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewer.FileViewerToolbar;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.image.util.JaiImagePrint;
import com.garrevex.image.util.PrintImage;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;

public class PrintImageAction extends AbstractAction {
    
    private final rep_nodeObject document;
    
    public PrintImageAction(rep_nodeObject document) {
        this.document = document;
        putValue(NAME, "Skriv ut");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/printer.png"));
    }
    
    public void actionPerformed(ActionEvent e) {
        ZProgressDialog progressBar = MessageBox.createProgressBarCancel("Printer");
        
        // The task is registered with the dialog before the dialog is shown.
        progressBar.addTask(new PrintDocument(progressBar));
        progressBar.showDialog();
    }
    
    /**
     * Inner class so run() can read the outer document field.
     */
    private class PrintDocument extends ProgressRunnable {
        
        public PrintDocument(ProgressWorker...dialog) {
            super(dialog);
        }
        
        public void run() {
            setIndeterminate(true);
            setProgressText("Genererer print");            
            
            try {
                // A random UUID prefix keeps temporary names apart when a document is printed more
                // than once, while the name still ends with the original extension.
                File file = FileUtil.writeBlob(UUID.randomUUID().toString() + document.getName(), CmsDbTools.getBinaryFromDocument(document));

                //make sure temp file are removed at shutdown
                file.deleteOnExit();
                
                // The test runs on the upper-cased name, so "tif", "TIF", "tiff" and "TIFF" all
                // match.
                if (document.getName().toUpperCase().endsWith("TIF") || document.getName().toUpperCase().endsWith("TIFF")) {
                    JaiImagePrint jaiPrinter = new JaiImagePrint();
                    try {
                        jaiPrinter.loadAndPrint(file.getAbsolutePath());
                    } catch (IOException ex) {
                        Logger.getLogger(FileViewerToolbar.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    PrintImage printer = new PrintImage();
                    
                    // Cancel is checked only on this branch, right before printing; the TIFF
                    // branch prints regardless.
                    if (!isStop()) {
                        printer.loadAndPrint(file.getAbsolutePath());
                    }
                }
            } catch (DataFormatException ex) {
                // Corrupt stored data is shown as an error message in the progress dialog.
                addErrorMessage("Korrupt data", ex);
            }
        }
        
    }
    
    
}
