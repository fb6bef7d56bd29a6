/*
 * Stand-in for javax.media.jai.util.ImagingException from Sun's Java Advanced Imaging, which no
 * registry serves. The unchecked exception an imaging operation fails with.
 */
package javax.media.jai.util;

public class ImagingException extends RuntimeException {

    public ImagingException(String message, Throwable cause) {
        super(message, cause);
    }
}
