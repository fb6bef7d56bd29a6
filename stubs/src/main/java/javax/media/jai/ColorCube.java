/*
 * Stand-in for javax.media.jai.ColorCube from Java Advanced Imaging (JAI), which no registry serves.
 */
package javax.media.jai;

public class ColorCube extends LookupTableJAI {
}
