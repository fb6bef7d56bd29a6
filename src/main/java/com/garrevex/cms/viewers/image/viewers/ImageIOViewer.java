/*
 * Provides AbstractViewer's pages by decoding the stream with ImageIO, so each document opened
 * here has exactly one page.
 */
package com.garrevex.cms.viewers.image.viewers;

import com.garrevex.cms.viewers.image.defaultimplementation.AbstractViewer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Shows a single-page image (png, jpg, bmp, gif) read with ImageIO.
 */
public class ImageIOViewer extends AbstractViewer {

    @Override
    public BufferedImage[] extractPages(InputStream stream, String name) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        // ImageIO.read returns null when no installed reader recognises the data; this becomes an
        // IOException naming the document, or "null" when opened without an id.
        if (image == null) {
            throw new IOException("Ukjent bildeformat: " + name);
        }
        return new BufferedImage[]{image};
    }
}
