/*
 * Fills the average-days gadget. refreshGadget clears the container, adds a header view, then adds
 * one column view per year from PurreUtil, writing the year and three formatted figures into
 * labels found by component name. getView supplies the empty box-layout panel.
 */
package com.garrevex.olfi.modules.purre.gadgets.averagedays;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.NullPanel;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.gadgets.AbstractRefreshableGadgetController;

import java.awt.Container;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import javax.swing.JLabel;

public class AverageDaysController extends AbstractRefreshableGadgetController {

	public AverageDaysController() {
		super(AverageDaysController.class.getSimpleName());
	}

	@Override
	public void refreshGadget(Container container) {
		// Clearing first lets refreshGadget run again on the same container without duplicating
		// columns.
		container.removeAll();

		final String format2 = "###,##0.00";

		// With comma decimals and space grouping, this pattern turns 12345.5 into "12 345,50".
		DecimalFormat format = new DecimalFormat(format2);
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator(',');
		dfs.setGroupingSeparator(' ');
		format.setDecimalFormatSymbols(dfs);

		// The header takes the "vary" slot and absorbs spare space, while each year column is
		// added as "fix" and keeps its size.
		container.add(new AverageDaysView(), "vary");

		List<AverageDaysColumn> averageDays = PurreUtil.getAverageDaysColumns();
		for (AverageDaysColumn averageDaysColumn : averageDays) {
			AverageDaysColumnView columnView = new AverageDaysColumnView();
			((JLabel) GroupUtil.getComponentByName(columnView, "year")).setText(averageDaysColumn.getYear());
			((JLabel) GroupUtil.getComponentByName(columnView, "days")).setText(format.format(averageDaysColumn.getDays().doubleValue()));
			((JLabel) GroupUtil.getComponentByName(columnView, "daysPastDue")).setText(format.format(averageDaysColumn.getDaysPastDue().doubleValue()));
			((JLabel) GroupUtil.getComponentByName(columnView, "paymentDeadline")).setText(format.format(averageDaysColumn.getPaymentDeadline().doubleValue()));
			container.add(columnView, "fix");
		}
	}

	@Override
	public Container getView() {
		NullPanel panel = new NullPanel();
		panel.setLayout(new JideBoxLayout(panel));
		return panel;
	}

}
