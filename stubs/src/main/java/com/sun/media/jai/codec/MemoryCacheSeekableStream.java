/*
 * Stand-in for com.sun.media.jai.codec.MemoryCacheSeekableStream from the JAI image codec, which no registry serves.
 */
package com.sun.media.jai.codec;

public class MemoryCacheSeekableStream extends SeekableStream {
}
