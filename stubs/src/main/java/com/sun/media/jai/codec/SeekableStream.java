/*
 * Stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * An InputStream that can move to any position; wrapInputStream makes one of any stream.
 */
package com.sun.media.jai.codec;

import java.io.IOException;
import java.io.InputStream;

public abstract class SeekableStream extends InputStream {

    /** A seekable stream reading the given stream (kept in memory as it is read). */
    public static SeekableStream wrapInputStream(InputStream is, boolean canSeekBackwards) {
        // canSeekBackwards is ignored here; JAI gives forward-only streams for false.
        if (is instanceof SeekableStream) {
            return (SeekableStream) is;
        }
        return new MemoryCacheSeekableStream(is);
    }

    abstract long getFilePointer() throws IOException;

    abstract void seek(long pos) throws IOException;

    @Override
    public abstract int read() throws IOException;

    @Override
    public abstract int read(byte[] b, int off, int len) throws IOException;

    final void readFully(byte[] b) throws IOException {
        int n = 0;
        while (n < b.length) {
            int r = read(b, n, b.length - n);
            if (r < 0) {
                throw new java.io.EOFException();
            }
            n += r;
        }
    }
}
