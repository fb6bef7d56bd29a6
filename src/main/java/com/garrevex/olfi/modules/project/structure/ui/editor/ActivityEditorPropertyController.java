package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Binds the activity flags and default accounts in the property layout to an aktivitetObject.
 * Components replace named placeholders in the layout.
 */
class ActivityEditorPropertyController implements ActivityEditorComponent {

	private JCheckBox allowVouchers = new JCheckBox("Bilagsregistrering");
	private IdNameJDataComboTable defaultVoucherAccount = new IdNameJDataComboTable("kontoid", "navn", "konto",
			"(prosjekt = 1 or TVPROSJEKT =1) and avsnitt = 1 and aktivitet = 1", true,
			GarrevexIcons.getIcon("images/16/address_book.png"), null, true);

	private JCheckBox allowHours = new JCheckBox("Timeregistrering");
	private IdNameJDataComboTable defaultWageAccount = new IdNameJDataComboTable("LONNSARTID", "navn", "lonnsart", null,
			true, GarrevexIcons.getIcon("images/16/money_envelope.png"), null, false);
	private JCheckBox export = new JCheckBox("Timer eksternt tilgjengelig");

	private JCheckBox hideMerchandise = new JCheckBox("Skjul underdetaljer");

	private JCheckBox allowMerchandise = new JCheckBox("Materiellregistrering");
	private JCheckBox notBudgeted = new JCheckBox("Tillegg");

	private aktivitetObject model;

	private final ActivitySectionEditorPropertyLayout layout = new ActivitySectionEditorPropertyLayout();

	private final boolean templateMode;

	/**
	 * The placeholders must be replaced before the enable-on-select links are wired. templateMode
	 * stops new records from defaulting to checked.
	 */
	ActivityEditorPropertyController(final boolean templateMode) {
		replace();

		this.hideMerchandise.setOpaque(false);
		this.allowMerchandise.setOpaque(false);
		this.allowHours.setOpaque(false);
		this.export.setOpaque(false);
		this.allowVouchers.setOpaque(false);
		this.notBudgeted.setOpaque(false);

		// The external-hours flag and wage account are enabled only while hour registration is
		// checked; the voucher account follows the voucher box.
		UiUtils.addEnableOnSelect(this.allowHours, new JComponent[] { this.export, this.defaultWageAccount });
		UiUtils.addEnableOnSelect(this.allowVouchers, new JComponent[] { this.defaultVoucherAccount });

		this.templateMode = templateMode;
	}

	public JCheckBox getNotBudgeted() {
		return this.notBudgeted;
	}

	@Override
	public JComponent getView() {
		return this.layout;
	}

	protected void replace() {
		GroupUtil.replaceComponent(layout, "vouchers", this.allowVouchers);
		GroupUtil.replaceComponent(layout, "defaultVoucherAccount", this.defaultVoucherAccount);
		GroupUtil.replaceComponent(layout, "hours", this.allowHours);
		GroupUtil.replaceComponent(layout, "defaultWageAccount", this.defaultWageAccount);
		GroupUtil.replaceComponent(layout, "merchandise", this.allowMerchandise);
		GroupUtil.replaceComponent(layout, "external", this.export);
		GroupUtil.replaceComponent(layout, "hideMerchandise", this.hideMerchandise);
		GroupUtil.replaceComponent(layout, "notBudgeted", this.notBudgeted);
	}

	@Override
	public void saveToModel() {
		this.model.setMateriell(this.allowMerchandise.isSelected());
		this.model.setTimer(this.allowHours.isSelected());
		this.model.setEksternt(this.export.isSelected());
		this.model.setSkjul_undernivaa(this.hideMerchandise.isSelected());
		this.model.setInngbilag(this.allowVouchers.isSelected());
		// A selection that does not parse as an integer, including none, is stored as account 0.
		try {
			this.model.setKontoid(Integer.parseInt(this.defaultVoucherAccount.getSelectedId()));
		} catch (final Exception e) {
			this.model.setKontoid(0);
		}
		// Any failure reading the wage selection stores null.
		try {
			this.model.setLonnsartid(this.defaultWageAccount.getSelectedId());
		} catch (final Exception e) {
			this.model.setLonnsartid(null);
		}
		this.model.setTillegg(this.notBudgeted.isSelected());

	}

