/*
 * Shows ordering rows in a bean table, either for one merchandise or for all merchandise. The
 * table's column setup is chosen from whether a merchandise id is given, and once loading finishes
 * the minimum, maximum and order amount columns become editable. In the single-merchandise case
 * each row's changes are passed to rowChanged.
 */
package com.garrevex.olfi.modules.varer.ordering;

import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.ztable.BeanTable;

import java.util.List;

public class OrderingTable extends BeanTable<OrderingRow> {
	
	private final String merchandiseId;
	
	public OrderingTable() {
		this(null);
	}
	
	public OrderingTable(String merchandiseId) {
		// The choice rests only on null, so an empty id gets the first table setup but still loads
		// all merchandise in initializeRows.
		super(merchandiseId != null ? "merchandiseStorageMaxMinTable" : "merchandiseStorageMaxMinTable2", new OrderingRow());
		addProgressListener(new ProgressListener() {
			
			public void progressStarted() {
			}
			
			// The editable columns are added once loading has finished, not in the constructor.
			public void progressFinished() {
				getTableModel().addEditableColumn("minimumInStorage");
				getTableModel().addEditableColumn("maximumInStorage");
				getTableModel().addEditableColumn("orderAmount");
			}
		});
		this.merchandiseId = merchandiseId;
	}

	public List<OrderingRow> initializeRows() {
		if (merchandiseId != null && !merchandiseId.isEmpty()) {
			List<OrderingRow> orderingRowsForMerchandise = OrderingUtil.getOrderingRowsForMerchandise(merchandiseId, true);
			for (OrderingRow row : orderingRowsForMerchandise) {
				 // Only rows loaded for a single merchandise forward their changes to rowChanged,
				 // with the changed row taken from the event source.
				 row.addPropertyChangeListener(evt -> {
					OrderingRow source = (OrderingRow) evt.getSource();
					rowChanged(source);
				});
			}
			return orderingRowsForMerchandise;				
		} else {
			// Rows for all merchandise get no listener, so rowChanged is never called for them.
			return OrderingUtil.getOrderingRowsForAllMerchandise(true);
		}
	}
	
	public void rowChanged(OrderingRow source) {
		//For subclasses who are interested
	}
	
}
