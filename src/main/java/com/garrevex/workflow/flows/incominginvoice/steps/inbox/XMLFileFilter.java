/*
 * Accepts directories, for browsing, and existing regular files whose extension is xml in any
 * case.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.inbox;

import com.garrevex.core.util.FileUtil;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filfilter for XML-filer, som EHF-fakturaer.
 */
public class XMLFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || (f.isFile() && FileUtil.getFileExtension(f).equalsIgnoreCase("xml"));
    }

    @Override
    public String getDescription() {
        return "XML-filer (*.xml)";
    }
}
