/*
 * Loads one data file from a fixed local path and imports it as UTF-8 through NobbVareImportUtil.
 * A read failure is logged, and the returned count is discarded.
 */
package com.garrevex.olfi.modules.imports.nobbVare;

import com.garrevex.core.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TestNobbImport {

    public static void main(String[] args) {
        try {
            byte[] bytesFromFile = FileUtil.getBytesFromFile(new File("D:\\NobbVarer\\jalla.dat"));
            NobbVareImportUtil.importNobbFile(bytesFromFile, "UTF-8");
        } catch (IOException ex) {
            Logger.getLogger(TestNobbImport.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
