/*
 * Carries the settings of one import job: its id and name, the format and source chosen by id
 * string, a parameter list for each, and whether and how often it runs on its own. Fields are
 * public as well as reachable through getters and setters, so both routes read and write the same
 * state.
 */
package com.garrevex.olfi.modules.import2;

import com.garrevex.olfi.modules.import2.readers.ImportSourceParameter;

import java.util.List;
import java.util.UUID;

public class ImportRecipe {

    private UUID jobId;
    private String name;
    public List<ImportSourceParameter> formatParamaters;
    public List<ImportSourceParameter> sourceReaderParamaters;
    /**
     * Off by default; the interval is a boxed Integer and stays null until set.
     */
    public boolean autoRun = false;
    public Integer autorunInterval;
    /**
     * ImportFormatHandler.getImportFormat matches a string like this against each
     * ImportFormat.getId() and throws NotFoundException when none is equal.
     */
    public String importFormatId;
    public String importSourceId;

    public boolean isAutoRun() {
        return autoRun;
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
    }

    public Integer getAutorunInterval() {
        return autorunInterval;
    }

    public void setAutorunInterval(Integer autorunInterval) {
        this.autorunInterval = autorunInterval;
    }

    public List<ImportSourceParameter> getFormatParamaters() {
        return formatParamaters;
    }

    public void setFormatParamaters(List<ImportSourceParameter> formatParamaters) {
        this.formatParamaters = formatParamaters;
    }

    public String getImportFormatId() {
        return importFormatId;
    }

    public void setImportFormatId(String importFormatId) {
        this.importFormatId = importFormatId;
    }

    public String getImportSourceId() {
        return importSourceId;
    }

    public void setImportSourceId(String importSourceId) {
        this.importSourceId = importSourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ImportSourceParameter> getSourceReaderParamaters() {
        return sourceReaderParamaters;
    }

    public void setSourceReaderParamaters(List<ImportSourceParameter> sourceReaderParamaters) {
        this.sourceReaderParamaters = sourceReaderParamaters;
    }

    public UUID getJobId() {
        return jobId;
    }

    public void setJobId(UUID jobId) {
        this.jobId = jobId;
    }
}
