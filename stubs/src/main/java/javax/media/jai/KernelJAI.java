/*
 * Stand-in for Sun's Java Advanced Imaging (javax.media.jai), which no registry serves.
 * A small matrix of weights with an origin: the error filters of "errordiffusion" and the masks
 * of "ordereddither".
 */
package javax.media.jai;

public class KernelJAI implements java.io.Serializable {

    /** Floyd-Steinberg: 7/16 to the right, 3/16, 5/16 and 1/16 to the row below. */
    public static final KernelJAI ERROR_FILTER_FLOYD_STEINBERG = new KernelJAI(3, 2, 1, 0,
            new float[]{0f, 0f, 7f / 16f, 3f / 16f, 5f / 16f, 1f / 16f});

    /** Three 4x4 ordered-dither masks (one per band) of thresholds between 0 and 1. */
    public static final KernelJAI[] DITHER_MASK_443 = {
        new KernelJAI(4, 4, 0, 0, bayer(0)),
        new KernelJAI(4, 4, 0, 0, bayer(1)),
        new KernelJAI(4, 4, 0, 0, bayer(2))
    };

    final int width;
    final int height;
    final int xOrigin;
    final int yOrigin;
    final float[] data;

    /**
     * Package-private here; JAI's KernelJAI has this constructor public.
     */
    KernelJAI(int width, int height, int xOrigin, int yOrigin, float[] data) {
        this.width = width;
        this.height = height;
        this.xOrigin = xOrigin;
        this.yOrigin = yOrigin;
        this.data = data.clone();
    }

    private static float[] bayer(int shift) {
        int[] order = {0, 8, 2, 10, 12, 4, 14, 6, 3, 11, 1, 9, 15, 7, 13, 5};
        float[] mask = new float[16];
        for (int i = 0; i < 16; i++) {
            int r = i / 4;
            int c = (i % 4 + shift) % 4;
            mask[r * 4 + c] = (order[i] + 0.5f) / 16f;
        }
        return mask;
    }
}
