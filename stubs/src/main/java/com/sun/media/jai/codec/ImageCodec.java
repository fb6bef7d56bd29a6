/*
 * Stand-in for com.sun.media.jai.codec.ImageCodec from the JAI image codec, which no registry serves.
 */
package com.sun.media.jai.codec;

public abstract class ImageCodec {
}
