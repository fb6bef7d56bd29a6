/*
 * Holds three lists of record objects (reskontroposter, kontoposter, dagboeker) behind plain
 * getters and setters. The fields start as null, and each setter stores the list reference it is
 * given, so a caller must set a list before iterating it.
 */
package com.garrevex.workflow.flows.other.steps.bookkeeping.accounting;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;

import java.util.List;

public class AccountingObject
{
  List<reskontroposterObject> reskontroposter;
  List<kontoposterObject> kontoposter;
  List<dagbokObject> dagboeker;

public List<dagbokObject> getDagboeker() {
	return dagboeker;
}

public void setDagboeker(List<dagbokObject> dagboeker) {
	this.dagboeker = dagboeker;
}

public List<kontoposterObject> getKontoposter() {
	return kontoposter;
}

public void setKontoposter(List<kontoposterObject> kontoposter) {
	this.kontoposter = kontoposter;
}

public List<reskontroposterObject> getReskontroposter() {
	return reskontroposter;
}

public void setReskontroposter(List<reskontroposterObject> reskontroposter) {
	this.reskontroposter = reskontroposter;
}
  
  
  
}
