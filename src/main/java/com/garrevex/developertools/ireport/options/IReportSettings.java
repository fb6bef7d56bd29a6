/*
 * Holds the report folder and executable paths as a bean, stored under the key IREPORT in global
 * machine configuration through ConfigUtil. Callers change an instance through its setters and
 * pass it to saveInstance to store it.
 */
package com.garrevex.developertools.ireport.options;

import com.garrevex.config.ConfigUtil;

public class IReportSettings
{
    private static String ID = "IREPORT";
    
    private String reportFolder;
    private String reportExecutable;

    public IReportSettings()
    {
    }

    public String getReportExecutable()
    {
        return reportExecutable;
    }

    public void setReportExecutable(String reportExecutable)
    {
        this.reportExecutable = reportExecutable;
    }

    public String getReportFolder()
    {
        return reportFolder;
    }

    public void setReportFolder(String reportFolder)
    {
        this.reportFolder = reportFolder;
    }
    
    public static IReportSettings getInstance()
    {
        // The instance is produced by ConfigUtil from the IREPORT entry; a caller that changes it
        // must call saveInstance for the change to be stored.
        return ConfigUtil.getGlobalMachineConfig(ID, IReportSettings.class);
    }
    
    public static void saveInstance(IReportSettings cfg)
    {
        ConfigUtil.putGlobalMachineConfig(cfg, ID);
    }
}
