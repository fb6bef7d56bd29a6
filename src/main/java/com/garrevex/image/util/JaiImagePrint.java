/*
 * Prints every page of a TIFF file, one printer page per TIFF page, each scaled to the printable
 * width of A4 portrait paper. The loader opens the file into a decoder and stores its page count,
 * and the print dialog then drives the page callback, which decodes and draws the page for each
 * index. loadTiff must run before print, since the callback reads both the decoder and the page
 * count.
 */
package com.garrevex.image.util;

import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.RenderedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.IOException;

/**
 * Prints the images in a generic Tiff file Page by Page
 * <p>
 * Example.
 * <p>
 * java JaiImagePrint file1.tif
 */

public class JaiImagePrint implements Printable {

    /**
     * Decoder for the loaded TIFF; null until loadTiff runs.
     */
    protected ImageDecoder dec;
    /**
     * Page count of the loaded file; the callback ends the job at this index.
     */
    protected int numPages;
    private final int INCH = 72;

    /**
     * Exits the JVM after printing, or straight away when no file name is given.
     */
    public static void main(String[] args) throws IOException {

        JaiImagePrint sp = new JaiImagePrint();

        if (args.length < 1) {
            System.out.println("Enter a valid image file name");
        } else {
            sp.loadAndPrint(args[0]);
        }
        System.exit(0);
    }

    public void loadAndPrint(String filename) throws IOException {
        loadTiff(filename);
        print();
    }

    protected void loadTiff(String filename) throws IOException {
        SeekableStream s = new FileSeekableStream(filename);
        TIFFDecodeParam param = null;
        // A null parameter leaves decoding at the codec's defaults.
        dec = ImageCodec.createImageDecoder("tiff", s, param);
        numPages = dec.getNumPages();
    }

    /**
     * A cancelled dialog prints nothing; job errors are only written to standard output.
     */
    protected void print() {

        PrinterJob printerJob = PrinterJob.getPrinterJob();

        PageFormat pageFormat = printerJob.defaultPage();
        pageFormat.setOrientation(PageFormat.PORTRAIT);
        Paper paper = pageFormat.getPaper();
        paper.setSize(595d, 842d); //A4
        paper.setImageableArea(5d, 5d, 565d, 812d);
        pageFormat.setPaper(paper);

        printerJob.setPrintable(this, pageFormat);

        boolean doPrint = printerJob.printDialog();
        if (doPrint) {
            try {
                printerJob.print();
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    /**
     * Returns NO_SUCH_PAGE past the last page or when decoding fails; a decode IOException is
     * printed and then ends the job the same way.
     */
    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

        RenderedImage renderedImage = null;

        if (pageIndex >= numPages) {
            return NO_SUCH_PAGE;
        }

        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(pageFormat.getImageableX(),
                pageFormat.getImageableY());

        try {
            renderedImage = dec.decodeAsRenderedImage(pageIndex);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        if (renderedImage != null) {


            double g2dWidth = renderedImage.getWidth();
            double g2dHeight = renderedImage.getHeight();

            double pageWidth = pageFormat.getImageableWidth();
            double pageHeight = pageFormat.getImageableHeight();
            double scaleFactor = 1;

            // Portrait fits the image width to the imageable width of 565 points, and landscape
            // fits its height to the imageable height; the aspect ratio is kept because both axes
            // use one factor.
            if (pageFormat.getOrientation() == PageFormat.LANDSCAPE) {
                scaleFactor = pageHeight / g2dHeight;
            } else if (pageFormat.getOrientation() == PageFormat.PORTRAIT) {
                scaleFactor = pageWidth / g2dWidth;
            }
            // This transform translates by the imageable origin in the already scaled space, on
            // top of the earlier translate on the graphics.
            AffineTransform at = new AffineTransform();
            at.translate(pageFormat.getImageableX(),
                    pageFormat.getImageableY());
            g2d.scale(scaleFactor, scaleFactor);

            g2d.drawRenderedImage(renderedImage, at);
            g2d.dispose();
            g2d.finalize();
        } else {
            return NO_SUCH_PAGE;
        }
        return PAGE_EXISTS;
    }
}
