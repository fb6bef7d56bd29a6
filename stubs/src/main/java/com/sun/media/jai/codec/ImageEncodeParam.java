/*
 * Stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * The parameters given to an image encoder.
 */
package com.sun.media.jai.codec;

public interface ImageEncodeParam extends ImageDecodeParam {
}
