/*
 * Stand-in for com.sun.media.jai.codecimpl.util.ImagingException from the JAI image codec, which no registry serves.
 */
package com.sun.media.jai.codecimpl.util;

public class ImagingException extends RuntimeException {
}
