/*
 * Shows one activity's budget-and-result table and passes table edits into an ActivityModel built
 * from the aktivitetObject. setModel creates a fresh ActivityModel, loads it from the object and
 * rebuilds the whole view. saveToModel writes that model back into the same object, and
 * hasUnsavedChanges asks the model to compare itself with it. Each table row fills its cells from
 * the model in initRow and is registered as a model listener. The editable rows also forward cell
 * edits to the matching model setters. A last model listener defers a column resize and UI update
 * to the event thread.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModel;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModelEditableQuerier;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.project.structure.salesprice.AbstractProjectModel;
import com.garrevex.olfi.modules.project.structure.salesprice.ActivityModel;
import com.garrevex.olfi.modules.project.structure.ui.editor.SectionEditorSalesPriceController.BudgetAndResultRow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Shows and edits the budget and result table for one activity through an ActivityModel built
 * from the aktivitetObject. An activity has no sub levels, so the table has no sub-level or
 * addition row.
 */
public class ActivityEditorSalesPriceController implements ActivityEditorComponent {

	/**
	 * Cleared and refilled by createView on each setModel, so getView keeps returning this same
	 * panel instance.
	 */
	private final JPanel root = new WhitePanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
	private ActivityModel activityModel;
	private aktivitetObject dbObject;

	private GarrevexTable<BudgetAndResultRow> contractTable;
	/**
	 * The activity's addition check box; its current state is shown on export.
	 */
	private final JCheckBox additionActivity;

	public ActivityEditorSalesPriceController(JCheckBox addition) {
		this.additionActivity = addition;
	}

	@Override
	public void saveToModel() {
		activityModel.save(dbObject);
	}

	@Override
	public JComponent getView() {
		return root;
	}

	/**
	 * Each call builds a new ActivityModel and rebuilds the whole view; rows and listeners from the
	 * previous model are dropped with it.
	 */
	@Override
	public void setModel(aktivitetObject model) {
		// Keeping the raw object lets refresh rebuild from it and lets saveToModel write into it.
		dbObject = model;
		activityModel = new ActivityModel();
		activityModel.initValues(dbObject);
		createView();
	}

	@Override
	public void setBudgetNumbersEditable(boolean editable) {
	}

	@Override
	public void refresh() {
		// Before the first setModel there is nothing to rebuild, so nothing happens; afterwards
		// the model and view are rebuilt from dbObject, dropping edits that were not saved.
		if (dbObject != null) {
			setModel(dbObject);
		}
	}

	@Override
	public boolean hasUnsavedChanges() {
		// Returns false before any model has been set.
		if (activityModel != null && dbObject != null) {
			return !activityModel.isUnmodified(dbObject);
		}
		return false;
	}
	
	private void createView() {
		// Drops the previous header and table first, because createBudgetAndResultView only
		// appends to root.
		root.removeAll();
		createBudgetAndResultView();
	}

	private void setExportData(GarrevexTable table) {
		// The date and the check box state are read when this runs, that is each time the view is
		// built by setModel or refresh, not when an export happens.
		table.setExportSelectionDescriptions(Arrays.asList("Eksportdato: " + new SimpleDateFormat("dd / MM - yyyy").format(new Date()),
				"Tilleg: " + (additionActivity.isSelected() ? "Ja" : "Nei")));
	}

