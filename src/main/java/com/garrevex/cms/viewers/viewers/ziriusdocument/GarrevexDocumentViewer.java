/*
 * Shows a multi-page document by opening each page in its own child viewer, chosen from the page's
 * filename, and placing that viewer's canvas inside this one. Two inner listeners route bus
 * traffic: zoom and rotate commands on the outer controller go to the current page viewer, and the
 * page viewer's other commands and events are re-fired on the outer controller, except the
 * page-level events this class reports itself. Page up and page down scroll within a page and move
 * to the next or previous page at its edges. Every export action starts from exportOpenDocument,
 * which gives a PDF when the document can be made into one and a zip otherwise. openObject or
 * openDocument must run first, since navigation and export read openDocument.
 */
package com.garrevex.cms.viewers.viewers.ziriusdocument;

import com.lowagie.text.DocumentException;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.options.PDFViewerOptionsController;
import com.garrevex.cms.viewers.viewers.AbstractViewer;
import com.garrevex.cms.viewers.viewers.IViewer;
import com.garrevex.cms.viewers.viewers.ViewerImplementation;
import com.garrevex.cms.ziriusdocument.GarrevexDocument;
import com.garrevex.cms.ziriusdocument.GarrevexDocumentExportService;
import com.garrevex.cms.ziriusdocument.GarrevexDocumentPage;
import com.garrevex.cms.ziriusdocument.GarrevexDocumentService;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.FilePathStore;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.filechooser.FileChooserFactory;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.services.fakturaweb.FakturawebDocumentService;

import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.ArrayUtils;

public class GarrevexDocumentViewer extends AbstractViewer implements ViewerBusListener {

    private static final String[] simpleImages = new String[]{"GarrevexDocument"};
    /**
     * Passed as the sourceHint of the events this viewer fires itself.
     */
    private final String source = "ImageViewer";

    /**
     * Set by openObject and read by paging and every export path.
     */
    private GarrevexDocument openDocument;
    /**
     * Rebuilt on each page change, and passed as the source when commands are handed to the page
     * viewer.
     */
    private ViewerImplementation pageViewerImplementation;
    private AbstractViewer pageViewer;
    private final PageBusDelegater pageBusDelegate = new PageBusDelegater();
    private final ViewerBusDelegater viewerBusDelegate = new ViewerBusDelegater();

    /**
     * Events from the page viewer that are not re-fired outward, because this class fires its own
     * page count, page change and open/close events for the whole document, and the child's values
     * would describe a single page.
     */
    private static final String[] bannedImageviewerBusEvents;
    /**
     * Commands the outer controller hands to the page viewer, and which the page viewer's own
     * commands are kept from echoing back.
     */
    private static final String[] handledByPageViewerCommands;
    /**
     * Commands this class's executeCommand acts on; together with the list above, these are what
     * isCommandSupported accepts.
     */
    private static final String[] handledLocallyCommands;
    /**
     * Most recent zoom reported on the bus; -1 means none has been recorded.
     */
    private int lastZoom = -1;
    /**
     * Cleared while showPage swaps viewers, so zoom events raised while a new page opens do not
     * overwrite lastZoom.
     */
    private boolean readZoom = true;

    static {
        Arrays.sort(simpleImages);
        bannedImageviewerBusEvents = new String[]{"navigatePageChanged", "documentOpened", "documentClosing", "navigateNumberOfPagesChanged"};

        handledByPageViewerCommands = new String[]{"zoomToPercent", "zoomSuggested", "rotatePage", "zoomToPercent", "zoomFitToScreen"};

        handledLocallyCommands = new String[]{"navigateToPage", "emailDocument", "exportToFakturaweb", "openExternally", "printDocument", "toFile", "pageUp", "pageDown",
                "floatViewer", "attachViewer", "saveAsPDF", "addAsOrderAttachment"
        };

        Arrays.sort(bannedImageviewerBusEvents);
        Arrays.sort(handledByPageViewerCommands);
        Arrays.sort(handledLocallyCommands);
    }

    /**
     * Both listeners go on the same controller: this object handles the local commands, and
     * viewerBusDelegate forwards the zoom and rotate set to the page viewer.
     */
    public GarrevexDocumentViewer(IViewer controller) {
        super(controller);

        controller.addViewerBusListener(this);
        controller.addViewerBusListener(viewerBusDelegate);
    }

    @Override
    public void openObject(String nodePath, Object object) {
        openDocument = (GarrevexDocument) object;

        // The page count is announced before the first page opens, so listeners know the range
        // before the first page-change event arrives.
        fireBusEvent("navigateNumberOfPagesChanged", openDocument.getPages().size(), source);

        showPage(0);
    }

