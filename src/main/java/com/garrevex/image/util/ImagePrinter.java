/*
 * Prints a queue of encoded images and PDF pages as one print job on A4 portrait paper. The public
 * entry points render PDFs to page images and turn every input into bytes. They then store those
 * bytes, reset the page-tracking fields and start a job, which calls back the page method with
 * rising page indexes. That method loads each source only when the index passes the end of the
 * current one: it reloads the source through the JAI loader, re-encodes its pages as one
 * multi-page TIFF and decodes pages from that. Errors inside the callback are kept in a field and
 * rethrown as a PrinterException after the job returns.
 */
package com.garrevex.image.util;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.TIFFEncodeParam;
import com.garrevex.core.util.FileUtil;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.media.jai.PlanarImage;

import org.icepdf.core.exceptions.PDFException;
import org.icepdf.core.exceptions.PDFSecurityException;
import org.icepdf.core.pobjects.Document;

public class ImagePrinter implements Printable {

    /**
     * Encoded sources for the current job in print order; a slot is replaced by an empty array
     * once its source has been loaded.
     */
    private final ArrayList<byte[]> imageSourcesToPrint = new ArrayList<>();
    /**
     * Decoder over the multi-page TIFF built from the source now printing; null until the first
     * page of a job.
     */
    private ImageDecoder currentDocumentRendered;
    /**
     * Index of the next source to load, not of the one being printed.
     */
    private int currentSourcePrinting = 0;
    /**
     * Job page index at which the current document's first page fell; subtracting it from the job
     * index gives the page inside the current document.
     */
    private int pagesPrintedBeforeCurrentDocument = 0;
    /**
     * Error that ended the current job early, reported to the caller once the job returns.
     */
    private Exception printFailure;

    /**
     * Encodes the first image as a TIFF and attaches the rest as further pages through the
     * parameter's extra-images iterator, so the result is one multi-page TIFF in list order. An
     * empty list makes get(0) throw IndexOutOfBoundsException.
     */
    private byte[] mergeMultipleImagesToOneBufferedImage(ArrayList<PlanarImage> imageList) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TIFFEncodeParam param = new TIFFEncodeParam();
        param.setCompression(32946);
        ImageEncoder encoder = ImageCodec.createImageEncoder("TIFF", out, param);

        if (imageList.size() > 1) {
            param.setExtraImages(imageList.listIterator(1));
        }
        encoder.encode(imageList.get(0));

