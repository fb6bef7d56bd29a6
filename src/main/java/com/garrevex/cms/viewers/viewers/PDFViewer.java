/*
 * Shows an in-memory PDF through an ICEpdf SwingController and its document view controller, and
 * connects that view to the viewer bus. openDocument loads the bytes, adds property listeners that
 * turn page and zoom changes into bus events, and starts short-lived threads that apply the user's
 * fit-to-screen setting. executeCommand maps bus command ids onto navigation, rotation, zoom,
 * scrolling and the inherited e-mail, export, external-open and print actions, which work on the
 * name and bytes kept by the last openDocument call. A daemon watcher thread runs this class's run
 * method and disposes the viewer once its view has stayed off screen for several 30-second checks.
 * dispose releases the ICEpdf objects on the Swing event thread.
 */
package com.garrevex.cms.viewers.viewers;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.options.PDFViewerOptionsController;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.services.fakturaweb.FakturawebDocumentService;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;

import java.awt.Adjustable;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.ArrayUtils;
import org.icepdf.core.pobjects.Document;
import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;
import org.icepdf.ri.common.views.DocumentViewController;
import org.icepdf.ri.common.views.DocumentViewControllerImpl;

/**
 * Registered as a bus listener in the constructor and removed again in dispose; it implements
 * Runnable because the same instance is the body of the hide-watcher thread.
 */
public class PDFViewer extends AbstractViewer implements ViewerBusListener, Runnable {

    private SwingViewBuilder factory;
    private SwingController icePdfSwingController;
    private DocumentViewControllerImpl docController;
    private final String source = "PDFViewer";
    /**
     * Zoom percentages sent to other bus listeners as the zoomSuggested command each time a
     * document opens.
     */
    private static final Object[] suggestedStaticZooms = new Object[]{1, 10, 25, 50, 75, 100, 125, 150, 200, 400};
    /**
     * Seconds in a row that the watcher thread has found the view off screen; it resets to 0
     * whenever a check finds the view showing.
     */
    int minimumSecondsHidden = 0;
    /**
     * Set by dispose; the watcher loop checks it after each sleep and then stops.
     */
    boolean closed = false;
    /**
     * openName and openBytes hold the last opened document for the e-mail, export, external-open,
     * print and attachment commands; both stay null until openDocument reaches its end, and while
     * they are null printCurrentDocument does nothing.
     */
    private String openName;
    private byte[] openBytes;
    private static final String[] supportedCommands = new String[]{
        "navigateToPage",
        "rotatePage",
        "zoomToPercent",
        "zoomFitToScreen",
        "emailDocument",
        "exportToFakturaweb",
        "openExternally",
        "printDocument",
        "toFile",
        "saveAsPDF",
        "pageUp",
        "pageDown",
        "floatViewer",
        "attachViewer",
        "addAsOrderAttachment"
    };

    static {
        Arrays.sort(supportedCommands);
    }

    /**
     * Builds one ICEpdf controller and view for each viewer instance; the view container is
     * treated as a JScrollPane here and in getScrollPane, and the anonymous builder returns null
     * from buildCompleteToolBar.
     */
    public PDFViewer(IViewer controller) {
        super(controller);
        controller.addViewerBusListener(this);

        icePdfSwingController = new SwingController();
        // Kept as the implementation type for the page index, rotation, fit and scroll-bar calls
        // used further down.
        docController = (DocumentViewControllerImpl) icePdfSwingController.getDocumentViewController();
        ((JScrollPane) docController.getViewContainer()).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // View builder without a toolbar
        factory = new SwingViewBuilder(icePdfSwingController) {
            @Override
            public JToolBar buildCompleteToolBar(boolean b) {
                return null;
            }
        };
    }
    /**
     * The current hide-watcher thread; replaced on each openDocument and interrupted by dispose.
     */
    private Thread thread;

