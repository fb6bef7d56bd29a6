/*
 * Grid of reskontroposterObject rows listing a Purre's ledger entries that belong to poster groups
 * whose getPurres() equals 1.
 */
package com.garrevex.olfi.modules.purre.history.ui.view.summary;

import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.purre.obj.PosterGroup;
import com.garrevex.olfi.modules.purre.obj.Purre;

import java.util.ArrayList;
import java.util.List;

public class TransactionPart extends dataGrid {
	private Purre dataSource = null;
	
	public TransactionPart() {
		super(reskontroposterObject.class);
	}
	
	
	public Purre getDataSource() {
		return dataSource;
		
	}


	public void setDataSource(Purre dataSource) {
		this.dataSource = dataSource;
		
		List<reskontroposterObject> toDisplay = new ArrayList<reskontroposterObject>();
		
		// Groups with any other getPurres() value are skipped; the entries of matching groups are
		// flattened, in group order, into one list.
		for (PosterGroup pg : dataSource.getPostergroupList().getPostergroup()) {
			if(pg.getPurres() == 1) {
				for (reskontroposterObject r : pg.getPoster().getResontroposterobjectList()) {
					toDisplay.add(r);
				}
			}
		}
		
		add(new dataGrid(reskontroposterObject.class));
		
		// The collected entries are passed as an exact-size array, and formatGrid runs only after
		// the data is loaded.
		UpdateGridCustomData(toDisplay.toArray(new reskontroposterObject[toDisplay.size()]));
		
		formatGrid();
	}
}
