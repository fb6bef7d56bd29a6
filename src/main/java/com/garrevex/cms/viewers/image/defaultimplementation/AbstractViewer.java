/*
 * Image viewer base class. openDocument asks the subclass's extractPages for every page, stores
 * them, resets the rotation and shows the first page. showPage is the single path that changes the
 * visible page: it rotates the stored page on the way to the ScrollableImagePanel and reports the
 * new index to the toolbar listeners. Zoom commands go to that panel, whose scale changes come
 * back through an AsynchronousZoomUpdater and are forwarded to the same listeners. Listeners only
 * hear updateToolbar, pageIndexChanged and zoomChanged after addDocumentViewerToolbarListener.
 */
package com.garrevex.cms.viewers.image.defaultimplementation;

import com.garrevex.gui.documentviewer.DocumentViewer;
import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarListener;
import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarSupport;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Image document viewer: the subclass reads the pages of a stream, this class shows one page at a
 * time in a ScrollableImagePanel and serves the document toolbar (pages, zoom, fit and rotation).
 */
public abstract class AbstractViewer extends JPanel implements DocumentViewer, DocumentViewerToolbarSupport {

    /**
     * Factor per zoom step: 1.0 becomes 1.25, then 1.5625; zoomOut divides by it, so one step in
     * and one step out give back the starting scale.
     */
    private static final double ZOOM_STEP = 1.25;

    private final JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    /**
     * The panel keeps the scroll pane so that its fit modes can measure the viewport.
     */
    private final ScrollableImagePanel imagePanel = new ScrollableImagePanel(scrollPane);
    /**
     * A copy-on-write list, so a listener can add or remove listeners while a notification loop is
     * running over them.
     */
    private final List<DocumentViewerToolbarListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts as an empty array rather than null, so pages.length is usable before any document is
     * opened.
     */
    private BufferedImage[] pages = new BufferedImage[0];
    private int pageIndex = 0;
    /**
     * Held to 0, 90, 180 or 270. rotateLeft and rotateRight wrap within that set, and openDocument
     * resets it to 0.
     */
    private int rotationDegrees = 0;

    public AbstractViewer() {
        super(new BorderLayout());
        scrollPane.getViewport().add(imagePanel);
        add(scrollPane);
        // Zoom changes from the panel reach the listeners later on the event thread, through
        // updateZoom.
        imagePanel.setZoomUpdaterDelegate(new AsynchronousZoomUpdater() {
            @Override
            public void zoomChanged(double scale, boolean fitWidthScale, boolean fitHeightScale) {
                for (DocumentViewerToolbarListener l : listeners) {
                    l.zoomChanged(scale, fitWidthScale, fitHeightScale);
                }
            }
        });
    }

    /**
     * Reads every page of the document in the stream.
     */
    public abstract BufferedImage[] extractPages(InputStream stream, String name) throws IOException;

