/*
 * Stand-in for com.sun.media.jai.codec.SeekableStream from the JAI image codec, which no registry serves.
 */
package com.sun.media.jai.codec;

public abstract class SeekableStream extends java.io.InputStream {
}
