/*
 * Stand-in for Sun's Java Advanced Imaging (javax.media.jai), which no registry serves.
 * A PlanarImage showing any RenderedImage.
 */
package javax.media.jai;

import java.awt.image.RenderedImage;

public class RenderedImageAdapter extends PlanarImage {

    private final RenderedImage image;

    public RenderedImageAdapter(RenderedImage image) {
        if (image == null) {
            throw new IllegalArgumentException("image is null");
        }
        this.image = image;
    }

    @Override
    RenderedImage rendering() {
        return image;
    }
}
