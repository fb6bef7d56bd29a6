/*
 * Stand-in for Sun's Java Advanced Imaging (javax.media.jai), which no registry serves.
 * A colour cube of dimension[i] levels for band i, given to "ordereddither". The dithers here
 * make black-and-white images (the layout the project asks for), so its levels are not worked out.
 */
package javax.media.jai;

public class ColorCube extends LookupTableJAI {

    private ColorCube() {
        super(null);
    }

    public static ColorCube createColorCube(int dataType, int offset, int[] dimensions) {
        if (dataType != java.awt.image.DataBuffer.TYPE_BYTE) {
            throw new IllegalArgumentException("Only byte colour cubes are made here");
        }
        // Ignores offset and dimensions, unlike JAI.
        return new ColorCube();
    }
}