    /**
     * Copies any rendered image into a BufferedImage with the same colour model and data.
     */
    public static BufferedImage convertRenderedImage(RenderedImage img) {
        // A BufferedImage is returned as it is, with no copy.
        if (img instanceof BufferedImage) {
            return (BufferedImage) img;
        }
        ColorModel cm = img.getColorModel();
        WritableRaster raster = cm.createCompatibleWritableRaster(img.getWidth(), img.getHeight());
        Hashtable<String, Object> properties = new Hashtable<>();
        // getPropertyNames may return null; the properties are copied so the new image carries
        // them.
        String[] keys = img.getPropertyNames();
        if (keys != null) {
            for (String key : keys) {
                properties.put(key, img.getProperty(key));
            }
        }
        BufferedImage result = new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), properties);
        // The raster is filled after the BufferedImage wraps it, so the result holds the copied
        // pixels.
        img.copyData(raster);
        return result;
    }

    @Override
    public void openDocument(InputStream file, String id) throws IOException {
        BufferedImage[] read = extractPages(file, id);
        // A null result from the subclass is treated as a document with no pages.
        pages = read != null ? read : new BufferedImage[0];
        // Reset before showing, so a new document starts unrotated whatever angle the last one
        // had.
        rotationDegrees = 0;
        showPage(0);
        // Notified after the pages are stored, so listeners reading getPageCount see the new
        // document.
        for (DocumentViewerToolbarListener l : listeners) {
            l.updateToolbar();
        }
    }

    @Override
    public void openDocument(InputStream file) throws IOException {
        // The id reaches extractPages as null.
        openDocument(file, null);
    }

    @Override
    public void closeDocument() {
        pages = new BufferedImage[0];
        pageIndex = 0;
        // With a null image the panel's preferred size becomes 0 by 0 and nothing is painted.
        imagePanel.setImage(null);
    }

    private void showPage(int index) {
        // Out-of-range indexes are ignored, so nextPage on the last page, previousPage on the
        // first and every page call on an empty document do nothing.
        if (index < 0 || index >= pages.length) {
            return;
        }
        pageIndex = index;
        BufferedImage page = pages[index];
        // The stored page is handed to rotateBufferedImage each time and the array entry is not
        // replaced, so the angle is always measured from the page as it was read.
        if (page != null && rotationDegrees != 0) {
            page = com.garrevex.cms.viewers.viewers.ImageViewer.rotateBufferedImage(page, rotationDegrees);
        }
        imagePanel.setImage(page);
        for (DocumentViewerToolbarListener l : listeners) {
            l.pageIndexChanged(pageIndex);
        }
    }

    @Override
    public boolean addDocumentViewerToolbarListener(DocumentViewerToolbarListener listener) {
        // Duplicates are allowed; a listener added twice is notified twice until it is removed
        // twice.
        return listeners.add(listener);
    }

    @Override
    public boolean removeDocumentViewerToolbarListener(DocumentViewerToolbarListener listener) {
        return listeners.remove(listener);
    }

    /**
     * Splitting needs the archive node, which this viewer does not have; see isSplitThePagesSupported.
     */
    @Override
    public void splitThePages() {
    }

    @Override
    public void actualSize() {
        // A scale of 1 is 100 %; setting it also leaves any fit mode.
        imagePanel.setScale(1);
    }

    @Override
    public void fitPageHeight() {
        imagePanel.fitHeight();
    }

    @Override
    public void fitPageWidth() {
        imagePanel.fitWidth();
    }

    @Override
    public void zoomIn() {
        // Multiplies the current scale, including one that a fit mode produced, and ends that fit
        // mode.
        imagePanel.setScale(imagePanel.getScale() * ZOOM_STEP);
    }

    @Override
    public void zoomOut() {
        imagePanel.setScale(imagePanel.getScale() / ZOOM_STEP);
    }

    @Override
    public void setZoomPercent(double percent) {
        // The value goes to the panel unchanged as its scale, where 1 means 100 %, and
        // getZoomPercent returns it the same way.
        imagePanel.setScale(percent);
    }

    @Override
    public double getZoomPercent() {
        return imagePanel.getScale();
    }

    @Override
    public void rotateLeft() {
        // Steps back by a quarter turn: 0 becomes 270, then 180, 90 and 0 again.
        rotationDegrees = rotationDegrees == 0 ? 270 : rotationDegrees - 90;
        showPage(pageIndex);
    }

    @Override
    public void rotateRight() {
        // Steps forward by a quarter turn: 270 wraps to 0.
        rotationDegrees = rotationDegrees == 270 ? 0 : rotationDegrees + 90;
        showPage(pageIndex);
    }

    @Override
    public void setPageIndex(int index) {
        showPage(index);
    }

    @Override
    public void nextPage() {
        showPage(pageIndex + 1);
    }

    @Override
    public void previousPage() {
        showPage(pageIndex - 1);
    }

    @Override
    public void firstPage() {
        showPage(0);
    }

    @Override
    public void lastPage() {
        // For an empty document this asks for index -1, which showPage ignores.
        showPage(pages.length - 1);
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageCount() {
        return pages.length;
    }

    @Override
    public boolean isSplitThePagesSupported() {
        // Reported false to match the empty splitThePages.
        return false;
    }

    @Override
    public boolean isActualSizeSupported() {
        // This and each flag below report true, and each has a working method above.
        return true;
    }

    @Override
    public boolean isFitPageWidthSupported() {
        return true;
    }

    @Override
    public boolean isFitPageHeightSupported() {
        return true;
    }

    @Override
    public boolean isZoomInSupported() {
        return true;
    }

    @Override
    public boolean isZoomOutSupported() {
        return true;
    }

    @Override
    public boolean isSetZoomPercentSupported() {
        return true;
    }

    @Override
    public boolean isRotateLeftSupported() {
        return true;
    }

    @Override
    public boolean isRotateRightSupported() {
        return true;
    }

    @Override
    public boolean isSetPageIndexSupported() {
        return true;
    }

    @Override
    public boolean isNextPageSupported() {
        return true;
    }

    @Override
    public boolean isPreviousPageSupported() {
        return true;
    }

    @Override
    public boolean isFirstPageSupported() {
        return true;
    }

    @Override
    public boolean isLastPageSupported() {
        return true;
    }

    @Override
    public boolean isGetPageIndexSupported() {
        return true;
    }

    @Override
    public boolean isGetPageCountSupported() {
        return true;
    }
}
