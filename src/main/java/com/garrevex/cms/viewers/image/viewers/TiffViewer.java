/*
 * Decodes an image stream into one image per page. extractPages first logs the TIFF readers that
 * ImageIO knows about. It then gets a reader from getTifImageReader, asks it for the page count
 * and reads each page by index. If any of those steps throws, it falls back to decoding the stream
 * as one image with ImageIO.read.
 */
package com.garrevex.cms.viewers.image.viewers;

import com.garrevex.cms.viewers.image.defaultimplementation.AbstractViewer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class TiffViewer extends AbstractViewer {

    @Override
    public BufferedImage[] extractPages(InputStream stream, String name) throws IOException {
        try {
            // Diagnostic only: rescans for plugins and prints each reader registered as "TIFF". A
            // failure here is printed and does not stop extraction.
            ImageIO.scanForPlugins();
            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("TIFF");
            while (readers.hasNext()) {
                System.err.println("Tiff reader: " + readers.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            System.err.println("ImageIO Readers: "+Arrays.toString(ImageIO.getReaderFormatNames()));

            ImageReader reader = getTifImageReader(stream);
            // With true, the reader may search the whole input to count pages, so a three-page
            // file gives a three-slot array filled by read(0), read(1) and read(2).
            int numPages = reader.getNumImages(true);
            System.err.println("numPages : " + numPages);
            BufferedImage[] images = new BufferedImage[numPages];
            for (int i = 0; i < numPages; i++) {
                images[i] = reader.read(i);
            }
            return images;
        } catch (Exception e) {
            e.printStackTrace();
            // Reads again from the same stream the reader was given. ImageIO.read returns null
            // when no reader recognises the data, so the single slot may hold null.
            BufferedImage imBuff = ImageIO.read(stream);

            BufferedImage[] pages = new BufferedImage[1];
            pages[0] = imBuff;
            return pages;
        }
    }
    

    public static ImageReader getTifImageReader(InputStream stream) throws IOException {
        // next() throws NoSuchElementException when no reader is registered as "TIF", and
        // extractPages catches that like any other failure.
        ImageReader reader = ImageIO.getImageReadersByFormatName("TIF").next();
        ImageInputStream iis = ImageIO.createImageInputStream(stream);
        reader.setInput(iis, true);
        return reader;
    }
}
