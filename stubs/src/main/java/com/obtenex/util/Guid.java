/*
 * Stand-in for com.obtenex.util.Guid from the Windows COM bridge, which no registry serves.
 * A COM GUID held in Java: built from its parts or from its text form, compared and printed.
 */
package com.obtenex.util;

public class Guid {

    private final int data1;
    private final short data2;
    private final short data3;
    private final char[] data4 = new char[8];

    public Guid(int data1, short data2, short data3, char[] data4) {
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        for (int i = 0; i < 8 && data4 != null && i < data4.length; i++) {
            this.data4[i] = (char) (data4[i] & 0xff);
        }
    }

    /** Reads the text form xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx, with or without braces. */
    public Guid(String text) {
        String hex = text.replace("{", "").replace("}", "").replace("-", "").trim();
        if (hex.length() != 32) {
            throw new IllegalArgumentException("Not a GUID: " + text);
        }
        this.data1 = (int) Long.parseLong(hex.substring(0, 8), 16);
        this.data2 = (short) Integer.parseInt(hex.substring(8, 12), 16);
        this.data3 = (short) Integer.parseInt(hex.substring(12, 16), 16);
        for (int i = 0; i < 8; i++) {
            data4[i] = (char) Integer.parseInt(hex.substring(16 + 2 * i, 18 + 2 * i), 16);
        }
    }

    /** Orders by the parts in turn, each read unsigned. */
    public int compare(Guid other) {
        int c = Long.compare(data1 & 0xffffffffL, other.data1 & 0xffffffffL);
        if (c == 0) {
            c = Integer.compare(data2 & 0xffff, other.data2 & 0xffff);
        }
        if (c == 0) {
            c = Integer.compare(data3 & 0xffff, other.data3 & 0xffff);
        }
        for (int i = 0; c == 0 && i < 8; i++) {
            c = Integer.compare(data4[i], other.data4[i]);
        }
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Guid && compare((Guid) o) == 0;
    }

    @Override
    public int hashCode() {
        return data1 ^ (data2 << 16) ^ data3 ^ new String(data4).hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%08x-%04x-%04x-%02x%02x-", data1, data2 & 0xffff, data3 & 0xffff, (int) data4[0], (int) data4[1]));
        for (int i = 2; i < 8; i++) {
            sb.append(String.format("%02x", (int) data4[i]));
        }
        return sb.toString().toUpperCase();
    }
}