    private void showPage(int pageNum) {
        readZoom = false;

        try {
            // The page is fetched before the old viewer is disposed, so an out-of-range pageNum
            // throws and leaves the current page on screen.
            GarrevexDocumentPage page = openDocument.getPages().get(pageNum);

            // The previous child controller is disposed too, so the delegater attached to it stops
            // forwarding from a page that is no longer shown.
            if (pageViewer != null) {
                pageViewer.getController().dispose();
                pageViewer.dispose();
            }

            pageViewerImplementation = new ViewerImplementation(controller.getViewerId());
            pageViewer = pageViewerImplementation.getViewerForName(page.getFilename());

            // The delegater is attached before the page opens, so events raised while the page
            // loads are already routed outward.
            pageViewer.getController().addViewerBusListener(pageBusDelegate);

            canvas.removeAll();
            canvas.add(pageViewer.getCanvas());
            pageViewer.openDocument(page.getFilename(), page.getData());

            if (lastZoom > 0) {
            }

            fireBusEvent("navigatePageChanged", pageNum, source);
        } finally {
            // Runs in finally so zoom tracking resumes even when opening the page throws.
            readZoom = true;
        }
    }

    @Override
    public void openDocument(String nodePath, byte[] doc) {
        // The raw bytes are turned into a document by the service, then shown the same way as an
        // already-built object.
        GarrevexDocument garrevexDocument = GarrevexDocumentService.getInstance().getDocument(nodePath, doc);
        openObject(nodePath, garrevexDocument);

    }

