/*
 * Shows freight data for a list of order lines as a table of TransportGridElement rows. The rows
 * are computed from TransportUtil.getTransportCostBasisForLines each time the table initialises
 * its rows.
 */
package com.garrevex.olfi.modules.ordre.transport;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransportDataDialog extends StandardDialog
{
	public TransportDataDialog(final List<linjeObject> lines)
	{
		super("Transportkost", "Kostnader knyttet mot frakt av varer", GarrevexIcons.getIcon("images/32/wheel.png"));
		setView(new BeanTableImpl(lines));
		this.setPreferredSize(new Dimension(800, 600));
		addDefaultAbortButton("Lukk");
	}

	private static class BeanTableImpl extends BeanTable<TransportGridElement>
	{
		private final List<linjeObject> lines;

		public BeanTableImpl(List<linjeObject> lines)
		{
			// The table is given a template element built from a blank cost basis and a blank
			// line, and the lines are stored for initializeRows.
			super("TransportDataDialog", new TransportGridElement(new TransportCostBasis(), new linjeObject()));
			this.lines = lines;
		}

		@Override
		public List<TransportGridElement> initializeRows()
		{
			Map<linjeObject, TransportCostBasis> transportCostBasisForLines = TransportUtil.getTransportCostBasisForLines(lines);
			List<TransportGridElement> list = new ArrayList<>();
			// Only lines that appear as keys in the returned map get a row. Row order follows that
			// map's iteration order.
			for (linjeObject linjeObject : transportCostBasisForLines.keySet())
			{
				list.add(new TransportGridElement(transportCostBasisForLines.get(linjeObject), linjeObject));
			}
			return list;
		}
	}
}
