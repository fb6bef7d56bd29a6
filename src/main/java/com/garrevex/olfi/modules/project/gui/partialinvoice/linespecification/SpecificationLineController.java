/*
 * Drives a form for splitting an invoice into specification lines: a punch line (description,
 * amount, add button, read-only remainder) and an editable table with a sum on the amount column.
 * Lines are kept in a list that is updated at once, while the matching table rows are added or
 * removed later on the Swing event thread. The controller listens to each line it holds, so any
 * amount change recomputes the remainder as the target minus the sum of all lines. Toolbar actions
 * fill the table from the model's goods, hours and ledger posts, or from project notes read from
 * the database, or clear it.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice.linespecification;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;
import com.garrevex.olfi.modules.project.gui.partialinvoice.PartialInvoiceModel;
import com.garrevex.olfi.modules.project.util.LopendeProsjektUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class SpecificationLineController implements PropertyChangeListener {

	/**
	 * Amount the lines should add up to. The remainder is this value minus the line total.
	 */
	private BigDecimal targetAmount = BigDecimal.ZERO;

	/**
	 * Source of truth for totals and getLines. Table rows can lag behind it until queued
	 * event-thread tasks run.
	 */
	private final List<InvoiceSpecificationLine> lines = new ArrayList<>();

	//Components
	private final SpecificationPuchLineView punchLine = new SpecificationPuchLineView();

	private final ValueHolder descriptionHolder = new ValueHolder("");
	private final ValueHolder amountHolder = new ValueHolder(BigDecimal.ZERO);

	private final ValueHolder restHolder = new ValueHolder(BigDecimal.ZERO);

	private final JTextField description = CustomComponentFactory.createTextField(descriptionHolder, true, 60, true);
	private final JFormattedTextField amount = CustomComponentFactory.createBigDecimalField(amountHolder);
	/**
	 * Creates a line from the punch-line values, then clears the description and prefills the
	 * amount with the remainder. Because addLine defers its recalculation, the remainder read here
	 * is still the old one. For example, with a target of 1000, no lines and 300 entered, the
	 * amount is first set back to 1000, and then to 700 once the queued recalculation runs.
	 */
	private final JButton addLine = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {

		@Override
		public void actionPerformed(ActionEvent e) {
			InvoiceSpecificationLine invoiceSpecificationLine = new InvoiceSpecificationLine(
					descriptionHolder.getString(), (BigDecimal) amountHolder.getValue());
			addLine(invoiceSpecificationLine);
			descriptionHolder.setValue("");
			amountHolder.setValue(restHolder.getValue());
			UiUtils.startFocusIllustrationAnimation(description);
		}
	});

	private final JTextField restAmount = CustomComponentFactory.createBigDecimalField(restHolder);
	private final GarrevexTable<InvoiceSpecificationLine> table = createTable();
	private final PartialInvoiceModel model;

	/**
	 * Field initializers, including createTable, run before model is assigned, so the table
	 * actions may read model only when they are clicked.
	 */
	public SpecificationLineController(PartialInvoiceModel model) {
		this.model = model;
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(punchLine, this);

		UiUtils.removeFocusableButAllowFocusFromMouse(restAmount);
		UiUtils.enterPressesWhenFocused(addLine);

		// The remainder is display-only; it changes only through calcRestAmount.
		restAmount.setEditable(false);

	}

	//Public methods
	public void addLine(InvoiceSpecificationLine invoiceSpecificationLine) {
		// Listening to the line lets amount edits made in the table update the remainder.
		invoiceSpecificationLine.addPropertyChangeListener(this);
		lines.add(invoiceSpecificationLine);
		// Adds the row, recomputes the remainder and resizes columns later on the event thread.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				table.getRowManager().addRow(invoiceSpecificationLine);
				calcRestAmount();
				table.resizeColumns();

			}
		});

	}

	public void removeLine(InvoiceSpecificationLine invoiceSpecificationLine) {
		invoiceSpecificationLine.removePropertyChangeListener(this);
		lines.remove(invoiceSpecificationLine);
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				table.getRowManager().removeRow(invoiceSpecificationLine);

			}
		});		
		// Unlike addLine, this recomputes immediately, since the line has already left the list.
		// For example, with a target of 1000 and lines of 300 and 200, removing 200 sets the
		// remainder to 700 right away.
		calcRestAmount();
	}

	public List<InvoiceSpecificationLine> getLines() {
		// Read-only view of the live list, so it reflects later additions and removals.
		return Collections.unmodifiableList(lines);
	}	


	/**
	 * Sums all line amounts, starting from zero, so an empty list gives zero. Every line must have
	 * a non-null amount, because add is called on it.
	 */
	private BigDecimal calcCurrentTotalAmount() {
		BigDecimal amount = BigDecimal.ZERO;
		for (final InvoiceSpecificationLine l : lines) {
			amount = amount.add(l.getSpecificationAmount());
		}

		return amount;
	}
	private GarrevexTable<InvoiceSpecificationLine> createTable() {
		// Both columns are visible and editable, and the amount column shows a sum.
		final GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("proj_inv_line_table");
		recipe.getVisibleColumnsInOrder().add("specificationText");
		recipe.getVisibleColumnsInOrder().add("specificationAmount");
		recipe.getEditableColumns().addAll(recipe.getVisibleColumnsInOrder());
		recipe.getColumnSum().put("specificationAmount", Boolean.TRUE);

		final GarrevexTable<InvoiceSpecificationLine> createTable = GarrevexTableFactory.createTable(recipe,
				new ArrayList<InvoiceSpecificationLine>(), new InvoiceSpecificationLine());
		createTable.getQuickTableFilterField().setVisible(false);
		// Replaces the default delete with one that removes the selected lines directly in
		// beforeRunnable. The action's own actionPerformed does nothing and no row runnable is
		// supplied.
		createTable.getFunctionManager()
		.setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<InvoiceSpecificationLine>() {

			Action deleteAction = new AbstractDeleteAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Do nothing ..

				}

			};

			{
				// Binds the Delete key, with no modifiers, to the action.
				deleteAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));

			}

			@Override
			public Object getValue(String key) {
				// Name, icon and accelerator are all taken from the delete action.
				return deleteAction.getValue(key);

			}

			@Override
			public boolean isWithProgress() {
				return false;
			}

			@Override
			public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceSpecificationLine> selectionData) {
				final List<InvoiceSpecificationLine> selectedObjects = selectionData.getSelectedObjects();
				for (InvoiceSpecificationLine s : selectedObjects) {
					removeLine(s);
				}
				return false;
			}

			@Override
			public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceSpecificationLine> selectionData,
					ProgressWorker worker) {
				return null;
			}
			@Override
			public void afterRunnable(GarrevexTableFunctionManagerSelectionData selectionData, Runnable runnable) {
			}
		});

		JButton toolbarButton = createTable
				.getToolbar(GarrevexTableToolbars.TopRight).add(new AbstractAction("Tøm", GarrevexIcons.getIcon("images/16/garbage.png")) {

					@Override
					public void actionPerformed(ActionEvent e) {

						// Clears every row currently shown in the table.
						final List<InvoiceSpecificationLine> selectedObjects = createTable.getRowManager().getAllRows();
						for (InvoiceSpecificationLine s : selectedObjects) {
							removeLine(s);
						}

					}
				});
		// Keeps the button text visible next to the icon.
		toolbarButton.putClientProperty("hideActionText", Boolean.FALSE);

		toolbarButton = createTable.getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("Generer varer", GarrevexIcons.getIcon("images/16/package.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {

				for(final linjeObject l:model.getLinesToInvoice()) {
					// One line per goods item, using its name and amount.
					final InvoiceSpecificationLine invoiceSpecificationLine = new InvoiceSpecificationLine(l.getVarenavn(), l.getBelop());
					addLine(invoiceSpecificationLine);
				}

			}
		});
		toolbarButton.putClientProperty("hideActionText", Boolean.FALSE);

		toolbarButton = createTable.getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("Generer timer", GarrevexIcons.getIcon("images/16/clock.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {

				for(final timerObject l:model.getHoursToInvoice()) {
					// Text is the wage-type name followed by "*" and the count.
					final InvoiceSpecificationLine invoiceSpecificationLine = new InvoiceSpecificationLine(l.getLonnsartnavn() + " * " + l.getAntall(), l.getBelop());
					addLine(invoiceSpecificationLine);

				}

			}
		});
		toolbarButton.putClientProperty("hideActionText", Boolean.FALSE);

		toolbarButton = createTable.getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("Generer regnskap", GarrevexIcons.getIcon("images/16/address_book.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {

				for(final LopendeProsjektUtil.ReskontroInformation l:model.getPostsToInvoice()) {
					// Text is the posting date, supplier and reference number. The amount is the
					// project payment scaled by the model's factor; for example, 400 times 0.5
					// gives 200.
					final InvoiceSpecificationLine invoiceSpecificationLine = new InvoiceSpecificationLine(
							FormatHelper.formatDateAsDefault(l.getReskontroObject().getForingsdato()) + " - " + l.getReskontroObject().getLeverandornavn() + " - " + l.getReskontroObject().getReferansenr(), 
							l.getProjectPaymentAmount().multiply(model.getPostInvoiceFactor()));
					addLine(invoiceSpecificationLine);

				}

			}
		});
		toolbarButton.putClientProperty("hideActionText", Boolean.FALSE);


		toolbarButton = createTable.getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("Generer notater", GarrevexIcons.getIcon("images/16/note.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {

				final hodeObject projectHode = model.getProjectHode();

				// Reads the text of the project's non-internal messages (internt=0). The
				// connection is closed by try-with-resources.
				try (final jData sql = new jData() ;) {
					final String query = "select tekst from melding where hodeid = ? and internt=0";
					final Object[] params = { projectHode.getHodeid() };

					final ResultSet rs = sql.queryPreparedStatment(query, params);
					// first() returns false when there are no rows, so nothing is added.
					if (rs.first()) {
						do {
							final String message = rs.getString("tekst");
							final List<String> breakTextIntoLines = LineBreakUtil.breakTextIntoLines(message, 60);
							for(final String l:breakTextIntoLines) {
								// Each wrapped piece of at most 60 characters becomes a
								// zero-amount line, so notes never change the total.
								InvoiceSpecificationLine invoiceSpecificationLine = new InvoiceSpecificationLine(l, BigDecimal.ZERO);
								addLine(invoiceSpecificationLine);
							}
						}
						while (rs.next());
					}

				}
				catch (final SQLException ex) {
					// The error is logged only; lines added before the failure stay in place.
					Logger.getLogger("sql").log(Level.SEVERE, null, ex);
				}
			}
		});
		toolbarButton.putClientProperty("hideActionText", Boolean.FALSE);


		return createTable;
	}

	public JComponent getPunchLine() {
		return punchLine;
	}

	public BigDecimal getRestAmount() {
		return (BigDecimal) restHolder.getValue();
	}

	public GarrevexTable<InvoiceSpecificationLine> getTable() {
		return table;
	}

	public BigDecimal getTargetAmount() {
		return targetAmount;
	}

	/**
	 * Recomputes the remainder at once for the new target.
	 */
	public void setTargetAmount(BigDecimal targetAmount) {
		this.targetAmount = targetAmount;
		calcRestAmount();
	}


	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only amount changes affect the total; text edits are ignored.
		if("specificationAmount".equals(evt.getPropertyName())) {
			calcRestAmount();
		}
	}

	/**
	 * Remainder equals target minus the line total. For example, a target of 1000 with lines of
	 * 300 and 450 gives 250, and lines above the target make it negative.
	 */
	private void calcRestAmount() {
		final BigDecimal calcCurrentTotalAmount = calcCurrentTotalAmount();
		final BigDecimal restA = targetAmount.subtract(calcCurrentTotalAmount);
		restHolder.setValue(restA);

		// Also overwrites the punch-line amount, so after any change the field proposes exactly
		// the remaining amount, replacing whatever the user typed.
		amountHolder.setValue(restA);
	}

}
