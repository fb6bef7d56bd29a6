/*
 * Builds the "Budsjett og resultat" table for one section. setModel wraps the avsnittObject in a
 * fresh SectionModel, and createView rebuilds the panel with six rows: sub-level, materials,
 * divers materials, divers hours, total and addition. Each row listens on the SectionModel and
 * reloads its cost, addition and sales price from it on every data change. Edits on the editable
 * rows flow back through property change events into the SectionModel's setters. saveToModel hands
 * the SectionModel's state to the avsnittObject, hasUnsavedChanges compares the two, and the
 * constructor's checkbox decides what the sub-level row and the export header show.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.jgoodies.binding.beans.Observable;
import com.jidesoft.thirdparty.prefuse.util.collections.CopyOnWriteArrayList;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModel;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModelEditableQuerier;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.project.structure.salesprice.AbstractProjectModel;
import com.garrevex.olfi.modules.project.structure.salesprice.SectionModel;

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

public class SectionEditorSalesPriceController implements SectionEditorComponent {

	private final JPanel root = new WhitePanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
	private SectionModel sectionModel;
	private avsnittObject dbObject;

	private GarrevexTable<BudgetAndResultRow> contractTable;
	/**
	 * Supplied by the caller and only read here: when rows initialise and when export data is set.
	 */
	private final JCheckBox additionSection;

	public SectionEditorSalesPriceController(JCheckBox addition) {
		this.additionSection = addition;
	}

	@Override
	public void saveToModel() {
		sectionModel.save(dbObject);
	}

	@Override
	public JComponent getView() {
		return root;
	}

	/**
	 * Each call drops the previous SectionModel, with the rows listening on it, and builds a new
	 * one from the database object. Values held only in the old SectionModel are lost.
	 */
	@Override
	public void setModel(avsnittObject model) {
		dbObject = model;
		sectionModel = new SectionModel();
		sectionModel.initValues(dbObject);
		createView();
	}

	@Override
	public void setBudgetNumbersEditable(boolean editable) {
	}

	/**
	 * Does nothing until setModel has supplied a database object.
	 */
	@Override
	public void refresh() {
		if (dbObject != null) {
			setModel(dbObject);
		}
	}

	/**
	 * Reports no changes before the first setModel.
	 */
	@Override
	public boolean hasUnsavedChanges() {
		if (sectionModel != null && dbObject != null) {
			return !sectionModel.isUnmodified(dbObject);
		}
		return false;
	}
	
	private void createView() {
		// Clearing first keeps repeated setModel calls from stacking a second title and table
		// under the first.
		root.removeAll();
		createBudgetAndResultView();
	}

	private void setExportData(GarrevexTable table) {
		// The date and the Ja/Nei answer are fixed when this runs, at view build time. Toggling
		// the checkbox later does not change the export header until the view is rebuilt.
		table.setExportSelectionDescriptions(Arrays.asList("Eksportdato: " + new SimpleDateFormat("dd / MM - yyyy").format(new Date()),
				"Tilleg: " + (additionSection.isSelected() ? "Ja" : "Nei")));
	}

	private void createBudgetAndResultView() {
		JLabel titleLabel;
		// An empty label with a top-only matte titled border serves as the section heading.
		root.add(titleLabel = new JLabel(""));
		titleLabel.setPreferredSize(new Dimension(400, 16));
		titleLabel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0, 0, 0)), "Budsjett og resultat", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Tahoma", Font.BOLD, 11)));

		// Table settings are kept under this recipe key. The column names must match the
		// BudgetAndResultRow property names cost, addition and salesPrice.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("projSecBudandRes");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("title", "cost", "addition", "salesPrice"));
		garrevexTablePersistableRecipe.getColumnBoldness().put("salesPrice", Boolean.TRUE);
		// Only these three columns can be edited at all; the querier below narrows that further by
		// row.
		garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("cost", "addition", "salesPrice"));
		List<BudgetAndResultRow> rows = new ArrayList<>();
		BudgetAndResultRow row;
		// initRow runs inside the BudgetAndResultRow constructor, so sectionModel must already be
		// set when rows are created. setModel assigns it before createView.
		rows.add(row = new BudgetAndResultRow() {
			@Override
			public void initRow() {
				title = "Underniv\u00e5";
				// The checkbox is read on every reload. When it is ticked, this row shows the same
				// addition figures as the Tillegg row; otherwise it shows the sub-level figures.
				if (additionSection.isSelected()) {
					cost = sectionModel.getAdditonCost();
					addition = sectionModel.getAdditionAdditionPercent();
					salesPrice = sectionModel.getAdditionInvoiceAmount();
				} else {
					cost = sectionModel.getSubLevelCost();
					addition = sectionModel.getSubLevelAdditionPercent();
					salesPrice = sectionModel.getSubLevelInvoiceAmount();
				}
			}
		});
		// Registering the row makes it reload on every dataChanged. This row and the materials row
		// get no forwarding listener, so they only display values.
		sectionModel.getListeners().add(row);

		rows.add(row = new BudgetAndResultRow() {
			@Override
			public void initRow() {
				title = "Materiell";
				cost = sectionModel.getMaterialCost();
				addition = sectionModel.getMaterialAdditionPercent();
				salesPrice = sectionModel.getMaterialInvoiceAmount();
			}
		});
		sectionModel.getListeners().add(row);

		rows.add(row = new BudgetAndResultRow() {
			@Override
			public void initRow() {
				title = "Div. Materiell";
				cost = sectionModel.getDivMaterialCost();
				addition = sectionModel.getDivMaterialAdditionPercent();
				salesPrice = sectionModel.getDivMaterialInvoiceAmount();
			}
		});
		sectionModel.getListeners().add(row);
		// Forwards each edited column of this row to the matching SectionModel setter; the casts
		// expect BigDecimal values from the table.
		row.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if ("cost".equals(evt.getPropertyName())) {
					sectionModel.setDivMaterialCost((BigDecimal) evt.getNewValue());
				} else if ("addition".equals(evt.getPropertyName())) {
					System.out.println("Verdi : " + evt.getNewValue());
					sectionModel.setDivMaterialAdditionPercent((BigDecimal) evt.getNewValue());
				} else if ("salesPrice".equals(evt.getPropertyName())) {
					sectionModel.setDivMaterialInvoiceAmount((BigDecimal) evt.getNewValue());
				}
			}
		});
		rows.add(row = new BudgetAndResultRow() {
			@Override
			public void initRow() {
				title = "Div. Timer";
				cost = sectionModel.getDivHourCost();
				addition = sectionModel.getDivHourAdditionPercent();
				salesPrice = sectionModel.getDivHourInvoiceAmount();
			}
		});
		sectionModel.getListeners().add(row);
		row.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if ("cost".equals(evt.getPropertyName())) {
					sectionModel.setDivHourCost((BigDecimal) evt.getNewValue());
				} else if ("addition".equals(evt.getPropertyName())) {
					sectionModel.setDivHourAdditionPercent((BigDecimal) evt.getNewValue());
				} else if ("salesPrice".equals(evt.getPropertyName())) {
					sectionModel.setDivHourInvoiceAmount((BigDecimal) evt.getNewValue());
				}
			}
		});

		rows.add(row = new BudgetAndResultRow() {
			@Override
			public void initRow() {
				title = "Total";
				cost = sectionModel.getTotalCost();
				addition = sectionModel.getTotalAdditionPercent();
				salesPrice = sectionModel.getTotalInvoiceAmount();
			}
		});
		sectionModel.getListeners().add(row);
		// Total and Tillegg forward only addition and sales price; their cost comes only from the
		// SectionModel.
		row.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if ("addition".equals(evt.getPropertyName())) {
					sectionModel.setTotalAdditionPercent((BigDecimal) evt.getNewValue());
				} else if ("salesPrice".equals(evt.getPropertyName())) {
					sectionModel.setTotalInvoiceAmount((BigDecimal) evt.getNewValue());
				}
			}
		});

		rows.add(row = new BudgetAndResultRow() {
			@Override
			public void initRow() {
				title = "Tillegg";
				cost = sectionModel.getAdditonCost();
				addition = sectionModel.getAdditionAdditionPercent();
				salesPrice = sectionModel.getAdditionInvoiceAmount();
			}
		});
		sectionModel.getListeners().add(row);
		row.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if ("addition".equals(evt.getPropertyName())) {
					sectionModel.setAdditionAdditionPercent((BigDecimal) evt.getNewValue());
				} else if ("salesPrice".equals(evt.getPropertyName())) {
					sectionModel.setAdditionInvoiceAmount((BigDecimal) evt.getNewValue());
				}
			}
		});

		// The extra row with an empty initRow is handed to the factory alongside the data rows;
		// its fields stay null.
		contractTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new BudgetAndResultRow() {
			@Override
			public void initRow() {
			}
		});
		contractTable.getQuickTableFilterField().setVisible(false);
		GarrevexTableEditableModel t = contractTable.getEditableModel();
		// Row editability is decided by title. The four titles listed are read-only, leaving Div.
		// Materiell and Div. Timer editable, so renaming a row title without updating this list
		// changes what can be edited.
		t.addEditableHandler(new GarrevexTableEditableModelEditableQuerier<BudgetAndResultRow>() {
			final String[] unEditableColumns = new String[] { "Underniv\u00e5", "Materiell", "Total", "Tillegg" };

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
		// The export title is built from the project id, section id and section name of the
		// database object.
		contractTable.setExportTitle("Prosjekt " + dbObject.getProsjektid() + " avsnitt " + dbObject.getAvsnittid() + " - " + dbObject.getNavn() + " \"Budsjett og Resultat\"");
		setExportData(contractTable);
		JComponent tableView = contractTable.getView();
		ZPanel wrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
		wrapper.add(tableView);
		tableView.setPreferredSize(new Dimension(400, 150));
		root.add(wrapper);
		// invokeLater runs the column resize and repaint on the event dispatch thread after the
		// current event, whichever thread fired dataChanged.
		sectionModel.getListeners().add(new AbstractProjectModel.ProjectModelListener() {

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

	/**
	 * One table row with a title and three amounts. Its setters notify registered listeners, and
	 * as a SectionModel listener it reloads itself through initRow.
	 */
	public abstract static class BudgetAndResultRow implements Observable, AbstractProjectModel.ProjectModelListener {
		protected String title;
		protected BigDecimal cost;
		protected BigDecimal addition;
		protected BigDecimal salesPrice;

		private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList();

		/**
		 * This calls the subclass's initRow during base construction. The fields have no
		 * initialisers, so the values set there are kept.
		 */
		public BudgetAndResultRow() {
			initRow();
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public BigDecimal getCost() {
			return cost;
		}

		/**
		 * Fires even when the value is unchanged, since no equality check is made.
		 */
		public void setCost(BigDecimal cost) {
			Object oldValue = this.cost;
			this.cost = cost;
			firePropertyChange("cost", oldValue, cost);
		}

		public BigDecimal getAddition() {
			return addition;
		}

		public void setAddition(BigDecimal addition) {
			Object oldValue = this.addition;
			this.addition = addition;
			firePropertyChange("addition", oldValue, addition);
		}

		public BigDecimal getSalesPrice() {
			return salesPrice;
		}

		public void setSalesPrice(BigDecimal salesPrice) {
			Object oldValue = this.salesPrice;
			this.salesPrice = salesPrice;
			firePropertyChange("salesPrice", oldValue, salesPrice);
		}

		public void addPropertyChangeListener(PropertyChangeListener pl) {
			listeners.add(pl);
		}

		public void removePropertyChangeListener(PropertyChangeListener pl) {
			listeners.remove(pl);
		}

		/**
		 * The event's source is the row, and its property name is one of the strings the
		 * controller's listeners switch on.
		 */
		private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
			PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
			for (PropertyChangeListener p : listeners) {
				p.propertyChange(propertyChangeEvent);
			}
		}

		/**
		 * Reloading assigns fields directly without firing property changes, so a model
		 * notification does not echo back into the SectionModel setters.
		 */
		@Override
		public void dataChanged(String eventId, Object source) {
			initRow();
		}

		public abstract void initRow();
	}
}
