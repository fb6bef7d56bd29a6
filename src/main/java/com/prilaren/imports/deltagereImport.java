/*
 * Brings order participants changed in Prilaren into Garrevex deltager rows. For each participant
 * it looks up the row by order head id and employee id, and fetches the Prilaren order to find the
 * employee in charge. It then creates, updates or deletes the row depending on autoStatus. BAS is
 * true only when the employee in charge matches the participant's employee, ignoring case.
 * Participants that are created, updated or marked for removal while new get UpdateInfoExt 0 and
 * are saved back. Skipped and deleted participants are not saved back.
 */
package com.prilaren.imports;

import com.prilaren.model.Assignment;
import com.prilaren.model.AssignmentParticipant;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.dataObjects.deltagerObject;
import com.garrevex.db.EntityService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class deltagereImport {

	/**
	 * Syncs participants changed in Prilaren. An autoStatus of 8 or more means the participant
	 * must be removed. Any exception ends the run and is only printed.
	 */
	public static void doImport(String UpdateinfoEXT) {
		System.err.println("#####IMPORT DELTAGERE");

		try {
			List<AssignmentParticipant> deltagere = new ArrayList<>();

			if (PrilarenOptionsPage.isApiV2()) {
				deltagere = PrilarenUtilV2.getAllDeltagereV2(PrilarenOptionsPage.getPrilarenClientV2(), UpdateinfoEXT);
			} else {

				deltagere = PrilarenUtilV1.getDeltagere(PrilarenOptionsPage.getPrilarenClient(), UpdateinfoEXT);
			}
			// A null or empty list leaves the method with nothing done.
			if (deltagere != null && !deltagere.isEmpty()) {
				for (AssignmentParticipant scDeltager : deltagere) {

					BigDecimal autoStatus = scDeltager.getAutoStatus(); // Selgers
					// status
					// -
					// autoStatus
					// >=8
					// skal slettes
					System.err.println(scDeltager.getEmployeeIDExt() + "  --> autoStatus : " + autoStatus);

					deltagerObject zDeltager = null;
					// Without an AssignmentIDExt there is no Garrevex head id to search by, so
					// zDeltager stays null and the participant is skipped further down. A
					// non-numeric id makes parseInt throw, which ends the whole run.
					if (scDeltager.getAssignmentIDExt() != null && !scDeltager.getAssignmentIDExt().isEmpty()) {
						// Apostrophes are doubled so the employee id can sit inside the quoted
						// filter literal, so O'Neil becomes O''Neil. A null employee id is joined
						// as the text null.
						String employeeIDExt = scDeltager.getEmployeeIDExt() == null ? null : scDeltager.getEmployeeIDExt().replace("'", "''");
						zDeltager = EntityService.getFirst(deltagerObject.class, "deltager.HODEID=" + Integer.parseInt(scDeltager.getAssignmentIDExt().trim()) + " and selgerid='" + employeeIDExt + "'");
					}

					Assignment o = null;
					List<Assignment> ordre = new ArrayList<>();
					
					if (PrilarenOptionsPage.isApiV2()) {
						
						ordre = PrilarenUtilV1.getOrdre(scDeltager.getAssignmentID(), PrilarenOptionsPage.getPrilarenClient());
					} else {
						
						ordre = PrilarenUtilV1.getOrdre(scDeltager.getAssignmentID(), PrilarenOptionsPage.getPrilarenClient());
					}
					
					// Only the first order returned is used. If there is none, o stays null, and
					// BAS is then always false.
					if (ordre != null && !ordre.isEmpty()) {
						o = ordre.get(0);
					}

					if (zDeltager == null) { // OPRETTE
						if (scDeltager.getAssignmentIDExt() == null || scDeltager.getAssignmentIDExt().isEmpty()) { // Trolig null fordi det er en ny ordre.
							System.out.println("hodeid er null må hoppe over er sikkert ny ordre assignmentID=" + scDeltager.getAssignmentID());
							continue;
						} else {
							// compareTo ignores scale, so 8, 8.0 and 8.00 all count as marked for
							// removal. For example, 7.99 creates a row and 8 does not. A null
							// autoStatus throws here and ends the run.
							if (autoStatus.compareTo(new BigDecimal("8.00")) < 0) {
								deltagerObject d1 = new deltagerObject();
								d1.setSelgerid(scDeltager.getEmployeeIDExt());
								d1.setHodeid(Integer.parseInt(scDeltager.getAssignmentIDExt().trim()));

								System.out.println("deltagerSelgerId : " + scDeltager.getEmployeeIDExt() + "  o.getEmployeeInChargeIDExt():  " + (o != null ? o.getEmployeeInChargeIDExt() : null));
								// If the employee in charge is abc and the participant is ABC, BAS
								// is true. If the order is missing, or the employee in charge is
								// empty or a different id, BAS is false.
								if (o == null || o.getEmployeeInChargeIDExt() == null || o.getEmployeeInChargeIDExt().isEmpty() || !o.getEmployeeInChargeIDExt().equalsIgnoreCase(scDeltager.getEmployeeIDExt())) {
									d1.setBas(false);
								} else {
									d1.setBas(true);
								}
								System.out.println("deltagre finnes IKKE fra før oppdaterer BAS: " + d1.getBas());
								EntityService.save(d1);

								scDeltager.setUpdateInfoExt(0);
								System.out.println("Ny deltager i garrevex liste hodeid/selger : " + scDeltager.getAssignmentIDExt() + "/" + scDeltager.getEmployeeIDExt());
							} else {
								// det er en ny deltager på ordren men autoStatus
								// >= 8
								// hopper over denne og oppdaterer SC
								scDeltager.setUpdateInfoExt(0);
								System.err.println("Ny deltager, men er markert for sletting. Oppretter ikke i Garrevex");
							}

							// A created participant and a new one marked for removal both reach
							// this save with UpdateInfoExt already 0.
							if (PrilarenOptionsPage.isApiV2()) {
							PrilarenUtilV2.saveObject(scDeltager, PrilarenOptionsPage.getPrilarenClientV2());
							} else {
							PrilarenUtilV1.saveObject(scDeltager, PrilarenOptionsPage.getPrilarenClient());
							}

						}

					} else { // OPPDATERE
						// A matching row exists, so autoStatus decides whether to delete it or
						// refresh its BAS flag.
						System.out.println("deltagre finnes fra før oppdaterer BAS: " + zDeltager.getBas());

						// DELTAGER MÅ SLETTES
						if (autoStatus.compareTo(new BigDecimal("8.00")) >= 0) {
							// A deleted participant is not written back to Prilaren, because
							// continue skips the save.
							EntityService.del(zDeltager);
							System.err.println("Sletter deltager som har autostatus >=8 selgerid : " + zDeltager.getSelgerid() + " hodeid : " + zDeltager.getHodeid());
							continue; // hopper videre til neste
										// deltagerimport liste.

						} else {
							// OPPDATER deltageren
							// setter BAS
							if (o == null || o.getEmployeeInChargeIDExt() == null || o.getEmployeeInChargeIDExt().isEmpty() || !o.getEmployeeInChargeIDExt().equalsIgnoreCase(scDeltager.getEmployeeIDExt())) {
								zDeltager.setBas(false);
							} else {
								zDeltager.setBas(true);
							}
							// The row is saved before its deltagerid is written back, so Prilaren
							// receives the id of the stored row.
							EntityService.save(zDeltager);
							// Writing back the participant id links the Prilaren participant to
							// this row.
							scDeltager.setAssignmentParticipantIDExt(zDeltager.getDeltagerid() + "");
							scDeltager.setUpdateInfoExt(0);
							
							if (PrilarenOptionsPage.isApiV2()) {
								PrilarenUtilV2.saveObject(scDeltager, PrilarenOptionsPage.getPrilarenClientV2());
							} else {
								PrilarenUtilV1.saveObject(scDeltager, PrilarenOptionsPage.getPrilarenClient());
							}
							

							System.out.println("Oppdaterer deltager liste hodeid/selger : " + scDeltager.getAssignmentIDExt() + "/" + scDeltager.getEmployeeIDExt());

						}
					}

				}
			}

		} catch (Exception e) {
			// An exception here stops every remaining participant in the list, including those
			// after the one that failed.
			e.printStackTrace();
		}
	}

}
