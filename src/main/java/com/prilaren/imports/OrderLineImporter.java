/*
 * Imports the product lines of one order from the Prilaren service into the local order held by an
 * OrdreDAO, using the v1 or v2 client as the options page selects. doImport fetches the lines by
 * the order head's fremmedref and passes them, with the order's current lines, to saveOrderLines.
 * For each incoming line, saveOrderLines finds or creates a local line, fills in item, quantity,
 * price, dimensions, VAT, cost, storage and seller, and saves the whole head through the DAO.
 * After a successful save it sends the line back to Prilaren with its update flag cleared. Items
 * that are missing locally are created by createGarrevexVare, and getParsedDate turns Prilaren
 * timestamps into dates.
 */
package com.prilaren.imports;

import com.velreza.utils.HandymanImportUtil;
import com.prilaren.model.AssignmentProduct;
import com.prilaren.model.DimensionLink;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.varer.pris.PrisUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderLineImporter {

	/**
	 * Returns without touching the order when the fetch yields null or an empty list. The count
	 * returned by saveOrderLines is discarded here, and UpdateinfoEXT is only passed through to
	 * the fetch.
	 */
	public static void doImport(OrdreDAO d, String UpdateinfoEXT) throws IOException {

		List<AssignmentProduct> productLines = new ArrayList<>();
		if (PrilarenOptionsPage.isApiV2()) {
			productLines = PrilarenUtilV2.getProductlinjer(d.getHodeModel().getFremmedref(), PrilarenOptionsPage.getPrilarenClientV2(),
					UpdateinfoEXT);
			if (productLines == null || productLines.isEmpty()) {
				return;
			} else {
				saveOrderLines(d, productLines, d.getOrdreLinjer().getLinjer());
			}
		} else {
			productLines = PrilarenUtilV1.getProductlinjer(d.getHodeModel().getFremmedref(), PrilarenOptionsPage.getPrilarenClient(),
					UpdateinfoEXT);
			if (productLines == null || productLines.isEmpty()) {
				return;
			} else {
				saveOrderLines(d, productLines, d.getOrdreLinjer().getLinjer());

			}
		}
	}

	/**
	 * Returns the number of successful saves. Each main line saved by d.lagre(hode) adds one, and
	 * so does each extra text row saved by d.lagrer(). For example, two product lines, one of
	 * whose names spills into one text row, give at most 3. existing must be non-null whenever
	 * productLines has entries, because its size is printed first.
	 */
	public static int saveOrderLines(OrdreDAO d, List<AssignmentProduct> productLines, List<linjeObject> existing) throws IOException {
		
		// Holds only the main lines whose save succeeded; the project reservation at the end runs
		// over this list alone.
		List<linjeObject> linjeList = new ArrayList<linjeObject>();
		int rowsInserted = 0;
		hodeObject hode = d.getHodeModel();
		if (productLines != null && !productLines.isEmpty()) {
			System.out.println("\n\nAntlinjer Garrevex : " + existing.size() + "  ant Speedy : " + productLines.size());

			DBService<linjeObject> linjeService = new DBService<linjeObject>(linjeObject.class);


			for (AssignmentProduct scLine : productLines) {
				
				linjeObject linje = null;
				String text = null;

				System.out.println("material.getAssignmentProductIDExt() : " + scLine.getAssignmentProductIDExt());

				// Lines are matched first by the external id stored on the Prilaren line, which
				// must equal the local linjeid as a string; null, the literal "null" and blank ids
				// skip this match.
				if ((scLine.getAssignmentProductIDExt() != null) && !"null".equalsIgnoreCase(scLine.getAssignmentProductIDExt())
						&& !"".equalsIgnoreCase(scLine.getAssignmentProductIDExt().trim())) {
					for (linjeObject l : existing) {

						if (Integer.toString(l.getLinjeid()).equals(scLine.getAssignmentProductIDExt())) {
							linje = l;
							break;
						}
					}
				}

				// The Prilaren line id must be non-null here; it is the key for the fallback match
				// and is stored on the line below.
				String assignmentProductID = scLine.getAssignmentProductID().toString();
				// Fallback match on the Prilaren line id stored in fremmedreflinjenr, so a line
				// imported before is updated instead of duplicated.
				if (linje == null) {
					for (linjeObject l : existing) {

						if (l.getFremmedreflinjenr() != null && l.getFremmedreflinjenr().equals(assignmentProductID)) {
							linje = l;
							break;
						}
					}
				}

				// Only new lines get delivery and wanted dates, taken from the Prilaren
				// registration date, or the current time when it is missing or unparsable; matched
				// lines keep their dates.
				if (linje == null) {
					System.err.println("IMPORT-Finner ikke linje så lager ny");
					linje = d.getNewOrdreLinje();

					Date regDate = new Date();
					if (scLine.getRegDate() != null) {
						regDate = getParsedDate(scLine.getRegDate());
					}

					linje.setLeveringsdato(regDate);
					linje.setLevdatoonsket(regDate);
				}

				linje.setHodeid(hode.getHodeid());

				// A missing item is created before its id is set on the line, so the later unit,
				// VAT and cost lookups run against an existing item.
				if (!vareUtil.doItemExist(scLine.getProductIDExt())) {
					createGarrevexVare(scLine);
					System.err.println("vare finnes ikke i garrevex noe er klin gæli..");
				}
				linje.setSynlig(true);
				linje.setVareid(scLine.getProductIDExt());
				linje.setVarenavn(scLine.getModProductName());
				linje.setLagerstyring(vareUtil.isLagerstyring(linje.getVareid()));
				linje.setFremmedref1(hode.getFremmedref());
				linje.setFremmedrefordrenr(hode.getFremmedref() + "");
				// Stored on every import so the fallback match above finds this line again next
				// time.
				linje.setFremmedreflinjenr(assignmentProductID);

				
				System.out.println("setter fremmedreflinjenr = "+ assignmentProductID + "  XXXXX "+scLine.getAssignmentProductIDText());
				
				// Currency factor and discount are reset on every import, so local edits to them
				// are overwritten.
				linje.setValutafaktor(BigDecimal.valueOf(1.0d));

				linje.setAntallbestilt(new BigDecimal(scLine.getQuantity().toString()));
				linje.setAntall_1(new BigDecimal(scLine.getQuantity().toString()));

				linje.setAntall(new BigDecimal(scLine.getQuantity().toString()));
				linje.setRabattkr(BigDecimal.valueOf(0));
				linje.setEnhetspris(new BigDecimal(scLine.getModPriceOut().toString()));
				linje.setSalgsenhetspris(new BigDecimal(scLine.getModPriceOut().toString()));

				// When enabled, the local price agreement overrides the Prilaren price set just
				// above, so it must run after those setters.
				if (PrilarenOptionsPage.isCalcPrisIGarrevex()) {
					System.out.println("Kalkulerer kundepris i garrevex");
					PrisUtil.setPris(d, linje);
				}

				// Head dimensions are copied only when non-empty; dimension links and the employee
				// department below can still override them.
				if ((hode.getProsjektid() != null) && (hode.getProsjektid().length() != 0)) {
					linje.setProsjektid(hode.getProsjektid());
				}

				if ((hode.getAktivitetid() != null) && (hode.getAktivitetid().length() != 0)) {
					linje.setAktivitetid(hode.getAktivitetid());
				}

				if ((hode.getAvsnittid() != null) && (hode.getAvsnittid().length() != 0)) {
					linje.setAvsnittid(hode.getAvsnittid());
				}

				if ((hode.getAvdelingid() != null) && (hode.getAvdelingid().length() != 0)) {
					linje.setAvdelingid(hode.getAvdelingid());
				}

				// Any exception while fetching, applying or saving dimension links is printed and
				// the line carries on with whatever dimensions were set before it.
				try {
					List<DimensionLink> dimensionLinkList = new ArrayList<>();

					if (PrilarenOptionsPage.isApiV2()) {
						dimensionLinkList = PrilarenUtilV2.getDimensionLinkList(PrilarenOptionsPage.getPrilarenClientV2(), "2",
								3, scLine.getAssignmentProductID());
					} else {
						dimensionLinkList = PrilarenUtilV1.getDimensionLinkList(PrilarenOptionsPage.getPrilarenClient(), "2",
								3, scLine.getAssignmentProductID());
					}
					if (PrilarenOptionsPage.useDimensions()) {
						for (DimensionLink dl : dimensionLinkList) {
							String dimensionIDExt = dl.getDimensionIDExt();
							// dimensionIDExt is a semicolon-separated list of prefix:value pairs,
							// and the value is the text after the first colon, trimmed.
							// "A:10;P:200" sets department 10 and project 200. Order inside the
							// string matters: AV is checked against the line's current project and
							// AK against its project and section, so they should follow P and AV.
							String[] split = dimensionIDExt.split(";");

							for (String dimmId : split) {
								String id = dimmId.substring(dimmId.indexOf(":") + 1).trim();
								System.out.println("Setter dimmensjon : " + dimmId + " id : " + id);
								if (dimmId.startsWith("A:")) {
									linje.setAvdelingid(id);
								}
								if (dimmId.startsWith("P:")) {
									linje.setProsjektid(id);
								}
								if (dimmId.startsWith("AV:")) {
									if (ExistUtils.avsnittExists(linje.getProsjektid(), id)) {
										linje.setAvsnittid(id);
									}
								}

								if (dimmId.startsWith("AK:")) {
									if (ExistUtils.aktivitetExists(linje.getProsjektid(), linje.getAvsnittid(), id)) {
										linje.setAktivitetid(id);
									}
								}
								if (dimmId.startsWith("I:")) {
									linje.setIndividid(id);
								}
							}
							// The link's external id is prefixed with "L:" and the line id read
							// before this iteration's save, then stored back to Prilaren with its
							// update flag set to 0.
							dl.setDimensionLinkIDExt("L:"+linje.getLinjeid()+";"+dimensionIDExt);
							dl.setUpdateInfoExt(0);
							if (PrilarenOptionsPage.isApiV2()) {
								PrilarenUtilV2.saveObject(dl,PrilarenOptionsPage.getPrilarenClientV2());
							}else {
								PrilarenUtilV1.saveObject(dl,PrilarenOptionsPage.getPrilarenClient());

							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// When enabled and the registering employee has a department, that department
				// replaces any set from the head or from dimension links.
				if (PrilarenOptionsPage.isUseDepartmentFromEmployee()) {
					String employeeNo = scLine.getRegEmployeeIDExt();
					if (employeeNo != null && !employeeNo.equals("")) {
					String avdeling = HandymanImportUtil.getEployeeDepartment(employeeNo);
						if (avdeling != null) {
							linje.setAvdelingid(avdeling);
							if ((hode.getAvdelingid() != null) && (hode.getAvdelingid().length() == 0)) {
							}
						}
					}
				}

				if ((scLine.getSupplierIDExt() != null) && (scLine.getSupplierIDExt().length() != 0)) {
				}

				if (scLine.getProductIDExt() != null) {
					int varetype = 0;

					// The item's VAT code is replaced when the head's momskode is 1, 2, 3 or 4,
					// mapped to 4, 7, 5 and 8 respectively; any other value keeps the item's code.
					// The percentage is set only when the lookup returns one.
					int mvakodeid = vareUtil.getMvaKode(linje.getVareid());
					if (hode.getMomskode() == 1) {
						mvakodeid = 4;
					}
					if (hode.getMomskode() == 2) {

						mvakodeid = 7;
					}
					if (hode.getMomskode() == 3) {
						mvakodeid = 5;
					}
					if (hode.getMomskode() == 4) {
						mvakodeid = 8;
					}
					linje.setMvakodeid(mvakodeid);
					BigDecimal mvaProsent = OrdreUtils.getMvaProsent(mvakodeid);
					if (mvaProsent != null) {
						linje.setMvaprosent(mvaProsent);
					}
					// Cost is read for the item's standard supplier; on failure the error is
					// printed and the line keeps its previous cost.
					BigDecimal pris = BigDecimal.ZERO;
					try {
						pris = vareUtil.getKostPris(vareUtil.getStandardSupplier(linje.getVareid()),
								linje.getVareid());

						linje.setKostpris(pris);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				linje.setEnhet(vareUtil.getBasisUnit(linje.getVareid()));


				String storeNo = scLine.getStorageIDExt();//lagerID ext ser ut til å være en streng med lagernr + text
				storeNo = StringUtils.extractNumbers(storeNo);
				System.out.println("Lager på linje i fra SC :  " + storeNo);
				// The extracted storage number is used only if it is non-empty, not "0" and names
				// an existing storage record; otherwise the company's default storage from the
				// workbench is used.
				if (storeNo != null && !storeNo.equals("") && !storeNo.equals("0")) {
					int storageId = Integer.parseInt(storeNo);
					if (ExistUtils.doRecordExist(storageId, "lager")) {
						linje.setLagerid(storageId);
					} else {
						linje.setLagerid(Workbench.getFirma().getLagerid());
					}

				} else {
					linje.setLagerid(Workbench.getFirma().getLagerid());
					System.out.println("FInner ikke lagerid bruker default fra workbench  : "+ Workbench.getFirma().getLagerid());
				}

				// Names longer than 60 characters are split. The cut is at the last space within
				// the first 60 characters if that space lies past index 30, otherwise hard at 60,
				// and the rest becomes text. For an 80-character name whose space is at 45, the
				// name keeps characters 0 to 44 and the text is the remaining 35, starting with
				// that space. With the space at 20, the name keeps 60 characters and the text 20.
				String vn = linje.getVarenavn();
				if (vn != null && vn.length() > 60) {

					String u = vn.substring(0, 60);
					int x = u.lastIndexOf(" ");
					if (x > 30) {
						linje.setVarenavn(vn.substring(0, x));
						text = vn.substring(x, vn.length());
					} else {
						linje.setVarenavn(vn.substring(0, 60));
						text = vn.substring(60, vn.length());
					}
				} else {
					linje.setVarenavn(vn);
				}

				System.out.println("SC selgerid på linje :  " + scLine.getRegEmployeeIDExt());
				if ((scLine.getRegEmployeeIDExt() != null) && (scLine.getRegEmployeeIDExt().length() != 0)) {
					linje.setSelgerid(scLine.getRegEmployeeIDExt());
				}

				System.out.println("FØR Lagrer en linje!!! fremmedref : " + linje.getFremmedreflinjenr());
				// The line is added to the DAO and the whole order is saved through the head; only
				// a successful save counts and marks the line for reservation and write-back.
				d.addLinjeObject(linje);
				boolean lineSaved = d.lagre(hode);
				if (lineSaved) {
					linjeList.add(linje);
					rowsInserted++;
					System.out.println("Lagre OK  rowsInserted=" + rowsInserted);
				}
				System.out.println(linje.getLinjeid() + "-" + linje.getVareid() + "-" + linje.getVarenavn()
						+ "   ETTER Lagrer en linje!!! fremmedref : " + linje.getFremmedreflinjenr());

				// The overflow text becomes extra rows of at most 60 characters, each with
				// behandling 99 and gruppeid equal to the main line's strukturid. That strukturid
				// is given a random value first if it is 0. Each row copies the main line's dates
				// and is counted when saved.
				if (text != null) {
					System.out.println("Lang tekst : " + text);
					if (linje.getStrukturid() == 0) {
						linje.setStrukturid(OrdreUtils.getRandomInt());
					}
					List<String> txtRows = LineBreakUtil.breakTextIntoLines(text, 60);

					for (String line : txtRows) {
						linjeObject linjeObject = d.getNewOrdreLinje();
						linjeObject.setVarenavn(line);
						linjeObject.setSynlig(true);
						linjeObject.setBehandling(99);
						linjeObject.setGruppeid(linje.getStrukturid());
						linjeObject.setLevdatoonsket(linje.getLevdatoonsket());
						linjeObject.setLeveringsdato(linje.getLeveringsdato());
						linjeObject.setLeveringsdatobekr(linje.getLeveringsdatobekr());
						linjeObject.setHodeid(hode.getHodeid());

						d.addLinjeObject(linjeObject);
						if (d.lagrer()) {
							rowsInserted++;
						}
					}
					
					// Struktur type 9 is set only when none is set, and the extra save that
					// follows is not counted.
					if (linje.getStrukturtypeid() == 0) {
						linje.setStrukturtypeid(9);
					}
					d.lagrer();
				}
				// The Prilaren line's update flag is cleared and sent back only when the local
				// save succeeded, so a failed line is fetched again.
				if (lineSaved) {
					scLine.setUpdateInfoExt(BigDecimal.ZERO);
					if (PrilarenOptionsPage.isApiV2()) {
						PrilarenUtilV2.saveVarelinje(scLine, PrilarenOptionsPage.getPrilarenClientV2());
					} else {
						PrilarenUtilV1.saveVarelinje(scLine, PrilarenOptionsPage.getPrilarenClient());
					}
				}

			}
		}
		// For order type 20000, each successfully saved main line is reserved against the project
		// after all lines are processed; text rows are not included.
		if (hode.getOrdretypeid() == 20000) {
			for (linjeObject material : linjeList) {
				ProjectReservationUtil.doReservationForProject(material, hode);
			}
		}
		return rowsInserted;
	}

	/**
	 * Returns without saving when the product id is null. The sales unit is set before the default
	 * template is applied, while id, name and price are set after it, so the template does not
	 * replace those three. The name comes from getProductIDText, cut to 60 characters, unlike the
	 * order line, which uses getModProductName.
	 */
	public static void createGarrevexVare(AssignmentProduct p) {

		if (p.getProductIDExt() == null) {
			System.out.println("Material id er null---.... LMM!!!");
			return;
		}

		varerObject v = new varerObject();

		v.setDbkey(null);
		v.setEnhetsalg("STK");
		// Set mal
		MalStore.setDefaultMalOnObject(v);
		v.setVareid(p.getProductIDExt());
		v.setVarenavn(p.getProductIDText());

		if (v.getVarenavn() != null && v.getVarenavn().length() > 60) {
			v.setVarenavn(v.getVarenavn().substring(0, 60));
		}


		v.setSalgspris(p.getPriceModified());
		v.setSynkes(true);

		DBService<varerObject> service = new DBService<>(varerObject.class);
		service.lagre(v);
	}



	/**
	 * Parses local date-time text with seconds and no zone. Trailing text such as fractions is
	 * ignored by SimpleDateFormat.parse, and null or unparsable input returns the current time
	 * instead of throwing.
	 */
	public static Date getParsedDate(String fromDate) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		try {
			return sdf.parse(fromDate);
		} catch (Exception e) {
			return new Date();
		}
	}
}
