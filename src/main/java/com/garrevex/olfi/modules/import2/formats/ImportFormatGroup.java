/*
 * Groups related import formats under a display name, a description and two icon sizes.
 */
package com.garrevex.olfi.modules.import2.formats;

import java.util.List;

import javax.swing.Icon;

public interface ImportFormatGroup {

    public String getName();

    public String getDescription();

    public Icon get16x16Icon();

    public Icon get32x32Icon();

    public List<ImportFormat> getFormats();
}
