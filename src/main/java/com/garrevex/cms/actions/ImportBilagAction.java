/*
 * Imports voucher files from a folder tree laid out as year/period/number_name into the archive,
 * one node per voucher that exists in the accounting data. actionPerformed shows the expected
 * layout and a warning, lets the user pick entries, then runs an importDocuments task. That task
 * walks each chosen entry through ImportYear, ImportPeriode and ImportBilag in turn. At each level
 * a name that does not match adds a line to the task's completion message and that entry is
 * skipped. A file whose voucher is found is archived, deleted from disk and counted in ok, which
 * the task reports at the end.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

public class ImportBilagAction extends AbstractAction{
    private static String name = "Importer elektroniske bilag";
    private static String icon = "images/16/voucher_into.png";

    public ImportBilagAction() {
        super(name);
        init();
    }

    private void init(){
        this.putValue(Action.SHORT_DESCRIPTION, name);
        this.putValue(Action.NAME, name);
        this.putValue(Action.LONG_DESCRIPTION, name);
        this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon(icon));
        this.putValue("SwingLargeIconKey", GarrevexIcons.getIcon(icon));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MessageBox.createMessageBox("Informasjon, import av EB", "Denne rutinen krever at du har strukturert filene dine på følgende måte:\n\n/2007/12/1234_filnavn.tif\n\nhvor 2007 er år, 12 er periode og 1234_finavn.tif er det elektroniske bilaget").showDialog();
        // This dialog carries the warning text and later also hosts the import task.
        ZProgressDialog dialog = MessageBox.createProgressMessageBox("Advarsel, import av EB","Filer som blir importert blir slettet. Ta kopi av filene før du starter rutinen.\r\nVil du fortsette?");

        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/voucher_into.png"));
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/voucher_into.png"));
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        // Files and folders can both be chosen, several at once. ImportYear accepts only folders,
        // so a chosen file ends up as an error line.
        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fileChooser.setMultiSelectionEnabled(true);
        fileChooser.showOpenDialog(UpdateManager.INSTANCE.getMainPage());

        dialog.addTask(new importDocuments(fileChooser.getSelectedFiles(),dialog));
        dialog.showDialog();
    }


    List yearList = new ArrayList();
    List periodeList = new ArrayList();
    List bilagslist  = new ArrayList();
    /**
     * Counts vouchers archived and deleted, and importDocuments reads it for its final message.
     */
    int ok = 0;
    /**
     * Progress advances once per selected top-level entry, not once per voucher file.
     */
    private class importDocuments extends ProgressRunnable{
        File[] files = null;
        
        public importDocuments(File[] f,ProgressWorker ... dialog) {
            super("Importer elektroniske bilag", f.length, dialog);
            files = f;
        }

        @Override
        public void run() {
            for (File file : files) {
                this.setProgressText("Importerer " + file.getName());
                ImportYear(file, this);
                this.addProgress();
            }
            addCompletionMessage(ok + " filer ble importert."+"\n\nFølgende gikk feil:\n");
        }
    };

    /**
     * Checks that f is a folder whose name starts with four digits, uses those digits as the year,
     * and passes every entry inside to ImportPeriode. It returns false with a message otherwise,
     * and true even when entries below it failed. For example, "2007_old" gives year 2007, while
     * "07" fails the length test.
     */
    private boolean ImportYear(File f,ProgressRunnable worker){

        /* The year builds up the folder name */
        if (!f.isDirectory()) {
            worker.addCompletionMessage(f.getName() + " skal være en ÅR mappe, men er ikke en mappe." + "\n");
            return false;
        }
        String filename = f.getName();
        int year=0;

        if (filename.length()<4){
            worker.addCompletionMessage(f.getName() + " skal være en ÅR mappe, men starter ikke med 4 tall for år (fks 2007)." + "\n");
            return false;
        }
        // Only the first four characters are parsed and the rest is ignored, so "20a7x" fails
        // parseInt and gets the same message.
        filename = filename.substring(0,4);
        try {
            year = Integer.parseInt(filename);
        }
        catch (Exception e){
            worker.addCompletionMessage(f.getName() + " skal være en ÅR mappe, men starter ikke med 4 tall for år (fks 2007)." + "\n");
            return false;
        }

        File[] m = f.listFiles();
        for (File s : m) {
            ImportPeriode(year, s, worker);
        }

        return true;
    }

    /**
     * Takes a folder whose name parses as a number no higher than 12 as the period and passes each
     * entry inside to ImportBilag. For example, "07" parses to 7, while "13" is rejected and its
     * value is shown in the message.
     */
    private boolean ImportPeriode(int year, File f, ProgressRunnable pd){

        /* The period consist of 1 or 2 digits */
        if (!f.isDirectory()) {
            pd.addCompletionMessage(f.getName() + " skal være en Periode mappe, men er ikke en mappe." + "\n");
            return false;
        }
        if (f.getName().length()<1){
            pd.addCompletionMessage(f.getName() + " skal være en Periode mappe, er ikke lang nok." + "\n");
            return false;
        }

        String filename = f.getName();
        int periode = 0;
        try {
            periode = Integer.parseInt(filename);
        }
        catch (Exception e){
            pd.addCompletionMessage(f.getName() + " skal være en Periode mappe, men er ikke et tall." + "\n");
            return false;
        }

        if (periode >12){
            pd.addCompletionMessage(f.getName() + " skal være en Periode mappe, er for høy verdi ("+periode+", max 12)." + "\n");
            return false;
        }

        File[] m = f.listFiles();
        for (File s : m){
            ImportBilag( year,  periode,  s,  pd);
        }

        return true;
    }

    /**
     * Reads the voucher number from the characters before the first '_' of a file name, and
     * archives the file if that voucher exists. For example, "1234_filnavn.tif" gives index 4 and
     * number 1234. A folder at this level is reported and skipped.
     */
    private boolean ImportBilag(int year,int periode, File f, ProgressRunnable pd){
        /* Extract bilagsnr and check if it exists */
        pd.setProgressText("Importerer " + f.getName());
        if (f.isFile()){
            String filename = f.getName();

            int index = filename.indexOf("_");
            if (index == -1){
                pd.addCompletionMessage(f.getName() + " skal inneholde bilagsnr med '_' etter bilagsnr. (fks: 1234_filnavn.tif) " + "\n");
                return false;
            }
            String bilagsnr = filename.substring(0,index);

            int bilagNr = 0;
            try{
                bilagNr = Integer.parseInt(bilagsnr);
            }
            catch (Exception e){
                pd.addCompletionMessage(f.getName() + " skal inneholde bilagsnr med '_' etter bilagsnr. (fks: 1234_filnavn.tif) " + "\n");
                return false;
            }
            
            // A failure while checking, saving or deleting is reported for this file only, and
            // ImportPeriode carries on with the next entry.
            try{
                /* Step 1: Check if voucher exist in the accounting system */
                int count = CmsDbTools.doBilagExist(year, periode, bilagNr);

                // A non-zero count means the voucher exists for this year, period and number.
                if (count != 0){ // DOES exist, continue...
                    // The node is saved with the file's content, then given a creator and
                    // description and saved again. Only after that is the source file deleted and
                    // counted.
                    rep_nodeObject archiveNode = CmsUtil.saveNewArchiveFile(year, periode, bilagNr, f);
                    archiveNode.setCreatedby("Import");
                    archiveNode.setDescription("Importert av importrutine for EB.");
                    CmsDbTools.saveNode( archiveNode);
                    f.delete();
                    ok++;
                }
                else{ // voucher did NOT exist!
                    // A missing voucher is reported but still returns true, and the file stays on
                    // disk.
                    pd.addCompletionMessage(f.getName() + ", Bilag eksisterer ikke i regnskapet. År:" + year + ", Periode:"+ periode + ", Bilagsnr:"+bilagNr+ ""+ "\n");
                }
                return true;
            }
            catch (Exception e){
                pd.addCompletionMessage(f.getName() + " Feil under arkivering." + "\n");
                e.printStackTrace();
                return false;
            }
        }
        pd.addCompletionMessage(f.getName() + " skal være en bilagsfil, men er en mappe" + "\n");
        return false;
    }
}
