/*
 * Shows one or more raster images in a scrollable, zoomable panel and acts on commands that arrive
 * over the viewer bus. openDocument picks a decoder by file extension, reading multi-page TIFF
 * through an ImageIO reader, and passes the resulting BufferedImage array to openObject.
 * openObject rebuilds the scroll pane and panel, publishes the page count and suggested zooms,
 * shows page 0 and applies a starting zoom. After that, executeCommand handles navigation,
 * rotation, zoom, scrolling and the export actions, which all share the pages, currentPage,
 * rotationDegrees, openName and openBytes fields. The viewer joins the bus in its constructor and
 * leaves it in dispose.
 */
package com.garrevex.cms.viewers.viewers;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewers.image.defaultimplementation.AsynchronousZoomUpdater;
import com.garrevex.cms.viewers.image.defaultimplementation.ScrollableImagePanel;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.filechooser.FileChooserFactory;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.image.util.JaiImagePrint;
import com.garrevex.image.util.PrintImage;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.services.fakturaweb.FakturawebDocumentService;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;

import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.swing.JFileChooser;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRImageRenderer;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintImage;
import net.sf.jasperreports.engine.base.JRBasePrintPage;
import net.sf.jasperreports.engine.type.ScaleImageEnum;

import org.apache.commons.lang.ArrayUtils;

public class ImageViewer extends AbstractViewer implements ViewerBusListener{

    /**
     * Lowercase extensions that a plain ImageIO.read can decode; openDocument lowercases the
     * file's extension before looking it up here.
     */
    private static final String[] simpleImages = {"bmp", "gif", "jpg","jpeg", "png" };
    private JScrollPane currentScrollPane = null;
    private ScrollableImagePanel currentViewer = null;
    /**
     * Holds the unrotated originals; rotation is applied to a copy each time a page is displayed.
     */
    BufferedImage[] pages;
    private final String source = "ImageViewer";
    /**
     * rotatePage keeps this at 0, 90, 180 or 270, and it applies to whichever page is shown.
     */
    private int rotationDegrees = 0;
    private int currentPage = 0;

    /**
     * Zoom percentages sent as the data of the "zoomSuggested" bus command, so they are typed as
     * Object.
     */
    private static final Object[] suggestedStaticZooms = new Object[]{1, 10, 25, 50, 75, 100, 125, 150, 200, 400};

    static {
        Arrays.sort(simpleImages);
    }

    public ImageViewer(IViewer controller) {
        super(controller);
        controller.addViewerBusListener(this);
    }

    /**
     * Rotates onto a new opaque canvas sized to the rotated bounding box, and returns the same
     * instance for multiples of 360. For 400x300 at 90 degrees, sin is 1 and cos is near 0, so the
     * canvas is 300x400. The graphics are shifted by (-50, 50) and then rotated about (200, 150),
     * which centres the result.
     */
    public static BufferedImage rotateBufferedImage(BufferedImage orginalImage, int degrees) {
        if (degrees % 360 == 0) {
            return orginalImage;
        }
        double angle = Math.toRadians(degrees);
        double sin = Math.abs(Math.sin(angle));
        double cos = Math.abs(Math.cos(angle));

        int w = orginalImage.getWidth();
        int h = orginalImage.getHeight();
        int newW = (int) Math.floor(w * cos + h * sin);
        int newH = (int) Math.floor(h * cos + w * sin);

        GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
        BufferedImage rotatedImage = gc.createCompatibleImage(newW, newH, Transparency.OPAQUE);
        Graphics2D g = rotatedImage.createGraphics();
        // The translate must come before the rotate about the original centre; otherwise the
        // rotated image would land off the new canvas.
        g.translate((newW - w) / 2, (newH - h) / 2);
        g.rotate(angle, w / 2, h / 2);
        g.drawRenderedImage(orginalImage, null);
        g.dispose();

        return rotatedImage;
    }

    @Override
    public void openObject(String documentName, Object object) {
        // A zoom of -1 means the user's fit-to-width or fit-to-height setting is applied instead
        // of a fixed percentage.
        openObject(documentName, object, -1);
    }

