/*
 * Stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * TIFF decoding parameters: which image directory (by file offset) to decode; palettes are
 * always decoded to full colour by the ImageIO reader used here.
 */
package com.sun.media.jai.codec;

public class TIFFDecodeParam implements ImageDecodeParam {

    private Long ifdOffset;

    /** Palettes are always decoded to full colour here. */
    public void setDecodePaletteAsShorts(boolean decodePaletteAsShorts) {
    }

    /** The file offset of the image directory to decode, instead of a page number. */
    public void setIFDOffset(long offset) {
        this.ifdOffset = offset;
    }

    /**
     * Package-private here; JAI's getIFDOffset is public.
     */
    Long getIFDOffset() {
        return ifdOffset;
    }
}
