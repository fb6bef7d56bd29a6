/*
 * Stand-in for javax.media.jai.RenderedOp from Java Advanced Imaging (JAI), which no registry serves.
 */
package javax.media.jai;

public class RenderedOp extends PlanarImage {
}
