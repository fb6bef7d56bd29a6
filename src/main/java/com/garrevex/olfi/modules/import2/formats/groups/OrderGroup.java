/*
 * The order import group: it lists one E2BOrderImportFormat created in the constructor and gives a
 * fixed name, description and icons.
 */
package com.garrevex.olfi.modules.import2.formats.groups;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.import2.formats.ImportFormat;
import com.garrevex.olfi.modules.import2.formats.ImportFormatGroup;
import com.garrevex.olfi.modules.import2.formats.implementations.E2BOrderImportFormat;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class OrderGroup implements ImportFormatGroup {

    /**
     * Returned live by getFormats, so ImportFormatHandler searches exactly what this list holds,
     * including anything a caller adds to it.
     */
    private final List<ImportFormat> formats = new ArrayList<ImportFormat>();

    public OrderGroup() {
        formats.add(new E2BOrderImportFormat());
    }

    @Override
    public List<ImportFormat> getFormats() {
        return formats;
    }

    @Override
    public String getName() {
        return "Ordre";
    }

    @Override
    public String getDescription() {
        return "Import av ordredata fra eksterne kilder";
    }

    @Override
    public Icon get16x16Icon() {
        return GarrevexIcons.getIcon("images/16/edit.png");
    }

    @Override
    public Icon get32x32Icon() {
        return GarrevexIcons.getIcon("images/32/edit.png");
    }
}
