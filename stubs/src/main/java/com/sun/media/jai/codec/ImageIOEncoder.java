/*
 * Part of the stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * An encoder done by an ImageIO writer. For TIFF the compression of the TIFFEncodeParam is used
 * and its extra images are written as the following pages.
 */
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * When the writer cannot write compressed images, the TIFFEncodeParam compression is not applied
 * and the page is written uncompressed or as the writer does by default, unlike JAI's TIFF
 * encoder, which writes with the chosen compression.
 */
final class ImageIOEncoder implements ImageEncoder {

    private final ImageWriter writer;
    private final OutputStream out;
    private final ImageEncodeParam param;

    ImageIOEncoder(ImageWriter writer, OutputStream out, ImageEncodeParam param) {
        this.writer = writer;
        this.out = out;
        this.param = param;
    }

    private static String compressionType(int compression) {
        switch (compression) {
            case TIFFEncodeParam.COMPRESSION_GROUP3_1D:
                return "CCITT RLE";
            case TIFFEncodeParam.COMPRESSION_GROUP3_2D:
                return "CCITT T.4";
            case TIFFEncodeParam.COMPRESSION_GROUP4:
                return "CCITT T.6";
            case TIFFEncodeParam.COMPRESSION_LZW:
                return "LZW";
            case TIFFEncodeParam.COMPRESSION_JPEG_TTN2:
                return "JPEG";
            case TIFFEncodeParam.COMPRESSION_PACKBITS:
                return "PackBits";
            case TIFFEncodeParam.COMPRESSION_DEFLATE:
                return "Deflate";
            default:
                return null;
        }
    }

    @Override
    public void encode(RenderedImage image) throws IOException {
        ImageWriteParam wp = writer.getDefaultWriteParam();
        Iterator<?> extra = null;
        if (param instanceof TIFFEncodeParam) {
            TIFFEncodeParam p = (TIFFEncodeParam) param;
            String type = compressionType(p.getCompression());
            if (wp.canWriteCompressed()) {
                if (type == null) {
                    wp.setCompressionMode(ImageWriteParam.MODE_DISABLED);
                } else {
                    wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                    wp.setCompressionType(type);
                }
            }
            extra = p.getExtraImages();
        }
        MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(out);
        try {
            writer.setOutput(ios);
            // When the writer cannot write sequences, the extra images are never written and only
            // the first page comes out, unlike JAI's TIFF encoder, which writes each extra image
            // as a further page.
            if (extra != null && extra.hasNext() && writer.canWriteSequence()) {
                writer.prepareWriteSequence(null);
                writer.writeToSequence(new IIOImage(image, null, null), wp);
                while (extra.hasNext()) {
                    writer.writeToSequence(new IIOImage((RenderedImage) extra.next(), null, null), wp);
                }
                writer.endWriteSequence();
            } else {
                writer.write(null, new IIOImage(image, null, null), wp);
            }
            ios.flush();
        } finally {
            writer.reset();
            ios.close();
        }
    }
}
