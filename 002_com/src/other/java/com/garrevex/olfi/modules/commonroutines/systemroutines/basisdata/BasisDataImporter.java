/*
 * Registers a system-group routine with two progress actions: one fetches industry codes through
 * Naeringskode and rewrites the nace table, and the other loads a bundled spreadsheet into the
 * country register. Each action returns a ProgressRunnable tied to the dialog it is given, and the
 * work runs in its run method. The nace action reports download and database failures through
 * addErrorMessage. updateCountryRegister instead wraps checked failures in a RuntimeException.
 * main calls the country update directly, with no dialog.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines.basisdata;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.landObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.modules.commonroutines.systemroutines.SystemGroup;
import com.garrevex.olfi.services.excelimport.ExcelImport;
import com.garrevex.olfi.services.excelimport.ExcelImportError;
import com.garrevex.olfi.services.maintenance.difi.naeringskode.Naeringskode;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class BasisDataImporter extends DefaultActionRoutine {

    public BasisDataImporter() {
        setGroupId(SystemGroup.groupId);
        setTitle("Grunndtaoppdatering");
        setSubtitle("Oppdater grunnregistre med ny data");
        setLargeIconPath("images/32/brreg_logo.png");
        setSmallIconPath("images/16/brreg_logo.png");
        
        // The label passed to ActionGroup names the source of the data, and the action label names
        // the step the user starts.
        addActionGroup(new ActionGroup("BRREG import", new AbstractSimpleProgressAction("Oppdater nacekoder") {

            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(dialog) {

                    @Override
                    public void run() {
                        try {
                            setProgressText("Laster ned koder");
                            // If the fetch throws IOException, the inner block never runs and the
                            // existing nace rows stay untouched.
                            List<Naeringskode> allNaeringskoderFromDifi = Naeringskode.getAllNaeringskoderFromDifi();
                            // The connection is opened only after the codes are in hand, and the
                            // finally block below closes it whether the inserts succeed or fail.
                            jData sql = new jData();
                            try {
                                // Every existing row is deleted before insert, so an SQL error
                                // partway through leaves the table partly filled; the error is
                                // logged and reported.
                                sql.queryUpdateInt("delete from nace");
                                // All rows written in one run share this eight-digit
                                // year-month-day stamp, so VERSION shows which run loaded them.
                                String version = new SimpleDateFormat("yyyyMMdd").format(new Date());
                                // LEVEL is fixed at 6 for every row. Only the four question marks
                                // are bound per code, and the version text is already part of the
                                // statement.
                                String preparedStatement = "INSERT INTO nace (NACEID, `LEVEL`, TITTEL, SHORTTITLE, MEDIUMTITLE, VERSION) VALUES (?, 6 ,?, ?,?,'" + version + "')";
                                PreparedStatement pstmt = sql.conn.prepareStatement(preparedStatement);
                                for (Naeringskode k : allNaeringskoderFromDifi) {
                                    pstmt.setString(1, k.getId());
                                    // Title and short title both receive the name, and the medium
                                    // title receives the international name.
                                    pstmt.setString(2, k.getName());
                                    pstmt.setString(3, k.getName());
                                    pstmt.setString(4, k.getInternationalName());
                                    // Each code is sent as its own update with no batching, so
                                    // rows inserted before a failure remain in the table.
                                    pstmt.executeUpdate();
                                }
                            } catch (SQLException ex) {
                                // The failure is logged here and also shown to the user through
                                // the progress runnable.
                                Logger.getLogger(BasisDataImporter.class.getName()).log(Level.SEVERE, null, ex);
                                addErrorMessage("Kunne ikke oppdatere næringskoder grunnet feil: " + ex.getMessage(), ex);
                            } finally {
                                sql.close();
                            }
                        } catch (IOException ex) {
                            // Download failures get their own message, which tells the user the
                            // codes could not be fetched rather than stored.
                            addErrorMessage("Kunne ikke laste ned næringskoder grunnet feil: " + ex.getMessage(), ex);
                        }
                    }
                };
            }
        }));
        
        addActionGroup(new ActionGroup("Garrevex", new AbstractSimpleProgressAction("Oppdater landregister") {
            
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(dialog) {
                    @Override
                    public void run() {
                        setProgressText("Laster ned koder");
                        // A RuntimeException thrown by updateCountryRegister is not caught here,
                        // so it leaves run.
                        updateCountryRegister();
                    }
                };
            }
        }));
    }
    
    /**
     * Reads the first sheet of the bundled country list and hands it to ExcelImport.updateTable
     * for the landObject table. Any IO, format or import error is rethrown unchecked.
     */
    public static void updateCountryRegister() {
        try {
            // The workbook comes from the thread's context class loader, so the resource path must
            // be on the classpath of whatever thread calls this method.
            Workbook wb = WorkbookFactory
                    .create(Thread.currentThread()
                            .getContextClassLoader()
                            .getResourceAsStream("resources/registers/countrylist.xls"));
            
            Sheet sheetAt = wb.getSheetAt(0);
            StringBuilder log = new StringBuilder();
            ExcelImport.updateTable(landObject.class, sheetAt, log, false);
            
        } catch (IOException | InvalidFormatException | ExcelImportError ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Runs the country import on its own, outside the routine's progress dialog.
     */
    public static void main(String[] args) {
        updateCountryRegister();
    }
}
