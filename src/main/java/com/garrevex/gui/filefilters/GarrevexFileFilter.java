/*
 * Restricts a Swing file chooser to one kind of file chosen by an integer code. The constructor
 * looks up that code's extension and description in a resource bundle and keeps them, and accept
 * and getDescription then answer from those stored strings.
 */
package com.garrevex.gui.filefilters;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * Filfilter for alle filtypene som blir tatt i mot av programmet
 * 
 */
public class GarrevexFileFilter extends FileFilter {
    /**
     * Type codes for the constructor: each code is appended to "filetype." and "desc." to form the
     * bundle keys, so code 3 reads filetype.3 and desc.3.
     */
    public static int GarrevexBackupFile = 1;
    public static int GarrevexServerConfigFile = 2;
    public static int GarrevexGruppeRapport = 3;
    public static int GarrevexReportFile = 4;
    public static int GarrevexExcel = 5;
    public static int HL_ExportFile = 6;
    public static int GarrevexObjectFile = 7;
    private int type = 0;
    private String extension = "";
    private String description = "";

    /**
     * Konstruksjonsmetoden tar inn tallet for filtypen du vil filtrere
     * @param type
     */
    public GarrevexFileFilter(int type) {
        this.type = type;
        // ResourceBundle.getString throws MissingResourceException when the bundle or key is
        // absent, so an unknown code fails here, when the filter is built.
        extension = ResourceBundle.getBundle("resources/commons/FileTypes").getString("filetype." + type);
        description = ResourceBundle.getBundle("resources/commons/FileTypes").getString("desc." + type);
    }

    @Override
    public boolean accept(File file) {
        String filename = file.getName();
        // The suffix test ignores letter case, and directories always pass so the user can browse
        // into them. Because this is a plain endsWith with no dot added, whether a dot is required
        // depends on how the bundle value is written.
        if (!filename.toUpperCase().endsWith(extension.toUpperCase()) && !file.isDirectory()) {
            return false;
        }
        return true;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }
}
