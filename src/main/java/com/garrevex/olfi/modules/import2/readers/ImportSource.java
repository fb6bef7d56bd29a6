/*
 * Describes one selectable import source: its id, display text, two icon sizes, an enabled flag
 * with a reason, a reader factory and its parameters.
 */
package com.garrevex.olfi.modules.import2.readers;

import java.util.List;

import javax.swing.Icon;

public interface ImportSource {
    String getId();
    String getName();
    String getDescription();
    Icon get16x16Icon();
    Icon get32x32Icon();
    boolean isEnabled();
    String getDisabledReason();
    ImportSourceReader getImportSourceReaderInstance();
    List<ImportSourceParameter> getFormatParamters();
}
