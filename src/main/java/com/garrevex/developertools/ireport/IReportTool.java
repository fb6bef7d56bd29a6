/*
 * Opens a stored compiled report in an external report tool. startReport loads the report's bytes
 * from the rapporter table by id, asks for a folder, writes the bytes there as a jasper file,
 * makes sure a report executable is configured, and then launches that executable with the written
 * file. If the stored executable is unset or no longer exists on disk, the user picks one and the
 * settings are saved. The chosen folder is set on the same settings object, so it is stored only
 * when that executable step saves. getJRXMLFile is a parallel lookup of the XML column.
 */
package com.garrevex.developertools.ireport;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.jData;
import com.garrevex.developertools.ireport.options.IReportSettings;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.utilities.MessageBox;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

public class IReportTool
{
    public static void startReport(String reportId)
    {
        // A null result, such as when no row matches the id, stops here with an error dialog
        // before any chooser is shown.
        byte[] reportFile = getReportFile(reportId);
        
        if(reportFile == null)
        {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen bin\u00e6rdata", "Fant ingen bin\u00e6rdata").showDialog();
            return;
        }
        
        IReportSettings cfg = IReportSettings.getInstance();
        
        File report;
        
        try
        {
            // Errors while writing the file are shown to the user and abort the launch.
            report = saveReportToFile(cfg, reportFile, reportId);
        }
        catch (IOException ex)
        {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ex.toString(), ex.toString(), ex).showDialog();
            return;
        }

        // Do we have a valid report executable?
        if(cfg.getReportExecutable() != null)
        {                   
            if(!new File(cfg.getReportExecutable()).exists())
            {
                // Cancelling the executable chooser aborts the launch, although the report file
                // has already been written.
                if(!setReportExecutable(cfg))
                {
                    return;
                }

                IReportSettings.saveInstance(cfg);
            }
        }
        else
        {                
            if(!setReportExecutable(cfg))
            {
                return;
            }

            IReportSettings.saveInstance(cfg);
        }

        try
        {
            System.out.println(IReportSettings.getInstance().getReportExecutable());
            // The command is passed as separate arguments, so a path containing spaces stays
            // one argument. The working directory is the folder that
            // holds the executable.
            Runtime.getRuntime().exec(new String[] { IReportSettings.getInstance().getReportExecutable(), "-", report.getAbsolutePath() }, null, new File(IReportSettings.getInstance().getReportExecutable()).getParentFile());
            System.out.println(IReportSettings.getInstance().getReportExecutable() + " - " + report.getAbsolutePath());
        }
        catch (IOException ex)
        {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "meh", "feil", ex).showDialog();
        }
    }    
    
    private static boolean setReportExecutable(IReportSettings cfg)
    {
        FileChooserAction fca = new FileChooserAction("ireport");
        fca.setSaveDialog(false);
        fca.setSelectionMode(JFileChooser.FILES_ONLY);
        // The chooser is triggered directly with no event, and its approval flag and selected file
        // are read from the same action afterwards.
        fca.actionPerformed(null);

        if(fca.isResultApproved())
        {
            // This only updates cfg; the caller decides whether to persist it.
            cfg.setReportExecutable(fca.getSelectedFile().getAbsolutePath());
            return true;
        }
        
        return false;
    }
                
    private static File saveReportToFile(IReportSettings cfg, byte[] reportContent, String fileName) throws IOException
    {
        FileChooserAction fca = new FileChooserAction("ireportFile");
        fca.setSaveDialog(true);
        fca.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fca.actionPerformed(null);

        if(fca.isResultApproved())
        {
            // If the folder chooser is cancelled, the previously stored folder is used.
            cfg.setReportFolder(fca.getSelectedFile().getAbsolutePath());
        }

        // If no folder was ever stored, the parent is null, and File then treats the id alone as a
        // path relative to the working directory.
        File f = FileUtil.ensureExtension(new File(cfg.getReportFolder(), fileName), "jasper");

        FileUtil.writeBytes(f, reportContent);                                
        
        return f;
    }
    
    public static byte[] getReportFile(String reportId)
    {
        // The query object is closed in the finally block on every path, including the early null
        // return and any exception.
        jData sql = new jData();
        
        try
        {
            StringBuffer query = new StringBuffer(150);
            query.append("SELECT FIL FROM rapporter WHERE RAPPORTERID = '");
            // Quotes are doubled so the id cannot end the SQL string literal
            query.append(reportId == null ? null : reportId.replace("'", "''"));
            query.append("'");
            sql.query(query.toString());
            
            if(!sql.gotoFirst())
            {
                return null;
            }

            return sql.getPropertyBinary("FIL");
        }
        finally
        {
            sql.close();
        }
    }
    
    /**
     * Identical to getReportFile except that it reads the XML column.
     */
    public static byte[] getJRXMLFile(String reportId)
    {
        jData sql = new jData();
        
        try
        {
            StringBuffer query = new StringBuffer(150);
            query.append("SELECT XML FROM rapporter WHERE RAPPORTERID = '");
            // Quotes are doubled so the id cannot end the SQL string literal
            query.append(reportId == null ? null : reportId.replace("'", "''"));
            query.append("'");
            sql.query(query.toString());
            
            if(!sql.gotoFirst())
            {
                return null;
            }

            return sql.getPropertyBinary("XML");
        }
        finally
        {
            sql.close();
        }
    }
}
