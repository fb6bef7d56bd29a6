/*
 * Shows a dashboard gadget with the invoice amounts summed per month for last year and for this
 * year, side by side in a sortable table that can be exported to Excel. The constructor adds the
 * export button and the content wrapper, then calls refreshTable. refreshTable puts in a progress
 * panel that queries both years through getDataForYear and passes the two twelve-entry lists to
 * YearlySumCompareTableModel. The panel writes the sortableTable field, and the export action
 * reads it when clicked.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.salessum;

import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.ExportTableToExcelToolbarAction;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dashboardgadgets.salessum.YearlySumCompareTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTable;

public class TotalSalesSumGadget extends GarrevexGadget {
	private static final String name = "Salgsstatistikk";
	private static final String description = "Viser og sammenligner fjoråret og årets salgsummer per periode";
	private static final Icon icon = GarrevexIcons.getIcon("images/16/money_envelope.png");
    private final JPanel wrapper = new JPanel(new BorderLayout());
	private SortableTable sortableTable;
    public TotalSalesSumGadget() {
        super(name, description, GarrevexIcons.getIcon("images/32/money_envelope.png"), icon);
        addButton(new ExportTableToExcelToolbarAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The table is read when the button is clicked, not when the action is built, so
				// the export uses the table from the latest refresh.
				setTableToExport(sortableTable);
				setDocumentTitle(name);
				super.actionPerformed(e);
			}
		}, 0);
        setContent(wrapper);
        refreshTable();
    }

    private List<BigDecimal> getDataForYear(int year) {
        ArrayList<BigDecimal> data = new ArrayList<BigDecimal>();
        jData sql;
        sql = new jData();
        try {
            sql.query("select YEAR(stathode.fakturadato) as aar," +
                    "  MONTH(stathode.fakturadato) as mnd," +
                    "  sum(stathode.BELOPEKS) as amount" +
                    " from stathode" +
                    " where YEAR(stathode.fakturadato)="+year+
                    " group by MONTH(stathode.fakturadato), YEAR(stathode.fakturadato)");
            // Always yields twelve values, with index 0 for January and index 11 for December. A
            // month without invoices gives zero, so the list length does not depend on the data.
            for (int i = 1; i <= 12; i++) {
                data.add(findValue(sql, i));
            }
        } finally {
            sql.close();
        }
        return data;
    }

    public synchronized void refreshTable() {
        // Removes the previous view before the new progress panel is added, so repeated refreshes
        // do not stack content.
        wrapper.removeAll();
        wrapper.add(new ProgressPanel() {
			@Override
			public Component initializeContent() {
                // If the clock is in year Y, Y-1 becomes the template column and Y the comparison
                // column, each labelled with its year number.
                int compareYear = Calendar.getInstance().get(Calendar.YEAR);
                int templateYear = compareYear-1;
                List<BigDecimal> template = getDataForYear(templateYear);
                List<BigDecimal> compare = getDataForYear(compareYear);
                sortableTable = new SortableTable(new YearlySumCompareTableModel(template,compare,
						Integer.toString(templateYear), Integer.toString(compareYear)));
                customizeTable(sortableTable);
				return new WhiteScroll(sortableTable);
			}
		});
        wrapper.updateUI();
    }

	private void customizeTable(SortableTable sortable) {
		// With auto-resize off, columns keep their own widths instead of shrinking to fit the
		// viewport. The style provider alternates the two colours row by row.
		sortable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		RowStripeTableStyleProvider style = new RowStripeTableStyleProvider(new Color[]{ColorConstants.TABLE_BACKGROUND_COLOR, ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR});
		sortable.setTableStyleProvider(style);
		sortable.setFillsViewportWithStripe(false);
		sortable.setColumnResizable(true);
		sortable.setColumnAutoResizable(true);
	}

	@Override
	public void disposeGadgetComponent(GadgetComponent component) {
		super.disposeGadgetComponent(component);
	}

	/**
	 * Rewinds to the first row on every call and scans for the month. Each of the twelve calls
	 * therefore walks the whole result, which has at most twelve rows because it is grouped by
	 * month within one year. Returns zero when no row has that month.
	 */
	private BigDecimal findValue(jData sql, int month) {
        if (sql.gotoFirst()) {
            do {
                if (sql.getPropertyint("mnd") ==month) {
                   return sql.getPropertyBigDecimalNotNull("amount");
                }
            } while (sql.gotoNext());
        }
        return BigDecimal.ZERO;
    }
}