        return out.toByteArray();
    }

    /**
     * Writes each image in the given ImageIO format, reads it back through JAIImageLoader and
     * flattens the returned arrays into one list in input order.
     */
    public static ArrayList<PlanarImage> getPlanarImagesFromImages(String format,
                                                                   List<BufferedImage> images) throws IOException {
        ArrayList<PlanarImage> output = new ArrayList<PlanarImage>();
        for (BufferedImage image : images) {
            Collections.addAll(output, getPlanarImageFromImage(image, format));
        }
        return output;
    }

    /**
     * Same as the list form, for an array or varargs of images.
     */
    public static ArrayList<PlanarImage> getPlanarImagesFromImages(String format,
                                                                   BufferedImage... images) throws IOException {
        ArrayList<PlanarImage> output = new ArrayList<PlanarImage>();
        for (BufferedImage image : images) {
            Collections.addAll(output, getPlanarImageFromImage(image, format));
        }
        return output;
    }

    /**
     * Round-trips one image through an in-memory encoding so JAI can load it; for TIFF data the
     * loader returns one PlanarImage per page, rescaled by formatTiffImage.
     */
    public static PlanarImage[] getPlanarImageFromImage(BufferedImage imageSource,
                                                        String format) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ImageIO.write(imageSource, format, output);
        return JAIImageLoader.load(new ByteArrayInputStream(output.toByteArray()));
    }

    public static PlanarImage[] getPlanarImageFromImage(byte[] imageSource) throws IOException {
        return JAIImageLoader.load(new ByteArrayInputStream(imageSource));
    }

    /**
     * Renders every page of one PDF, in page order, at scale 3 with no rotation. The document is
     * disposed in the finally block whether rendering succeeds or fails, and an interrupted render
     * is reported as IOException.
     */
    public static ArrayList<BufferedImage> convertPDFToImageForPrinting(byte[] source) throws PDFException,
            PDFSecurityException, IOException {
        Document document = new Document();
        ArrayList<BufferedImage> images = new ArrayList<>();
        try {
            document.setByteArray(source, 0, source.length, null);

            float scale = 3.0f;
            float rotation = 0f;

            for (int i = 0; i < document.getNumberOfPages(); i++) {
                BufferedImage image = (BufferedImage) document.getPageImage(i,
                        2, 2, rotation, scale);
                images.add(image);
                image.flush();
            }
        } catch (InterruptedException ex) {
            // icepdf 6 declares this on page rendering; it counts as a failed read.
            throw new IOException(ex);
        } finally {
            //dispose the document when we're finished
            document.dispose();
        }
        return images;
    }

    /**
     * Encodes each image as PNG, keeping the input order; this collection form delegates to the
     * varargs form.
     */
    public static ArrayList<byte[]> convertBufferedImagesToBytes(Collection<BufferedImage> images) throws IOException {
        return convertBufferedImagesToBytes(images.toArray(new BufferedImage[images.size()]));
    }

    public static ArrayList<byte[]> convertBufferedImagesToBytes(BufferedImage... images) throws IOException {
        ArrayList<byte[]> imageSources = new ArrayList<>();
        for (BufferedImage image : images) {
            imageSources.add(convertBufferedImageToBytes(image));
        }
        return imageSources;
    }

    public static byte[] convertBufferedImageToBytes(BufferedImage image) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ImageIO.write(image, "png", stream);
        return stream.toByteArray();
    }

    /**
     * Copies the sources into the queue, so the slot clearing during printing never touches the
     * caller's list. Every tracking field is reset so page indexes from a previous job don't carry
     * over. Synchronized so concurrent calls on one printer run one after another.
     */
    public synchronized void printImages(boolean showPrintDialog,
                                         ArrayList<byte[]> imageSources) throws IOException, PrinterException {
        imageSourcesToPrint.clear();
        imageSourcesToPrint.addAll(imageSources);
        // start each job from the first source
        currentDocumentRendered = null;
        currentSourcePrinting = 0;
        pagesPrintedBeforeCurrentDocument = 0;
        print(showPrintDialog);
    }

    /**
     * Flattens the pages of all PDFs, in source order, into PNG bytes and prints them as one job.
     */
    public synchronized void printPDF(boolean showPrintDialog,
                                      ArrayList<byte[]> pdfSources) throws IOException, PDFException, PDFSecurityException, PrinterException {
        ArrayList<BufferedImage> images = new ArrayList<>(pdfSources.size());

        for (byte[] byteSource : pdfSources) {
            images.addAll(convertPDFToImageForPrinting(byteSource));

        }
        printImages(showPrintDialog, convertBufferedImagesToBytes(images));
    }

    /**
     * The PDF pages are appended to the caller's imageSources list, which is changed in place, so
     * all images print first and the PDF pages after them.
     */
    public synchronized void printImagesAndPDF(boolean showPrintDialog,
                                               ArrayList<byte[]> imageSources, ArrayList<byte[]> pdfSources) throws IOException,
            PDFException, PDFSecurityException, PrinterException {
        ArrayList<BufferedImage> images = new ArrayList<BufferedImage>(pdfSources.size());
        for (byte[] byteSource : pdfSources) {
            images.addAll(convertPDFToImageForPrinting(byteSource));
        }
        imageSources.addAll(convertBufferedImagesToBytes(images));

        printImages(showPrintDialog, imageSources);

    }

    /**
     * Builds an A4 portrait page whose printable area starts 5 points in from the top left and
     * measures 565 by 812 points, then binds it to this Printable. A cancelled dialog returns
     * quietly; otherwise printFailure is cleared before the job so only an error from this job is
     * rethrown, wrapped with its cause.
     */
    private void print(boolean showDialog) throws PrinterException {

        PrinterJob printerJob = PrinterJob.getPrinterJob();

        PageFormat pageFormat = printerJob.defaultPage();
        pageFormat.setOrientation(PageFormat.PORTRAIT);
        Paper paper = pageFormat.getPaper();
        paper.setSize(595d, 842d); //A4
        paper.setImageableArea(5d, 5d, 565d, 812d);
        pageFormat.setPaper(paper);

        printerJob.setPrintable(this, pageFormat);

        if (showDialog && !printerJob.printDialog()) {
            return;
        }
        printFailure = null;
        printerJob.print();
        if (printFailure != null) {
            PrinterException failure = new PrinterException(printFailure.toString());
            failure.initCause(printFailure);
            throw failure;
        }
    }

    /**
     * Maps the job's page index onto the current document and loads the next source when the index
     * runs past it. Example with sources of 3 and 2 pages: index 0 loads the first source, and
     * indexes 1 and 2 read its pages 1 and 2. Index 3 gives internal 3, not below 3, so the offset
     * becomes 3, the second source loads and its page 0 prints. Index 4 reads page 1, and index 5
     * finds no source left and ends the job.
     */
    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        try {

            int pageIndexInternal = pageIndex - pagesPrintedBeforeCurrentDocument;

            if (currentDocumentRendered != null
                    && pageIndexInternal < currentDocumentRendered.getNumPages()) {
                RenderedImage imageToPrint = currentDocumentRendered.decodeAsRenderedImage(pageIndexInternal);
                printRenderedImage(g, pageFormat, imageToPrint);
                return PAGE_EXISTS;
            } else if (currentSourcePrinting >= imageSourcesToPrint.size()) {
                return NO_SUCH_PAGE;
            }
            // Advance the offset past the finished document; with no document yet this is the
            // job's first page, so the offset starts at 0.
            if (currentDocumentRendered != null) {
                pagesPrintedBeforeCurrentDocument += currentDocumentRendered.getNumPages();
            } else {
                pagesPrintedBeforeCurrentDocument = 0;
            }

            // A newly loaded document always prints its first page on this call.
            pageIndexInternal = 0;

            byte[] imageSource = imageSourcesToPrint.get(currentSourcePrinting);
            // Drops the queue's reference to the raw bytes once taken and moves the index on to
            // the next source.
            imageSourcesToPrint.set(currentSourcePrinting++, new byte[0]);
            // The loader splits TIFF data into pages and rescales them; merging them back into one
            // TIFF lets a single decoder serve every page of this source by index.
            PlanarImage[] planarImage = getPlanarImageFromImage(imageSource);
            ArrayList<PlanarImage> images = new ArrayList<>();
            Collections.addAll(images, planarImage);
            byte[] merged = mergeMultipleImagesToOneBufferedImage(images);
            currentDocumentRendered = ImageCodec.createImageDecoder("tiff",
                    new ByteArrayInputStream(merged), null);
            RenderedImage imageToPrint = currentDocumentRendered.decodeAsRenderedImage(pageIndexInternal);
            printRenderedImage(g, pageFormat, imageToPrint);
            return PAGE_EXISTS;
        } catch (Exception e) {
            e.printStackTrace();
            printFailure = e;
            return NO_SUCH_PAGE;
        }
    }

    /**
     * Scales the image so its width fills the imageable width in portrait, or its height fills the
     * imageable height in landscape, keeping the aspect ratio. Example: an image 2260 pixels wide
     * in portrait gives 565 / 2260 = 0.25. The origin moves to the imageable corner before
     * scaling, and the transform passed to drawRenderedImage adds that offset again in scaled
     * units.
     */
    private void printRenderedImage(Graphics g, PageFormat pageFormat, RenderedImage renderedImage) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(pageFormat.getImageableX(),
                pageFormat.getImageableY());

        double g2dWidth = renderedImage.getWidth();
        double g2dHeight = renderedImage.getHeight();

        double pageWidth = pageFormat.getImageableWidth();
        double pageHeight = pageFormat.getImageableHeight();
        double scaleFactor = 1;

        if (pageFormat.getOrientation() == PageFormat.LANDSCAPE) {
            scaleFactor = pageHeight / g2dHeight;
        } else if (pageFormat.getOrientation() == PageFormat.PORTRAIT) {
            scaleFactor = pageWidth / g2dWidth;
        }
        AffineTransform at = new AffineTransform();
        at.translate(pageFormat.getImageableX(),
                pageFormat.getImageableY());
        g2d.scale(scaleFactor, scaleFactor);

        g2d.drawRenderedImage(renderedImage, at);
        g2d.dispose();
        g2d.finalize();
    }

    /**
     * Prints one TIFF file and one PDF file from local disk as a single job, with the dialog
     * shown.
     */
    public static void main(String[] args) throws IOException, PrinterException, PDFException, PDFSecurityException {
        ImagePrinter printer = new ImagePrinter();
        ArrayList<byte[]> images = new ArrayList<>();
        images.add(FileUtil.readBytes(new File("C:\\testtt\\95874_Bilag5427.tif")));
        ArrayList<byte[]> pdfs = new ArrayList<>();
        pdfs.add(FileUtil.readBytes(new File("C:\\testtt\\Endringer_fra_2_2_til_2_5.pdf")));
        printer.printImagesAndPDF(true, images, pdfs);


    }
}
