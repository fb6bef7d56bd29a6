/*
 * Progress task that saves a zero-quantity manual count record for each selected count row and
 * updates that row's totals and status. Each record carries the current user and time, the count
 * id given to the constructor, and the item name stripped to letters, digits and spaces. Each
 * record is also appended to the caller's shared list. An exception ends the loop and is reported
 * through the progress dialog, and rows handled before it stay saved.
 */
package com.garrevex.olfi.modules.varer.varetelling.grid.runnables;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.varer.varetelling.ItemCountUtil;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class GenerateNullRecord extends ProgressRunnable {
	private final Object[] selectedObjects;
	private final String itemCountId;
	private final List<itemcountrecordObject> retur;
	
	public GenerateNullRecord(final Object[] selected, final String itemCountId, final List<itemcountrecordObject> retur, ZProgressDialog... dialog) {
		super(dialog);
		selectedObjects = selected;
		this.itemCountId = itemCountId;
		this.retur = retur;
	}
	

	@Override
	public void run() {
		setProgressText("Skriver data...");
        // Only batches of more than three rows get their progress reset and a maximum equal to the
        // row count.
        if (selectedObjects.length > 3) {
            resetProgress();
            setMaximumProgress(selectedObjects.length);
        }
        
        try {
            for (int i = 0; i < selectedObjects.length; i++) {
                final ItemCountUnit unit = (ItemCountUnit) selectedObjects[i];
                setNullRecord(unit);
                addProgress();
            }
        } catch(Exception e) {
			addErrorMessage("Gikk feil under generering av varetelling!", e);
		}
	}
	
	public static void main(String[] args) {
		// Prints, to the console, the result of the same character filter that clean uses, applied
		// to a sample string.
		System.out.println("abCæøåÅ {[Test 1234¤ ¤".replaceAll("[^0-9a-zA-ZæøåÆØÅ ]", ""));
	}
	
	private void setNullRecord(final ItemCountUnit unit) {
		final itemcountrecordObject icrec = new itemcountrecordObject();
		icrec.setDatetime(new Timestamp(new Date().getTime()));
		icrec.setItemcount(new BigDecimal(0));
		icrec.setItemcountid(itemCountId);
		icrec.setItemid(unit.getStockId());
		icrec.setItemname(clean(unit.getStockName()));
		icrec.setKildeid(VaretellingUtil.source_manual_tabell);
		icrec.setUserid(Workbench.getUser().getSelgerid());
		icrec.setUsername(Workbench.getUser().getNavn());
		icrec.setWarhouseid(unit.getWarehouseId());
		
		final DBService<itemcountrecordObject> db = new DBService<itemcountrecordObject>(itemcountrecordObject.class);
		db.lagre(icrec);
		
		// Adding zero leaves the count as it was, but the diff and both values are still
		// recomputed. For example, count 0, pre-count 4 and price 15 give a diff of −4 and a diff
		// value of −60.
		unit.setStockCount(unit.getStockCount().add(icrec.getItemcount()));
		unit.setStockCountDiff(unit.getStockCount().subtract(unit.getPreStockCount()));
		unit.setStockCountDiffValue(unit.getStockCountDiff().multiply(unit.getItemPrice()));
		
		unit.setStockCountValue(unit.getStockCount().multiply(unit.getItemPrice()));
		
		retur.add(icrec);
		
		ItemCountUtil.setStatusOnItemCountUnit(unit, retur);
	}
	
	public static String clean(String stockName) {
		// A null name becomes an empty string, so replaceAll always gets a string.
		stockName = NotNull.notNull(stockName, "");
		
		// Fjerner alle tegn unntatt bokstaver, tall og mellomrom
		return stockName.replaceAll("[^0-9a-zA-ZæøåÆØÅ ]", "");
	}
}