    @Override
    public void executeCommand(ViewerController source, String commandId, Object commandData, Object sourceHint) {
        if ("navigateToPage".equals(commandId)) {
            // commandData must be an Integer page index.
            showPage((int) commandData);
        } else if ("pageDown".equals(commandId)) {
            if (pageViewer != null) {
                // With no scroll pane, the page counts as fully scrolled, so pageDown moves
                // straight to the next page.
                boolean atBottom = true;
                JScrollPane sp = pageViewer.getScrollPane();

                if (sp != null) {

                    int value = sp.getVerticalScrollBar().getValue();
                    int maximum = sp.getVerticalScrollBar().getMaximum();

                    // For example, value 300, height 500 and maximum 1000 give 800 < 1000, so the
                    // page viewer scrolls. A value of 500 gives 1000, which counts as the bottom.
                    if (value + sp.getHeight() < maximum) {
                        atBottom = false;
                    }
                }

                if (!atBottom) {
                    pageViewer.executeCommand(pageViewerImplementation, commandId, commandData, sourceHint);
                } else {
                    // The current page is read from the controller, not stored here.
                    int current = controller.getCurrentPage();
                    List<GarrevexDocumentPage> pages = openDocument.getPages();

                    // On the last page there is nowhere to go, so the command goes to the page
                    // viewer instead.
                    if (current + 1 >= pages.size()) {
                        pageViewer.executeCommand(pageViewerImplementation, commandId, commandData, sourceHint);
                    } else {
                        showPage(current + 1);
                    }
                }
            }
        } else if ("pageUp".equals(commandId)) {
            if (pageViewer != null) {
                boolean atTop = true;
                JScrollPane sp = pageViewer.getScrollPane();

                if (sp != null) {
                    int value = sp.getVerticalScrollBar().getValue();

                    if (value > 0) {
                        atTop = false;
                    }
                }

                if (!atTop) {
                    pageViewer.executeCommand(pageViewerImplementation, commandId, commandData, sourceHint);
                } else {
                    int current = controller.getCurrentPage();

                    // On the first page the command goes to the page viewer, as pageDown does on
                    // the last page.
                    if (current <= 0) {
                        pageViewer.executeCommand(pageViewerImplementation, commandId, commandData, sourceHint);
                    } else {
                        showPage(current - 1);

                        // Wait for the new page to lay out before scrolling it to the bottom
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(200);
                                    SwingUtilities.invokeLater(new Runnable() {

                                        @Override
                                        public void run() {
                                            scrollPageViewerToBottom();
                                        }
                                    });
                                } catch (InterruptedException ex) {
                                    Logger.getLogger(GarrevexDocumentViewer.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }).start();
                    }
                }
            }
        } else if ("emailDocument".equals(commandId)) {
            Pair<String, byte[]> fileWithByte = exportOpenDocument();
            emailDocument(fileWithByte.getFirst(), fileWithByte.getSecond());
        } else if ("printDocument".equals(commandId) || "openExternally".equals(commandId)) {
            // Printing takes the same path: the exported file is handed to the system's default
            // application.
            openExternally();
        } else if ("toFile".equals(commandId) || "saveAsPDF".equals(commandId)) {
            toFile();
        } else if ("addAsOrderAttachment".equals(commandId)) {
            addToOrder();
        } else if ("exportToFakturaweb".equals(commandId)) {
            exportToPortal();
        }

    }

    @Override
    public void eventOccured(ViewerController source, String commandId, Object commandData, Object sourceHint) {
        if (readZoom && "zoomChanged".equals(commandId)) {
            // commandData must be an Integer, and it is only recorded while readZoom is true.
            lastZoom = (int) commandData;
        }
    }

    @Override
    public void dispose() {
        // Both listeners registered in the constructor are removed, so the controller stops
        // calling into a disposed viewer.
        controller.removeViewerBusListener(this);
        controller.removeViewerBusListener(viewerBusDelegate);

        if (pageViewer != null) {
            pageViewer.getController().dispose();
            pageViewer.dispose();
        }
    }

    @Override
    public boolean isCommandSupported(String commandId, Object commandData, Object sourceHint) {

        if (ArrayUtils.contains(handledLocallyCommands, commandId)) {
            return true;
        }

        if (ArrayUtils.contains(handledByPageViewerCommands, commandId)) {
            return true;
        }
        return false;
    }

    @Override
    public JScrollPane getScrollPane() {
        // This viewer has no scroll pane of its own; scrolling lives in the embedded page viewer,
        // reached through pageViewer.getScrollPane().
        return null;
    }

    /**
     * Listens on the current page viewer's controller and passes its traffic up to the outer
     * controller.
     */
    private class PageBusDelegater implements ViewerBusListener {

        @Override
        public void executeCommand(ViewerController source, String commandId, Object commandData, Object sourceHint) {

            // Zoom and rotate commands are not re-fired, because ViewerBusDelegater would send
            // them straight back down to the page viewer.
            if (!ArrayUtils.contains(handledByPageViewerCommands, commandId)) {
                getController().fireBusCommand(commandId, commandData, sourceHint);
            }

        }

        @Override
        public void eventOccured(ViewerController source, String commandId, Object commandData, Object sourceHint) {
            if (ArrayUtils.contains(bannedImageviewerBusEvents, commandId)) {
                System.out.println("PageBusDelegater.eventOccured blocked: " + commandId + " " + commandData);
            } else {
                getController().fireBusEvent(commandId, commandData, sourceHint);
                System.out.println("PageBusDelegater.eventOccured -> " + commandId + " " + commandData);
            }
        }
    }

    /**
     * Listens on the outer controller and hands the zoom and rotate set down to the current page
     * viewer. Other commands are dropped, and so is everything when no page is open.
     */
    private class ViewerBusDelegater implements ViewerBusListener {

        @Override
        public void executeCommand(ViewerController source, String commandId, Object commandData, Object sourceHint) {
            if (pageViewer != null) {
                if (ArrayUtils.contains(handledByPageViewerCommands, commandId)) {
                    System.out.println("ViewerBusDelegater.executeCommand -> " + commandId + " " + commandData);
                    pageViewer.getController().fireBusCommand(commandId, commandData, sourceHint);
                } else {
                    System.out.println("ViewerBusDelegater.executeCommand blocked: " + commandId + " " + commandData);
                }

            }
        }

        @Override
        public void eventOccured(ViewerController source, String commandId, Object commandData, Object sourceHint) {

        }
    }

    private void scrollPageViewerToBottom() {
        if (pageViewer != null) {
            JScrollPane sp = pageViewer.getScrollPane();
            if (sp != null) {
                // Setting the value to the maximum moves to the bottom, since the scroll bar
                // limits its value to the maximum minus the visible extent.
                sp.getVerticalScrollBar().setValue(sp.getVerticalScrollBar().getMaximum());
            }
        }

    }

    @Override
    public void emailDocument(String filename, byte[] data) {
        // The composer always opens. An attachment is added only when both the filename and the
        // data are non-null.
        EmailComposerController emailComposerController = new EmailComposerController("generalEmail");

        emailComposerController.addDNDFileDrop();
        emailComposerController.addDefaultAttachmentAdders();
        emailComposerController.getEmailMessageController().setSubject("Videresending av vedlegg fra Altora");

        if (filename != null && data != null) {
            EmailAttachment emailAttachment = new EmailAttachment(filename, data);
            emailComposerController.getEmailMessageController().addAttachment(emailAttachment);
        }

        emailComposerController.showComposer(UiUtils.findWindow(this));

    }

    /**
     * Builds the document in memory. A PDF is named after the document id plus ".pdf", for example
     * id 42 gives "42.pdf", while the zip's name and bytes come from the export service. Checked
     * exceptions are rethrown as RuntimeException, so the IOException handlers in the callers do
     * not catch them.
     */
    private Pair<String, byte[]> exportOpenDocument() {
        if (GarrevexDocumentExportService.isPdfable(openDocument)) {
            try {
                ByteArrayOutputStream strean;

                strean = new ByteArrayOutputStream();
                GarrevexDocumentExportService.createPdf(openDocument, strean);

                return new Pair(openDocument.getDocumentId() + ".pdf", strean.toByteArray());
            } catch (IOException | DocumentException ex) {
                throw new RuntimeException(ex);
            }
        } else {
            try {
                return GarrevexDocumentExportService.zip(openDocument);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    private void toFile() {
        Pair<String, byte[]> fileWithByte = exportOpenDocument();

        try {
            FilePathStore fileStore = FilePathManager.getComputerStore();
            // Starts in the folder remembered under "viewerExport", or in the user's home folder
            // if none is stored.
            File initialFile = fileStore.getFile("viewerExport", FilePathManager.getUserHomeFolder());
            JFileChooser chooser = FileChooserFactory.createFileChooser(initialFile, fileWithByte.getFirst(), null, null);

            int showSaveDialog = chooser.showSaveDialog(canvas);
            switch (showSaveDialog) {
                case JFileChooser.APPROVE_OPTION:
                    break;
                default:
                    return;
            }

            File file = chooser.getSelectedFile();
            // Picking an existing folder saves into it under the export's own filename.
            if (file.exists() && file.isDirectory()) {
                file = new File(file, fileWithByte.getFirst());
            }

            if (file.exists()) {
                // Declining the overwrite passes the name and bytes to exportDocument and returns
                // without writing here.
                if (!QuestionDialogHelper.showQuestionMessageBox(canvas, "Filen finnes!", "Filen " + file.getAbsolutePath() + " finnes fra før, ønsker du å skrive over?")) {
                    exportDocument(fileWithByte.getFirst(), fileWithByte.getSecond());
                    return;
                }
            }

            // The chosen folder is stored so the next save starts there.
            fileStore.setFile("viewerExport", file.getParentFile());

            FileUtil.writeBytes(file, fileWithByte.getSecond());

            // Opens the containing folder, not the file, in the desktop's file manager.
            Desktop.getDesktop().open(file.getParentFile());

        } catch (IOException ex) {
            MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Kunne ikke eksportere", "Det skjedde en feil under eksportering av dokumentet", ex).showDialog();
        }
    }

    private void openExternally() {
        try {
            Pair<String, byte[]> fileWithByte = exportOpenDocument();
            // Characters unfit for a filename are removed before the temp file is created from the
            // export name.
            File tempFile = FileUtil.getTempFile(FileUtil.removeIllegalChars(fileWithByte.getFirst()));
            System.out.println(tempFile.getAbsolutePath());

            FileUtil.writeBytes(tempFile, fileWithByte.getSecond());

            // The temp file is removed when the JVM exits, not when the external application
            // closes it.
            tempFile.deleteOnExit();
            Desktop.getDesktop().open(tempFile);
        } catch (IOException ex) {
            MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Kunne ikke vise fil", "Det skjedde en feil under visning av dokumentet", ex).showDialog();
        }
    }

    private void addToOrder() {
        // The user picks an order whose status lies between 1 and 500.
        int orderNum = OrdreUtils.selectOrderFromStatusToStatus(this, 1, 500);

        Pair<String, byte[]> fileWithByte = exportOpenDocument();

        try {
            // The conversion expects PDF bytes, and any exception from it or from the later saves
            // ends in the error box below.
            byte[] tiff = ImageUtil.convertPdfToTiff(fileWithByte.getSecond(), PDFViewerOptionsController.getPdfToTiffQuality(), -1);

            rep_nodeObject node = new rep_nodeObject();
            node.setName(FileUtil.ensureFileNameExtension(fileWithByte.getFirst(), "tiff"));
            // The node is stored under a per-order folder, at
            // "/orderattachmentsfromviewer/<order>/<name>", and its name carries a tiff extension.
            node.setParentpath("/orderattachmentsfromviewer/" + orderNum);
            node.setPath(node.getParentpath() + "/" + node.getName());

            CmsDbTools.saveCmsNode(node, tiff);

            // The node is saved before it is linked, so the attachment refers to content that
            // already exists.
            AttachmentUtil.addAttachment(node, orderNum);
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox(this, "Feil med dokument", "Kunne ikke legge til vedlegg grunnet feil: " + ex.toString(), ex).showDialog();
        }

    }

    public void exportToPortal() {
        String commentString = InputBox.showTextInputBoxSingleLine(canvas, "Kommentar", "Fyll inn notat til rapporten", null, "");
        // The document is exported before the comment is checked, and a null comment skips the
        // upload.
        Pair<String, byte[]> fileWithByte = exportOpenDocument();

        if (commentString != null) {

            try {
                FakturawebDocumentService.exportFakturawebDocument(fileWithByte.getFirst(), commentString, fileWithByte.getSecond());
            } catch (Exception ex) {
                MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
            }
        }
    }
}
