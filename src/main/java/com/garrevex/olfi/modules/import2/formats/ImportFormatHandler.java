/*
 * Keeps one static list of format groups for the whole program and finds a format by id across all
 * of them.
 */
package com.garrevex.olfi.modules.import2.formats;

import com.garrevex.core.exceptions.NotFoundException;

import java.util.ArrayList;
import java.util.List;

public class ImportFormatHandler {

    public static final List<ImportFormatGroup> groups = new ArrayList<ImportFormatGroup>();

    public static List<ImportFormatGroup> getFormatGroups() {
        return groups;
    }

    public static ImportFormat getImportFormat(String importFormatId) throws NotFoundException {
        // Groups and their formats are scanned in list order and the first id match wins; an
        // unknown or null id ends in NotFoundException.
        for (ImportFormatGroup ifg : groups) {
            for (ImportFormat format : ifg.getFormats()) {
                if (format.getId().equals(importFormatId)) {
                    return format;
                }
            }
        }

        throw new NotFoundException(importFormatId);
    }
}
