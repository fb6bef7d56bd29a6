/*
 * Writes Axia freight export files, each one semicolon-separated line in ISO-8859-1, into the
 * folder stored under the "AxiaPath" id. export builds an SQL select for one order head and writes
 * its single result row to a file named by the order number. That row uses the volume and weight
 * totals of the order lines, the newest SSCC and one of three address sets.
 * exportShipmentSuggestion instead fills an AxiaExportModel for each grouped delivery row and
 * writes its fields by reflection to a file per delivery customer. On the client, errors are shown
 * in a message box; on a server they are only printed or logged.
 */
package com.garrevex.olfi.modules.export.axia;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.imports.actions.ImportActions;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.transport.suggestion.SuggestionHeadGroupedByLevRow;
import com.garrevex.olfi.modules.ordre.utils.OrdreFraktUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

public class AxiaUtil {

	public static void importShipmentDetails(hodeObject hode) throws NotFoundException {
		int ordrenr = hode.getOrdrenr();
		String inboxpath = FileChooserAction.getPathForId("AxiaPath") + "inbox/" + ordrenr + ".txt";
		File inboxfile = new File(inboxpath);
	}

	/**
	 * Public entry point; it allows one retry through the folder chooser when an early step fails.
	 */
	public static void export(hodeObject hode) {
		export(hode, true);
	}

