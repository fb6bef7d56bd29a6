/*
 * Stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * TIFF encoding parameters: the compression (TIFF tag codes) and the pages written after the
 * first one.
 */
package com.sun.media.jai.codec;

import java.util.Iterator;

public class TIFFEncodeParam implements ImageEncodeParam {

    public static final int COMPRESSION_NONE = 1;
    /**
     * These compression codes are package-private in this stub; JAI's TIFFEncodeParam declares its
     * compression constants public.
     */
    static final int COMPRESSION_GROUP3_1D = 2;
    static final int COMPRESSION_GROUP3_2D = 3;
    static final int COMPRESSION_GROUP4 = 4;
    static final int COMPRESSION_LZW = 5;
    static final int COMPRESSION_JPEG_TTN2 = 7;
    public static final int COMPRESSION_PACKBITS = 32773;
    static final int COMPRESSION_DEFLATE = 32946;

    private int compression = COMPRESSION_NONE;
    private Iterator<?> extraImages;

    int getCompression() {
        return compression;
    }

    public void setCompression(int compression) {
        switch (compression) {
            case COMPRESSION_NONE:
            case COMPRESSION_GROUP3_1D:
            case COMPRESSION_GROUP3_2D:
            case COMPRESSION_GROUP4:
            case COMPRESSION_LZW:
            case COMPRESSION_JPEG_TTN2:
            case COMPRESSION_PACKBITS:
            case COMPRESSION_DEFLATE:
                this.compression = compression;
                break;
            default:
                throw new IllegalArgumentException("Unsupported TIFF compression " + compression);
        }
    }

    /** The images (RenderedImage) written as the pages after the first. */
    public void setExtraImages(Iterator<?> extraImages) {
        this.extraImages = extraImages;
    }

    Iterator<?> getExtraImages() {
        return extraImages;
    }
}
