/*
 * Builds the purchase delivery-date screen: it loads delivery-date lines for the given order lines
 * and order head id, shows one grid row per line in a scrolling center panel, and keeps confirmed
 * and unconfirmed totals in a side panel. refresh reloads the data and rebuilds both. Each grid
 * row reports a replaced line through refreshLines, which swaps that line in the shared dates list
 * and recounts the totals. A head id of 0 puts the confirm actions in the side menu, and any other
 * value shows a legend of the confirmation icons instead.
 */
package com.garrevex.olfi.modules.innkjop.deliverydate.controller;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.dataForms.BanneredDataForm;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateLinje;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDates;
import com.garrevex.olfi.modules.innkjop.deliverydate.actions.ConfirmAllAction;
import com.garrevex.olfi.modules.innkjop.deliverydate.actions.ConfirmRestAction;
import com.garrevex.olfi.modules.innkjop.deliverydate.view.DeliveryDateGridView;
import com.garrevex.olfi.modules.innkjop.deliverydate.view.DeliveryDateView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DeliveryDateController extends BanneredDataForm {
	/**
	 * Order lines the dates are built from, kept so refresh can rebuild the dates from the same
	 * input.
	 */
	private List<linjeObject> lines;
	private DeliveryDates dates;
	/**
	 * Order head id: 0 selects the routines menu, any other value selects the icon legend, and it
	 * is passed on to every grid row.
	 */
	private int hodeid;

	/**
	 * Created in field initializers so they exist before the constructor's side-panel setup adds
	 * them to the menu.
	 */
	private Action confirmAll = new ConfirmAllAction(this);
	private Action confirmRest = new ConfirmRestAction(this);

	private ZPanel center = new ZPanel();
	private JLabel confirmedCount = new JLabel();
	private JLabel notConfirmedCount = new JLabel();

	/**
	 * Uses head id 0, the mode with the confirm actions in the menu.
	 */
	public DeliveryDateController(List<linjeObject> lines) {
		this(lines, 0);
	}

	public DeliveryDateController(List<linjeObject> lines, int ordreHodeId) {
		super("deliverDate", "Leveringsdato", "Leveringsdato for innkjøp", GarrevexIcons.getIcon("images/32/shoppingcart_full_time.png"));
		this.lines = lines;
		this.hodeid = ordreHodeId;
		// Side panel first, then refresh, which loads dates, updates the count labels and fills
		// center before center becomes the view.
		initSidePanel();
		refresh();

		setView(center);

		// Registers both actions under their NAME values so they can be looked up by name.
		ActionMap actionMap = getActionMap();
		actionMap.put(confirmAll.getValue(Action.NAME), confirmAll);

		actionMap = getActionMap();
		actionMap.put(confirmRest.getValue(Action.NAME), confirmRest);
	}

	/**
	 * Order matters: dates must be reloaded before the counts and rows are rebuilt from them, and
	 * removeAll drops the previous rows so they don't pile up across refreshes.
	 */
	public void refresh() {
		dates = DeliveryDateUtil.getDeliveryDates(lines,hodeid);
		refreshSidePanel();
		center.removeAll();
		center.add(initialize());
	}

	/**
	 * Recomputes both totals from the current dates, so the labels follow lines swapped in through
	 * refreshLines.
	 */
	public void refreshSidePanel() {
		confirmedCount.setText(" Antall bekreftet: " + DeliveryDateUtil.getTotalDeliveryDatesConfirmedCount(dates));
		notConfirmedCount.setText(" Antall ubekreftet: " + DeliveryDateUtil.getTotalDeliveryDatesNotConfirmedCount(dates));
		menuChanged(null);
	}

	private void initSidePanel() {
		confirmedCount = new JLabel(" Antall bekreftet: " + DeliveryDateUtil.getTotalDeliveryDatesConfirmedCount(dates));
		notConfirmedCount = new JLabel(" Antall ubekreftet: " + DeliveryDateUtil.getTotalDeliveryDatesNotConfirmedCount(dates));
		if (hodeid == 0) {
			addVerticalBarMenuGroup("Rutiner", confirmAll, confirmRest);
		} else {
			JLabel unconfirmedLabel = new JLabel(" Ubekreftet dato");
			unconfirmedLabel.setIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_error.png"));
			JLabel confirmedLabel = new JLabel(" Bekreftet dato");
			confirmedLabel.setIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));
			addVerticalBarComponentGroup("Forklaring", confirmedLabel, unconfirmedLabel);
		}
		addVerticalBarComponentGroup("Nøkkeltall", confirmedCount, notConfirmedCount);
	}

	private DeliveryDateView initialize() {

		DeliveryDateView view = new DeliveryDateView();
		JPanel vareView = new JPanel();
		vareView.setLayout(new BoxLayout(vareView, BoxLayout.PAGE_AXIS));
		vareView.setOpaque(false);

		// Iterating a copy keeps the loop unaffected while the grids remove and add entries in the
		// shared dates list as they are built.
		List<DeliveryDateLinje> deliveryLines = new ArrayList();

		for (DeliveryDateLinje dateLine : dates.getDeliverDateLines()) {
			deliveryLines.add(dateLine);
		}

		int i = 0;
		for (DeliveryDateLinje line : deliveryLines) {
			DeliveryDateGridView grid = new DeliveryDateGridView(line, hodeid) {
				// Set by the first call, which the super constructor makes before any initializer
				// of this class runs.
				private DeliveryDateLinje current;

				// Replaces this row's entry in the shared list: the first time it is the line the
				// row was built with, and later the object from the previous call, so the row
				// leaves no old entries behind.
				public void refreshLines(DeliveryDateLinje newObject) {
					dates.getDeliverDateLines().remove(current != null ? current : line);
					current = newObject;
					dates.getDeliverDateLines().add(newObject);
					refreshSidePanel();
				}
			};

			// Rows 0, 2, 4 get the table background and rows 1, 3, 5 get the odd-row color, giving
			// striped rows.
			if (i % 2 == 1) {
				grid.setBackground(ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR);
			} else {
				grid.setBackground(ColorConstants.TABLE_BACKGROUND_COLOR);
			}

			vareView.add(grid);
			i++;
		}
		
		// Adding the rows with BorderLayout.NORTH keeps them at their preferred height at the top
		// instead of stretched to fill the viewport.
		ZPanel scrollView = new ZPanel();
		scrollView.add(vareView, BorderLayout.NORTH);
		JScrollPane pane = new JScrollPane(scrollView);
		pane.getViewport().setBackground(Color.WHITE);
		// Swaps the scroll pane in for the view's component named "pane".
		GroupUtil.replaceComponent(view, "pane", pane);
		return view;

	}

	/**
	 * Returns every line, not a selection, and gives the same result as getAllObjects.
	 */
	public DeliveryDateLinje[] getSelectedObjects() {
		return dates.getDeliverDateLines().toArray(new DeliveryDateLinje[dates.getDeliverDateLines().size()]);
	}

	/**
	 * Always the first line in the list.
	 */
	public DeliveryDateLinje getSelectedObject() {
		return dates.getDeliverDateLines().get(0);
	}

	public DeliveryDateLinje[] getAllObjects() {
		return dates.getDeliverDateLines().toArray(new DeliveryDateLinje[dates.getDeliverDateLines().size()]);
	}

	public DeliveryDateLinje getObject(final int index) {
		return dates.getDeliverDateLines().get(index);
	}

}
