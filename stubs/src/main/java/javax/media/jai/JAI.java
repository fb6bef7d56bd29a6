/*
 * Stand-in for Sun's Java Advanced Imaging (javax.media.jai), which no registry serves.
 * JAI.create does the named operation at once and returns its result. The operations the
 * project uses are done with the JDK (ImageIO, Java 2D): "fileload", "stream", "tiff",
 * "encode", "scale", "bandcombine", "binarize", "errordiffusion" and "ordereddither" (the two
 * dithers make black-and-white images).
 */
package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;

public final class JAI {

    /** Hint key for the ImageLayout wanted of an operation's result. */
    public static final RenderingHints.Key KEY_IMAGE_LAYOUT = new LayoutKey();

    private JAI() {
    }

    public static RenderedOp create(String opName, ParameterBlock args) {
        return create(opName, args, null);
    }

    public static RenderedOp create(String opName, ParameterBlock args, RenderingHints hints) {
        // The operation runs here, at once; JAI defers it until the pixels are first needed.
        return new RenderedOp(opName, args == null ? new ParameterBlock() : args, hints);
    }

    public static RenderedOp create(String opName, Object param) {
        ParameterBlock pb = new ParameterBlock();
        pb.add(param);
        return create(opName, pb, null);
    }

    public static RenderedOp create(String opName, RenderedImage source, Object param) {
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(source);
        pb.add(param);
        return create(opName, pb, null);
    }

    private static final class LayoutKey extends RenderingHints.Key {

        LayoutKey() {
            super(101);
        }

        @Override
        public boolean isCompatibleValue(Object value) {
            return value instanceof ImageLayout;
        }
    }
}
