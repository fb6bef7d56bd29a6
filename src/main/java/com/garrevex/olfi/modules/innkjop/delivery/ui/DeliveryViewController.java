/*
 * Builds a tabbed pane with one tab per delivery of a DeliveryModel, each tab holding the view of
 * its own DeliveryTabController. A tab is titled with the delivery's confirmed date in dd-MM-yyyy
 * form, or with the fixed title "Ikke bekreftet" and a red icon when no date is confirmed. The
 * constructor adds tabs for the existing deliveries in comparator order; deliveries reported later
 * through a "deliveryAdded" event are appended at the end. Two maps index the tab controllers by
 * delivery and by title, while removeTab and setSelectedTab find a tab by scanning the pane's
 * titles.
 */
package com.garrevex.olfi.modules.innkjop.delivery.ui;

import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.delivery.model.Delivery;
import com.garrevex.olfi.modules.innkjop.delivery.model.DeliveryModel;
import com.garrevex.olfi.modules.innkjop.delivery.model.util.CompareDeliveryByDateComparator;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryViewController implements PropertyChangeListener {

	private final TabbedPane tabPane = new TabbedPane(DeliveryViewController.class.getSimpleName());
	private final Map<Delivery, DeliveryTabController> deliveryToTabMap = new HashMap<Delivery, DeliveryTabController>();
	/**
	 * Keyed by tab title, so two deliveries with the same confirmed date, or two unconfirmed ones,
	 * share one key: the later put replaces the earlier controller here, although both tabs stay
	 * in the pane.
	 */
	private final Map<String, DeliveryTabController> dateStringToTabMap = new HashMap<String, DeliveryTabController>();
	private final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

	private final DeliveryModel model;

	public DeliveryViewController(DeliveryModel model) {
		this.model = model;
		// Sorting a copy leaves the order of the model's own collection untouched while the tabs
		// are built in date order.
		List<Delivery> delivieries = new ArrayList<Delivery>(model.getDelivieries());
		Collections.sort(delivieries, new CompareDeliveryByDateComparator());
		for (Delivery d : delivieries) {
			d.addPropertyChangeListener(this);
			addTab(d);
		}
		// Registered after the initial tabs exist, so only deliveries added from now on come
		// through propertyChange.
		model.addPropertyChangeListener(this);
		tabPane.setHideOneTab(false);

	}

	public Component getView() {
		return tabPane;
	}

	public DeliveryModel getModel() {
		return model;
	}

	private void addTab(Delivery d) {
		DeliveryTabController deliveryTabController = new DeliveryTabController(this, model, d);
		deliveryToTabMap.put(d, deliveryTabController);
		String name;
		// A null confirmed date selects the unconfirmed branch; its title is not a formatted date,
		// so getIndexOfDate can never find this tab.
		if (d.getConfirmedDeliveryDate() == null) {
			name = "Ikke bekreftet";
			dateStringToTabMap.put("Ikke bekreftet", deliveryTabController);
			tabPane.addTab("Ikke bekreftet", GarrevexIcons.getIcon("images/16/check_red.png"), deliveryTabController.getView());
		} else {
			// Zero-padded day and month, so the title matches exactly what getIndexOfDate produces
			// for the same date.
			name = formatter.format(d.getConfirmedDeliveryDate());
			dateStringToTabMap.put(name, deliveryTabController);
			tabPane.addTab(name, deliveryTabController.getView());
		}

	}

	public TabbedPane getTabPane() {
		return tabPane;
	}

	public Map<Delivery, DeliveryTabController> getDeliveryToTabMap() {
		return deliveryToTabMap;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Every other property name, including those fired by the individual deliveries, is
		// ignored.
		if ("deliveryAdded".equals(evt.getPropertyName())) {
			Delivery newValue = (Delivery) evt.getNewValue();
			addTab(newValue);
		}
	}

	/**
	 * Only the pane changes here; both maps keep their entry for the removed tab's controller.
	 */
	public void removeTab(Date deliveryDate) {
		int indexOfDate = getIndexOfDate(deliveryDate);
		if (indexOfDate > -1) {

			tabPane.removeTab(indexOfDate);
		}
	}

	public void setSelectedTab(Date deliveryDate) {
		int indexOfDate = getIndexOfDate(deliveryDate);
		if (indexOfDate > -1) {
			tabPane.setSelectedIndex(indexOfDate);
		}
	}

	private int getIndexOfDate(Date deliveryDate) {
		// Uses the same formatter as addTab, so the time of day is ignored and the first tab with
		// the same calendar day wins; -1 means no match.
		String titleToFind = formatter.format(deliveryDate);
		for (int i = 0; i < tabPane.getTabCount(); i++) {
			if(tabPane.getTitleAt(i).equals(titleToFind)) {
				return i;
			}
		}
		return -1;
	}
}
