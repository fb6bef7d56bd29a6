/*
 * Stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * Encodes an image (and, for TIFF, the extra pages in its parameters) to a stream.
 */
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

public interface ImageEncoder {

    void encode(RenderedImage image) throws IOException;
}