	/**
	 * retry is true only on the first call, and the recursive call passes false, so at most two
	 * attempts are made and the chooser opens at most once.
	 */
	private static void export(hodeObject hode, boolean retry) {
		try {
			List<linjeObject> linjer;
			linjer = OrdreUtils.getlinjerForHode(hode.getHodeid());
			// Both totals are rounded to two decimals half-up, so 1.235 becomes 1.24; they are
			// later written into the select as quoted literals.
			BigDecimal cbcMeter = OrdreFraktUtils.getTotalM3OnOrder(linjer).setScale(2, RoundingMode.HALF_UP);
			BigDecimal weight = OrdreFraktUtils.getTotalWeightInKG(linjer).setScale(2, RoundingMode.HALF_UP);

			// Holds a column name, not a value: it is spliced into the select, so kundeid comes
			// from hode.levertkundeid whenever that is non-zero.
			String kundeid = "kundeid";
			if (hode.getLevertkundeid() != 0)
				kundeid = "levertkundeid"; // shipping to a separate delivery customer

			String exportPath = FileChooserAction.getPathForId("AxiaPath");
			try {
				// The file is named by the order number, and writeStringToFile replaces any
				// earlier file for the same order.
				String exportFilePath = exportPath + "/" + hode.getOrdrenr() + ".txt";
				File exportFile = new File(exportFilePath);
				String sscc = "";
				try (jData sql = new jData()) {
					// Takes the newest SSCC for the head by descending FRAKT_SSCC_ID; with no row,
					// sscc stays empty and the column is an empty literal.
					sql.query("select sscc from frakt_sscc where HODEID=" + hode.getHodeid() + " order by frakt_sscc.FRAKT_SSCC_ID desc limit 1");
					if (sql.gotoFirst()) {
						sscc = sql.getPropertyNotNull("sscc");
					}
				}
				StringBuffer qry = new StringBuffer();
				// oppkrav is "1" only for betalingsmateid 7, otherwise "0".
				String betmateid = "0";
				if (hode.getBetalingsmateid() == 7) {
					betmateid = "1";
				}
				qry.append("select ");
				qry.append("hode.ordrenr as ordrenr, ");
				qry.append("hode." + kundeid + " as kundeid, ");
				qry.append("hode.PLISTENR as plukklistenr, ");
				qry.append("'" + sscc + "' as sscc, ");
				qry.append("hode.LEVERINGSMATEID as levmaateid, ");
				qry.append("leveringsmate.NAVN as levmaatenavn, ");
				qry.append(" '" + betmateid + "' as oppkrav,");

				String fadresse = " hode.navn as navn, hode.adresse1 as adresse1,hode.adresse2 as adresse2,hode.postnrid as postnrid,hode.poststed as poststed,hode.land as land,";
				String ladresse = " hode.levertnavn as navn, hode.levertadresse1 as adresse1,hode.levertadresse2 as adresse2,hode.levertpostnrid as postnrid,hode.levertpoststed as poststed,hode.levertland as land,";
				String hadresse = " hode.hentenavn as navn, hode.henteadresse1 as adresse1,hode.henteadresse2 as adresse2,hode.hentepostnrid as postnrid,hode.hentepoststed as poststed,hode.hentetland as land,";

				String hentenavn = hode.getHentenavn();
				String levertnavn = hode.getLevertnavn();
				// A hentenavn longer than three characters wins, then a levertnavn longer than
				// three, else the plain hode address. All three sets use the same aliases, so the
				// column layout stays the same whichever is chosen.
				if (hentenavn != null && hentenavn.length() > 3) {
					qry.append(hadresse);
				} else if (levertnavn != null && levertnavn.length() > 3) {
					qry.append(ladresse);
				} else {
					qry.append(fadresse);
				}

				qry.append("firma.ORGNR as orgnr, ");
				qry.append("firma.NAVN as orgnavn, ");
				qry.append("firma.ADRESSE1 as orgadresse1, ");
				qry.append("firma.ADRESSE2 as orgadresse2, ");
				qry.append("firma.ADRESSE3 as orgadresse3, ");
				qry.append("firma.POSTNRID as orgpostnrid, ");
				qry.append("firma.POSTSTED as orgpoststed, ");
				qry.append("'" + cbcMeter + "' as volum, ");
				qry.append("'" + weight + "' as vekt, ");
				qry.append("hode.kundensref, ");
				qry.append("hode.vaaresref, ");
				qry.append("hode.telefon as tlf, ");
				qry.append("hode.mobil as mobil, ");
				qry.append("hode.epost as email, ");
				if (hode.getBetalingsmateid() == 7) // cash on delivery: include KID and amount
				{
					qry.append("hode.KIDREFERANSE as kid, hode.FAKTURABELOP as belop ");
				} else {
					qry.append("'' as kid, '' as belop ");
				}

				// The left join keeps the order even when its LEVERINGSMATEID has no leveringsmate
				// row; levmaatenavn is then null and is written as empty.
				qry.append(" FROM hode left outer join leveringsmate on (hode.LEVERINGSMATEID=leveringsmate.LEVERINGSMATEID) inner join firma on (firma.FIRMAID=1) ");
				// Only the hode id is bound as a parameter; every other value is already part of
				// the query text.
				qry.append(" where hode.hodeid=?");
				System.out.println(qry.toString());

				try (jData sql = new jData()) {
					String columnHeaders = "";
					String columns = "";
					Object[] parameters = new Object[] { hode.getHodeid() };
					ResultSet rs = sql.queryPreparedStatment(qry.toString(), parameters);

					// Only the first row is used; if the head is not found, no file is written and
					// no error is shown.
					if (rs.first()) {
						int columnCount = rs.getMetaData().getColumnCount();
						// Values keep the select order, with CR and LF removed and null turned
						// into empty. Each value, the last included, ends with a semicolon, so
						// values A and null give "A;;".
						for (int i = 1; i <= columnCount; i++) {
							columnHeaders += rs.getMetaData().getColumnName(i) + ";";
							String txt = "";
							if (rs.getString(i) != null) {
								txt = rs.getString(i) + "";
							}
							txt = txt.replaceAll("\\r|\\n", "");
							if (txt == null || txt.equals("null"))
								txt = "";
							columns = columns + txt + ";";
						}
						// The header line is printed only in developer mode; the file gets just
						// the value line.
						if (Workbench.isDeveloperMode() == true) {
							String content = columnHeaders + "\n" + columns;
							System.out.println(exportFilePath + "\n==============AXIA FRAKT EXPORT==================\n");
							System.out.println(content);
						}

						FileUtils.writeStringToFile(exportFile, columns, "ISO-8859-1");
					}

				}

			} catch (Exception e) {
				// Failures in the query or the file write land here and are never retried.
				e.printStackTrace();
				if (Workbench.isServer() == false)
					MessageBox.createErrorMessageBox("Utlegg av Axiafil", "Det oppstod en fel med export til Axia frakt. Kunne ikke eksportere data:\n" + e.getMessage(), e, false).showDialog();
			}
		} catch (Exception ex)
		{
			// Errors before the file step, such as loading lines or the path, end up here. In the
			// client the folder chooser is opened and the export runs again once; on a server nothing
			// more is done.
			ex.printStackTrace();
			if (Workbench.isServer() == false && retry)
			{
				// let the user choose the export folder, then retry
				ImportActions.axia.actionPerformed(new ActionEvent(UpdateManager.INSTANCE.getMainForm(), 0, "Ny mappe"));
				export(hode, false);
			}
		}
	}

