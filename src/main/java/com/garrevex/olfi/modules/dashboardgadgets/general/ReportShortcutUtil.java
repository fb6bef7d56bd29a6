/*
 * Builds and parses report command strings made of a fixed prefix, a report id and an optional
 * selection id after a slash. buildCommandForReport assembles the string, and executeReport takes
 * one apart again.
 */
package com.garrevex.olfi.modules.dashboardgadgets.general;

import com.garrevex.core.util.Pair;

import java.util.List;

public class ReportShortcutUtil
{
    public static final String reportProtocolPrefix = "garrevexReport://";
    
    public static List<String> getReportCategory()
    {
        // TODO implement
        return null;
    }

    public static List<String> getReportGroup(String category)
    {
        // TODO implement
        return null;
    }
    
    public static List<Pair<String,String>> getReports(String category, String group)
    {
        // TODO implement
        return null;
    }
    
    public static List<Pair<String,String>> getReportSelections(String category, String group, String report)
    {
        // TODO implement
        return null;
    }
    
    public static String buildCommandForReport(String reportId, String selectionId)
    {
        StringBuilder reportCommand = new StringBuilder();
        reportCommand.append(reportProtocolPrefix);
        reportCommand.append(reportId);
        if (selectionId!=null && !selectionId.isEmpty())
            reportCommand.append("/").append(selectionId);
        return reportCommand.toString();
    }
    
    public static void executeReport(String command)
    {
        // The prefix is optional and matched case-sensitively, so a bare "r1/s2" parses the same
        // as the prefixed form.
        if (command.startsWith(reportProtocolPrefix))
            command = command.substring(reportProtocolPrefix.length());

        String reportId, selectionId;
        // Splits at the first slash only, so "r1/s2/x" yields report "r1" and selection "s2/x".
        // Without a slash the whole rest is the report id and the selection is null.
        int i=command.indexOf("/");
        if (i>=0)
        {
            reportId = command.substring(0, i);
            selectionId = command.substring(i + 1);
        }
        else
        {
            reportId = command;
            selectionId = null;
        }

        // TODO implement
    }
}
