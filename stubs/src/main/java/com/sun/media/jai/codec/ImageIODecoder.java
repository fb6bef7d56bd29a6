/*
 * Part of the stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * A decoder done by an ImageIO reader. A decoded TIFF page carries its image directory as the
 * image property "tiff_directory"; a TIFFDecodeParam with an IFD offset picks the page at it.
 */
package com.sun.media.jai.codec;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

import javax.imageio.ImageReader;

/**
 * Reads each page fully into a BufferedImage through an ImageIO reader, whereas JAI's own decoders
 * return images decoded tile by tile on demand. For TIFF, the page number is replaced by the index
 * of the directory at the parameter's IFD offset.
 */
final class ImageIODecoder implements ImageDecoder {

    private final ImageReader reader;
    private final SeekableStream stream;
    private final ImageDecodeParam param;
    private final boolean tiff;

    ImageIODecoder(ImageReader reader, SeekableStream stream, ImageDecodeParam param) {
        this.reader = reader;
        this.stream = stream;
        this.param = param;
        String[] names = reader.getOriginatingProvider().getFormatNames();
        boolean t = false;
        for (String n : names) {
            t |= n.equalsIgnoreCase("tiff");
        }
        this.tiff = t;
        reader.setInput(new SeekableImageInputStream(stream, 0), false, false);
    }

    @Override
    public int getNumPages() throws IOException {
        return reader.getNumImages(true);
    }

    @Override
    public synchronized RenderedImage decodeAsRenderedImage(int page) throws IOException {
        if (tiff && param instanceof TIFFDecodeParam && ((TIFFDecodeParam) param).getIFDOffset() != null) {
            long offset = ((TIFFDecodeParam) param).getIFDOffset();
            long saved = stream.getFilePointer();
            List<Long> offsets;
            try {
                offsets = TIFFDirectory.offsets(stream);
            } finally {
                stream.seek(saved);
            }
            page = offsets.indexOf(offset);
            if (page < 0) {
                throw new IOException("No TIFF image directory at offset " + offset);
            }
        }
        BufferedImage image = reader.read(page);
        if (!tiff) {
            return image;
        }
        Hashtable<String, Object> properties = new Hashtable<>();
        String[] names = image.getPropertyNames();
        if (names != null) {
            for (String n : names) {
                properties.put(n, image.getProperty(n));
            }
        }
        properties.put("tiff_directory", new TIFFDirectory(stream, page));
        return new BufferedImage(image.getColorModel(), image.getRaster(), image.isAlphaPremultiplied(), properties);
    }
}
