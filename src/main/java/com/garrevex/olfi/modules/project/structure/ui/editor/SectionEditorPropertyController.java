/*
 * Shows and edits the registration flags and default accounts of one section (avsnittObject).
 * Checkboxes and two id/name combo tables are placed into a predefined layout, and setModel loads
 * them from the model. saveToModel writes them back, and hasUnsavedChanges compares them against
 * it. All three read the shared model field, so setModel must run before the other two. The
 * voucher and hours checkboxes are wired through UiUtils.addEnableOnSelect to the fields that
 * depend on them.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.math.BigDecimal;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

class SectionEditorPropertyController implements SectionEditorComponent {
	private JCheckBox allowVouchers = new JCheckBox("Bilagsregistrering");
	/**
	 * Voucher account picker: ids come from 'kontoid' and are shown by 'navn', limited by the
	 * given filter string. The selected id is parsed as an int on save.
	 */
	private IdNameJDataComboTable defaultVoucherAccount = new IdNameJDataComboTable("kontoid", "navn", "konto", "(prosjekt = 1 or TVPROSJEKT =1) and avsnitt = 1", true,
			GarrevexIcons.getIcon("images/16/address_book.png"), null, true);
	private JCheckBox allowHours = new JCheckBox("Timeregistrering");
	/**
	 * Wage type picker; unlike the voucher account, its id is kept as a string in the model.
	 */
	private IdNameJDataComboTable defaultWageAccount = new IdNameJDataComboTable("LONNSARTID", "navn", "lonnsart", null, true,
			GarrevexIcons.getIcon("images/16/money_envelope.png"), null, false);
	private JCheckBox export = new JCheckBox("Timer eksternt tilgjengelig");
	private JCheckBox hideMerchandise = new JCheckBox("Skjul underdetaljer");

	private JCheckBox allowMerchandise = new JCheckBox("Materiellregistrering");
	private JCheckBox notBudgeted = new JCheckBox("Tillegg");

	private avsnittObject model;
	/**
	 * Placeholders in this layout, named 'vouchers', 'hours' and so on, are swapped for the real
	 * controls by replace().
	 */
	private final ActivitySectionEditorPropertyLayout layout = new ActivitySectionEditorPropertyLayout();

	private final boolean templateMode;

	/**
	 * replace() runs first so the layout holds the real controls before their opacity and
	 * enablement are set up. templateMode only affects later setModel calls.
	 */
	SectionEditorPropertyController(boolean templateMode) {
		replace();

		hideMerchandise.setOpaque(false);
		allowMerchandise.setOpaque(false);
		allowHours.setOpaque(false);
		export.setOpaque(false);
		allowVouchers.setOpaque(false);
		notBudgeted.setOpaque(false);

		// Hours selection is tied to both the external flag and the wage account; vouchers are
		// tied to the voucher account only.
		UiUtils.addEnableOnSelect(allowHours, new JComponent[] { export, defaultWageAccount });
		UiUtils.addEnableOnSelect(allowVouchers, new JComponent[] { defaultVoucherAccount });

		this.templateMode = templateMode;
	}

	public JCheckBox getNotBudgeted() {
		return notBudgeted;
	}

	public JComponent getView() {
		return layout;
	}

	protected void replace() {
		GroupUtil.replaceComponent(layout, "vouchers", allowVouchers);
		GroupUtil.replaceComponent(layout, "defaultVoucherAccount", defaultVoucherAccount);
		GroupUtil.replaceComponent(layout, "hours", allowHours);
		GroupUtil.replaceComponent(layout, "defaultWageAccount", defaultWageAccount);
		GroupUtil.replaceComponent(layout, "merchandise", allowMerchandise);
		GroupUtil.replaceComponent(layout, "external", export);
		GroupUtil.replaceComponent(layout, "hideMerchandise", hideMerchandise);
		GroupUtil.replaceComponent(layout, "notBudgeted", notBudgeted);
	}

	/**
	 * Requires setModel to have been called, as model is null until then. An unparsable or missing
	 * voucher account id is stored as 0, and any failure reading the wage account stores null,
	 * matching how hasUnsavedChanges treats those values.
	 */
	public void saveToModel() {
		model.setMateriell(allowMerchandise.isSelected());
		model.setTimer(allowHours.isSelected());
		model.setEksternt(export.isSelected());
		model.setSkjul_undernivaa(hideMerchandise.isSelected());
		model.setInngbilag(allowVouchers.isSelected());
		System.out.println("saved: " + allowVouchers.isSelected());
		try {
			model.setKontoid(Integer.parseInt(defaultVoucherAccount.getSelectedId()));
		} catch (Exception ex) {
			model.setKontoid(0);
		}

		try {
			model.setLonnsartid(defaultWageAccount.getSelectedId());
		} catch (Exception ex) {
			model.setLonnsartid(null);
		}
		model.setTillegg(notBudgeted.isSelected());

	}

	public void setModel(avsnittObject model) {
		this.model = model;

		hideMerchandise.setSelected(this.model.getSkjul_undernivaa());
		// A brand-new section (no dbkey) outside template mode starts with materials, hours and
		// vouchers ticked whatever the model holds. Saved sections and templates show the stored
		// flags.
		allowMerchandise.setSelected(this.model.getDbkey() == null && !templateMode ? true : this.model.getMateriell());
		allowHours.setSelected(this.model.getDbkey() == null && !templateMode ? true : this.model.getTimer());
		export.setSelected(this.model.getEksternt());
		allowVouchers.setSelected(this.model.getDbkey() == null && !templateMode ? true : this.model.getInngbilag());
		System.out.println("setModel: " + this.model.getInngbilag());
		defaultVoucherAccount.selectValue(Integer.toString(this.model.getKontoid()));
		defaultWageAccount.selectValue(this.model.getLonnsartid());
		notBudgeted.setSelected(this.model.getTillegg());
		// The addition flag can only be changed while the section has no budget. The checks stop
		// at the first non-zero amount among org_bud_kost_div_materiell, org_bud_kost_div_timer
		// and org_bud_kost_materiell.
		boolean budget = false;
		if (!budget) {
			budget = isBudget(this.model.getOrg_bud_kost_div_materiell());
		}
		if (!budget) {
			budget = isBudget(this.model.getOrg_bud_kost_div_timer());
		}
		if (!budget) {
			budget = isBudget(this.model.getOrg_bud_kost_materiell());
		}
		notBudgeted.setEnabled(!budget);
		// Saving right after loading copies the defaults chosen above into the model, so they
		// become model values instead of showing up as unsaved changes.
		saveToModel();
	}

	@Override
	public void setBudgetNumbersEditable(boolean editable) {
	}

	/**
	 * Reloads the controls from the current model, which through setModel also saves them back.
	 */
	@Override
	public void refresh() {
		setModel(this.model);
	}

	/**
	 * Compares controls with the model one by one and stops at the first difference; returns true
	 * when any differs.
	 */
	@Override
	public boolean hasUnsavedChanges() {
		boolean equals = true;
		if (equals) {
			equals = hideMerchandise.isSelected() == model.getSkjul_undernivaa();
		}
		if (equals) {
			equals = allowMerchandise.isSelected() == model.getMateriell();
		}
		if (equals) {
			equals = allowHours.isSelected() == model.getTimer();
		}
		if (equals) {
			equals = export.isSelected() == model.getEksternt();
		}
		if (equals) {
			equals = allowVouchers.isSelected() == model.getInngbilag();
		}
		if (equals) {
			equals = notBudgeted.isSelected() == model.getTillegg();
		}
		// A voucher selection that does not parse counts as unchanged only when the model holds 0,
		// mirroring saveToModel.
		if (equals) {
			try {
				int selectedId = Integer.parseInt(defaultVoucherAccount.getSelectedId());
				equals = selectedId == model.getKontoid();
			} catch (Exception ex) {
				equals = model.getKontoid() == 0;
			}
		}
		if (equals) {
			try {
				String selectedId = defaultWageAccount.getSelectedId();
				// A null wage id in the model matches an empty selection. If reading the selection
				// throws, a null or empty model value counts as unchanged.
				if (model.getLonnsartid() == null) {
					equals = selectedId.isEmpty();
				} else {
					equals = selectedId.equals(model.getLonnsartid());
				}
			} catch (Exception ex) {
				equals = model.getLonnsartid() == null || model.getLonnsartid().isEmpty();
			}
		}
		return !equals;
	}

	/**
	 * Uses compareTo rather than equals so zero at any scale counts as no budget: new
	 * BigDecimal("0.00") gives false, 12.5 gives true and null gives false.
	 */
	static boolean isBudget(BigDecimal org_bud_kost_div_materiell) {
		return org_bud_kost_div_materiell != null && org_bud_kost_div_materiell.compareTo(BigDecimal.ZERO) != 0;
	}
}
