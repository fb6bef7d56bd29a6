/*
 * Pairs an input stream with the id of the source it was read from.
 */
package com.garrevex.olfi.modules.import2.readers;

import java.io.InputStream;

public interface ImportSourceReaderElement {
    InputStream getInputStream();
    String getSourceId();
}
