/*
 * Runs one export pass to the POS system: all eight sync calls fill one shared PosSyncObject, the
 * export summary is reported, and the gathered XML is written out only when it holds transactions.
 */
package com.garrevex.pos.posfilesystem;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.pos.export.PosSync;
import com.garrevex.pos.export.PosSyncObject;

public class BrileVelTransferScheduledJob implements Runnable {

	@Override
	public void run() {
		try {
			// This object accumulates the output of every sync call below, so it must be created
			// before them.
			PosSyncObject pso = new PosSyncObject();

			PosSync.syncAllItemCategory(pso, false);
			PosSync.syncAllPayment(pso, false);
			PosSync.syncAllEmployee(pso, false);
			PosSync.syncAllCustomerGroup(pso, false);
			PosSync.syncAllCustomers(pso, false);
			PosSync.syncAllTax(pso, false);
			PosSync.syncAllItems(pso, false);
			PosSync.syncAllSerialNumber(pso, false);

			String text = PosUtil.buildExportSummary();
			if (text != null) {
				AlertHandler.showDebug("Kasse eksport ferdig", text);
				System.out.println("Kasse eksport ferdig: \r\n" + text);
			}
			try {
				if (!pso.isTransEmpty()) {
					// Writes the bytes into today's Download/Data folder under a random-UUID file
					// name.
					PosUtil.putFileToPos(pso.getXml());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
