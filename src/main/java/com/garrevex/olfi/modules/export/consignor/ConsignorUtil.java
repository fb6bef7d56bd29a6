/*
 * Writes Consignor import files into the folder registered under "ConsignorPath". For an order,
 * one semicolon-separated line is built by a SQL query over the order head, delivery method and
 * company tables. For each grouped shipment suggestion, a line is built from a
 * ConsignorExportModel. It also totals the delivered weight and volume of an order's lines onto
 * the head object. Failures are printed and, outside server mode, shown in a message box; the
 * order export can open the folder chooser once and retry.
 */
package com.garrevex.olfi.modules.export.consignor;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.imports.actions.ImportActions;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.transport.suggestion.SuggestionHeadGroupedByLevRow;
import com.garrevex.olfi.modules.ordre.utils.OrdreFraktUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.cache.DBServiceCache;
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

public class ConsignorUtil{

	/**
	 * Appends "inbox/" and the order number directly to the configured path; for example, order
	 * 1234 gives <ConsignorPath>inbox/1234.txt.
	 */
	public static void importShipmentDetails(hodeObject h) throws NotFoundException {
		int ordrenr = h.getOrdrenr();
		String path = FileChooserAction.getPathForId("ConsignorPath") + "inbox/" + ordrenr + ".txt";
		File exportFile = new File(path);

	}

	/**
	 * Entry point that allows one folder-chooser retry on failure.
	 */
	public static void export(hodeObject h) {
		export(h, true);
	}

