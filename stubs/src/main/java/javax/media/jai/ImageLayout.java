/*
 * Stand-in for Sun's Java Advanced Imaging (javax.media.jai), which no registry serves.
 * The layout asked of an operation's result (given as the JAI.KEY_IMAGE_LAYOUT hint): its colour
 * model and sample model.
 */
package javax.media.jai;

import java.awt.image.ColorModel;
import java.awt.image.SampleModel;

public class ImageLayout implements Cloneable, java.io.Serializable {

    private transient ColorModel colorModel;

    public ImageLayout() {
    }

    public ImageLayout setColorModel(ColorModel colorModel) {
        this.colorModel = colorModel;
        return this;
    }

    ColorModel getColorModel() {
        return colorModel;
    }

    /** The result's sample model follows from its colour model here. */
    public ImageLayout setSampleModel(SampleModel sampleModel) {
        // The argument is dropped; JAI's ImageLayout keeps it.
        return this;
    }
}
