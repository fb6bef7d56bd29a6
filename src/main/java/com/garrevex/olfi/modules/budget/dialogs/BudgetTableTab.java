/*
 * Table of budget objects that serves as the view of the budget list dialog, sorted by name.
 * Opening a row through the default open listeners sets the owning dialog's result to OK and
 * disposes it, and the dialog's caller then reads the selection. The table also carries a create
 * action and a popup menu for set-default, rename, change-year and delete. The constructor sets
 * these properties first, then installs the actions and a customizer that widens the name column.
 */
package com.garrevex.olfi.modules.budget.dialogs;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.startup.cellrenders.BudgetTypeCellRenderer;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.olfi.modules.budget.BudgetMainController;
import com.garrevex.olfi.modules.budget.actions.ChangeBudgetYear;
import com.garrevex.olfi.modules.budget.actions.CreateBudgetAction;
import com.garrevex.olfi.modules.budget.actions.DeleteBudgetAction;
import com.garrevex.olfi.modules.budget.actions.RenameBudgetAction;
import com.garrevex.olfi.modules.budget.actions.SetAsDefaultBudgetAction;
import com.garrevex.olfi.modules.grid.ModelBeanTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class BudgetTableTab extends ModelBeanTable<budsjettObject> {

	private final ZDialog dialog;
	private final BudgetMainController mainController;

	public BudgetTableTab(final ZDialog dialog, BudgetMainController mainController) {
		super("BudgetTableTab", new budsjettObject());
		this.dialog = dialog;
		this.mainController = mainController;
		setProperties();
		addActions();

		// When the customizer runs, any column titled "Navn" gets a minimum width of 150 pixels.
		// The count check only skips a model with no columns.
		addTableCustomizer(new TableCustomizer() {
			public void customize(JTable table) {
				TableColumnModel model = table.getColumnModel();
				if (model.getColumnCount() > 0) {
					for (int i = 0; i < model.getColumnCount(); i++) {
						String string = table.getColumnName(i);
						if (string.equals("Navn")) {
							model.getColumn(i).setMinWidth(150);
						}
					}
				}
			}
		});
	}

	private void setProperties() {
		setOrderBy("navn");
		// The type and standard columns get their own editor contexts: the budget type renderer
		// and a boolean checkbox.
		addEditorContext("type", BudgetTypeCellRenderer.CONTEXT);
		addEditorContext("standard", BooleanCheckBoxCellRenderer.CONTEXT);
		setShowFooterTableModel(false);

		// Turns on the built-in create key, open mouse and open key listeners, which trigger the
		// actions set in addActions.
		setAddDefaultCreateKeyListener(true);
		setAddDefaultOpenMouseListener(true);
		setAddDefaultOpenKeyListener(true);
		setAddDefaultMenuGroupToVerticalBar(false);
	}

	private void addActions() {
		// Default open action
		setDefaultOpenAction(new AbstractAction("Åpne") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The result is set before disposing so the dialog already reports OK once it
				// closes.
				dialog.setResult(ZDialog.OK);
				dialog.dispose();
			}
		});

		setDefaultCreateAction(new CreateBudgetAction(mainController));
		// All four popup actions receive this table, and the delete action also gets the
		// controller.
		addMousePopupMenuGroup(new Action[] { new SetAsDefaultBudgetAction(this), new RenameBudgetAction(this),
				new ChangeBudgetYear(this), new DeleteBudgetAction(this, mainController) });

	}

}
