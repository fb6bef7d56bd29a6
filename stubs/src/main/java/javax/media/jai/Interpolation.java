/*
 * Stand-in for javax.media.jai.Interpolation from Java Advanced Imaging (JAI), which no registry serves.
 */
package javax.media.jai;

public abstract class Interpolation {
}
