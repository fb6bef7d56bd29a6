package com.garrevex.cms.ui2.actions;

/**
 * Interface for defining a kind of filetype.
 */
public interface FileType {

    /**
     * Returns true when the given extension belongs to this type.
     */
    public boolean isFileType(String extension);
    
    public String getFileTypeName();
}
