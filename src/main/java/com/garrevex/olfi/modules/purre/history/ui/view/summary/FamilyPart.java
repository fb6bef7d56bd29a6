/*
 * Table panel that shows the history PurreHistoryStorage returns for the customer (kundeid) of the
 * Purre it is given.
 */
package com.garrevex.olfi.modules.purre.history.ui.view.summary;

import com.garrevex.olfi.modules.purre.history.PurreHistoryStorage;
import com.garrevex.olfi.modules.purre.history.ui.view.PurreHistoryTable;
import com.garrevex.olfi.modules.purre.obj.Purre;

public class FamilyPart extends PurreHistoryTable {
	private Purre dataSource = null;
	
	public FamilyPart() {
		super(false);
	}
	
	
	public Purre getDataSource() {
		return dataSource;
		
	}


	public void setDataSource(Purre dataSource) {
		this.dataSource = dataSource;
		
		// The field is assigned before this lookup, so a null argument is stored and then throws
		// here.
		setData(PurreHistoryStorage.getHistoryObject(null, null, dataSource.getKundeid(), 0));
	}
}
