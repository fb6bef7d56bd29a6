/*
 * Stand-in for javax.media.jai.JAI from Java Advanced Imaging (JAI), which no registry serves.
 */
package javax.media.jai;

public final class JAI {
}
