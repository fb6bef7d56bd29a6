package com.prilaren.imports;

import com.garrevex.dataObjects.utils.ModelObject;
import com.velreza.utils.HandymanImportUtil;
import com.prilaren.model.AssigmentService;
import com.prilaren.model.DimensionLink;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilaRenImportUtil;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.timer.priser.TimePrislisteUtil;
import com.garrevex.olfi.modules.timer.service.EnkelTimeGruppering;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.server.utils.ExistUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

public class TimeImport {

	/**
	 * Fetches time lines from whichever API version is configured. Only when at least one line
	 * came back are they saved, the order reloaded and its order lines regenerated, so the
	 * regeneration sees the timers just stored.
	 */
	public static void doImport(OrdreDAO d, int assignmentID, String UpdateinfoEXT) throws IOException, Exception {

		List<AssigmentService> timeLines = new ArrayList<>();

		if (PrilarenOptionsPage.isApiV2()) {
			timeLines = PrilarenUtilV2.getTimer(assignmentID, PrilarenOptionsPage.getPrilarenClientV2(), UpdateinfoEXT);

		} else {
			timeLines = PrilarenUtilV1.getTimer(assignmentID, PrilarenOptionsPage.getPrilarenClient(), UpdateinfoEXT);
		}
		if (!timeLines.isEmpty()) {
			saveTimer(d.getHodeModel(), timeLines);
			d.hente(ModelObject.DATA_EQUAL, d.getHodeModel().getHodeid());
			TimerUtil.generateOrdrelinjer(d, new EnkelTimeGruppering(d));
		} else {
			System.out.println("Ingen nye timer hodeid : " + d.getHodeModel().getHodeid());
		}

	}

