/*
 * Accepts directories, so the user can browse, and any file whose extension matches one in the
 * list, in any letter case.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.inbox;

import com.garrevex.core.util.FileUtil;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filfilter for bilag som kan hentes inn i innboksen: PDF og bilder.
 */
public class ImageFileFilter extends FileFilter {

    /**
     * This list and the text in getDescription are kept apart, so adding an extension means
     * changing both.
     */
    private static final String[] extensions = {"pdf", "tif", "tiff", "jpg", "jpeg", "png", "gif", "bmp"};

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String extension = FileUtil.getFileExtension(f);
        for (String e : extensions) {
            if (e.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return "PDF og bilder (*.pdf, *.tif, *.tiff, *.jpg, *.jpeg, *.png, *.gif, *.bmp)";
    }
}
