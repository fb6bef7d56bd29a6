/*
 * Loads a product's extra-large image for display inside a progress panel. initializeContent
 * fetches the product by its number, opens the image URL as a stream and hands that stream to an
 * image viewer. If the product has no image URL, or the fetch or read fails with an IOException, a
 * centred label saying the item has no picture is shown instead.
 */
package com.garrevex.dataObjects.search.search2011.searchers.nobb;

import com.garrevex.cms.viewers.image.ImageViewer;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.nobb.NobbVareService;
import com.garrevex.nobb.product.NobbProduct;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

class NobbSearchDetailImageView extends ProgressPanel {

    private final String nobbNr;

    NobbSearchDetailImageView(String nobbNr) {
        this.nobbNr = nobbNr;

    }

    public Component initializeContent() {
        try {
            NobbProduct product = NobbVareService.getProduct(nobbNr);
            String imageUrlXLarge = product.getImageUrlXLarge();

            if (imageUrlXLarge != null) {
                ImageViewer viewer = new ImageViewer();
                // A malformed URL raises MalformedURLException, which is an IOException, so a bad
                // address also falls through to noPicture.
                viewer.openBinaryStream(new URL(product.getImageUrlXLarge()).openStream(), "1290898615499.jpg");
                return viewer;
            } else {
                return noPicture();
            }

        } catch (IOException ex) {
            return noPicture();
        }
    }

    private Component noPicture() {
        JLabel jLabel = new JLabel("Varen mangler bilde");
        jLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel.setVerticalAlignment(SwingConstants.CENTER);

        return jLabel;
    }
}
