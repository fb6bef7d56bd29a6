/*
 * Progress task that imports POS XML files from the POS data folder. It first claims the engine
 * resource under a random run ID, and if the claim fails it reports that an import is already
 * running. Otherwise it scans each subfolder with an eight-digit name and passes every XML file in
 * it to PosUtil.handleNewFile. If a table was given, the resulting nodes are added to it as rows.
 * The resource is released with the same run ID once the scan ends or stops.
 */
package com.garrevex.pos.actions.runnables;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.pos.engine.POSEngineExecutor;
import com.garrevex.pos.posfilesystem.PosUtil;
import com.garrevex.pos.session.POSTable;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.UUID;

public class ImportAllPOSFiles extends ProgressRunnable {

    private final POSTable tableTab;

    public ImportAllPOSFiles(POSTable tableTab,ProgressWorker... worker) {
        super("Importerer kassedata", worker);
        this.tableTab = tableTab;
    }

    /**
     * Without a table, files are still imported but no rows are added anywhere.
     */
    public ImportAllPOSFiles(ProgressWorker... worker) {
        this(null,worker);
    }

    @Override
    public void run() {
        // The same ID is passed to freeResource, tying the release to this run's claim.
        String runID = UUID.randomUUID().toString();
        if (ResourceLockerUtil.claimResource(POSEngineExecutor.ENGINE_RESOURCE, runID, 30L)) {
            setProgressText("Importerer data...");
            if (!isStop()) {
                try {
                    int counter = 0;
                    File f = new File(PosUtil.getAndCreateDataFolder(null));
                    File[] folders = f.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            // A folder name must be eight characters long and parse as an int. For
                            // example, "12345678" is accepted, "1234567a" is rejected with the
                            // exception printed to stderr, and "-1234567" is also accepted because
                            // parseInt allows the sign.
                            if (pathname.isDirectory() && pathname.getName().length() == 8) {
                                try {
                                    Integer.parseInt(pathname.getName());
                                    return true;
                                } catch (Exception ex) {
                                    System.err.println(ex);
                                    return false;
                                }
                            }
                            return false;
                        }
                    });

                    // The maximum is reset to the folder count only when there are more than three
                    // folders.
                    if (folders.length > 3) {
                        resetProgress();
                        setMaximumProgress(folders.length);
                    }
                    for (File folder : folders) {
                        if (isStop()) {
                            break;
                        }
                        // The filter does the import as a side effect of listing. Each file it
                        // accepts has already been handled, and the count of those files is added
                        // to counter.
                        counter += folder.listFiles(new FileFilter() {
                            @Override
                            public boolean accept(File pathname) {
                                // The test is a case-insensitive "xml" suffix on the file name, so
                                // both "a.XML" and "dataxml" qualify.
                                if (pathname.isFile() && pathname.getName().toLowerCase().endsWith("xml".toLowerCase())) {
                                    try {
                                        List<rep_nodeObject> reps = PosUtil.handleNewFile(pathname);
                                        if(tableTab != null){
                                            tableTab.addRows(reps);
                                        }
                                        return true;
                                    } catch (NotFoundException ex) {
                                        // A failing file is reported as a continue-error and isn't
                                        // counted, and the remaining files are still processed.
                                        addContinueErrorMessage(ex.getMessage());
                                    }
                                }
                                return false;
                            }
                        }).length;
                        addProgress();
                    }

                } catch (NotFoundException ex) {
                    // NotFoundException while resolving the data folder ends the scan, and only
                    // its message is reported.
                    addErrorMessage(ex.getMessage());
                }
            }
            ResourceLockerUtil.freeResource(POSEngineExecutor.ENGINE_RESOURCE, runID);
        } else {
            addErrorMessage("Det kjøres allerede en import, ressursen er kåst!");
        }
    }
}
