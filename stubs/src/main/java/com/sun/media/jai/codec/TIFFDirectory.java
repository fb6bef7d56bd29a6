/*
 * Stand-in for Sun's Java Advanced Imaging codecs (com.sun.media.jai.codec), which no registry serves.
 * An image directory (IFD) of a TIFF stream, read straight from the bytes: its fields and the
 * offset of the next directory (0 for the last one).
 */
package com.sun.media.jai.codec;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Only reading by directory index and the getters below are here, unlike JAI's class, which also
 * has a constructor taking an IFD offset and getters such as getFieldAsLong, getTags,
 * getNumEntries and isBigEndian.
 */
public class TIFFDirectory implements java.io.Serializable {

    private static final int[] TYPE_SIZES = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8, 4};

    private final Map<Integer, TIFFField> fields = new TreeMap<>();
    private boolean bigEndian;
    private long nextIFDOffset;

    /** Reads the directory-th (0-based) image directory of the stream. */
    TIFFDirectory(SeekableStream stream, int directory) throws IOException {
        long saved = stream.getFilePointer();
        try {
            List<Long> offsets = offsets(stream);
            bigEndian = header(stream)[0] == 1;
            if (directory < 0 || directory >= offsets.size()) {
                throw new IllegalArgumentException("The TIFF stream has no directory " + directory);
            }
            read(stream, offsets.get(directory));
        } finally {
            stream.seek(saved);
        }
    }

    public static int getNumDirectories(SeekableStream stream) throws IOException {
        long saved = stream.getFilePointer();
        try {
            // A directory whose entry count or next offset lies past the end of the stream makes
            // offsets throw an EOFException, so the count fails here, unlike JAI's
            // getNumDirectories, which stops at such a directory and leaves it out of the count.
            return offsets(stream).size();
        } finally {
            stream.seek(saved);
        }
    }

    /** The file offsets of all image directories, in order. Leaves the stream pointer moved. */
    static List<Long> offsets(SeekableStream stream) throws IOException {
        long[] h = header(stream);
        boolean big = h[0] == 1;
        List<Long> offsets = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        long offset = h[1];
        while (offset != 0 && seen.add(offset)) {
            offsets.add(offset);
            stream.seek(offset);
            int entries = readShort(stream, big);
            stream.seek(offset + 2 + 12L * entries);
            offset = readInt(stream, big);
        }
        return offsets;
    }

    /** {1 when big-endian else 0, offset of the first directory}. */
    private static long[] header(SeekableStream stream) throws IOException {
        stream.seek(0);
        int b0 = stream.read();
        int b1 = stream.read();
        boolean big;
        if (b0 == 'I' && b1 == 'I') {
            big = false;
        } else if (b0 == 'M' && b1 == 'M') {
            big = true;
        } else {
            throw new IllegalArgumentException("Not a TIFF stream");
        }
        int magic = readShort(stream, big);
        if (magic != 42) {
            throw new IllegalArgumentException("Not a TIFF stream (or a BigTIFF one, which is not read here)");
        }
        return new long[]{big ? 1 : 0, readInt(stream, big)};
    }

    private void read(SeekableStream stream, long offset) throws IOException {
        stream.seek(offset);
        int entries = readShort(stream, bigEndian);
        for (int i = 0; i < entries; i++) {
            long entry = offset + 2 + 12L * i;
            stream.seek(entry);
            int tag = readShort(stream, bigEndian);
            int type = readShort(stream, bigEndian);
            long count = readInt(stream, bigEndian);
            if (type < 1 || type >= TYPE_SIZES.length || count < 0 || count > Integer.MAX_VALUE / 8) {
                continue;
            }
            // An entry of type 13 (IFD) is kept here as a LONG field with the same count, unlike
            // JAI, whose field types end at DOUBLE (12) and whose directory reader skips entries
            // of an unknown type.
            if (type == 13) {
                type = TIFFField.TIFF_LONG;
            }
            long size = TYPE_SIZES[type] * count;
            if (size > 4) {
                stream.seek(readInt(stream, bigEndian));
            }
            fields.put(tag, new TIFFField(type, values(stream, type, (int) count)));
        }
        stream.seek(offset + 2 + 12L * entries);
        nextIFDOffset = readInt(stream, bigEndian);
    }

    private Object values(SeekableStream s, int type, int count) throws IOException {
        boolean big = bigEndian;
        switch (type) {
            case TIFFField.TIFF_BYTE:
            case TIFFField.TIFF_SBYTE:
            case TIFFField.TIFF_UNDEFINED: {
                byte[] b = new byte[count];
                s.readFully(b);
                return b;
            }
            case TIFFField.TIFF_ASCII: {
                byte[] b = new byte[count];
                s.readFully(b);
                List<String> strings = new ArrayList<>();
                int start = 0;
                for (int i = 0; i < count; i++) {
                    if (b[i] == 0) {
                        strings.add(new String(b, start, i - start, StandardCharsets.ISO_8859_1));
                        start = i + 1;
                    }
                }
                if (start < count) {
                    strings.add(new String(b, start, count - start, StandardCharsets.ISO_8859_1));
                }
                return strings.toArray(new String[0]);
            }
            case TIFFField.TIFF_SHORT: {
                char[] v = new char[count];
                for (int i = 0; i < count; i++) {
                    v[i] = (char) readShort(s, big);
                }
                return v;
            }
            case TIFFField.TIFF_SSHORT: {
                short[] v = new short[count];
                for (int i = 0; i < count; i++) {
                    v[i] = (short) readShort(s, big);
                }
                return v;
            }
            case TIFFField.TIFF_LONG: {
                long[] v = new long[count];
                for (int i = 0; i < count; i++) {
                    v[i] = readInt(s, big);
                }
                return v;
            }
            case TIFFField.TIFF_SLONG: {
                int[] v = new int[count];
                for (int i = 0; i < count; i++) {
                    v[i] = (int) readInt(s, big);
                }
                return v;
            }
            case TIFFField.TIFF_RATIONAL: {
                long[][] v = new long[count][2];
                for (int i = 0; i < count; i++) {
                    v[i][0] = readInt(s, big);
                    v[i][1] = readInt(s, big);
                }
                return v;
            }
            case TIFFField.TIFF_SRATIONAL: {
                int[][] v = new int[count][2];
                for (int i = 0; i < count; i++) {
                    v[i][0] = (int) readInt(s, big);
                    v[i][1] = (int) readInt(s, big);
                }
                return v;
            }
            case TIFFField.TIFF_FLOAT: {
                float[] v = new float[count];
                for (int i = 0; i < count; i++) {
                    v[i] = Float.intBitsToFloat((int) readInt(s, big));
                }
                return v;
            }
            default: {
                double[] v = new double[count];
                for (int i = 0; i < count; i++) {
                    long hi = readInt(s, big);
                    long lo = readInt(s, big);
                    v[i] = Double.longBitsToDouble(big ? hi << 32 | lo : lo << 32 | hi);
                }
                return v;
            }
        }
    }

    private static int readShort(SeekableStream s, boolean big) throws IOException {
        int a = s.read();
        int b = s.read();
        if ((a | b) < 0) {
            throw new EOFException();
        }
        return big ? a << 8 | b : b << 8 | a;
    }

    private static long readInt(SeekableStream s, boolean big) throws IOException {
        long a = readShort(s, big);
        long b = readShort(s, big);
        return big ? a << 16 | b : b << 16 | a;
    }

    public long getNextIFDOffset() {
        return nextIFDOffset;
    }

    /** The field with the tag, or null. */
    public TIFFField getField(int tag) {
        return fields.get(tag);
    }

    /** The field's first value; a NullPointerException when the directory has no such field. */
    public float getFieldAsFloat(int tag) {
        return (float) fields.get(tag).getAsDouble(0);
    }
}
