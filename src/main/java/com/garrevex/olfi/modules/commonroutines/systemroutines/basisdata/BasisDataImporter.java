/*
 * Registers a system routine with two actions that refill reference tables. The industry code
 * action downloads all codes via Naeringskode, deletes every row in the nace table and inserts one
 * row per code with a fixed level and a version stamp of today's date. The country action loads a
 * workbook bundled on the classpath and passes its first sheet to ExcelImport.updateTable for
 * landObject. Download and SQL errors in the first action become progress error messages, while a
 * failed country import is rethrown unchecked.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines.basisdata;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.landObject;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.services.excelimport.ExcelImport;
import com.garrevex.olfi.services.excelimport.ExcelImportError;
import com.garrevex.olfi.services.maintenance.difi.naeringskode.Naeringskode;

import java.io.IOException;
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

public class BasisDataImporter extends DefaultActionRoutine
{
	
	public BasisDataImporter()
	{
		setGroupId("System");
		setTitle("Grunndtaoppdatering");
		setSubtitle("Oppdater grunnregistre med ny data");
		setLargeIconPath("images/32/brreg_logo.png");
		setSmallIconPath("images/16/brreg_logo.png");
		addActionGroup(new ActionGroup("BRREG import", new AbstractSimpleProgressAction("Oppdater nacekoder")
		{
			
			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog)
			{
				return new ProgressRunnable(dialog)
				{
					
					
					@Override
					public void run()
					{
						try
						{
							setProgressText("Laster ned koder");
							// An IOException here skips the SQL block entirely, so the table is
							// only touched once the download has succeeded.
							List<Naeringskode> allNaeringskoderFromDifi = Naeringskode.getAllNaeringskoderFromDifi();
							// The connection is closed in the finally block whether the delete and
							// inserts succeed or throw.
							jData sql = new jData();
							try
							{
								// The whole table is cleared and refilled; if an insert fails
								// partway, the table keeps only the rows written so far and the
								// error is reported.
								sql.queryUpdateInt("delete from nace");
								// An eight-digit year-month-day stamp shared by every row from
								// this run.
								String version = new SimpleDateFormat("yyyyMMdd").format(new Date());
								// LEVEL is fixed at 6 in the SQL; the version is spliced into the
								// text, and since it comes only from the date format above it
								// holds only digits.
								String nace_sql = "INSERT INTO nace (NACEID, `LEVEL`, TITTEL, SHORTTITLE, MEDIUMTITLE, VERSION) VALUES (?, 6 ,?, ?,?,'"+version+"')";
								// One prepared statement is reused for all rows; each loop pass
								// overwrites its four parameters before executing.
								ZPreparedStatement pstmt = new ZPreparedStatement(nace_sql);
								
								// An empty download still runs the delete above, leaving the table
								// empty.
								for (Naeringskode k : allNaeringskoderFromDifi)
								{
									pstmt.setString(1, k.getId());
									pstmt.setString(2, k.getName());
									// The same name fills both TITTEL and SHORTTITLE, and
									// MEDIUMTITLE takes the international name.
									pstmt.setString(3, k.getName());
									pstmt.setString(4, k.getInternationalName());
									pstmt.executeUpdate();
								}
							}
							catch (SQLException ex)
							{
								Logger.getLogger(BasisDataImporter.class.getName()).log(Level.SEVERE, null, ex);
								addErrorMessage("Kunne ikke oppdatere næringskoder grunnet feil: "+ex.getMessage(),ex);
							}
							finally
							{
								sql.close();
							}
						}
						catch (IOException ex)
						{
							addErrorMessage("Kunne ikke laste ned næringskoder grunnet feil: "+ex.getMessage(),ex);
						}
					}
					
				};
			}
			
		}));
		addActionGroup(new ActionGroup("Garrevex", new AbstractSimpleProgressAction("Oppdater landregister")
		{
			
			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog)
			{
				return new ProgressRunnable(dialog)
				{
					
					@Override
					public void run()
					{
						setProgressText("Laster ned koder");
						// updateCountryRegister rethrows failures as RuntimeException, which is
						// not caught in this run method.
						updateCountryRegister();
						
					}
					
				};
			}
		}));
		
	}
	
	/**
	 * Reads the first sheet of the bundled country list and lets ExcelImport update the landObject
	 * table from it; IO, format and import errors are wrapped in RuntimeException.
	 */
	public static void updateCountryRegister()
	{
		try
		{
			Workbook wb = WorkbookFactory.create(Thread.currentThread().getContextClassLoader().getResourceAsStream("resources/registers/countrylist.xls"));
			Sheet sheetAt = wb.getSheetAt(0);
			StringBuilder log = new StringBuilder();
			ExcelImport.updateTable(landObject.class, sheetAt, log, false);
		}
		catch (IOException | InvalidFormatException | ExcelImportError ex)
		{
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Runs the country update outside the GUI, with no progress dialog.
	 */
	public static void main(String[] args)
	{
		updateCountryRegister();
	}
	
}
