/*
 * Stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * Makes decoders and encoders for an image format by name ("tiff", "png", "jpeg", "bmp", "gif"),
 * done by the JDK's ImageIO readers and writers; null when the format has none.
 */
package com.sun.media.jai.codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageReaderSpi;

public abstract class ImageCodec {

    private static final String[] NAMES = {"tiff", "jpeg", "png", "bmp", "gif", "wbmp"};

    public static ImageDecoder createImageDecoder(String name, SeekableStream src, ImageDecodeParam param) {
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName(name == null ? "" : name.toLowerCase(Locale.ROOT));
        if (!readers.hasNext()) {
            return null;
        }
        return new ImageIODecoder(readers.next(), src, param);
    }

    public static ImageDecoder createImageDecoder(String name, InputStream src, ImageDecodeParam param) {
        return createImageDecoder(name, SeekableStream.wrapInputStream(src, true), param);
    }

    public static ImageEncoder createImageEncoder(String name, OutputStream dst, ImageEncodeParam param) {
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(name == null ? "" : name.toLowerCase(Locale.ROOT));
        if (!writers.hasNext()) {
            return null;
        }
        return new ImageIOEncoder(writers.next(), dst, param);
    }

    /** The names of the formats whose decoder can read the stream (used by JAI's "stream" operation). */
    public static String[] getDecoderNames(SeekableStream src) {
        List<String> names = new ArrayList<>();
        try {
            long start = src.getFilePointer();
            SeekableImageInputStream in = new SeekableImageInputStream(src, start);
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            while (readers.hasNext()) {
                ImageReaderSpi spi = readers.next().getOriginatingProvider();
                for (String n : NAMES) {
                    for (String f : spi.getFormatNames()) {
                        if (n.equalsIgnoreCase(f) && !names.contains(n)) {
                            names.add(n);
                        }
                    }
                }
            }
            src.seek(start);
        } catch (IOException e) {
            return new String[0];
        }
        return names.toArray(new String[0]);
    }
}
