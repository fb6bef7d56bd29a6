/*
 * Stand-in for Sun's Java Advanced Imaging (javax.media.jai), which no registry serves.
 * A table of output levels per band, given to "errordiffusion". The dithers here make
 * black-and-white images (the layout the project asks for), so the table is not read.
 */
package javax.media.jai;

public class LookupTableJAI implements java.io.Serializable {

    /**
     * Ignores data; JAI keeps it.
     */
    public LookupTableJAI(byte[][] data) {
    }
}
