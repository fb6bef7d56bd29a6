/*
 * Holds a growable raw-typed list of FileType entries; getFileTypes hands out the live list, so
 * callers' changes affect it.
 */
package com.garrevex.cms;

import com.garrevex.cms.ui2.actions.FileType;

import java.util.ArrayList;
import java.util.Collection;

public class FileTypeList {
    
    private Collection fileTypes = new ArrayList();
    
    
    public FileTypeList() {
        super();
    }

    
    public Collection getFileTypes() {
        return fileTypes;
    }
    
    
    public void addFileType(FileType fileType) {
        fileTypes.add(fileType);
    }

}
