/*
 * Builds the "Variant" tab for a variant parent goods. It holds a table of the goods' linked
 * goods, plus controls to pick and open the variant, choose price inheritance, choose what the
 * table shows and filter empty rows. The constructor creates each control, wires its listener,
 * then swaps the controls into the placeholders of VariantVareMasterTabView. A change of the
 * "variantid" presentation model, or a call to refresh from other variant code, reloads the table
 * and re-syncs the price combo from the goods' own inherit-price flag.
 */
package com.garrevex.olfi.modules.varer.variant.varetab;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.variantObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingComboBox;
import com.garrevex.gui.components.ztable.tablemodel.FilterableMultiTableModel;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.variant.VariantRefresh;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.modules.varer.variant.table.VariantMerchandiseInfoEnum;
import com.garrevex.olfi.modules.varer.variant.table.VariantTableModel;
import com.garrevex.olfi.modules.varer.variant.table.VariantTableTab;
import com.garrevex.olfi.modules.varer.variant.table.VariantTableWrapper;
import com.garrevex.olfi.modules.varer.variant.varetab.actions.OpenVariantFormAction;
import com.garrevex.olfi.modules.varer.variant.varetab.listeners.PriceComboActionListener;
import com.garrevex.olfi.modules.varer.variant.varetab.listeners.ShowComboActionListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;

public class VariantVareMasterTabController extends ZPanel implements
		VariantRefresh {

	private VariantVareMasterTabView view;
	private formVarer parent;
	/**
	 * Shared "variantid" presentation model; the variant combo edits it, and its listener
	 * refreshes the table.
	 */
	private ValueModel variantSel;
	private zCombo variantCombo;
	private RememberingComboBox priceCombo;
	private RememberingComboBox showCombo;
	private JButton openVariant;
	private JCheckBox filter;
	private VerticalButtonPanel vbp;
	private VariantTableWrapper table;
	/**
	 * Tab inside the table wrapper; the show combo, filter checkbox and progress listener all act
	 * on its table and filter models.
	 */
	private VariantTableTab tab = null;

	public VariantVareMasterTabController(formVarer parent) {
		super();
		this.parent = parent;
		// The table starts from the goods in the form and the variant looked up for that goods.
		table = new VariantTableWrapper((varerObject) parent.data.getModel(),
				VariantUtil.getVariant((varerObject) parent.data.getModel()));
		this.tab = table.getTableTab();
		tab.addCreateVariantMouseMenu(parent, this);

		variantSel = parent.data.getPresentation()
				.getModel("variantid");
		variantSel
				.addValueChangeListener(new PropertyChangeListener() {
					@Override
					public void propertyChange(
							PropertyChangeEvent evt) {
						// Compares by reference; refresh gets nulls so the goods and its variant
						// are looked up again, and only when the goods is a variant parent.
						if (evt.getNewValue() != evt.getOldValue()) {
							varerObject vare = (varerObject) parent.data
									.getModel();
							boolean isParentVariantVare = VariantUtil
									.isParentVariantVare(vare);
							if (isParentVariantVare) {
								refresh(null, null);
							}
						}
					}
				});
		variantCombo = new zCombo(variantSel, zCombo.variant, null, false);
		variantCombo.addRefreshListener(variantObject.class);
		variantCombo.setVerdi(variantSel.getValue());

		openVariant = new JButton(new OpenVariantFormAction(parent, this));

		priceCombo = new RememberingComboBox("VariantVareMasterTabControllerPriceCombo",
				new String[] { "Arve pris fra variant", "Bruk egen pris" });
		PriceComboActionListener priceListener = new PriceComboActionListener(
				parent);
		priceCombo.addActionListener(priceListener);
		// Shows the goods' own inherit-price setting at startup instead of the remembered selection.
		priceCombo.setSelectedIndex(((varerObject) parent.data.getModel())
				.getVariantarvepris() ? 0 : 1);

		showCombo = new RememberingComboBox("VariantVareMasterTabControllerShowCombo",VariantMerchandiseInfoEnum.values());

		ShowComboActionListener showListener = new ShowComboActionListener(tab);
		showCombo.addActionListener(showListener);
		// Applies the remembered column choice to the table model right away.
		showListener.performAction(showCombo, (VariantTableModel) tab
				.getTableModel());

		filter = new RememberingCheckBox("variantFilterCheckbox");
		filter.setText("Filtrer bort tomme rader");

		// Toggles whether the filter model's filters are applied, which the checkbox text
		// describes as hiding empty rows.
		filter.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JCheckBox combo = (JCheckBox) e.getSource();
				FilterableMultiTableModel model = tab
						.getFilterModel();
				model.setFiltersApplied(combo.isSelected());
			}
		});

		view = new VariantVareMasterTabView();
		// Every component must exist before this call, since each placeholder in the view is
		// swapped for its matching field.
		replaceComponents();
		add(view);
		
		// When the table finishes a progress run, the checkbox state is applied to the filter
		// model again so filtering stays in line with the checkbox.
		table.getTableTab().addProgressListener(new ProgressListener() {
			
			@Override
			public void progressStarted() {
			}
			
			@Override
			public void progressFinished() {
				FilterableMultiTableModel model = tab
				.getFilterModel();
				model.setFiltersApplied(filter.isSelected());				
			}
		});
	}

	public String getSelectedVariantId() {
		// The cast assumes the variantid model holds a String or null.
		return (String) variantSel.getValue();
	}

	@Override
	public void refresh(variantObject variant, varerObject masterVare) {
		// Null arguments default to the form's goods and the variant found for it, as the
		// variantid listener relies on.
		if (variant == null) {
			variant = VariantUtil.getVariant((varerObject) parent.data
					.getModel());
		}
		if (masterVare == null) {
			masterVare = (varerObject) parent.data.getModel();
		}
		table.refresh(variant, masterVare);
		// The flag is read from the form's goods, not from masterVare.
		priceCombo
				.setSelectedIndex(((varerObject) parent.data.getModel())
						.getVariantarvepris() ? 0 : 1);
	}

	private void replaceComponents() {
		// Each placeholder name must match a component name in the view.
		GroupUtil.replaceComponent(view, "variantCombo", variantCombo);
		GroupUtil.replaceComponent(view, "openVariant", openVariant);
		GroupUtil.replaceComponent(view, "priceCombo", priceCombo);
		GroupUtil.replaceComponent(view, "showCombo", showCombo);
		GroupUtil.replaceComponent(view, "variantTable", table);
		GroupUtil.replaceComponent(view, "filter", filter);
	}

}
