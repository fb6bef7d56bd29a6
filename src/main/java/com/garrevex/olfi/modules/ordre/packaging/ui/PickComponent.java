/*
 * Builds the shared editing panel for picking one order line, with a container chooser, a quantity
 * to pick and read-only figures for available, already picked, rest, ordered and delivered. Each
 * figure lives in a ValueHolder bound to a BigDecimal text field, so code reads and writes the
 * holders rather than the fields. The constructor loads the item's storage locations with a
 * database query, works out the starting values and then watches toPickVH. An edit to that value
 * is reverted when it exceeds the available stock or the quantity still left to pick. Subclasses
 * supply the layout and reach the protected holders and fields.
 */
package com.garrevex.olfi.modules.ordre.packaging.ui;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.packaging.model.PickingModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

class PickComponent extends JPanel {
	private final PickingModel model;
	private final linjeObject lineToPick;
	protected final JComboBox container;

	/**
	 * Protected so that subclasses can drive the pick quantity; SeriesPickComponent sets toPickVH
	 * from its selection count.
	 */
	protected final ValueHolder toPickVH;

	protected final ValueHolder availableVH;

	protected final ValueHolder alreadyPickedVH;

	protected final ValueHolder restVH;

	protected final ValueHolder orderedVH;

	protected final ValueHolder deliveredVH;

	protected final JTextField toPick;
	private final JTextField available;
	private final JTextField alreadyPicked;
	private final JTextField rest;
	private final JTextField ordered;
	private final JTextField delivered;
	private final JLabel unitCode;
	private final MultilineLabel locations;

	private final JideButton newContainer;

