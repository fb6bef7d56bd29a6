/*
 * Stand-in for PZFileReader (net.sf.pzfilereader), which no registry serves.
 * Makes fixed-length parsers from a pzmap XML mapping: <PZMAP> holding <RECORD id=".."
 * startPosition=".." endPosition=".." indicator=".."> elements with <COLUMN name=".."
 * length=".."/> children, and top-level <COLUMN> elements for the rows no record matches ("detail").
 */
package net.sf.pzfilereader;

import java.io.InputStream;

public final class DefaultPZParserFactory {

    private static final DefaultPZParserFactory INSTANCE = new DefaultPZParserFactory();

    private DefaultPZParserFactory() {
    }

    public static DefaultPZParserFactory getInstance() {
        return INSTANCE;
    }

    public PZParser newFixedLengthParser(InputStream pzmapXML, InputStream dataSource) {
        return new FixedLengthParser(pzmapXML, dataSource);
    }
}
