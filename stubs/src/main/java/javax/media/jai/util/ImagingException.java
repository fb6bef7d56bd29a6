/*
 * Stand-in for javax.media.jai.util.ImagingException from Java Advanced Imaging (JAI), which no registry serves.
 */
package javax.media.jai.util;

public class ImagingException extends RuntimeException {
}