    /**
     * Accepts either a BufferedImage array or a single BufferedImage, which is wrapped as a
     * one-page array. Any other type, including null through getClass, fails with an exception.
     */
    public void openObject(String documentName, Object object, int zoom) {
        BufferedImage[] imagesToShow;
        if (object instanceof BufferedImage[]) {
            imagesToShow = (BufferedImage[]) object;
        } else if (object instanceof BufferedImage) {
            imagesToShow = new BufferedImage[1];
            imagesToShow[0] = (BufferedImage) object;
        } else {
            throw new UnsupportedOperationException(object.getClass().toString() + " er ikke st\u00f8ttet");
        }
        // Each open discards the previous panel and builds a new scroll pane and panel, so
        // reopening replaces the old view rather than stacking beside it.
        canvas.removeAll();
        currentScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        currentViewer = new ScrollableImagePanel(currentScrollPane);
        // The panel reports scale changes, and they are published as whole percentages; for
        // example, 0.755 becomes 75.
        currentViewer.setZoomUpdaterDelegate(new AsynchronousZoomUpdater() {

            @Override
            public void zoomChanged(double scale, boolean fitWidthScale, boolean fitHeightScale) {
                fireBusEvent("zoomChanged", (int) (scale * 100), source);
            }
        });
        currentScrollPane.getViewport().add(currentViewer);
        canvas.add(currentScrollPane);
        fireBusCommand("zoomSuggested", suggestedStaticZooms, source);
        // setPages must run first because setPage ignores any index while pages is null or too
        // short.
        setPages(imagesToShow);
        setPage(0, false);


        // A negative zoom uses the user's adjust setting; any other value is requested as that
        // exact percentage.
        if (zoom < 0) {
            UserGeneralSettingsController.AdjustViewerType adjustViewerType = UserGeneralSettingsController.getAdjustViewerType();
            switch (adjustViewerType) {
                case WIDTH:
                    fireBusCommand("zoomFitToScreen", "width", source);
                    break;
                case HEIGHT:
                    fireBusCommand("zoomFitToScreen", "height", source);
                    break;
                case NONE:
                    //do nothing
                    break;
                default:
                    // An unhandled setting is only logged, which leaves the default zoom in place.
                    System.err.println("The type " + adjustViewerType + " is not handled in ImageViewer");
            }
        } else {
            fireBusCommand("zoomToPercent", zoom, source);
        }
        // Debounces wheel zoom. Each tick records its time and adjusts a net counter. A single
        // daemon thread waits until 200 ms pass with no new tick, then applies the whole burst as
        // one zoom command.
        addDefaultMouseListener(currentScrollPane, currentViewer, new AbstractViewerMouseListener.ZoomSupport() {

            int ticksToZoom = 0;
            long lastZoomEvent = 0;
            long zoomDelay = 200;
            Thread countdownThread;

            @Override
            public void zoomIn() {
                lastZoomEvent = System.currentTimeMillis();
                ticksToZoom++;
                startCountDown();
            }

            @Override
            public void zoomOut() {
                lastZoomEvent = System.currentTimeMillis();
                ticksToZoom--;
                startCountDown();
            }

            private void startCountDown() {
                // Only one countdown runs at a time; later ticks just move lastZoomEvent forward,
                // which keeps the running thread waiting.
                if (countdownThread != null && countdownThread.isAlive()) {
                    return;
                }
                countdownThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        long actIfNoLaterEvents;
                        // Polls every 100 ms and stops only once the newest tick is more than 200
                        // ms old. An interrupt abandons the pending ticks.
                        do {
                            try {
                                Thread.sleep(zoomDelay / 2);
                            } catch (InterruptedException ex) {
                                return;
                            }
                            actIfNoLaterEvents = System.currentTimeMillis() - zoomDelay;
                        } while (actIfNoLaterEvents <= lastZoomEvent);
                        //Zooming has stopped; scale the current zoom by the number of collected ticks
                        double multiplier = Math.abs((double) ticksToZoom) / 10d;
                        // The multiplier is 1 + |ticks|/10. At scale 1.0, three ticks in give
                        // (int)(130 + 1) = 131%, and three ticks out give (int)(76.9 + 1) = 77%.
                        // Math.max keeps the result at 1% or more, and a net count of zero sends
                        // nothing.
                        multiplier = multiplier + 1;
                        double scale = currentViewer.getScale();
                        if (ticksToZoom > 0) {
                            int currentZoom = Math.max(1, (int) (100d * scale * multiplier + 1));
                            fireBusCommand("zoomToPercent", currentZoom, source);
                        } else if (ticksToZoom < 0) {
                            int currentZoom = Math.max(1, (int) (100d * scale / multiplier + 1));
                            fireBusCommand("zoomToPercent", currentZoom, source);
                        }
                        // Reset so the next burst starts counting from zero.
                        ticksToZoom = 0;
                    }
                });
                // As a daemon thread, it does not keep the JVM alive.
                countdownThread.setDaemon(true);
                countdownThread.start();

            }
        });

        // An object opened directly has no raw bytes, so openBytes is cleared; openDocument fills
        // it in only after this method returns.
        openName = documentName;
        openBytes = null;

        updateUI();
    }

    @Override
    public void openDocument(String fileName, byte[] bytes) {
        openDocument(fileName, bytes, -1);
    }

    public void openDocument(String fileName, byte[] bytes, int zoom) {
        try {
            String fileExtension = FileUtil.getFileExtension(fileName).toLowerCase();
            if (ArrayUtils.contains(simpleImages, fileExtension)) {
                openObject(fileName, ImageIO.read(new ByteArrayInputStream(bytes)), zoom);
            } else if (fileExtension.equals("tif") || fileExtension.equals("tiff")) {
                System.err.println("20.09.2023  ImageIO Readers: " +  Arrays.toString(ImageIO.getReaderFormatNames()));
                // Rescans the classpath for ImageIO plugins so that a TIFF reader added after
                // startup can be found.
                ImageIO.scanForPlugins();
                Iterator<ImageReader> imageReadersByFormatName = ImageIO.getImageReadersByFormatName("tif");
                if (imageReadersByFormatName.hasNext()) {
                    ImageReader next = imageReadersByFormatName.next();
                    javax.imageio.stream.ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes));
                    BufferedImage[] images;
                    try {
                        next.setInput(iis, true);
                        int numPages = next.getNumImages(true);
                        System.err.println("numPages : " + numPages);

                        // Decodes every page in index order into a single array, which becomes the
                        // viewer's page list.
                        images = new BufferedImage[numPages];
                        for (int i = 0; i < numPages; i++) {
                            images[i] = next.read(i);
                        }
                    } finally {
                        next.dispose();
                        if (iis != null) {
                            iis.close();
                        }
                    }
                    openObject(fileName, images, zoom);
                } else {
                    // When no TIFF reader is available, this falls back to ImageIO.read, which
                    // yields at most one image.
                    openObject(fileName, ImageIO.read(new ByteArrayInputStream(bytes)), zoom);
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            // Wraps the IOException with the file name so the caller sees which document failed.
            throw new RuntimeException("Usupported image: " + ex + "(" + fileName + ")", ex);
        }
        // Set after openObject, because openObject resets openBytes to null.
        openBytes = bytes;
    }

    @Override
    public void executeCommand(ViewerController viewer, String commandId, Object commandData, Object source) {
        // Commands are ignored until a document has been opened and a panel exists.
        if (currentViewer == null) {
            return;
        }
        if ("navigateToPage".equals(commandId)) {
            // commandData must be an Integer; setPage ignores indexes at or beyond the page count.
            setPage((Integer) commandData, false);
        } else if ("rotatePage".equals(commandId)) {
            if ("left".equals(commandData)) {
                // Left steps down by 90 and wraps from 0 to 270; right steps up and wraps from 270
                // to 0. Any other data leaves the angle unchanged but still redraws the page.
                rotationDegrees = rotationDegrees == 0 ? 270 : rotationDegrees - 90;
            } else if ("right".equals(commandData)) {
                rotationDegrees = rotationDegrees == 270 ? 0 : rotationDegrees + 90;
            }
            // Passes true so that no page-changed event fires, then refits to width because
            // rotation swaps the image's width and height.
            setPage(currentPage, true);
            fireBusCommand("zoomFitToScreen", "width", source);
        } else if ("zoomToPercent".equals(commandId)) {
            // Converts the percentage to a scale; for example, 150 becomes 1.5.
            double scale = (Integer) commandData / 100d;
            currentViewer.setScale(scale);
            fireBusEvent("zoomChanged", (Integer) commandData, source);
        } else if ("zoomFitToScreen".equals(commandId)) {
            if ("width".equals(commandData)) {
                currentViewer.fitWidth();
            } else if ("height".equals(commandData)) {
                currentViewer.fitHeight();
            } else {
                // Any data other than width or height resets the scale to 100%.
                currentViewer.setScale(1);
                fireBusEvent("zoomChanged", "100", source);
            }
        } else if ("emailDocument".equals(commandId)) {
            // openBytes is null when the content came through openObject alone.
            emailDocument(openName, openBytes);
        } else if ("exportToFakturaweb".equals(commandId)) {
            String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(canvas, "Kommentar", "Fyll inn notat til rapporten", null, "");
            // A null result from the input box is treated as cancel; an empty note is still
            // exported.
            if (showTextInputBoxSingleLine != null) {
                try {
                    FakturawebDocumentService.exportFakturawebDocument(openName, showTextInputBoxSingleLine, openBytes);
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
                }
            }
        } else if ("printDocument".equals(commandId)) {
            printCurrentDocument();
        } else if ("toFile".equals(commandId)) {
            exportDocument(openName, openBytes);
        } else if ("pageUp".equals(commandId)) {
            scrollOnePageUp(currentScrollPane);
        } else if ("pageDown".equals(commandId)) {
            scrollOnePageDown(currentScrollPane);
        } else if ("saveAsPDF".equals(commandId)) {
            saveAsPDF();
        } else if ("addAsOrderAttachment".equals(commandId)) {
            addAsOrderAttachment();
        } else if ("openExternally".equals(commandId)) {
            // Opening externally needs the original bytes, so it is skipped for content that came
            // only as objects.
            if (openBytes != null) {
                openDocumentExternally(openName, openBytes);
            }
        }
    }

    /**
     * This viewer ignores bus events and only reacts to commands.
     */
    @Override
    public void eventOccured(ViewerController viewer, String eventId, Object eventData, Object source) {
    }

    /**
     * Shows page i, rotating a copy when needed so the stored original never accumulates
     * rotations. Rotation redraws pass true so no navigatePageChanged event is fired.
     */
    private void setPage(int i, boolean fromRotateCommand) {
        if (pages == null || pages.length <= i) {
            return;
        }
        currentPage = i;
        BufferedImage imageToShow = pages[currentPage];
        if (rotationDegrees != 0) {
            imageToShow = rotateBufferedImage(imageToShow, rotationDegrees);
        }
        currentViewer.setImage(imageToShow);
        if (!fromRotateCommand) {
            fireBusEvent("navigatePageChanged", i, source);
        }
    }
    private String openName;
    private byte[] openBytes;

    /**
     * pages must be non-null, because its length is published at once as the page count.
     */
    private void setPages(BufferedImage[] pages) {
        this.pages = pages;
        fireBusEvent("navigateNumberOfPagesChanged", pages.length, source);
    }

    @Override
    public void dispose() {
        controller.removeViewerBusListener(this);
    }
    /**
     * Sorted in the static block below and checked by isCommandSupported.
     */
    private static final String[] supportedCommands = new String[]{"navigateToPage", "rotatePage",
        "zoomToPercent", "zoomFitToScreen", "emailDocument", "exportToFakturaweb", "openExternally",
        "printDocument", "toFile", "pageUp", "pageDown", "floatViewer", "attachViewer", "saveAsPDF", "addAsOrderAttachment"};

    static {
        Arrays.sort(supportedCommands);
    }

    /**
     * Printing needs the original bytes, which are written to a temp file named with a random UUID
     * prefix so that repeated prints do not collide. The file is marked for deletion on exit. TIFF
     * files go through JaiImagePrint and other formats through PrintImage.
     */
    private void printCurrentDocument() {
        if (openName == null || openBytes == null) {
            return;
        }
        try {
            File tempFile = FileUtil.getTempFile(UUID.randomUUID().toString() + openName);
            FileUtil.writeBytes(tempFile, openBytes);
            tempFile.deleteOnExit();
            String fileExtension = FileUtil.getFileExtension(openName).toLowerCase();
            if (fileExtension.equals("tif") || fileExtension.equals("tiff")) {
                JaiImagePrint pr = new JaiImagePrint();
                try {
                    pr.loadAndPrint(tempFile.getAbsolutePath());
                } catch (java.io.IOException ex) {
                    Logger.getLogger(ImageViewer.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {

                PrintImage printImpl = new PrintImage();
                printImpl.loadAndPrint(tempFile.getAbsolutePath());
            }
        } catch (IOException ex) {
            MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Kunne ikke printe fil", "Det skjedde en feil under printing av dokumentet", ex).showDialog();
        }
    }

    /**
     * If the bottom of the viewport has reached the scroll maximum, this moves to the next page
     * and scrolls to the top; otherwise it scrolls down one pane height. With max 1000 and height
     * 400, a value of 600 moves to the next page, while a value of 200 scrolls to 600.
     */
    public void scrollOnePageDown(JScrollPane pane) {
        if (pane != null) {
            JScrollBar verticalScrollBar = pane.getVerticalScrollBar();
            int value = verticalScrollBar.getValue();
            int max = verticalScrollBar.getMaximum();
            int height = pane.getHeight();
            if (value + height >= max) {
                //at end of page, go to next page
                if (currentPage < pages.length - 1) {
                    fireBusCommand("navigateToPage", currentPage + 1, source);
                    verticalScrollBar.setValue(0);
                }
            } else {
                verticalScrollBar.setValue(Math.min(max, value + height));
            }
        }
    }

    /**
     * Mirrors scrollOnePageDown: at the top it moves to the previous page and jumps to the bottom;
     * otherwise it scrolls up one pane height, stopping at 0.
     */
    public void scrollOnePageUp(JScrollPane pane) {
        if (pane != null) {
            JScrollBar verticalScrollBar = pane.getVerticalScrollBar();
            int value = verticalScrollBar.getValue();
            int height = pane.getHeight();
            if (value <= 0) {
                //at top of page, go to previous page
                if (currentPage > 0) {
                    fireBusCommand("navigateToPage", currentPage - 1, source);
                    verticalScrollBar.setValue(verticalScrollBar.getMaximum());
                }
            } else {
                verticalScrollBar.setValue(Math.max(0, value - height));
            }
        }
    }

    /**
     * Builds one A4 page per image at 595x842 points, adding them in array order and naming the
     * report with a pdf extension.
     */
    public static JasperPrint createJasperPrintFromImageArray(String documentName, BufferedImage[] pages) throws JRException, IOException {
        JasperPrint jasperPrint = new JasperPrint();
        jasperPrint.setName(FileUtil.ensureFileNameExtension(documentName, "pdf"));
        jasperPrint.setPageWidth(595);
        jasperPrint.setPageHeight(842);
        for (BufferedImage image : pages) {
            jasperPrint.addPage(createJasperImagePage(jasperPrint, image));
        }
        return jasperPrint;
    }

    /**
     * Each image fills the whole page box with RETAIN_SHAPE, which keeps its aspect ratio, and is
     * PNG-encoded into the renderer.
     */
    private static JRPrintPage createJasperImagePage(JasperPrint print, BufferedImage imagedata) throws JRException, IOException {
        JRPrintPage page = new JRBasePrintPage();
        JRPrintImage image = new JRBasePrintImage(print.getDefaultStyleProvider());
        image.setX(0);
        image.setY(0);
        image.setWidth(595);
        image.setHeight(842);
        image.setScaleImage(ScaleImageEnum.RETAIN_SHAPE);
        // The buffer starts at 100 KB and grows as needed for larger images.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024*100);
        ImageIO.write(imagedata, "png", byteArrayOutputStream);
        image.setRenderer(JRImageRenderer.getInstance(byteArrayOutputStream.toByteArray()));

        page.addElement(image);
        return page;
    }

    /**
     * Exports the unrotated pages as a PDF. The file chooser starts in the last export folder, and
     * choosing a directory appends the document name. Declining to overwrite reopens the dialog by
     * calling this method again. After writing, the containing folder is opened, and any failure
     * is shown in an error dialog.
     */
    private void saveAsPDF() {
        try {
            // Takes a local reference so that the whole export uses one page array.
            BufferedImage[] myPages = pages;
            if (myPages == null) {
                return;
            }
            com.garrevex.core.FilePathStore computerStore = FilePathManager.getComputerStore();
            JFileChooser createFileChooser = FileChooserFactory.createFileChooser(
                    computerStore.getFile("viewerExport", FilePathManager.getUserHomeFolder()),
                    FileUtil.ensureFileNameExtension(openName, "pdf"),
                    null,
                    FileChooserFactory.createFileFilter("PDF", new String[]{"pdf"}));
            int showSaveDialog = createFileChooser.showSaveDialog(canvas);
            if (showSaveDialog != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File exportFile = createFileChooser.getSelectedFile();
            if (exportFile.exists() && exportFile.isDirectory()) {
                exportFile = new File(exportFile, FileUtil.ensureFileNameExtension(openName, "pdf"));
            }
            if (!exportFile.exists()
                    || QuestionDialogHelper.showQuestionMessageBox(canvas, "Filen finnes!", "Filen " + exportFile.getAbsolutePath() + " finnes fra f\u00f8r, \u00f8nsker du \u00e5 skrive over?")) {
                // The chosen folder is remembered for the next export before the file is written.
                computerStore.setFile("viewerExport", exportFile.getParentFile());
                JasperPrint jasperPrint = createJasperPrintFromImageArray(openName, myPages);
                FileUtil.writeBytes(exportFile, JasperViewerAsComponent.convertReportToPDF(jasperPrint));
                Desktop.getDesktop().open(exportFile.getParentFile());
            } else {
                saveAsPDF();
            }
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Kunne ikke eksportere", "Det skjedde en feil under eksportering av dokumentet til pdf", ex).showDialog();
        }
    }

    @Override
    public boolean isCommandSupported(String commandId, Object commandData, Object source) {
        // Reports support only for commands listed in supportedCommands.
        return ArrayUtils.contains(supportedCommands, commandId);
    }

    /**
     * Asks the user to pick an order, passing the status range 1 to 500; -1 means nothing was
     * chosen. All pages are encoded into one multi-page TIFF and saved as a CMS node at
     * /orderattachmentsfromviewer/<headId>/<name>.tif. That node is then linked to the order.
     */
    private void addAsOrderAttachment() {
        int headId = OrdreUtils.selectOrderFromStatusToStatus(currentScrollPane, 1, 500);
        if(headId!=-1){
            try {
                byte[] createTiff = ImageUtil.createTiff(Arrays.asList(pages));
                rep_nodeObject createNodeObject = new rep_nodeObject();
                createNodeObject.setName(FileUtil.ensureFileNameExtension(openName, "tif"));
                createNodeObject.setParentpath("/orderattachmentsfromviewer/"+headId);
                createNodeObject.setPath(createNodeObject.getParentpath() + "/" + createNodeObject.getName());
                CmsDbTools.saveCmsNode(createNodeObject, createTiff);
                AttachmentUtil.addAttachment(createNodeObject, headId);
            } catch (Exception ex) {
                MessageBox.createErrorMessageBox(currentViewer, "Feil med dokument", "Kunne ikke legge til vedlegg grunnet feil: "+ex.toString(), ex).showDialog();
            }
        }
    }

    @Override
    public JScrollPane getScrollPane() {
        return currentScrollPane;
    }
}
