/*
 * Rewrites a CMS node's stored image as a TIFF with no alpha channel. The action reads the node's
 * binary and decodes each page with ImageIO. It draws each page over a white opaque RGB canvas
 * through removeTransparencyFromBufferedImage, writes the pages in order into one in-memory TIFF,
 * and saves those bytes back to the same node. The node is fixed at construction, and all of this
 * runs synchronously in actionPerformed.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.image.util.JAIImageLoader;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.media.jai.PlanarImage;
import javax.swing.AbstractAction;
import javax.swing.Icon;

public class RemoveTransparancyFromTiffAction extends AbstractAction {

    private static final String TITLE = "Fjern transparent bakgrunn";
    private static final String TOOLTIP = "";
    private static final Icon ICON = null;
    private final rep_nodeObject node;

    public RemoveTransparancyFromTiffAction(rep_nodeObject node) {
        if (TITLE != null)
            putValue(NAME, TITLE);
        if (ICON != null)
            putValue(SMALL_ICON, ICON);
        if (TOOLTIP != null)
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        this.node = node;
    }

    /**
     * Builds a same-size TYPE_INT_RGB image, which has no alpha channel, and paints it white
     * before drawing the source over it, so transparency blends into white. A fully transparent
     * pixel ends up pure white, and a half-transparent black pixel ends up roughly mid grey.
     */
    public static BufferedImage removeTransparencyFromBufferedImage(BufferedImage image) {
        final int w = image.getWidth(), h = image.getHeight();
        BufferedImage newImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = newImage.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        // A null transform draws the source unscaled at the origin, so it exactly covers the
        // canvas.
        g.drawRenderedImage(image, null);
        g.dispose();
        return newImage;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            byte[] bytes = CmsDbTools.getBinaryFromDocument(node);
            String format = "tiff";
            PlanarImage[] images = JAIImageLoader.load(new ByteArrayInputStream(bytes));
            for (PlanarImage planarImage : images) {
            }
            // Every page ImageIO decodes is converted, so a multi-page TIFF keeps all its pages.
            ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes));
            // Takes the first reader that accepts the stream; Iterator.next throws
            // NoSuchElementException when none does.
            ImageReader reader = ImageIO.getImageReaders(iis).next();
            reader.setInput(iis);
            // Passing true makes the reader scan the whole stream, so the exact page count is
            // returned.
            int pages = reader.getNumImages(true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length);
            ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
            ImageOutputStream ios = ImageIO.createImageOutputStream(baos);
            writer.setOutput(ios);
            // prepareWriteSequence must precede writeToSequence; null stream metadata means the
            // writer's defaults are used.
            writer.prepareWriteSequence(null);
            for (int i = 0; i < pages; i++) {
                BufferedImage newImage = removeTransparencyFromBufferedImage(reader.read(i));
                writer.writeToSequence(new IIOImage(newImage, null, null), null);
            }
            // Ending the sequence and closing the image stream flush all pages into baos, so the
            // byte array is taken only after both.
            writer.endWriteSequence();
            ios.close();
            writer.dispose();
            reader.dispose();
            iis.close();
            CmsDbTools.saveCmsNode(node, baos.toByteArray());
        } catch (IOException ex) {
            Logger.getLogger(RemoveTransparancyFromImageIOImageAction.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DataFormatException ex) {
            Logger.getLogger(RemoveTransparancyFromImageIOImageAction.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
