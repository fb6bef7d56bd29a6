/*
 * Stand-in for Sun's Java Advanced Imaging (javax.media.jai), which no registry serves.
 * A table of output levels per band (the colours "errordiffusion" may use).
 */
package javax.media.jai;

public class LookupTableJAI implements java.io.Serializable {

    final byte[][] data;

    public LookupTableJAI(byte[][] data) {
        this.data = data.clone();
    }
}
