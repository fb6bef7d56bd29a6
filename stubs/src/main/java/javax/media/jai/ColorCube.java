/*
 * Stand-in for Sun's Java Advanced Imaging (javax.media.jai), which no registry serves.
 * A lookup table whose entries are the corners of a colour cube: dimension[i] levels for band
 * i, evenly spread over 0..255 (the colours "ordereddither" may use).
 */
package javax.media.jai;

public class ColorCube extends LookupTableJAI {

    final int[] dimensions;

    private ColorCube(byte[][] data, int[] dimensions) {
        super(data);
        this.dimensions = dimensions.clone();
    }

    public static ColorCube createColorCube(int dataType, int offset, int[] dimensions) {
        if (dataType != java.awt.image.DataBuffer.TYPE_BYTE) {
            throw new IllegalArgumentException("Only byte colour cubes are made here");
        }
        byte[][] levels = new byte[dimensions.length][];
        for (int b = 0; b < dimensions.length; b++) {
            int n = Math.max(1, dimensions[b]);
            levels[b] = new byte[n];
            for (int i = 0; i < n; i++) {
                levels[b][i] = (byte) (n == 1 ? 0 : Math.round(i * 255f / (n - 1)));
            }
        }
        return new ColorCube(levels, dimensions);
    }
}
