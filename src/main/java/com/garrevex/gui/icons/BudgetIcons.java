/*
 * Collects relative paths to line-chart images, with the size chosen through the IconPath folder
 * constants; LINE_CHART_LARGE, for example, becomes images/32/line-chart.png.
 */
package com.garrevex.gui.icons;

public interface BudgetIcons extends IconPath {
    /**
     * _LARGE constants use the 32-pixel folder. Only the plain, NEW and INTO variants have a large
     * form, while ADD, EDIT, GEAR, OUT and PRINT are 16-pixel only.
     */
    public static final String LINE_CHART_LARGE = IMAGE32PXFOLDER + "line-chart.png";
    public static final String LINE_CHART = IMAGE16PXFOLDER + "line-chart.png";
    public static final String LINE_CHART_NEW = IMAGE16PXFOLDER + "line-chart_new.png";
    public static final String LINE_CHART_NEW_LARGE = IMAGE32PXFOLDER + "line-chart_new.png";
    public static final String LINE_CHART_ADD = IMAGE16PXFOLDER + "line-chart_add.png";
    public static final String LINE_CHART_EDIT = IMAGE16PXFOLDER + "line-chart_edit.png";
    public static final String LINE_CHART_GEAR = IMAGE16PXFOLDER + "line-chart_gear.png";
    public static final String LINE_CHART_OUT = IMAGE16PXFOLDER + "line-chart_out.png";
    public static final String LINE_CHART_INTO = IMAGE16PXFOLDER + "line-chart_into.png";
    public static final String LINE_CHART_PRINT = IMAGE16PXFOLDER + "line-chart_print.png";
    public static final String LINE_CHART_INTO_LARGE = IMAGE32PXFOLDER + "line-chart_into.png";
}
