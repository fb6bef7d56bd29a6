/*
 * Describes a report offered in the interactive reports list: the text and icon that present it,
 * plus the component displayed once it is selected.
 */
package com.garrevex.olfi.modules.report.customgridreports;

import java.awt.Component;

import javax.swing.Icon;

public interface InteractiveReport
{
    public String getId();

    public String getTitle();

    public String getDescription();

    public Icon getLargeIcon();

    public Component getView();
}
