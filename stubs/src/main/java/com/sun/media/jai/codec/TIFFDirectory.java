/*
 * Stand-in for com.sun.media.jai.codec.TIFFDirectory from the JAI image codec, which no registry serves.
 */
package com.sun.media.jai.codec;

public class TIFFDirectory {
}
