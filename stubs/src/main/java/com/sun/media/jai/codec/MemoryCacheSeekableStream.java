/*
 * Stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * A seekable stream over any InputStream: the bytes read so far are kept in memory, so it can go
 * back to any of them; seeking ahead reads on.
 */
package com.sun.media.jai.codec;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class MemoryCacheSeekableStream extends SeekableStream {

    private final InputStream source;
    private byte[] cache = new byte[8192];
    private int length;
    private boolean ended;
    private long pointer;

    public MemoryCacheSeekableStream(InputStream source) {
        this.source = source;
    }

    /** Reads from the source until pos bytes are cached or the source ends; returns the cached length. */
    private long fill(long pos) throws IOException {
        while (!ended && length < pos) {
            if (length == cache.length) {
                cache = Arrays.copyOf(cache, Math.max(cache.length * 2, (int) Math.min(Integer.MAX_VALUE - 8, pos)));
            }
            int r = source.read(cache, length, cache.length - length);
            if (r < 0) {
                ended = true;
            } else {
                length += r;
            }
        }
        return length;
    }

    @Override
    long getFilePointer() {
        return pointer;
    }

    @Override
    void seek(long pos) throws IOException {
        if (pos < 0) {
            throw new IOException("Negative seek position " + pos);
        }
        pointer = pos;
    }

    @Override
    public int read() throws IOException {
        if (fill(pointer + 1) < pointer + 1) {
            return -1;
        }
        return cache[(int) pointer++] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        long available = fill(pointer + len) - pointer;
        if (available <= 0) {
            return -1;
        }
        int n = (int) Math.min(len, available);
        System.arraycopy(cache, (int) pointer, b, off, n);
        pointer += n;
        return n;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
