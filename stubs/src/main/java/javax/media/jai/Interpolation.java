/*
 * Stand-in for Sun's Java Advanced Imaging (javax.media.jai), which no registry serves.
 * How an operation like "scale" computes pixels between source pixels.
 */
package javax.media.jai;

public abstract class Interpolation implements java.io.Serializable {

    public static final int INTERP_NEAREST = 0;
    public static final int INTERP_BILINEAR = 1;
    public static final int INTERP_BICUBIC = 2;

    private final int type;

    Interpolation(int type) {
        this.type = type;
    }

    public static Interpolation getInstance(int type) {
        if (type < INTERP_NEAREST || type > INTERP_BICUBIC) {
            throw new IllegalArgumentException("Unknown interpolation type " + type);
        }
        // JAI gives InterpolationNearest, InterpolationBilinear or InterpolationBicubic instead.
        return new Interpolation(type) {
        };
    }

    int getType() {
        return type;
    }
}
