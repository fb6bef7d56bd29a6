/*
 * Swing action that replaces a CMS image node's content with a copy whose transparent areas are
 * painted white. actionPerformed reads the node's bytes and decodes them with ImageIO. It flattens
 * the image with removeTransparencyFromBufferedImage and writes it back in the format named by the
 * file extension. Read and write errors are logged and the node keeps its old content.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;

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

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Icon;

public class RemoveTransparancyFromImageIOImageAction extends AbstractAction {

    private static final String TITLE = "Fjern transparent bakgrunn";
    private static final String TOOLTIP = "";
    private static final Icon ICON = null;
    private final rep_nodeObject node;

    public RemoveTransparancyFromImageIOImageAction(rep_nodeObject node) {
        if (TITLE != null) {
            this.putValue(NAME, TITLE);
        }
        
        // ICON is null, so no small icon is set.
        if (ICON != null) {
            this.putValue(SMALL_ICON, ICON);
        }
        
        // SHORT_DESCRIPTION is the Action key constant, so this test always passes and the empty
        // TOOLTIP becomes the tooltip.
        if (SHORT_DESCRIPTION != null) {
            this.putValue(SHORT_DESCRIPTION, TOOLTIP);
        }        
        
        this.node = node;
    }

    /**
     * Draws the image over a white RGB canvas of the same size: a pixel with alpha 0 ends up
     * white, a half-transparent pixel is blended with white, an opaque one keeps its colour, and
     * TYPE_INT_RGB drops the alpha channel.
     */
    public static BufferedImage removeTransparencyFromBufferedImage(BufferedImage image) {
        BufferedImage newImage;
        
        int w = image.getWidth();
        int h = image.getHeight();
        newImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = newImage.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.drawRenderedImage(image, null);
        g.dispose();        
        
        return newImage;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            byte[] bytes = CmsDbTools.getBinaryFromDocument(node);
            // A name like "logo.PNG" gives "png", used below as the ImageIO format name.
            String format = FileUtil.getFileExtension(node.getName()).toLowerCase();
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            
            BufferedImage newImage = removeTransparencyFromBufferedImage(image);

            // The original byte count serves only as the buffer's starting capacity.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length);
            // An unknown format writes nothing; the node is then left as it was.
            if (ImageIO.write(newImage, format, baos)) {
                CmsDbTools.saveCmsNode(node, baos.toByteArray());
            }
        } catch (IOException ex) {
            Logger.getLogger(RemoveTransparancyFromImageIOImageAction.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DataFormatException ex) {
            Logger.getLogger(RemoveTransparancyFromImageIOImageAction.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
