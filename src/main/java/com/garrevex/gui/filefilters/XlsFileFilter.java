/*
 * Accepts directories, so the chooser can browse, and regular files whose extension, as returned
 * by FileUtil.getFileExtension, equals xls in any letter case.
 */
package com.garrevex.gui.filefilters;

import com.garrevex.core.util.FileUtil;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filfilter for Excel-filer
 * 
 *
 */
public class XlsFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || (f.isFile() && FileUtil.getFileExtension(f).equalsIgnoreCase("xls"));
    }

    @Override
    public String getDescription() {
        return "Microsoft Excel 97/2000/XP (.xls) (*.xls)";
    }
}
