/*
 * Records an input line that could not be imported: its line number, its source text and the
 * InvalidLineException raised for it.
 */
package com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers;

import com.garrevex.olfi.modules.varer.eksportimport.format.InvalidLineException;

public class ImportedCorruptLine {
    /**
     * Wrapper class for corrupt lines during import
     *
     */
    String lineSource;
    int lineNum;
    InvalidLineException excpetion;

    /**
     * Leaves source and exception null; CorruptedLinesTab calls methods on the exception, so set
     * it with setExcpetion before such a line is shown there.
     */
    public ImportedCorruptLine(int lineNum) {
        this.lineNum = lineNum;
    }

    public ImportedCorruptLine(String lineSource, int lineNum, InvalidLineException excpetion) {
        this.lineSource = lineSource;
        this.lineNum = lineNum;
        this.excpetion = excpetion;
    }

    public InvalidLineException getExcpetion() {
        return excpetion;
    }

    public void setExcpetion(InvalidLineException excpetion) {
        this.excpetion = excpetion;
    }

    public String getLineSource() {
        return lineSource;
    }

    public void setLineSource(String lineSource) {
        this.lineSource = lineSource;
    }

    public int getLineNum() {
        return lineNum;
    }

}
