/*
 * Describes one importable format: id, display text, icons, whether it can be used and why not,
 * its parameters, and a factory for its processor.
 */
package com.garrevex.olfi.modules.import2.formats;

import java.util.List;

import javax.swing.Icon;

public interface ImportFormat {

    public String getId();
    public String getName();
    public String getDescription();
    public Icon get16x16Icon();
    public Icon get32x32Icon();
    public boolean isEnabled();
    public String getDisabledReason();
    public List<ImportFormatParameter> getFormatParamters();
    public ImportFormatProcessor getImportFormatProcessorInstance();
}
