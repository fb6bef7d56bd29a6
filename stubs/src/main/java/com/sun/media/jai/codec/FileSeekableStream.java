/*
 * Stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * A seekable stream reading a file.
 */
package com.sun.media.jai.codec;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a file read-only; its getFilePointer and seek are package-private, unlike JAI's public
 * ones.
 */
public class FileSeekableStream extends SeekableStream {

    private final RandomAccessFile file;

    public FileSeekableStream(String name) throws IOException {
        this.file = new RandomAccessFile(new File(name), "r");
    }

    @Override
    long getFilePointer() throws IOException {
        return file.getFilePointer();
    }

    @Override
    void seek(long pos) throws IOException {
        file.seek(pos);
    }

    @Override
    public int read() throws IOException {
        return file.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return file.read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
