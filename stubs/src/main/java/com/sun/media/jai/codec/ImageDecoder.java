/*
 * Stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * Decodes the pages of an image stream.
 */
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

public interface ImageDecoder {

    int getNumPages() throws IOException;

    RenderedImage decodeAsRenderedImage(int page) throws IOException;
}