    /**
     * bytes must not be null, since its length is read when the document is handed to ICEpdf; the
     * name is passed on with ".pdf" appended, so "invoice" becomes "invoice.pdf".
     */
    @Override
    public void openDocument(
        final String fileName,
        byte[] bytes) {
        // Each call stops the previous watcher thread and starts a new one, so only the latest
        // thread watches and can be interrupted by dispose.
        if (thread != null) {
            thread.interrupt();
        }
        thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
        // Replaces whatever the canvas showed before with the ICEpdf view container.
        canvas.removeAll();
        canvas.add(docController.getViewContainer());

        // Now that the SwingController is defined, we can open the PDF
        icePdfSwingController.openDocument(bytes, 0, bytes.length, fileName + ".pdf", null);
        // Announces the page count so that page navigators can size themselves to the new
        // document.
        fireBusEvent("navigateNumberOfPagesChanged", icePdfSwingController.getPageTree().getNumberOfPages(), source);

        //Lytt etter endring i og setter sideaktiv fra annet sted (feks miniatyr)
        docController.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("documentCurrentPage".equals(evt.getPropertyName())) {
                    // Reads the index from the controller rather than from the event, so the bus
                    // gets the page the view actually shows.
                    int currentPageIndex = docController.getCurrentPageIndex();
                    controller.fireBusEvent("navigatePageChanged", currentPageIndex, source);
                }
            }
        });

        //Lytter etter når en side oppdateres, da vil vi kunne sende zoom-nivået tilbake til annet som bruker koden
        docController.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("documentPagePainting".equals(evt.getPropertyName())) {
                    updateZoomFromPDFViewer();
                }
            }
        });
        docController.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("documentToolZoomIn".equals(evt.getPropertyName()) || "documentToolZoomOut".equals(evt.getPropertyName())) {
                    // The user zoom is a scale factor, so 1.25 is reported as 125; the int cast
                    // truncates, so 0.999 becomes 99.
                    float userZoom = icePdfSwingController.getUserZoom();
                    controller.fireBusEvent("zoomChanged", (int) (userZoom * 100.0), source);
                }
            }
        });

        // Reports the initial zoom, sends the preset zoom list, refreshes the component and shows
        // page index 0, which also fires navigatePageChanged with 0.
        updateZoomFromPDFViewer();
        fireBusCommand("zoomSuggested", suggestedStaticZooms, source);
        updateUI();
        setPage(0);

        //Må ha en tråd som gjør dette siden viewert trenger noen millisekunder å få satt inn alt
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The fit is applied about 100 ms after opening and again about 500 ms after
                    // opening; an interrupt during either sleep ends the thread without any
                    // further adjustment.
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    return;
                }
                adjust();
                try {
                    Thread.sleep(400);
                } catch (InterruptedException ex) {
                    return;
                }
                adjust();
            }

            // Sends zoomFitToScreen back through the bus, where executeCommand handles it; NONE
            // leaves the zoom as it was when the document opened.
            private void adjust() {
                UserGeneralSettingsController.AdjustViewerType adjustViewerType = UserGeneralSettingsController.getAdjustViewerType();
                switch (adjustViewerType) {
                    case WIDTH:
                        fireBusCommand("zoomFitToScreen", "width", source);
                        break;
                    case HEIGHT:
                        fireBusCommand("zoomFitToScreen", "height", source);
                        break;
                    case NONE:
                        break;
                    default:
                        System.err.println("The type " + adjustViewerType + " is not handled in PDFViewer");
                        break;
                }

            }
        }).start();

        this.openName = fileName;
        this.openBytes = bytes;
    }

    /**
     * commandData depends on the id: an Integer for navigateToPage and zoomToPercent (a null or a
     * value of another type throws during the cast or unboxing), "left" or "right" for rotatePage,
     * and "width", "height" or any other value for zoomFitToScreen.
     */
    public void executeCommand(ViewerController viewer,
        String commandId,
        Object commandData,
        Object source) {
        if ("navigateToPage".equals(commandId)) {
            setPage((Integer) commandData);
        } else if ("rotatePage".equals(commandId)) {
            if ("left".equals(commandData)) {
                docController.setRotateLeft();
            } else if ("right".equals(commandData)) {
                docController.setRotateRight();
            }
            // Every rotatePage command, even one with unknown data, refits the page to the window
            // width through the bus.
            fireBusCommand("zoomFitToScreen", "width", source);
        } else if ("zoomToPercent".equals(commandId)) {
            // Converts a percentage to a scale, e.g. 150 becomes 1.5.
            double scale = ((Integer) commandData) / 100.0;
            docController.setZoom((float) scale);
            fireBusEvent("zoomChanged", (Integer) commandData, source);
        } else if ("zoomFitToScreen".equals(commandId)) {
            if ("width".equals(commandData)) {
                docController.setFitMode(DocumentViewController.PAGE_FIT_WINDOW_WIDTH);
                updateZoomFromPDFViewer();
            } else if ("height".equals(commandData)) {
                docController.setFitMode(DocumentViewController.PAGE_FIT_WINDOW_HEIGHT);
                updateZoomFromPDFViewer();
            } else {
                // Any fit value other than width or height resets the zoom to 100 %.
                docController.setZoom(1f);
                fireBusEvent("zoomChanged", "100", source);
            }
        } else if ("emailDocument".equals(commandId)) {
            emailDocument(openName, openBytes);
        } else if ("exportToFakturaweb".equals(commandId)) {
            String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(canvas, "Kommentar", "Fyll inn notat til rapporten", null, "");
            // The document is exported only when the input box returns a non-null note; an empty
            // note is still exported.
            if (showTextInputBoxSingleLine != null) {
                try {
                    FakturawebDocumentService.exportFakturawebDocument(openName, showTextInputBoxSingleLine, openBytes);
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
                }
            }
        } else if ("openExternally".equals(commandId)) {
            openDocumentExternally(openName, openBytes);
        } else if ("printDocument".equals(commandId)) {
            printCurrentDocument();
        } else if ("toFile".equals(commandId) || "saveAsPDF".equals(commandId)) {
            // Both ids save the same bytes that were opened.
            exportDocument(openName, openBytes);
        } else if ("pageUp".equals(commandId)) {
            scrollOnePageUp();
        } else if ("pageDown".equals(commandId)) {
            scrollOnePageDown();
        } else if ("addAsOrderAttachment".equals(commandId)) {
            addAsOrderAttachment(openName, openBytes);
        }
    }

    public void eventOccured(ViewerController viewer,
        String eventId,
        Object eventData,
        Object source) {
    }

    /**
     * Shows the page and announces it; the index goes to ICEpdf unchanged, with no range check
     * here.
     */
    private void setPage(int pageIndex) {
        icePdfSwingController.showPage(pageIndex);
        fireBusEvent("navigatePageChanged", pageIndex, source);
    }

    /**
     * Returns without doing anything when the order selection gives -1. Otherwise the PDF is
     * converted to TIFF inside a progress task, stored as a CMS node and linked to the chosen
     * order; any failure during these steps is shown in an error box.
     */
    private void addAsOrderAttachment(final String name, final byte[] bytes) {
        int headId = OrdreUtils.selectOrderFromStatusToStatus(icePdfSwingController.getViewerFrame(), 1, 500);
        if (headId != -1) {
            final ZProgressDialog dialog = MessageBox.createProgressBar("Konverterer til tiff");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                @Override
                public void run() {
                    try {
                        byte[] convertPdfToTiff = ImageUtil.convertPdfToTiff(bytes, PDFViewerOptionsController.getPdfToTiffQuality(), -1);
                        rep_nodeObject attachment = new rep_nodeObject();
                        attachment.setName(FileUtil.ensureFileNameExtension(name, "tiff"));
                        attachment.setParentpath("/orderattachmentsfromviewer/" + headId);
                        // With headId 42 and the name scan.tiff, the path becomes
                        // /orderattachmentsfromviewer/42/scan.tiff.
                        attachment.setPath(attachment.getParentpath() + "/" + attachment.getName());
                        // The content is stored before the attachment is linked, so the order
                        // refers to a node that already exists.
                        CmsDbTools.saveCmsNode(attachment, convertPdfToTiff);
                        AttachmentUtil.addAttachment(attachment, headId);
                    } catch (Exception ex) {
                        MessageBox.createErrorMessageBox(icePdfSwingController.getViewerFrame(), "Feil med dokument", "Kunne ikke legge til vedlegg grunnet feil: " + ex.toString(), ex).showDialog();
                    }
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * Removes the bus listener at once, queues the ICEpdf teardown on the Swing event thread and
     * then stops the watcher; the teardown goes to the event thread even when run calls dispose
     * from the watcher thread.
     */
    @Override
    public void dispose() {
        controller.removeViewerBusListener(this);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                SwingController c = icePdfSwingController;
                if (c != null) {
                    // The document is disposed before its controller, and the null checks let the
                    // teardown run when nothing was opened.
                    Document document = c.getDocument();
                    if (document != null) {
                        document.dispose();
                    }
                    c.dispose();
                }
                DocumentViewControllerImpl d = docController;
                if (d != null) {
                    d.dispose();
                }
            }
        });
        if (thread != null) {
            thread.interrupt();
        }
        closed = true;
    }

    /**
     * Walks up the parent chain until a container reports isShowing; returns false when no
     * container does, including a component that has no parent.
     */
    private boolean isAnyParentShowing(Container c) {
        if (c.isShowing()) {
            return true;
        }
        Container parent = c.getParent();
        if (parent != null) {
            return isAnyParentShowing(parent);
        }
        return false;
    }

    /**
     * Wakes every 30 seconds; while a document is loaded, each check that finds the view off
     * screen adds 30. The fourth hidden check in a row (30, 60, 90, 120, and 120 ≥ 100) disposes
     * the viewer, about two minutes after it was hidden. A check that finds the view showing
     * resets the count, and an interrupt or the closed flag ends the loop.
     */
    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(30000);
            } catch (InterruptedException ex) {
                return;
            }
            if (closed) {
                return;
            }
            if (docController.getDocument() != null) {
                if (!isAnyParentShowing(docController.getViewContainer())) {
                    minimumSecondsHidden += 30;
                    if (minimumSecondsHidden >= 100) {
                        this.dispose();
                        return;
                    }
                } else {
                    minimumSecondsHidden = 0;
                }
            }
        }
    }

    /**
     * On a new thread, reads the ICEpdf user zoom three times at about 100 ms intervals and
     * reports each reading as an integer percent, which gives ICEpdf time to apply a fit mode
     * before the value is read; interrupts during the sleep are ignored.
     */
    private void updateZoomFromPDFViewer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 3; i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                    }
                    float userZoom = icePdfSwingController.getUserZoom();
                    controller.fireBusEvent("zoomChanged", (int) (userZoom * 100.0), source);
                }
            }
        }).start();
    }

    private void printCurrentDocument() {
        if (openName != null && openBytes != null) {
            // A4 is the default paper size; print(true) is called only after a document has been
            // opened.
            icePdfSwingController.setPrintDefaultMediaSizeName(MediaSizeName.ISO_A4);
            icePdfSwingController.print(true);
        }
    }

    /**
     * Scrolls down by the viewer's height; at the bottom it moves to the next page, if there is
     * one, and jumps to its top. Example: value 800, height 300 and maximum 1000 give 1100 ≥ 1000,
     * so index 0 moves to index 1, while value 400 would simply scroll to 700.
     */
    public void scrollOnePageDown() {
        Adjustable adjustable = docController.getVerticalScrollBar();
        int value = adjustable.getValue();
        int maximum = adjustable.getMaximum();
        int height = getHeight();
        int currentPage = docController.getCurrentPageIndex();
        int maxPages = icePdfSwingController.getPageTree().getNumberOfPages();
        if (value + height >= maximum) {
            if (currentPage < maxPages - 1) {
                fireBusCommand("navigateToPage", currentPage + 1, source);
                adjustable.setValue(0);
            }
        } else {
            adjustable.setValue(Math.min(maximum, value + height));
        }
    }

    /**
     * At the top (value ≤ 0) it moves to the previous page and jumps to its bottom; otherwise it
     * scrolls up by the viewer's height, clamped at 0, so value 200 with height 300 gives 0.
     */
    public void scrollOnePageUp() {
        Adjustable adjustable = docController.getVerticalScrollBar();
        int value = adjustable.getValue();
        int maximum = adjustable.getMaximum();
        int height = getHeight();
        int currentPage = docController.getCurrentPageIndex();
        if (value <= 0) {
            if (currentPage > 0) {
                fireBusCommand("navigateToPage", currentPage - 1, source);
                adjustable.setValue(maximum);
            }
        } else {
            adjustable.setValue(Math.max(0, value - height));
        }
    }

    /**
     * Only byte input through openDocument is supported; this method always throws.
     */
    @Override
    public void openObject(String documentName, Object object) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Tests only the command id; commandData and source are ignored.
     */
    @Override
    public boolean isCommandSupported(String commandId, Object commandData, Object source) {
        return ArrayUtils.contains(supportedCommands, commandId);
    }

    @Override
    public JScrollPane getScrollPane() {
        return (JScrollPane) docController.getViewContainer();
    }
}
