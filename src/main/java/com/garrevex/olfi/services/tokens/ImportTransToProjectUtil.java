/*
 * Imports partner transaction rows into project orders. Rows marked Garrevex are grouped by
 * project id, and each project's order is loaded through ProjectUtil. An order line is added for
 * every transaction that PartnerTransSyncFactory.doExist does not already report. The order is
 * then saved and only the newly added lines are approved. Progress text, values and non-fatal
 * duplicate messages go to the supplied ProgressRunnable.
 */
package com.garrevex.olfi.services.tokens;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.merchandise.ui.ApproveProjectMaterialTable;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.services.tokens.gui.model.LocalTrans;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ImportTransToProjectUtil {

	/**
	 * Only rows marked as Garrevex are imported. Rows are grouped by project id, and each project
	 * gets one order save and one approval pass. Returns the number of rows matched to a project,
	 * including rows later skipped as duplicates.
	 */
	public static int importTransList(List<LocalTrans> allRows, ProgressRunnable progress) {

		List<String> prosjektIds = new ArrayList<>();
		List<LocalTrans> oktrans = new ArrayList<>();
		for (LocalTrans trans : allRows) {
			if (trans.isGarrevex()) {
				oktrans.add(trans);
				String prosjektid = trans.getProsjektid();
				// Project ids keep the order in which they were first seen.
				if (!prosjektIds.contains(prosjektid)) {
					prosjektIds.add(prosjektid);
					System.out.println(prosjektid);
				}
			}
		}
		// Counts every row matched to a project, whether it is added or skipped.
		int teller = 0;
		System.out.println(prosjektIds);
		System.out.println("Antall prosjekter i listen : " + prosjektIds.size());
		progress.setProgressText("Antall prosjekter i listen : " + prosjektIds.size());
		for (String prosjektid : prosjektIds) {
			System.out.println("Prosjektid: " + prosjektid + "\n===================================");
			List<LocalTrans> pro = new ArrayList<>();
			for (LocalTrans oktran : oktrans) {
				if (oktran.getProsjektid().equalsIgnoreCase(prosjektid)) {
					pro.add(oktran);
					teller++;
				}
			}
			// Loads the project by id and gets its order, which collects all new lines for the
			// project before a single save.
			prosjektObject p = new DBService<prosjektObject>(prosjektObject.class)
					.getObjectbyId(prosjektid);
			OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(p);
		
			addOutBoundTransactionsToProject(orderObjectForProject, pro, prosjektid, progress);
		}

		return teller;
	}

	private static void addOutBoundTransactionsToProject(OrdreDAO orderObjectForProject, 	List<LocalTrans> outbound,
				String projectID, ProgressRunnable progress) {
		List<LocalTrans> retur = new ArrayList<>();
		List<linjeObject> linjer= new ArrayList<linjeObject>();
		System.out.println("addOutBoundTransactionsToProject size : " + outbound.size());
		progress.setMaximumProgress(outbound.size());
		// The counter advances only for newly added lines, so the progress maximum of
		// outbound.size() is reached only when no row is a duplicate.
		int lineCounter = 1;
		for (LocalTrans trans : outbound) {
			if (!PartnerTransSyncFactory.doExist(trans)) {
				progress.setValue(lineCounter++);
				progress.setProgressText(projectID + " legger til linje " + trans.getKlientnavn() + " --> "
						+ trans.getVareid() + "-" + trans.getVarenavn() + " ant: " + trans.getAntall());

				linjeObject linjeobject = orderObjectForProject.getNewOrdreLinje();
				linjeobject.setVareid(trans.getVareid());
				linjeobject.setAntall(trans.getAntall());
				linjeobject.setBatchnr(trans.getTrans().getRkode());

				linjeobject.setKostpris(trans.getKostpris());
				// Net cost = round2(cost * ((100 - discount) / 100)). Example: cost 200 with
				// discount 25 gives 200 * 0.75 = 150.00. The factor is kept exact, so a
				// discount of 12.5 uses 0.875.
				if (trans.getKostrabatt().compareTo(BigDecimal.ZERO) != 0) {
					// divide without a MathContext throws for a non-terminating quotient, but
					// dividing by 100 always terminates.
					BigDecimal divide = new BigDecimal(100).subtract(trans.getKostrabatt()).divide(
							new BigDecimal(100));
					BigDecimal kostpris = trans.getKostpris().multiply(divide).setScale(2, RoundingMode.HALF_UP);

					linjeobject.setKostpris(kostpris);
				}
				linjeobject.setSalgsenhetspris(trans.getSalgspris());
				linjeobject.setRabattprosent(trans.getSalgrabatt());
				linjeobject.setLeverandorvareid(trans.getTrans().getVareid());
				linjeobject.setFremmedrefordrenr("ztrans");
				linjeobject.setLeveringsdato(trans.getDato());

				// The source transaction's line id, client orgnr and client name go into the
				// external reference fields; the empty-string concatenation turns the line id into
				// a String.
				linjeobject.setFremmedreflinjenr(trans.getTrans().getLinjeid() + "");
				linjeobject.setFremmedref3(trans.getTrans().getKlientorgnr());
				linjeobject.setFremmedref4(trans.getTrans().getKlientnavn());
				linjer.add(linjeobject);
				orderObjectForProject.addLinjeObject(linjeobject);
				retur.add(trans);
			} else {
				progress.addContinueErrorMessage(projectID+" trans linje finnes fra før.-> " + trans.getVareid() + " ant: " + trans.getAntall());
			}
		}
		// The order is saved once after all lines are added, even when every row was skipped as a
		// duplicate.
		orderObjectForProject.lagre(orderObjectForProject.getHodeModel());
		// Only the lines created in this call are approved, not any lines the order already had.
		ApproveProjectMaterialTable.approveLines(linjer, true);

		
		System.out.println("after approveLines");
	}

}
