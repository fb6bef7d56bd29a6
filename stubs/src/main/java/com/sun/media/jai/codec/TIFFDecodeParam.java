/*
 * Stand-in for com.sun.media.jai.codec.TIFFDecodeParam from the JAI image codec, which no registry serves.
 */
package com.sun.media.jai.codec;

public class TIFFDecodeParam {
}
