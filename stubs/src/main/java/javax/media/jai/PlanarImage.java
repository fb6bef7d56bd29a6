/*
 * Stand-in for javax.media.jai.PlanarImage from Java Advanced Imaging (JAI), which no registry serves.
 */
package javax.media.jai;

public abstract class PlanarImage implements java.awt.image.RenderedImage {
}