	public static void exportShipmentSuggestion(List<SuggestionHeadGroupedByLevRow> suggetsionHeadGroupedByLevRow, String deliveryRoute) {

		for (SuggestionHeadGroupedByLevRow r : suggetsionHeadGroupedByLevRow) {
			try {
				// The ordrenr column holds k_ plus the delivery customer number; the row's order
				// numbers go into kundensref instead.
				String ordrenr = "k_" + r.getDeliveryCustomerNo() + "";
				String kundeid = r.getDeliveryCustomerNo() + "";
				String plukklistenr = "";
				String sscc = "";
				String levmaateid = deliveryRoute;
				String levmaatenavn = r.getDeliveryMethod();
				String oppkrav = "0";

					String navn = r.getDeliveryName();
					String adresse1 = r.getDeliveryAddress1();
					String adresse2 = r.getDeliveryAddress2();
					String postnrid = r.getDeliveryZipCode();
					String poststed = r.getDeliveryZipArea();
					// land is always empty for suggestion rows.
					String land = "";

				firmaObject firma = Workbench.getFirma();
				String orgnr = firma.getOrgnr();
				String orgnavn = firma.getNavn();
				String orgadresse1 = firma.getAdresse1();
				String orgadresse2 = firma.getAdresse2();
				String orgadresse3 = firma.getAdresse3();
				String orgpostnrid = firma.getPostnrid();
				String orgpoststed = firma.getPoststed();
				String volum = r.getVolumeToDeliver() + "";
				String vekt = r.getWeightToDeliver() + "";
				String kundensref = r.getOrderNumbers();
				String vaaresref = "Ant enheter: " + r.getUnitsToDeliver();

				// A missing customer throws NotFoundException, caught at the end of the loop body;
				// that row is logged and skipped, and the loop goes on.
				kundeObject kunde = KundeUtils.getKunde(r.getDeliveryCustomerNo());
				String tlf = kunde.getTelefon();
				String mobil = kunde.getMobil();
				String email = kunde.getEmail();
				String belop = "";
				String kolli = r.getShipmentUnits()+"";
				// Arguments follow the constructor order, which matches the field order used for
				// the columns below, so a new field in AxiaExportModel adds a column to the file.
				AxiaExportModel consignorExportModel = new AxiaExportModel(ordrenr, kundeid, plukklistenr, sscc, levmaateid, levmaatenavn, oppkrav, navn, adresse1, adresse2, postnrid, poststed, land, orgnr, orgnavn, orgadresse1, orgadresse2, orgadresse3, orgpostnrid, orgpoststed, volum, vekt, kundensref, vaaresref, tlf, mobil, email, belop, kolli); 


				String exportPath = FileChooserAction.getPathForId("AxiaPath");
				try {
					// One file per delivery customer, so two rows with the same customer number
					// write the same file and the later row wins.
					String exportFilePath = exportPath + "/td_" + r.getDeliveryCustomerNo() + ".txt";

					File exportFile = new File(exportFilePath);
					String columns = "";
					// field declaration order defines the column order in the file
					Field[] fields = consignorExportModel.getClass().getDeclaredFields();
					System.out.printf("%d fields:%n", fields.length);
					for (Field field : fields) {
						field.setAccessible(true);
						// A null field concatenates to the text "null" and is then blanked, and so
						// is a value that really is "null".
						String txt = (field.get(consignorExportModel)) + "";
						txt = txt.replaceAll("\\r|\\n", "");
						if (txt == null || txt.equals("null")) {
							txt = "";
						}
						columns = columns + txt + ";";
					}
					System.out.println(exportFilePath + "\n================================\n");
					System.out.println(columns);
					FileUtils.writeStringToFile(exportFile, columns, "ISO-8859-1");

				} catch (Exception e) {
					if (Workbench.isServer() == false)
						MessageBox.createErrorMessageBox("Axia feil", "Det oppstod en feil i Axia export. Kunne ikke eksportere data:\n" + e.getMessage(), e, false).showDialog();
				}

			} catch (NotFoundException ex) {
				Logger.getLogger(AxiaUtil.class.getName()).log(Level.SEVERE, null, ex);
			}

		}
	}

}
