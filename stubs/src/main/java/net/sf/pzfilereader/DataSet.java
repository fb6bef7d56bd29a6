/*
 * Stand-in for PZFileReader (net.sf.pzfilereader), which no registry serves.
 * The parsed rows of a file, read one at a time with next(); each row belongs to a record type
 * of the mapping (or "detail") and its columns are read by name.
 */
package net.sf.pzfilereader;

import java.text.ParseException;
import java.util.Date;

public interface DataSet {

    /** Moves to the next row; false when there is none. */
    boolean next();

    /** Whether the current row is of the record type with the given id. */
    boolean isRecordID(String recordID);

    /** The column's text with surrounding blanks removed. */
    String getString(String column);

    /** The column's digits (and a minus sign) as an int; 0 when it has none. */
    int getInt(String column);

    /** The column's digits, point and minus sign as a double; 0 when it has none. */
    double getDouble(String column);

    /** The column read as yyyyMMdd; null when blank. */
    Date getDate(String column) throws ParseException;
}