	/**
	 * retry stops looping: the recursive call passes false, so the chooser opens at most once per
	 * export.
	 */
	private static void export(hodeObject h, boolean retry) {
		try {
			System.out.println("isTrelast : "+ Workbench.isTrelast());
			List<linjeObject> linjer = OrdreUtils.getlinjerForHode(h.getHodeid());
			// Starts from the order's total cubic metres, rounded to 4 decimals; in trelast mode
			// this value is exported unchanged.
			BigDecimal cbcMeter = OrdreFraktUtils.getTotalM3OnOrder(linjer).setScale(4, RoundingMode.HALF_UP);
			// When not in trelast mode, the total is replaced by the summed volume of the lines
			// with gruppeid 0.
			if (Workbench.isTrelast() == false) {
				BigDecimal sumM3 = null;
				for (linjeObject l : linjer) {
					BigDecimal m3;
					// Only lines with gruppeid 0 count; if there are none, cbcMeter keeps the
					// order total from above.
					if (l.getGruppeid() == 0) {
						try {
							BigDecimal height = l.getV_hoyde();
							BigDecimal width = l.getV_bredde();
							// The calculated article volume wins; a null or zero value falls back
							// to the stored article volume, and a value that is still missing
							// counts as zero.
							BigDecimal volum = vareUtil.getVolumCalcVare(l.getVareid());
							if (volum == null || volum.compareTo(BigDecimal.ZERO) == 0){
								volum = vareUtil.getVolum(l.getVareid());
							}
							if (volum == null || volum.signum() == 0) {
								volum = BigDecimal.ZERO;
							}
							// Dividing by a power of ten always terminates, so the unscaled divide
							// cannot throw. For example, volume 2500000000 and antall 2 give 5.
							// The sum is not rescaled to 4 decimals.
							m3 = volum.multiply(l.getAntall()).divide(new BigDecimal(1000000000));
							sumM3 = sumM3 == null ? m3 : sumM3.add(m3);
							cbcMeter = sumM3;
						} catch (Exception ex) {
							// A failing line zeroes the exported volume, but sumM3 keeps its
							// value, so a later successful line restores the running sum.
							cbcMeter = BigDecimal.ZERO;
							ex.printStackTrace();
						}
					}
				}
			}

			BigDecimal weight = OrdreFraktUtils.getTotalWeightInKG(linjer).setScale(4, RoundingMode.HALF_UP);

			String kundeid = "kundeid";
			// The delivered-to customer id replaces the order customer id in the kundeid column
			// whenever it is nonzero.
			if (h.getLevertkundeid() != 0) {
				kundeid = "levertkundeid";
			}

			// Failures up to this point fall to the outer catch and can trigger the folder-chooser
			// retry; failures inside the next try only show a message.
			String path = FileChooserAction.getPathForId("ConsignorPath");

			try {
				String exportFilePath = path + "/" + h.getOrdrenr() + ".txt";

				File exportFile = new File(exportFilePath);
				String sscc = "";

                try(jData sql = new jData()) {
                    // Takes the most recent SSCC for the head by highest id; with no row the
                    // column stays empty.
                    sql.query("select sscc from frakt_sscc where HODEID="+h.getHodeid()+" order by frakt_sscc.FRAKT_SSCC_ID desc limit 1");
                    if (sql.gotoFirst()) {
                        sscc = sql.getPropertyNotNull("sscc");
                    }
                }

				StringBuffer qry = new StringBuffer();

				String betmateid = "0";

				// Payment method id 7 marks the shipment as oppkrav "1" and also selects the kid
				// and amount columns further down.
				if (h.getBetalingsmateid() == 7) {
					betmateid = "1";
				}

				qry.append("select ");
				qry.append("hode.ordrenr as ordrenr, ");
				qry.append("hode." + kundeid + " as kundeid, ");
				qry.append("hode.PLISTENR as plukklistenr, ");
				// sscc, volume and weight are inlined as quoted literals, so they reach the file
				// exactly as formatted here; only hodeid is bound as a parameter.
				qry.append("'" + sscc + "' as sscc, ");
				qry.append("hode.LEVERINGSMATEID as levmaateid, ");
				qry.append("leveringsmate.NAVN as levmaatenavn, ");
				qry.append(" '" + betmateid + "' as oppkrav,");

				String fadresse = " hode.navn as navn, hode.adresse1 as adresse1,hode.adresse2 as adresse2,hode.postnrid as postnrid,hode.poststed as poststed,hode.land as land,";
				String ladresse = " hode.levertnavn as navn, hode.levertadresse1 as adresse1,hode.levertadresse2 as adresse2,hode.levertpostnrid as postnrid,hode.levertpoststed as poststed,hode.levertland as land,";
				String hadresse = " hode.hentenavn as navn, hode.henteadresse1 as adresse1,hode.henteadresse2 as adresse2,hode.hentepostnrid as postnrid,hode.hentepoststed as poststed,hode.hentetland as land,";

				String hentenavn = h.getHentenavn();
				String levertnavn = h.getLevertnavn();

				// Address priority: a pickup name longer than 3 characters wins, then a
				// delivered-to name longer than 3, otherwise the order's own address. A
				// 3-character name such as "abc" is ignored.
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
				if (h.getBetalingsmateid() == 7) {
					qry.append("hode.KIDREFERANSE as kid, hode.FAKTURABELOP as belop ");
				} else {
					qry.append("'' as kid, '' as belop ");
				}
				// The inner join on FIRMAID=1 yields no row, and so no file, when that company row
				// is missing; the left join keeps orders without a delivery method.
				qry.append(" FROM hode left outer join leveringsmate on (hode.LEVERINGSMATEID=leveringsmate.LEVERINGSMATEID) inner join firma on (firma.FIRMAID=1) ");
				qry.append(" where hode.hodeid=?");

				System.out.println(qry.toString());

				String columnHeaders = "";
				String columns = "";

                try(jData sql = new jData()) {

                    Object[] params = new Object[] { h.getHodeid() };
                    ResultSet rs = sql.queryPreparedStatment(qry.toString(), params);

                    // Only the first row is used; if the query returns none, nothing is written
                    // and no error is shown.
                    if (rs.first()) {

                        int columnCount = rs.getMetaData().getColumnCount();

                        for (int i = 1; i <= columnCount; i++) {
                            // Headers are collected only for the developer-mode printout; the file
                            // itself holds just the values line.
                            columnHeaders += rs.getMetaData().getColumnName(i) + ";";
                            String txt = "";
                            if (rs.getString(i) != null) {
                                txt = rs.getString(i) + "";
                            }
                            // Line breaks are removed so the record stays on one line; each value,
                            // including the last, is followed by ";".
                            txt = txt.replaceAll("\\r|\\n", "");
                            if (txt == null || txt.equals("null")) {
                                txt = "";
                            }
                            columns += txt + ";";
                        }

                        if (Workbench.isDeveloperMode()) {
                            String content = columnHeaders + "\n" + columns;
                            System.out.println(exportFilePath + "\n==============CONSIGNOR EXPORT==================\n");
                            System.out.println(content);
                        }

                        // Overwrites any existing file for the same order number, encoded as
                        // ISO-8859-1.
                        FileUtils.writeStringToFile(exportFile, columns, "ISO-8859-1");

                    }

                }

			} catch (Exception e) {
				e.printStackTrace();
				if (Workbench.isServer() == false) {
					MessageBox.createErrorMessageBox("Utlegg av Consignorfil", "Det oppstod en fel med export til consignor. Kunne ikke eksportere data:\n" + e.getMessage(), e, false).showDialog();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			if (Workbench.isServer() == false && retry) {
				// Runs ImportActions.consignor with the command "Ny mappe" against the main form,
				// then exports once more with retry off.
				ImportActions.consignor.actionPerformed(new ActionEvent(UpdateManager.INSTANCE.getMainForm(), 0, "Ny mappe"));
				export(h, false);
			}
		}
	}

	/**
	 * Each row is handled on its own; a failure on one row is reported and the loop moves on to
	 * the next.
	 */
	public static void exportShipmentSuggestion(List<SuggestionHeadGroupedByLevRow> suggetsionHeadGroupedByLevRow, String deliveryRoute) {

		for (SuggestionHeadGroupedByLevRow r : suggetsionHeadGroupedByLevRow) {

			try {
				// Rows carry no order number, so the customer number prefixed with "k_" fills the
				// order column, and the deliveryRoute argument fills the delivery-method id
				// column.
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

				// A missing customer throws NotFoundException, which is logged and skips this
				// row's file.
				kundeObject kunde = KundeUtils.getKunde(r.getDeliveryCustomerNo());

				String tlf = kunde.getTelefon();
				String mobil = kunde.getMobil();
				String email = kunde.getEmail();
				String belop = "";
				String kolli = r.getShipmentUnits() + "";

				ConsignorExportModel consignorExportModel = new ConsignorExportModel(ordrenr, kundeid, plukklistenr, sscc, levmaateid,
						levmaatenavn, oppkrav, navn, adresse1, adresse2, postnrid, poststed, land, orgnr, orgnavn, orgadresse1, orgadresse2,
						orgadresse3, orgpostnrid, orgpoststed, volum, vekt, kundensref, vaaresref, tlf, mobil, email, belop, kolli);
				
				String path = FileChooserAction.getPathForId("ConsignorPath");

				try {

					// Skriv til fil
					String exportFilePath = path + "/td_" + r.getDeliveryCustomerNo() + ".txt";
					// Named td_<customer number>.txt, so two rows for the same customer write to
					// the same file and the later one overwrites the earlier.
					File exportFile = new File(exportFilePath);

					String columns = "";

					Field[] fields = consignorExportModel.getClass().getDeclaredFields();
					System.out.printf("%d fields:%n", fields.length);
					for (Field field : fields) {

						field.setAccessible(true);

						// String concatenation turns a null field into "null", which the check
						// below clears to an empty value.
						String txt = field.get(consignorExportModel) + "";
						txt = txt.replaceAll("\\r|\\n", "");
						if (txt == null || txt.equals("null")) {
							txt = "";
						}
						columns += txt + ";";
					}

					System.out.println(exportFilePath + "\n================================\n");
					System.out.println(columns);
					FileUtils.writeStringToFile(exportFile, columns, "ISO-8859-1");

				} catch (Exception e) {
					e.printStackTrace();
					if (Workbench.isServer() == false) {
						MessageBox.createErrorMessageBox("Consignor feil", "Det oppstod en fel med consignor. Kunne ikke eksportere data:\n" + e.getMessage(), e, false).showDialog();
					}
				}
			} catch (NotFoundException ex) {
				Logger.getLogger(ConsignorUtil.class.getName()).log(Level.SEVERE, null, ex);
			}

		}
	}

	public static void calculateWeightVolume(hodeObject h) {
		// Recalculates and saves the head.
		calculateWeightVolume(h,true);
	}

	public static void calculateWeightVolume(hodeObject h, boolean saveHode) {
		try {
			System.out.println("calculateWeightVolume for hodeid: " + h.getHodeid() +" ordrernr: "+h.getOrdrenr());
			BigDecimal weight = BigDecimal.ZERO;
			BigDecimal volume = BigDecimal.ZERO;

			// Loads all lines of the head; articles are looked up through a cache keyed by vareid.
			List<linjeObject> all = EntityService.getAll(linjeObject.class, "linje.hodeid=" + h.getHodeid());
			DBServiceCache<Object, varerObject> dbServiceCache = new DBServiceCache<Object, varerObject>("vareid", varerObject.class);

			for (linjeObject linje : all) {

				// Lines without an article id are skipped; a null unit throws and aborts the whole
				// calculation, leaving the head unchanged.
				if (linje.getVareid() != null && !linje.getVareid().isEmpty()) {
					// Package lines are only logged and are then summed like any other line.
					if(linje.getEnhet().equalsIgnoreCase("PAK")){
						System.out.println("Dette er en pakke linje hva gjøre vi ???");
						//TODO hvordan gjør vi dette???
					}
					System.out.println("linje.getVareid() : "+linje.getVareid());
					varerObject v = dbServiceCache.get(linje.getVareid());
					BigDecimal volumVare = BigDecimal.ZERO;
					BigDecimal vektVare = BigDecimal.ZERO;

					// A missing article, or a null volume or weight, counts as zero.
					if (v != null) {
						if (v.getVolum() != null) {
							volumVare = v.getVolum();
						}
						if (v.getVekt() != null) {
							vektVare = v.getVekt();
						}
					}

					BigDecimal antalllevert = linje.getAntalllevert();

					// Only delivered quantities above zero count. Each line's volume is rounded to
					// 2 decimals before adding, while weight is rounded only at the end; for
					// example, volum 0.125 and antalllevert 3 add 0.38.
					if (antalllevert.compareTo(BigDecimal.ZERO) > 0) {
						weight = weight.add(vektVare.multiply(antalllevert));
						volume = volume.add(volumVare.multiply(antalllevert).setScale(2, RoundingMode.HALF_UP));

						System.out.println("vareinfo vekt:"+vektVare+" volum: "+volumVare+" antalllevert : "+antalllevert);

						System.out.println(	 linje.getVareid() + " Ny total vekt/volum: " + weight + "/" + volume+"aktuletvlum på linje"+linje.getAktueltvolum() +"   antalllevert : "+antalllevert );
					} else {
						System.out.println("Antall for linje =0 adder ikke vekt volum");
					}
				}
			}
			h.setBruttovekt(weight.setScale(2, RoundingMode.HALF_UP));

			BigDecimal setScaleVolume = volume.setScale(2, RoundingMode.HALF_UP);
			System.err.println("setScaleVolume : "+setScaleVolume.toPlainString());
			h.setBruttovolum(setScaleVolume);
			// Without saveHode the caller must persist the head; if the save fails, the new totals
			// stay set on the object.
			if(saveHode) {
				EntityService.save(h);
			}
		} catch (Exception e) {
			// Errors are only printed, so callers cannot tell whether the totals were updated.
			e.printStackTrace();
		}
	}

}
