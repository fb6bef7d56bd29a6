/*
 * Account total row: its inherited buckets sum the entries kept in detailedList, which
 * getGroupedList fills in list order.
 */
package com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste;

import java.util.ArrayList;
import java.util.List;

public class saldoMasterObject extends saldolisteObject {
	
private List<SaldoDetailObject> detailedList= new ArrayList<SaldoDetailObject>();

public List<SaldoDetailObject> getDetailedList() {
	return detailedList;
}

public void setDetailedList(List<SaldoDetailObject> detailedList) {
	this.detailedList = detailedList;
}

}
