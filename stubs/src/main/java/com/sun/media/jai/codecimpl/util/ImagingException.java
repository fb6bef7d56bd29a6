/*
 * Stand-in for com.sun.media.jai.codecimpl.util.ImagingException from Sun's Java Advanced Imaging
 * codecs, which no registry serves. The unchecked exception the JAI codecs throw on an imaging
 * failure; the ImageIO-based codec stand-ins report their failures as IOExceptions instead.
 */
package com.sun.media.jai.codecimpl.util;

public class ImagingException extends RuntimeException {
}
