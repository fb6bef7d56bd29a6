/*
 * Shows the reservations packed into one shipping container as rows in a table and keeps those
 * rows in step with the PickingModel. The constructor fills the table from the model's line and
 * fifo mappings for this container, then registers the panel as a model listener. After that, rows
 * change only through the addedToContainer and removedFromContainer callbacks. Both callbacks
 * ignore events for other containers by comparing SSCC ids. The popup menu can move part of a row
 * to another container, and the delete action removes the selected reservations from the model and
 * the service.
 */
package com.garrevex.olfi.modules.ordre.packaging.ui;

import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.ordre.packaging.model.PickingModel;
import com.garrevex.olfi.modules.ordre.packaging.model.PickingModelListener;
import com.garrevex.olfi.modules.ordre.packaging.service.MoveReservationResult;
import com.garrevex.olfi.modules.ordre.packaging.service.OrderPackagingService;
import com.garrevex.olfi.modules.ordre.packaging.ui.model.ContainerItem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class ContainerComponent extends JPanel implements PickingModelListener {
	final PickingModel model;
	final frakt_ssccObject container;

	private final GarrevexTable<ContainerItem> table;

	public ContainerComponent(final PickingModel model, final frakt_ssccObject container) {
		super(new BorderLayout());
		this.model = model;
		this.container = container;
		table = createTable();
		add(table.getView());


		// Pairs each line mapped to this container with its fifos by line id, and feeds each pair
		// through addedToContainer so seeding builds rows the same way later events do; the loops
		// assume both mappings hold an entry for this container.
		PickingModel.ItemReservation packageInfo = model.getPackageInfo();
		final Set<linjeObject> linesHere = packageInfo.getLineMapping().get(container);
		final Set<varefifoObject> fifosHere = model.getPackageInfo().getFifoMapping().get(container);

		for (linjeObject l : linesHere) {
			for (varefifoObject v : fifosHere) {
				if (v.getLinjeid() == l.getLinjeid()) {
					addedToContainer(container, l, v);
				}
			}
		}
		// Registered only after seeding, so the initial rows come from the loop above and later
		// ones from callbacks.
		model.addListener(this);
	}

	private GarrevexTable<ContainerItem> createTable() {

		List<ContainerItem> rows = new ArrayList<ContainerItem>();
		final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
				"PackContainerComponent");
		// Column ids and the parentMerchandise grouping are ContainerItem property names.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
				Arrays.asList("vareid", "varenavn", "serial", "batch", "enhet", "enhetspris", "merchandiseInContainer",
						"antall"));
		garrevexTablePersistableRecipe.getRowGroupingInOrder().add("parentMerchandise");

		// The table starts empty; rows are added and removed through its row manager, not through
		// the rows list.
		final GarrevexTable<ContainerItem> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows,
				new ContainerItem(model, new linjeObject(), new ArrayList<varefifoObject>()));

		createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<ContainerItem>() {

			@Override
			public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<ContainerItem> selectionData) {
				Collection<frakt_ssccObject> containers = model.getContainers();

				// The submenu appears only when another container exists, and lists every
				// container except this one, compared by SSCC id; each entry acts on the focused
				// row only, not on the whole selection.
				if (containers.size() > 1) {
					JMenu jMenu = new JMenu("Flytt");
					for (frakt_ssccObject s : containers) {
						if (s.getFrakt_sscc_id() != container.getFrakt_sscc_id()) {
							jMenu.add(new MoveToContianerAction(selectionData.getFocusedRow(), s));
						}
					}
					menu.add(jMenu);

				}

			}
		});
		createTable.getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				final List<ContainerItem> selectedRows = createTable.getRowManager().getSelectedRows();
				// After confirmation, each reservation of every selected row is detached in the
				// model first and then in OrderPackagingService.
				if (QuestionDialogHelper.showQuestionMessageBox(createTable.getView(), "Bekreft sletting", "Ønsker du å slette "
						+ selectedRows.size() + " rader?")) {

					for (ContainerItem i : selectedRows) {
						for (varefifoObject v : i._getReservations()) {

							model.removeReservationFromContainer(v, model.getLineForReservation(v), container);
							OrderPackagingService.removeContainerReservation(v);
						}
					}
				}

			}
		});

		return createTable;
	}

	@Override
	public void removedFromContainer(frakt_ssccObject containerId, linjeObject line, varefifoObject reservation) {

		// Every ContainerComponent listens to the same model, so events for other containers are
		// dropped here.
		if (container.getFrakt_sscc_id() != containerId.getFrakt_sscc_id()) {
			return;
		}
		final List<ContainerItem> allRows = table.getRowManager().getAllRows();
		for (final ContainerItem row : allRows) {
			if (row._getLine().getLinjeid() == line.getLinjeid()) {

				for (varefifoObject r : row._getReservations()) {
					// Only the first reservation with the matching fifo id is removed from the
					// row.
					if (r.getVarefifoid() == reservation.getVarefifoid()) {

						row.removeReservation(r);
						break;
					}
				}
				// The row is removed only once it has no reservations left, and that removal is
				// deferred to the event thread after this loop has finished with allRows.
				if (row._getReservations().isEmpty()) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							table.getRowManager().removeRow(row);
						}
					});
				} else {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
						}
					});
				}
			}
		}

	}

	@Override
	public void addedToContainer(frakt_ssccObject containerId, linjeObject line, varefifoObject reservation) {
		if (container.getFrakt_sscc_id() != containerId.getFrakt_sscc_id()) {
			return;
		}
		// Captured before anything is added: true only when the table was empty, so columns are
		// resized once, after the first row arrives.
		final boolean resize = table.getRowManager().getAllRows().isEmpty();
		if (!model.isSerienrStyrt(line.getVareid())) {
			boolean added = false;
			final List<ContainerItem> allRows = table.getRowManager().getAllRows();
			for (final ContainerItem row : allRows) {

				if (row._getLine().getLinjeid() == line.getLinjeid()) {
					row.addReservation(reservation);
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							table.getRowManager().refreshRow(row);

						}
					});
					added = true;
					break;
				}
			}

			if (!added) {
				table.getRowManager().addRow(new ContainerItem(model, line, Arrays.asList(reservation)));
			}
		} else {
			table.getRowManager().addRow(new ContainerItem(model, line, Arrays.asList(reservation)));
		}
		if (resize) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					table.resizeColumns();
				}
			});
		}

	}

	public frakt_ssccObject getContainer() {
		return container;
	}

	@Override
	public void containerAdded(frakt_ssccObject container) {

	}

	@Override
	public void containerRemoved(frakt_ssccObject container) {
		// Stops listening once this panel's own container is removed; removals of other containers
		// are ignored.
		if (container.getFrakt_sscc_id() == this.container.getFrakt_sscc_id()) {
			model.removeListener(this);
		}
	}

	/**
	 * Menu entry that moves a chosen amount of one row into the target container and is labelled
	 * with the target's description; the row is the one focused when the popup was built.
	 */
	private class MoveToContianerAction extends AbstractAction {
		private ContainerItem selectedRow;
		private final frakt_ssccObject target;

		private MoveToContianerAction(ContainerItem selectedRow, frakt_ssccObject target) {
			super(target.getBeskrivelse());
			this.selectedRow = selectedRow;
			this.target = target;

		}

		@Override
		public void actionPerformed(ActionEvent e) {
			final Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(table.getView(),
					"Velg antall", "Mellom 0.00 og " + FormatHelper.formatDecimal(selectedRow.getMerchandiseInContainer()),
					null, null, selectedRow.getMerchandiseInContainer());
			if (showAmountSelector.getFirst()) {
				final BigDecimal amount = showAmountSelector.getSecond();

				// The move goes ahead only for a confirmed amount where 0 < amount <=
				// merchandiseInContainer; with 5 in the container, 3 is moved, while 0 or 6 does
				// nothing.
				if (amount.compareTo(selectedRow.getMerchandiseInContainer()) <= 0 && amount.signum() > 0) {
					final MoveReservationResult moveReservation = OrderPackagingService.moveReservation(
							Collections.unmodifiableList(selectedRow._getReservations()), amount, target);

					// Reservations moved whole are reported to the model as going from this
					// container to the target.
					for (varefifoObject r : moveReservation.getFifosMoved()) {
						model.moveReservationToContainer(r, container, target);
					}
					// A changed reservation is removed from this container and then added back to
					// it, so listeners get a removal followed by an addition for it.
					if (moveReservation.getFifoChanged() != null) {
						model.removeReservationFromContainer(moveReservation.getFifoChanged(), selectedRow._getLine(), container);
						model.moveReservationToContainer(moveReservation.getFifoChanged(), null, container);
					}
					// A newly created reservation is added to the target with no source container.
					if (moveReservation.getFifoCreated() != null) {
						model.moveReservationToContainer(moveReservation.getFifoCreated(), null, target);
					}
				}
			}
		}
	}
}
