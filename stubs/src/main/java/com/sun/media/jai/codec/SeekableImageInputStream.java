/*
 * Part of the stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * Lets the JDK's ImageIO readers read a SeekableStream from the given start position.
 */
package com.sun.media.jai.codec;

import java.io.IOException;

import javax.imageio.stream.ImageInputStreamImpl;

final class SeekableImageInputStream extends ImageInputStreamImpl {

    private final SeekableStream in;
    private final long start;

    SeekableImageInputStream(SeekableStream in, long start) {
        this.in = in;
        this.start = start;
    }

    private void position() throws IOException {
        if (in.getFilePointer() != start + streamPos) {
            in.seek(start + streamPos);
        }
    }

    @Override
    public int read() throws IOException {
        checkClosed();
        bitOffset = 0;
        position();
        int b = in.read();
        if (b >= 0) {
            streamPos++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        checkClosed();
        bitOffset = 0;
        position();
        int n = in.read(b, off, len);
        if (n > 0) {
            streamPos += n;
        }
        return n;
    }
}