	PickComponent(PickingModel pickingModel, linjeObject linjeObjectToPick, frakt_ssccObject fraktSscc,
			BigDecimal availableUnits) {
		super(new BorderLayout());
		toPickVH = new ValueHolder(BigDecimal.ZERO);
		availableVH = new ValueHolder(BigDecimal.ZERO);
		alreadyPickedVH = new ValueHolder(BigDecimal.ZERO);
		restVH = new ValueHolder(BigDecimal.ZERO);
		orderedVH = new ValueHolder(BigDecimal.ZERO);
		deliveredVH = new ValueHolder(BigDecimal.ZERO);
		// Created before model is assigned, but the action reads model only when clicked, after
		// construction; a new container from newShipmentType rebuilds the combo from the model's
		// current containers and selects it.
		newContainer = new JideButton(new AbstractNewAction("") {

			@Override
			public void actionPerformed(ActionEvent e) {
				final frakt_ssccObject newShipmentType = OrderPickComponent.newShipmentType(model, toPick);
				if (newShipmentType != null) {
					final DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel(model.getContainers().toArray());
					container.setModel(defaultComboBoxModel);
					defaultComboBoxModel.setSelectedItem(newShipmentType);
				}
			}
		});
		// Lists the containers that exist at construction time; only the new-container button
		// refreshes this list.
		this.container = new JComboBox(pickingModel.getContainers().toArray());
		model = pickingModel;
		lineToPick = linjeObjectToPick;
		toPick = CustomComponentFactory.createBigDecimalField(toPickVH);
		available = CustomComponentFactory.createBigDecimalField(availableVH);
		alreadyPicked = CustomComponentFactory.createBigDecimalField(alreadyPickedVH);
		rest = CustomComponentFactory.createBigDecimalField(restVH);
		ordered = CustomComponentFactory.createBigDecimalField(orderedVH);
		delivered = CustomComponentFactory.createBigDecimalField(deliveredVH);
		unitCode = new JLabel();
		locations = new MultilineLabel();

		container.setRenderer(new FraktSSCRenderer());

		UiUtils.enterNextFocus(this.container);

		if (fraktSscc != null) {
			this.container.setSelectedItem(fraktSscc);
		}

		unitCode.setText(linjeObjectToPick.getEnhet());

		StringBuilder stringBuilder = new StringBuilder();
		// Builds one "id - name" entry per location of the line's item in the line's warehouse,
		// with entries separated by CRLF.
		final List<Integer> allLocations = SqlUtil.getAllIntegersFromFirstColumn(
				"select LOKASJONID from varelokasjon where VAREID=? and LAGERID=?", linjeObjectToPick.getVareid(),
				linjeObjectToPick.getLagerid());
		for (int i : allLocations) {
			if (stringBuilder.length() > 0) {
				stringBuilder.append("\r\n");
			}
			stringBuilder.append(i).append(" - ").append(EntityService.getName(lokasjonObject.class, i));

		}
		locations.setText(stringBuilder.toString());

		// In the Workbench.isTrelast() mode with unit PAK, availableUnits is used as is, rounded
		// to 2 decimals; otherwise it is divided by the unit factor, so 120 with factor 12 gives
		// 10.00.
		if (Workbench.isTrelast() && "PAK".equalsIgnoreCase(linjeObjectToPick.getEnhet())) {
			availableVH.setValue(availableUnits.divide(BigDecimal.ONE, 2, BigDecimal.ROUND_HALF_UP));
		} else {
			availableVH.setValue(availableUnits.divide(linjeObjectToPick.getEnhetsfaktor(), 2, BigDecimal.ROUND_HALF_UP));
		}

		final Collection<varefifoObject> reservationsForLine = pickingModel.getReservationsForLine(linjeObjectToPick);
		BigDecimal picked = BigDecimal.ZERO;
		// Already picked is the sum of antall over the line's reservations that are placed in a
		// container.
		for (varefifoObject object : reservationsForLine) {
			if (pickingModel.getContainerForFifo(object) != null) {
				picked = picked.add(object.getAntall());
			}
		}
		alreadyPickedVH.setValue(picked);

		orderedVH.setValue(linjeObjectToPick.getAntall());
		deliveredVH.setValue(linjeObjectToPick.getAntalllevert());

		// Starts at the remaining quantity capped by the available stock: ordered 10, picked 4,
		// available 5 gives min(6, 5) = 5.
		toPickVH.setValue(linjeObjectToPick.getAntall().subtract((BigDecimal) alreadyPickedVH.getValue())
				.min((BigDecimal) availableVH.getValue()));

		updateRest();
		// A value above available, or a positive value above ordered minus already picked, is set
		// back to the old value; with ordered 10 and picked 4, entering 7 exceeds 6, is reverted
		// and shows an error box.
		toPickVH.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateRest();
				final BigDecimal nyttAntall = (BigDecimal) evt.getNewValue();
				if (!isAvailableInStorage(nyttAntall)) {
					toPickVH.setValue(evt.getOldValue());
					return;
				}

				final BigDecimal rest = ((BigDecimal) orderedVH.getValue()).subtract((BigDecimal) alreadyPickedVH.getValue());

				System.out.println("Kan ikke plukke mer enn reservert " + nyttAntall + " / " + rest);
				if (nyttAntall != null && nyttAntall.compareTo(BigDecimal.ZERO) > 0) {
					System.out.println("kommer hit nyttantall : " + nyttAntall);
					if (nyttAntall.compareTo(rest) > 0) {

						toPickVH.setValue(evt.getOldValue());
						MessageBox.createErrorMessageBox("Feil antall", "Kan ikke plukke mer enn reservert " + nyttAntall
								+ " / " + rest).showDialog();
						return;
					}
				}
				updateRest();

			}
		});

		newContainer.setButtonStyle(JideButton.HYPERLINK_STYLE);

		// Leaves toPick as the only editable quantity, and keeps the button and read-only fields
		// out of keyboard focus order.
		UiUtils.setEditable(false, new JTextComponent[]{available, alreadyPicked, rest, ordered, delivered});

		UiUtils.setFocusable(false, new JComponent[]{newContainer, available, alreadyPicked, rest, ordered, delivered});

	}

	/**
	 * Rest is ordered - toPick - alreadyPicked, for example 10 - 5 - 4 = 1.
	 */
	protected void updateRest() {
		final BigDecimal rest = ((BigDecimal) orderedVH.getValue()).subtract((BigDecimal) toPickVH.getValue()).subtract(
				(BigDecimal) alreadyPickedVH.getValue());
		System.out.println("updateRest = " + rest);
		restVH.setValue(rest);
	}

	/**
	 * True when the value does not exceed the available figure.
	 */
	protected boolean isAvailableInStorage(final BigDecimal bigDecimal) {
		return ((BigDecimal) availableVH.getValue()).compareTo(bigDecimal) >= 0;
	}

	protected boolean isAvailableInReservation(final BigDecimal bigDecimal) {
		return ((BigDecimal) availableVH.getValue()).compareTo(bigDecimal) >= 0;
	}

	/**
	 * Returns null when the combo has no selection.
	 */
	public frakt_ssccObject getContainer() {
		return (frakt_ssccObject) container.getSelectedItem();
	}

	public BigDecimal getToPick() {
		return (BigDecimal) toPickVH.getValue();
	}
}