	/**
	 * For each line: find an earlier imported timer or create a new one, fill and save it, then
	 * write the timer id back to Prilaren and clear UpdateInfoExt. A head with id 0 has nothing
	 * to attach timers to, so the whole list is skipped.
	 */
	private static void saveTimer(hodeObject hode, List<AssigmentService> list) throws Exception {
		if (hode.getHodeid() == 0) {
			return;
		}
		if (list != null && !list.isEmpty()) {
			for (AssigmentService t : list) {

				DBService<timerObject> timerDao = new DBService<timerObject>(timerObject.class);
				timerObject timer = null;

				boolean exist = false;
				int timerid = 0;

				// sjekker opp basert på Assignmentservice - feltet fremmedref og fremmedref2 satt til SC id
				String assignmentIDExt = t.getAssignmentIDExt();
				int ID = t.getAssignmentServiceID();

				// First lookup: a timer tagged PRILAREN whose FREMMEDREF holds the assignment
				// service ID, on the order named by assignmentIDExt. A match is moved to the
				// current head. assignmentIDExt must parse as an int, or the exception leaves this
				// method and the remaining lines are not processed.
				if (ID != 0 && assignmentIDExt != null && !assignmentIDExt.isEmpty()) {
					jData d = new jData();
					try {
						String qq = "SELECT timerid FROM timer WHERE FREMMEDREF = '" + ID + "'   and FREMMEDREF2='PRILAREN' and HODEID=" + Integer.parseInt(assignmentIDExt.trim());
						d.query(qq);

						if (d.gotoFirst()) {
							timerid = d.getPropertyint("timerid");
							d.queryUpdateIntNoWarning("UPDATE timer SET HODEID='" + hode.getHodeid() + "' WHERE (TIMERID=" + timerid + ")");
							exist = true;
						}
					} finally {
						d.close();
					}

				}
				// sjekker opp basert på IDEXT feltet i Garrevex
				if (!exist) {
					String salaryCodeID = t.getAssignmentServiceIDExt();
					if (salaryCodeID != null && salaryCodeID.length() != 0 && assignmentIDExt != null && !assignmentIDExt.isEmpty()) {

						jData d = new jData();
						try {
							String qq = "SELECT timerid FROM timer WHERE timerid = " + Integer.parseInt(salaryCodeID.trim()) + " and FREMMEDREF2='PRILAREN' and HODEID=" + Integer.parseInt(assignmentIDExt.trim());
							d.query(qq);

							if (d.gotoFirst()) {
								timerid = d.getPropertyint("timerid");
								d.queryUpdateIntNoWarning("UPDATE timer SET HODEID='" + hode.getHodeid() + "' WHERE (TIMERID=" + timerid + ")");
								exist = true;
							}
						} finally {
							d.close();
						}

					}
				}
				// An existing timer keeps its approval flag. A new one starts unapproved and
				// tagged PRILAREN, so the lookups above find it on the next import.
				if (exist) {
					timer = timerDao.getObjectbyId(timerid);
				} else {
					timerDao.ny();
					timer = timerDao.getModel();
					timer.setGodkjent(false);
					timer.setFremmedref2("PRILAREN");
				}

				// sjekk type om det er grunnlag
				String unit = PrilaRenImportUtil.getSalaryCodeUnit(t.getServiceIDExt());

				// A line with no salary-code unit or no ServiceIDExt is not filled or saved here.
				// It is written back to Prilaren below only for an existing timer; a new timer's
				// line is left as is, so it comes again on the next import.
				if (unit != null && !unit.equals("") && t.getServiceIDExt() != null && !t.getServiceIDExt().equals("")) {
					timer.setHodeid(hode.getHodeid());
					timer.setLonnsartid(t.getServiceIDExt());
					timer.setOrdrenr(hode.getOrdrenr());
					timer.setKundeid(hode.getKundeid());
					timer.setPrisavtaleid(hode.getPrisavtaleid());

					// Kategori sett til Godkjent
					timer.setStatus(1);

					// Project, section and activity are copied as a chain. Each is copied only
					// when its parent was copied, and a value of "0" counts as unset.
					if (hode.getProsjektid() != null) {
						if (!"0".equals(hode.getProsjektid())) {
							timer.setProsjektid(hode.getProsjektid());
							if (hode.getAvsnittid() != null) {
								if (!"0".equals(hode.getAvsnittid())) {
									timer.setAvsnittid(hode.getAvsnittid());
									if (hode.getAktivitetid() != null) {
										if (!"0".equals(hode.getAktivitetid())) {
											timer.setAktivitetid(hode.getAktivitetid());
										}
									}
								}
							}
						}
					}

					if (hode.getAvdelingid() != null) {
						if (hode.getAvdelingid().equalsIgnoreCase("0")) {
							timer.setAvdelingid(hode.getAvdelingid());
						} else {
							timer.setAvdelingid(hode.getAvdelingid());
						}
					}

					try {
						// Dimensjoner settes basert på dimensjoner tilknyttet
						// prilaren ordre.
						List<DimensionLink> dimensionLinkList = new ArrayList<DimensionLink>();
						// Links are fetched even when dimensions are off, but they are only
						// applied when dimensions are on. Any failure in this block is printed,
						// and the line continues without dimensions.
						if (PrilarenOptionsPage.isApiV2()) {
							dimensionLinkList = PrilarenUtilV2.getDimensionLinkList(PrilarenOptionsPage.getPrilarenClientV2(), "2", 4, t.getAssignmentServiceID());
						}
						else {
							dimensionLinkList = PrilarenUtilV1.getDimensionLinkList(PrilarenOptionsPage.getPrilarenClient(), "2", 4, t.getAssignmentServiceID());
						}

						if (PrilarenOptionsPage.useDimensions()) {
							for (DimensionLink dl : dimensionLinkList) {
								String dimensionIDExt = dl.getDimensionIDExt();
								// dimensionIDExt is a ";"-separated list such as "A:10;P:200". The
								// prefix picks the field, and the text after the first colon is
								// the id. The field is set only when that record exists. "AV:"
								// does not start with "A:", so the prefixes do not overlap.
								String[] split = dimensionIDExt.split(";");

								for (String dimmId : split) {

									String id = dimmId.substring(dimmId.indexOf(":") + 1).trim();
									if (dimmId.startsWith("A:")) {
										if (ExistUtils.doRecordExist(id, "avdeling")) {
											timer.setAvdelingid(id);
										}
									}
									if (dimmId.startsWith("P:")) {
										if (ExistUtils.doRecordExist(id, "prosjekt")) {
											timer.setProsjektid(id);
										}
									}
									if (dimmId.startsWith("AV:")) {
										if (ExistUtils.doRecordExist(id, "avsnitt")) {
											timer.setAvsnittid(id);
										}
									}
									if (dimmId.startsWith("AK:")) {
										if (ExistUtils.doRecordExist(id, "aktivitet")) {
											timer.setAktivitetid(id);
										}
									}
									if (dimmId.startsWith("I:")) {
										if (ExistUtils.doRecordExist(id, "individ")) {
											timer.setIndividid(id);
										}
									}
								}

								// The timer id is put in front of the link's own list, for example
								// "T:55;A:10;P:200".
								dl.setDimensionLinkIDExt("T:" + timer.getTimerid() + ";" + dimensionIDExt);
								dl.setUpdateInfoExt(0);
								if (PrilarenOptionsPage.isApiV2()) {
									PrilarenUtilV2.saveObject(dl, PrilarenOptionsPage.getPrilarenClientV2());
								}
								else {
									PrilarenUtilV1.saveObject(dl, PrilarenOptionsPage.getPrilarenClient());
								}

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// tidfra, tidtil og tidbrukt settes fra serviceDate
					String serviceDate = t.getServiceDate();
					Float modPrice = t.getModPrice();
					Float quantity = t.getQuantity();

					System.err.println("serviceDate : " + serviceDate + "\t" + "modPrice:" + modPrice.toString() + "\t" + "quantity: " + quantity);

					// modPrice fills quantity and time only as a fallback. When a service date is
					// present, quantity overwrites these three values.
					if (modPrice >= 0) {
						BigDecimal amount = BigDecimal.valueOf(t.getModPrice());
						timer.setAntall(amount);// TIDBRUKT må settes for at det
						// skal bli en timer
						timer.setTidbrukt(amount);
						timer.setTidfakturert(amount);
					}
					if (t.getServiceDate() != null) {
						BigDecimal qty = BigDecimal.valueOf(quantity);
						java.util.Date dd = PrilarenOrderToGarrevex.getParsedDate(t.getServiceDate());
						timer.setRegdato(dd);// vise regdato på ordre
						timer.setOpprettetdato(new Timestamp(dd.getTime()));
						timer.setTidfra(new Timestamp(dd.getTime()));
						// The end time is the start plus quantity hours, rounded to whole minutes.
						// For example, 1.25 gives 75 minutes: 08:00 to 09:15.
						java.util.Date ds = DateUtils.addMinutes(dd, qty.multiply(new BigDecimal("60")).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
						timer.setTidtil(new Timestamp(ds.getTime()));
						timer.setAntall(qty);
						timer.setTidbrukt(qty);
						timer.setTidfakturert(qty);
					}

					timer.setDimensjon2id(hode.getDimensjon2id());

					// OBS GETTER SOM RETURNERER OBJECT TRENG Å SETTES MED NULL
					// CHECK!
					if (t.getEmployeeIDExt() != null && t.getEmployeeIDExt().length() != 0) {
						timer.setSelgerid(t.getEmployeeIDExt());
					}
					if (t.getServiceComment() != null && t.getServiceComment().length() != 0) {
						timer.setInfo(t.getServiceComment());
					}
					timer.setFremmedref(t.getAssignmentServiceID()); // koble timen til prilarenID

					// For units other than "1", the sales price and VAT come from the salary code
					// and the cost comes from the employee's time price list. If the cost lookup
					// fails, kostpris is left as it was.
					if (!unit.equals("1")) {

						timer.setAntall(BigDecimal.valueOf(t.getQuantity())); // setter antall for at det skal komme på timen

						lonnsartObject lonnsart = HandymanImportUtil.getSalaryCode(timer.getLonnsartid());

						timer.setSalgspris(lonnsart.getSalgspris());
						timer.setMvakodeid(lonnsart.getMvakodeid());

						// kostpris fra timeprislisten
						try {
							timer.setKostpris(TimePrislisteUtil.getKost(t.getEmployeeIDExt(), timer.getLonnsartid()));
						} catch (Exception e) {

						}

					} else {

						// Enhet 1: salgspris og kostpris hentes fra prilaren, mva kode fra lonnsarten.
						lonnsartObject lonnsart = HandymanImportUtil.getSalaryCode(timer.getLonnsartid());

						timer.setSalgspris(BigDecimal.valueOf(t.getModPrice()));
						timer.setKostpris(BigDecimal.valueOf(t.getModCostPrice()));
						timer.setMvakodeid(lonnsart.getMvakodeid());

					}

					// henter pris frå prisliste
					prisObject pris = null;
					// A price-list hit for this salary code, customer and agreement replaces the
					// sales price set above and sets the line discount.
					pris = TimerUtil.getPrisLonnsart(timer.getLonnsartid(), timer.getKundeid(), timer.getPrisavtaleid());
					if (pris != null) {
						timer.setSalgspris(pris.getPris());
						timer.setRabattprosent(pris.getLinjerabatt());
					}

					// If the price calculation fails, the error is printed and the timer is saved
					// with the prices set so far.
					try {
						timer = TimerUtil.calculatePrices(timer);
					} catch (Exception e) {
						e.printStackTrace();
					}
					timerDao.lagre(timer);

				} else if (!exist) {
					continue;
				}

				t.getUpdateInfoExt();
				// Clearing UpdateInfoExt and storing the timer id lets the next import skip this
				// line or find its timer.
				t.setUpdateInfoExt(BigDecimal.ZERO);
				t.setAssignmentServiceIDExt(timer.getTimerid() + "");

				if (PrilarenOptionsPage.isApiV2()) {
					PrilarenUtilV2.saveObject(t, PrilarenOptionsPage.getPrilarenClientV2());
				}
				else {
					PrilarenUtilV1.saveObject(t, PrilarenOptionsPage.getPrilarenClient());
				}

			}
		}
	}
}
