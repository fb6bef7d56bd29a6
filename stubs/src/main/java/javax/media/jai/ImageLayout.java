/*
 * Stand-in for javax.media.jai.ImageLayout from Java Advanced Imaging (JAI), which no registry serves.
 */
package javax.media.jai;

public class ImageLayout {
}
