/*
 * JAXB fills binary through field access, as no setter exists.
 */
package com.garrevex.client.Objects;

public class DocumentFile {
    private byte[] binary;

    public byte[] getBinary() {
        return binary;
    }

}