	private void createBudgetAndResultView() {
		JLabel titleLabel;
		// An empty label whose titled border, drawn as a single top line, serves as the section
		// header above the table.
		root.add(titleLabel = new JLabel(""));
		titleLabel.setPreferredSize(new Dimension(400, 16));
		titleLabel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0, 0, 0)), "Budsjett og resultat", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Tahoma", Font.BOLD, 11)));

		// Column order, the bold salesPrice column and the editable columns are all set on the
		// recipe before the table is created from it.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("projActBudandRes");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("title", "cost", "addition", "salesPrice"));
		garrevexTablePersistableRecipe.getColumnBoldness().put("salesPrice", Boolean.TRUE);
		garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("cost", "addition", "salesPrice"));
		List<BudgetAndResultRow> rows = new ArrayList<>();
		BudgetAndResultRow row;
		// initRow pulls cost, addition and sales price from the model; the row is then added to
		// the model's listener list.
		rows.add(row = new BudgetAndResultRow() {
			@Override
			public void initRow() {
				title = "Materiell";
				cost = activityModel.getMaterialCost();
				addition = activityModel.getMaterialAdditionPercent();
				salesPrice = activityModel.getMaterialInvoiceAmount();
			}
		});
		// The material row gets no change listener, and the editable handler below keeps it
		// read-only as well.
		activityModel.getListeners().add(row);

		rows.add(row = new BudgetAndResultRow() {
			@Override
			public void initRow() {
				title = "Div. Materiell";
				cost = activityModel.getDivMaterialCost();
				addition = activityModel.getDivMaterialAdditionPercent();
				salesPrice = activityModel.getDivMaterialInvoiceAmount();
			}
		});
		activityModel.getListeners().add(row);
		// Routes each cell edit by property name to the matching ActivityModel setter; any other
		// property name is ignored.
		row.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if ("cost".equals(evt.getPropertyName())) {
					activityModel.setDivMaterialCost((BigDecimal) evt.getNewValue());
				} else if ("addition".equals(evt.getPropertyName())) {
					System.out.println("Verdi : " + evt.getNewValue());
					activityModel.setDivMaterialAdditionPercent((BigDecimal) evt.getNewValue());
				} else if ("salesPrice".equals(evt.getPropertyName())) {
					activityModel.setDivMaterialInvoiceAmount((BigDecimal) evt.getNewValue());
				}
			}
		});
		rows.add(row = new BudgetAndResultRow() {
			@Override
			public void initRow() {
				title = "Div. Timer";
				cost = activityModel.getDivHourCost();
				addition = activityModel.getDivHourAdditionPercent();
				salesPrice = activityModel.getDivHourInvoiceAmount();
			}
		});
		activityModel.getListeners().add(row);
		row.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if ("cost".equals(evt.getPropertyName())) {
					activityModel.setDivHourCost((BigDecimal) evt.getNewValue());
				} else if ("addition".equals(evt.getPropertyName())) {
					activityModel.setDivHourAdditionPercent((BigDecimal) evt.getNewValue());
				} else if ("salesPrice".equals(evt.getPropertyName())) {
					activityModel.setDivHourInvoiceAmount((BigDecimal) evt.getNewValue());
				}
			}
		});

		rows.add(row = new BudgetAndResultRow() {
			@Override
			public void initRow() {
				title = "Total";
				cost = activityModel.getTotalCost();
				addition = activityModel.getTotalAdditionPercent();
				salesPrice = activityModel.getTotalInvoiceAmount();
			}
		});
		activityModel.getListeners().add(row);
		// The total row forwards only addition and salesPrice; there is no branch for cost.
		row.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if ("addition".equals(evt.getPropertyName())) {
					activityModel.setTotalAdditionPercent((BigDecimal) evt.getNewValue());
				} else if ("salesPrice".equals(evt.getPropertyName())) {
					activityModel.setTotalInvoiceAmount((BigDecimal) evt.getNewValue());
				}
			}
		});

		// The third argument is a row whose initRow sets nothing.
		contractTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new BudgetAndResultRow() {
			@Override
			public void initRow() {
			}
		});
		contractTable.getQuickTableFilterField().setVisible(false);
		GarrevexTableEditableModel t = contractTable.getEditableModel();
		// Editability is decided per row by its title: rows titled Materiell or Total are
		// read-only in every column, and every other row returns true here.
		t.addEditableHandler(new GarrevexTableEditableModelEditableQuerier<BudgetAndResultRow>() {
			final String[] unEditableColumns = new String[] { "Materiell", "Total" };

			@Override
			public boolean isEditable(BudgetAndResultRow row, String columnName) {
				for (String s : unEditableColumns) {
					if (s.equals(row.getTitle())) {
						return false;
					}
				}
				return true;
			}
		});
		// Built from the activity's project, section and activity ids and its name, read once each
		// time the view is built.
		contractTable.setExportTitle("Prosjekt " + dbObject.getProsjektid() + " avsnitt " + dbObject.getAvsnittid() + " aktivitet " + dbObject.getAktivitetid() + " - " + dbObject.getNavn() + " \"Budsjett og Resultat\"");
		setExportData(contractTable);
		JComponent tableView = contractTable.getView();
		ZPanel wrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
		wrapper.add(tableView);
		tableView.setPreferredSize(new Dimension(400, 150));
		root.add(wrapper);
		// Added after the rows; invokeLater defers the resize and updateUI to the event thread,
		// after the current event has finished.
		activityModel.getListeners().add(new AbstractProjectModel.ProjectModelListener() {

			@Override
			public void dataChanged(String eventId, Object source) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						contractTable.resizeColumns();
						contractTable.getView().updateUI();
					}
				});
			}
		});
	}
}
