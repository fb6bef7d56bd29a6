/*
 * A named source of import data, read as a byte stream.
 */
package com.garrevex.olfi.services.rowcolumndataimporter;

import java.io.InputStream;

public interface ImportSource {

    public String getSourceIdentifier();

    public InputStream getInputStream();

}
