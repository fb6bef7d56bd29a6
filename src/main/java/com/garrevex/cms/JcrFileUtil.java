/*
 * Opens a local copy of a stored document with an external program, waits for that process to end,
 * and detects an edit by comparing the file's timestamp and length before and after. If either
 * differs, the user is asked whether to save. A yes reads the file and writes its bytes back to
 * the database through CmsDbTools, with a fresh modified time. The file and document come from the
 * constructor, and run blocks until the external program exits, so it is meant for its own thread.
 */
package com.garrevex.cms;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.Messages;

import java.io.File;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.commons.io.FileUtils;

/**
 * Denne klassen ser om en fil er endret og spør brukeren om det er ok å oppdatere den til databasen
 */
public class JcrFileUtil implements Runnable
{
    //---------------------------------------------------------------------------
    //~ Instance/static variables
    //---------------------------------------------------------------------------
    public File    f        = null;
    public rep_nodeObject document = null;

    //---------------------------------------------------------------------------
    //~ Methods
    //---------------------------------------------------------------------------

    public JcrFileUtil(File f, rep_nodeObject d)
    {
        this.f = f;
        this.document = d;
    }


    public void run()
    {
        try
        {
            // The timestamp is forced to a fixed value first, so any save by the external program
            // moves it even if the copy was written moments ago.
            f.setLastModified(1000);

            long sSize = f.lastModified();
            long fSize = f.length();

            // The file name is wrapped in double quotes, which keeps a name with spaces together
            // in the command string.
            String cmd = f.getParentFile().getPath() + "/" + "\"" + f.getName() + "\"";

            Process p = FileUtil.executeFile(cmd);
            p.waitFor();

            // A fresh File object is used to read the timestamp and length again after the process
            // has ended.
            File file = new File(f.getAbsolutePath());

            long sSize2 = file.lastModified();
            long fSize2 = file.length();

            f = null;

            if (sSize != sSize2 || fSize != fSize2) //ser om filen er endret
            {
                ZDialog dialog = Messages.getFilEndretMessageBox(file.getName());
                dialog.showDialog();

                if (dialog.getResult() == ZDialog.YES)
                {
                    updateFile(file, document);
                }
                else
                {
                    file.deleteOnExit();
                }
            }
            // The local copy is scheduled for deletion at JVM exit in every outcome, including
            // after a successful save.
            file.deleteOnExit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * On failure, this shows an error naming where the edited file lies and rethrows, and run's
     * catch then prints the exception.
     */
    private void updateFile(File file, rep_nodeObject d)
    {
        try
        {
            byte[] fileData = FileUtils.readFileToByteArray(file);

            final Calendar cal = new GregorianCalendar();
            d.setModified(new Timestamp(cal.getTimeInMillis()));
            CmsDbTools.insertUpdateBinaryData(d,fileData);
        }
        catch (Exception ex)
        {
           ex.printStackTrace();
           MessageBox.createErrorMessageBox("Feil", "Kunne ikke lagre filen til databasen. Endringene ligger i " + file.getAbsolutePath()).showDialog();
           throw new RuntimeException(ex);
        }
    }
    //---------------------------------------------------------------------------
}
