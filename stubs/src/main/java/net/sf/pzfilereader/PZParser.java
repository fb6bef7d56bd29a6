/*
 * Stand-in for PZFileReader (net.sf.pzfilereader), which no registry serves.
 * Parses a data file by a mapping into a DataSet.
 */
package net.sf.pzfilereader;

public interface PZParser {

    DataSet parse();

    /** Whether lines shorter than their record's layout are read (missing columns blank) rather than skipped. */
    void setHandlingShortLines(boolean handleShortLines);
}
