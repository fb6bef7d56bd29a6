/*
 * Runs a one-time pass that gives each OCR transaction rule with no ocr_regel_type a type based on
 * which reference is set. It clears the fields that do not belong to that type and saves all rows
 * in one call.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.dataObjects.ocr_trans_regelObject;
import com.garrevex.db.EntityService;

import java.util.List;

public class OcrtransregelFix2016 extends OneTimeMaintenance {

	public OcrtransregelFix2016() {
	}

	@Override
	public String getId() {
		return "OcrtransregelFix2016";
	}

	@Override
	public boolean executeMaintenance() {
		List<ocr_trans_regelObject> all = EntityService.getAll(ocr_trans_regelObject.class, "ocr_regel_type is null");
		for (ocr_trans_regelObject t : all) {
			// The supplier id wins over reskontronr: leverandorid 5 with reskontronr 7 becomes
			// type 2, with reskontronr set to 0.
			if(t.getLeverandorid() > 0) {
				t.setReskontronr(0);
				t.setHovedbokskonto(0);
				t.setOcr_regel_type(2);
			} else if(t.getReskontronr() > 0) {
				t.setLeverandorid(0);
				t.setHovedbokskonto(0);
				t.setOcr_regel_type(1);
			} else {
				t.setLeverandorid(0);
				t.setReskontronr(0);
				t.setOcr_regel_type(3);
			}
		}
		EntityService.save(all);
		return true;
	}

}
