/*
 * Stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * One field (type and values) of a TIFF image directory, which keeps it by its tag.
 */
package com.sun.media.jai.codec;

public class TIFFField implements java.io.Serializable {

    static final int TIFF_BYTE = 1;
    static final int TIFF_ASCII = 2;
    static final int TIFF_SHORT = 3;
    static final int TIFF_LONG = 4;
    static final int TIFF_RATIONAL = 5;
    static final int TIFF_SBYTE = 6;
    static final int TIFF_UNDEFINED = 7;
    static final int TIFF_SSHORT = 8;
    static final int TIFF_SLONG = 9;
    static final int TIFF_SRATIONAL = 10;
    static final int TIFF_FLOAT = 11;
    static final int TIFF_DOUBLE = 12;

    private final int type;
    private final Object data;

    /**
     * data is byte[] (BYTE, SBYTE, UNDEFINED), String[] (ASCII), char[] (SHORT), short[] (SSHORT),
     * long[] (LONG), int[] (SLONG), long[][] (RATIONAL), int[][] (SRATIONAL), float[] or double[].
     */
    TIFFField(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public double getAsDouble(int index) {
        switch (type) {
            case TIFF_BYTE:
            case TIFF_UNDEFINED:
                return ((byte[]) data)[index] & 0xff;
            case TIFF_SBYTE:
                return ((byte[]) data)[index];
            case TIFF_SHORT:
                return ((char[]) data)[index];
            case TIFF_SSHORT:
                return ((short[]) data)[index];
            case TIFF_LONG:
                return ((long[]) data)[index];
            case TIFF_SLONG:
                return ((int[]) data)[index];
            case TIFF_FLOAT:
                return ((float[]) data)[index];
            case TIFF_DOUBLE:
                return ((double[]) data)[index];
            case TIFF_RATIONAL: {
                long[] r = ((long[][]) data)[index];
                return (double) r[0] / r[1];
            }
            case TIFF_SRATIONAL: {
                int[] r = ((int[][]) data)[index];
                return (double) r[0] / r[1];
            }
            // This stub parses ASCII values as numbers and reads UNDEFINED values as bytes; JAI's
            // TIFFField throws ClassCastException for both types.
            case TIFF_ASCII:
                return Double.parseDouble(((String[]) data)[index].trim());
            default:
                throw new ClassCastException("TIFF field type " + type + " has no numeric value");
        }
    }

}
