/*
 * Collects the outcome of an import in three lists: parsed merchandise lines, comment lines and
 * lines that failed to parse, each in the order added. The getters return the live lists, so
 * changes callers make show up here.
 */
package com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers;

import java.util.ArrayList;

public class ImportSummary {

    final ArrayList<ImportedLine> merchandise = new ArrayList<>();
    final ArrayList<ImportedComment> comments = new ArrayList<>();
    final ArrayList<ImportedCorruptLine> corruptLines = new ArrayList<>();

    public boolean addComment(ImportedComment e) {
        return comments.add(e);
    }

    public boolean addMerchandiseLine(ImportedLine e) {
        return merchandise.add(e);
    }

    public boolean addCorrupLine(ImportedCorruptLine e) {
        return corruptLines.add(e);
    }

    public ArrayList<ImportedCorruptLine> getCorruptLines() {
        return corruptLines;
    }

    public ArrayList<ImportedComment> getComments() {
        return comments;
    }

    public ArrayList<ImportedLine> getMerchandise() {
        return merchandise;
    }

    /**
     * True for an empty merchandise list; otherwise stops at the first line whose group-exist flag
     * is false.
     */
    public boolean isAllMerchandiseGroupExist() {
        for (ImportedLine line : merchandise) {
            if (!line.isMerchandiseGroupExist()) {
                return false;
            }
        }
        return true;
    }

}
