/*
 * Holds the ledger and account records built from one call to the ledger service. Both lists start
 * empty, so the getters return null only after a setter has been given null.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;

import java.util.ArrayList;
import java.util.List;

public class CloudledgerResult {

	/**
	 * Package-private fields, so classes in this package can replace the lists without the
	 * setters.
	 */
	List<reskontroposterObject> rposter = new ArrayList<>();
	List<kontoposterObject> kposter = new ArrayList<>();
	public List<reskontroposterObject> getRposter() {
		return rposter;
	}
	public void setRposter(List<reskontroposterObject> rposter) {
		this.rposter = rposter;
	}
	public List<kontoposterObject> getKposter() {
		return kposter;
	}
	public void setKposter(List<kontoposterObject> kposter) {
		this.kposter = kposter;
	}
	
}
