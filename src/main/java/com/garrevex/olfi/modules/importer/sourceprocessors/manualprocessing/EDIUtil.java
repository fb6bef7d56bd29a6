/*
 * Static helpers for the EDI order import that work on an EdiOrder and its lines in place.
 * checkVarer prepares each line's quantity fields and resolves its product id, optionally
 * auto-creating a missing product, and returns the lines it could not resolve. checkTrelastVarer
 * instead resolves ids against the order's kundeid and rejects lines whose product fails the
 * TrelastUtil check. The other methods save a contact person, overwrite customer fields, look up a
 * customer id by organisation number, or calculate and store the order through OrdreDAO. Because
 * the checks rewrite vareid and quantities on the lines, they must run before the order is built
 * or saved.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing;

import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EDIUtil {
	/**
	 * Runs with auto-create and the Garrevex import flag both off, so unresolved lines are only
	 * reported and Antall_1 is always overwritten from the ordered quantity.
	 */
	public static List<EanLineObject> checkVarer(EdiOrder e) {
		return checkVarer(e, false, false);
	}

	/**
	 * Returns the lines whose product could neither be found nor auto-created. Lines with no
	 * identifier at all get behandling 99 and are left out of the returned list, so they never
	 * block the caller.
	 */
	public static List<EanLineObject> checkVarer(EdiOrder e, boolean autoCreate, boolean isEDIorderGarrevexImport) {
		List<EanLineObject> error = new ArrayList<EanLineObject>();
		for (int i = 0; i < e.getOrderLines().size(); i++) {
			EanLineObject x = e.getOrderLines().get(i);
			boolean proceed = true;
			// A line can't be looked up when vareid is null, empty or the literal text "null" and
			// NOBB, EAN and supplier product id are all null or empty.
			if (("null".equalsIgnoreCase(x.getVareid()) || x.getVareid() == null || x.getVareid().length() == 0) && (x.getNobbNr() == null || x.getNobbNr().length() == 0) && (x.getEanID() == null || x.getEanID().length() == 0) && (x.getLeverandorvareid() == null || x.getLeverandorvareid().length() == 0)) {
				x.setBehandling(99);
				proceed = false;
			}
			if (proceed) {
				// A negative unit price moves its sign into the quantity, so the line total is
				// kept: a price of -50 with 2 ordered becomes a price of 50 with -2 ordered, still
				// -100.
				if (x.getEnhetspris() != null && x.getEnhetspris().compareTo(BigDecimal.ZERO) == -1) {
					x.setAntallbestilt(x.getAntallbestilt().negate());
					x.setEnhetspris(x.getEnhetspris().abs());
				}
				// For the Garrevex EDI import Antall_1 is left as delivered by the source; otherwise
				// it is taken from the ordered quantity.
				if (!isEDIorderGarrevexImport) {
					x.setAntall_1(x.getAntallbestilt());
				}
				// The two extra factors are forced to one and Antall copies Antall_1, while
				// delivered and originally ordered quantities both start as the ordered amount.
				x.setAntall_2(BigDecimal.ONE);
				x.setAntall_3(BigDecimal.ONE);
				x.setAntall(x.getAntall_1());
				x.setAntalllevert(x.getAntallbestilt());
				x.setAntallbestiltopr(x.getAntallbestilt());
				try {
					// On success the resolved id replaces whatever vareid the line carried; a
					// NotFoundException sends the line to auto-create or to the error list.
					String vnr = vareUtil.getVareid(x.getVareid(), x.getLeverandorvareid(), x.getEanID(), x.getNobbNr());
					x.setVareid(vnr);
				} catch (NotFoundException ex) {
					if (autoCreate) {
						// An auto-created product takes the supplier product id as its own vareid,
						// and the line is pointed at that id only after the save succeeds.
						String vnr = x.getLeverandorvareid();
						try {
							varerObject varer = new varerObject();
							try {
								// The default template is applied first so the fields set below
								// override it; if applying it fails the product is still created
								// without it.
								MalStore.setDefaultMalOnObject(varer);
							} catch (Exception eeee) {
							}
							String txt = "AutoCreate product id-name : " + vnr
									+ "-" + x.getVarenavn() + ". Nobb/Vmp :"
									+ x.getNobbNr();
							System.err.println(txt);
							varer.setVareid(vnr);
							varer.setVarenavn(x.getVarenavn());
							varer.setSalgspris(x.getEnhetspris());
							varer.setSokenavn("AutoCreate EDI");
							if (x.getNobbNr() != null && x.getNobbNr().trim().length() > 0) {
								varer.setNobbnr(x.getNobbNr());
							}
							// The note goes into the order's external notes so anyone reading the
							// order can see that a product was created automatically.
							e.addExternalNotes(txt);
							EntityService.save(varer);
							x.setVareid(vnr);
						} catch (Exception eee) {
							eee.printStackTrace();
							System.err.println("Error autocreate product with vareid : " + vnr);
							error.add(x);
						}
					} else {
						error.add(x);
					}
				}
			}
		}
		return error;
	}
	
	/**
	 * Uses the order's kundeid as the supplier id for the lookup and returns every line that fails
	 * checkTrelastEanLinje.
	 */
	public static List<EanLineObject> checkTrelastVarer(EdiOrder e) {
		List<EanLineObject> error = new ArrayList<EanLineObject>();
		for (int i = 0; i < e.getOrderLines().size(); i++) {
			EanLineObject x = e.getOrderLines().get(i);
			boolean isTrelastVare = checkTrelastEanLinje(x, e.getKundeid());
			
			if(!isTrelastVare){
				error.add(x);
			}
		}
		return error;
	}
	
	/**
	 * When EAN or NOBB is null the supplier product id is passed in its place. The line's vareid
	 * is updated even when the product later fails the check, and the failure message is trimmed
	 * and stored on the line with setErrorInfo.
	 */
	public static boolean checkTrelastEanLinje(EanLineObject x, int levid) {
		try {
			String vareid_Z = vareUtil.getVareid(x.getVareid(), x
					.getLeverandorvareid(), levid, x.getEanID() == null ? x
					.getLeverandorvareid() : x.getEanID(), x.getNobbNr() == null ? x
					.getLeverandorvareid() : x.getNobbNr());
			
			x.setVareid(vareid_Z);
			// Throwing here sends a product that is found but fails the check down the same catch
			// path as a failed lookup.
			if(!TrelastUtil.isTrelastLagerfortPakkeVare(vareid_Z)){
				throw new NotFoundException("Ikke en Trelast vare");
			}
			return true;
		} catch (NotFoundException ex) {
			x.setErrorInfo(ex.getMessage().trim());
			return false;
		}
	}
	

	
	/**
	 * Creates a contact person named after the order's vaaresref, but only when the customer
	 * record exists, the ref is not empty and no contact of that customer already has a name
	 * containing it, so a ref of "Ola" is skipped when "Ola Hansen" exists.
	 */
	public static void updateContactPerson(EdiOrder ediOrder) {

		System.out.println("updateContactPerson()");
		if (ExistUtils.doRecordExist(ediOrder.getKundeid(), "kunde")) {
			System.out.println("kunde finnes");
			if (ediOrder.getVaaresref() != null
					&& !ediOrder.getVaaresref().isEmpty()) {
				System.out.println("v\u00e5res ref: "
						+ ediOrder.getVaaresref());
				// escape backslashes and quotes for the SQL string literal
				String vaaresref = ediOrder.getVaaresref().replace("\\", "\\\\").replace("'", "''");
				com.garrevex.db.jData sql = new com.garrevex.db.jData();
				try {
					sql.query("SELECT 1 FROM `kontaktpers` WHERE `KUNDEID` = "
							+ ediOrder.getKundeid()
							+ " AND `NAVN` LIKE '%"
							+ vaaresref
							+ "%' LIMIT 1");
					System.out
							.println("SELECT 1 FROM `kontaktpers` WHERE `KUNDEID` = "
									+ ediOrder.getKundeid()
									+ " AND `NAVN` LIKE '%"
									+ ediOrder.getVaaresref() + "%' LIMIT 1");
					// No first row means no matching contact, so one is created.
					if (!sql.gotoFirst()) {
						System.out
								.println("ingen resultat oppretter kontaktperson");

						kontaktpersObject cpo = new kontaktpersObject();
						cpo.setKundeid(ediOrder.getKundeid());
						cpo.setNavn(ediOrder.getVaaresref());
						DBService<kontaktpersObject> ds = new DBService<kontaktpersObject>(
								kontaktpersObject.class);
						ds.lagre(cpo);

					}
				} finally {
					// The query handle is closed in finally even if the query or the save throws.
					sql.close();
				}
			}
		}
	}

	/**
	 * Updates only an existing customer found by the order's kundeid and never creates one. Name,
	 * address, postal, country, e-mail, phone and fax are overwritten with the order's values even
	 * when those values are null or empty.
	 */
	public static void updateCustomer(EdiOrder ediOrder) {
		DBService<kundeObject> ds=new DBService<kundeObject>(kundeObject.class);
		kundeObject k=ds.getObjectbyId(ediOrder.getKundeid());
		if(k!=null){
			k.setNavn(ediOrder.getNavn());
			k.setAdresse1(ediOrder.getAdresse1());
			k.setAdresse2(ediOrder.getAdresse2());
			k.setAdresse3(ediOrder.getAdresse3());
			k.setPostnrid(ediOrder.getPostnrid());
			k.setPoststed(ediOrder.getPoststed());
			
			
			System.out.println("e.getLand(): " + ediOrder.getLand());
			System.out.println("e.getLand(): " + ediOrder.getLand_kode());

			k.setLand_kode(ediOrder.getLand_kode());
			k.setLand(ediOrder.getLand());
			k.setEmail(ediOrder.getEpost());
			k.setTelefon(ediOrder.getTelefon());
			k.setTelefax(ediOrder.getFax());
			ds.lagre(k);
		}

	}

	/**
	 * Returns the first id of the list from the deep lookup; an empty list makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	public static int findCustomerByOrganizationNumber(EdiOrder ediOrder) throws NotFoundException {
		return KundeUtils.deepGetCustomerByOrganizationNumber(ediOrder.getBuyerOrganizationNumber(), 1).get(0);
	}

	/**
	 * The EDI order must be set before calculateOrdre, and only the calculated header model is
	 * passed to lagre.
	 */
	public static void saveOrder(EdiOrder edi){
		OrdreDAO dao = new OrdreDAO();

		dao.setEdiOrder(edi);
		dao.calculateOrdre();
		dao.lagre(dao.getHodeModel());
	}

}
