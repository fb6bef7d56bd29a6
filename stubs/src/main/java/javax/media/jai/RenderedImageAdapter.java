/*
 * Stand-in for javax.media.jai.RenderedImageAdapter from Java Advanced Imaging (JAI), which no registry serves.
 */
package javax.media.jai;

public class RenderedImageAdapter extends PlanarImage {
}
