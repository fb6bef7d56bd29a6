/*
 * Holds one comment read during import with the line it came from; the constructor takes the text
 * first and the line second.
 */
package com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers;

public class ImportedComment {

    int lineOfOrigin;
    String comment;

    public ImportedComment(String comment, int lineOfOrigin) {
        this.lineOfOrigin = lineOfOrigin;
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public int getLineOfOrigin() {
        return lineOfOrigin;
    }

}
