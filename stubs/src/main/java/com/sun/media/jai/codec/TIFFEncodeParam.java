/*
 * Stand-in for com.sun.media.jai.codec.TIFFEncodeParam from the JAI image codec, which no registry serves.
 */
package com.sun.media.jai.codec;

public class TIFFEncodeParam {
}
