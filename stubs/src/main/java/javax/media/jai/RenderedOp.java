/*
 * Stand-in for Sun's Java Advanced Imaging (javax.media.jai), which no registry serves.
 * The result of an operation made by JAI.create; the operation is done when it is made.
 */
package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;

public class RenderedOp extends PlanarImage {

    private final RenderedImage result;

    /**
     * Package-private here; JAI's RenderedOp constructor is public.
     */
    RenderedOp(String opName, ParameterBlock pb, RenderingHints hints) {
        this.result = Operations.run(this, opName.toLowerCase(java.util.Locale.ROOT), pb, hints);
    }

    @Override
    RenderedImage rendering() {
        return result;
    }

    /** The image the operation made, as a PlanarImage of its own. */
    public PlanarImage createInstance() {
        RenderedImageAdapter copy = new RenderedImageAdapter(result);
        String[] names = getPropertyNames();
        if (names != null) {
            for (String n : names) {
                copy.setProperty(n, getProperty(n));
            }
        }
        return copy;
    }
}
