/*
 * Stand-in for javax.media.jai.KernelJAI from Java Advanced Imaging (JAI), which no registry serves.
 */
package javax.media.jai;

public class KernelJAI {
}
