/*
 * Lets an implementing component supply a title string for exports.
 */
package com.garrevex.gui.components;

public interface ExcelNameExportSupport {

    public String getExportTitle();
}