	@Override
	public void setModel(final aktivitetObject activityModel) {
		this.model = activityModel;
		this.hideMerchandise.setSelected(this.model.getSkjul_undernivaa());
		this.allowMerchandise
			.setSelected(this.model.getDbkey() == null && !this.templateMode ? true : this.model.getMateriell());
		this.allowHours
			.setSelected(this.model.getDbkey() == null && !this.templateMode ? true : this.model.getTimer());
		this.export.setSelected(this.model.getEksternt());
		this.defaultVoucherAccount.selectValue(Integer.toString(this.model.getKontoid()));
		this.allowVouchers
			.setSelected(this.model.getDbkey() == null && !this.templateMode ? true : this.model.getInngbilag());
		this.defaultVoucherAccount.selectValue(Integer.toString(this.model.getKontoid()));
		this.defaultWageAccount.selectValue(this.model.getLonnsartid());

		// The add-on flag is editable only while none of the three original budget figures is a
		// budget according to isBudget; the chain stops at the first true.
		boolean budget = false;
		if (!budget) {
			budget = SectionEditorPropertyController.isBudget(this.model.getOrg_bud_kost_div_materiell());
		}
		if (!budget) {
			budget = SectionEditorPropertyController.isBudget(this.model.getOrg_bud_kost_div_timer());
		}
		if (!budget) {
			budget = SectionEditorPropertyController.isBudget(this.model.getOrg_bud_kost_materiell());
		}

		this.notBudgeted.setEnabled(!budget);
		this.notBudgeted.setSelected(this.model.getTillegg());

		// Writing back at once puts the defaults and normalised account values into the model, so
		// a freshly loaded model reports no unsaved changes.
		saveToModel();
	}

	@Override
	public void setBudgetNumbersEditable(boolean editable) {

	}

	@Override
	public void refresh() {
		setModel(model);
	}

	/**
	 * Compares each widget with the model and stops at the first difference.
	 */
	@Override
	public boolean hasUnsavedChanges() {
		boolean equals = true;
		if (equals)
			equals = this.hideMerchandise.isSelected() == this.model.getSkjul_undernivaa();
		if (equals)
			equals = this.allowMerchandise.isSelected() == this.model.getMateriell();
		if (equals)
			equals = this.allowHours.isSelected() == this.model.getTimer();
		if (equals)
			equals = this.export.isSelected() == this.model.getEksternt();
		if (equals)
			equals = this.allowVouchers.isSelected() == this.model.getInngbilag();
		if (equals)
			equals = this.notBudgeted.isSelected() == this.model.getTillegg();

		if (equals) {
			try {
				int selectedId = Integer.parseInt(this.defaultVoucherAccount.getSelectedId());
				equals = selectedId == this.model.getKontoid();
			} catch (Exception e) {
				// An unparsable or empty voucher selection counts as equal only to account 0,
				// matching what saveToModel stores.
				equals = this.model.getKontoid() == 0;
			}
		}
		// A null selection against a non-null model value throws on equals and falls to the catch,
		// which treats an empty or null model value as unchanged.
		if (equals) {
			try {
				String selectedId = this.defaultWageAccount.getSelectedId();
				if (selectedId == null) {
					equals = this.model.getLonnsartid() == null || this.model.getLonnsartid().isEmpty();
				}
				if (this.model.getLonnsartid() == null) {
					equals = selectedId.isEmpty();
				} else {
					equals = selectedId.equals(this.model.getLonnsartid());
				}
			} catch (Exception e) {
				equals = this.model.getLonnsartid() == null || this.model.getLonnsartid().isEmpty();
			}
		}

		return !equals;
	}
}
