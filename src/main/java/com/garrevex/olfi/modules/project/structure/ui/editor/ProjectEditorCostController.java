/*
 * Edits a project's budgeted costs and contract figures through JGoodies value holders bound to
 * formatted fields, and recalculates dependent values through property-change listeners. A change
 * to any of the four cost parts recomputes the total. The total and the coverage percent drive the
 * contract sum and the coverage amount, and a changed contract sum feeds back into the percent.
 * The addition figures form a parallel chain, and both chains end by summing the two contract
 * sums. The lock check boxes decide whether the contract sum or the percent stays fixed, and
 * setModel must run before saveToModel, refresh or hasUnsavedChanges, since each of them reads the
 * stored model.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.text.JTextComponent;

public class ProjectEditorCostController implements ProjectEditorComponent {
	/**
	 * Inputs to the total cost; a change to any of these four runs TotalCostCalculatorListener.
	 */
	final ValueHolder costSubLevelsHolder = new ValueHolder(BigDecimal.ZERO);
	final ValueHolder materialCostHolder = new ValueHolder(BigDecimal.ZERO);
	final ValueHolder otherMaterialCostHolder = new ValueHolder(BigDecimal.ZERO);
	final ValueHolder hourCostHolder = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder totalCostHolder = new ValueHolder(BigDecimal.ZERO);

	/**
	 * Filled from the model's org_ getters for display only; none of these holders has a listener,
	 * so they never feed a calculation.
	 */
	final ValueHolder orgCostSubLevelsHolder = new ValueHolder(BigDecimal.ZERO);
	final ValueHolder orgMaterialCostHolder = new ValueHolder(BigDecimal.ZERO);
	final ValueHolder orgOtherMaterialCostHolder = new ValueHolder(BigDecimal.ZERO);
	final ValueHolder orgHourCostHolder = new ValueHolder(BigDecimal.ZERO);

	/**
	 * Cost of the addition levels; no listener watches it, so the addition sum is recomputed only
	 * when the addition percent changes, not when this value does.
	 */
	final ValueHolder additionSubLevelsHolder = new ValueHolder(BigDecimal.ZERO);

	private final ValueHolder orgTotalCostHolder = new ValueHolder(BigDecimal.ZERO);
	private final JFormattedTextField costSubLevels = CustomComponentFactory.createBigDecimalField(costSubLevelsHolder);
	private final JFormattedTextField materialCost = CustomComponentFactory.createBigDecimalField(materialCostHolder);
	private final JFormattedTextField otherMaterialCost = CustomComponentFactory
			.createBigDecimalField(otherMaterialCostHolder);
	private final JFormattedTextField hourCost = CustomComponentFactory.createBigDecimalField(hourCostHolder);
	private final JFormattedTextField totalCost = CustomComponentFactory.createBigDecimalField(totalCostHolder);
	/**
	 * Shares totalCostHolder with totalCost, so both fields show the same value.
	 */
	private final JFormattedTextField cost = CustomComponentFactory.createBigDecimalField(totalCostHolder);

	private final JFormattedTextField orgCostSubLevels = CustomComponentFactory
			.createBigDecimalField(orgCostSubLevelsHolder);
	private final JFormattedTextField orgMaterialCost = CustomComponentFactory
			.createBigDecimalField(orgMaterialCostHolder);
	private final JFormattedTextField orgOtherMaterialCost = CustomComponentFactory
			.createBigDecimalField(orgOtherMaterialCostHolder);
	private final JFormattedTextField orgHourCost = CustomComponentFactory.createBigDecimalField(orgHourCostHolder);
	private final JFormattedTextField orgTotalCost = CustomComponentFactory.createBigDecimalField(orgTotalCostHolder);

	/**
	 * additionSubLevels, additionTotalCost and costAddition all display additionSubLevelsHolder.
	 */
	private final JFormattedTextField additionSubLevels = CustomComponentFactory
			.createBigDecimalField(additionSubLevelsHolder);
	private final JFormattedTextField additionTotalCost = CustomComponentFactory
			.createBigDecimalField(additionSubLevelsHolder);

	private final ProjectEditorCostLayout layout = new ProjectEditorCostLayout();
	private prosjektObject model;
	private final ProjectCostUtil costUtil;

	private ValueHolder dbHolder = new ValueHolder(BigDecimal.ZERO);
	private ValueHolder coveragePercentHolder = new ValueHolder(BigDecimal.ZERO);
	private ValueHolder contractSumHolder = new ValueHolder(BigDecimal.ZERO);
	private ValueHolder dbAdditionHolder = new ValueHolder(BigDecimal.ZERO);
	private ValueHolder coveragePercentAdditionHolder = new ValueHolder(BigDecimal.ZERO);
	private ValueHolder contractSumAdditionHolder = new ValueHolder(BigDecimal.ZERO);
	private ValueHolder totalContractSumHolder = new ValueHolder(BigDecimal.ZERO);

	private JFormattedTextField db = CustomComponentFactory.createBigDecimalField(dbHolder);
	private JFormattedTextField coveragePercent = CustomComponentFactory.createBigDecimalField(coveragePercentHolder);
	private JFormattedTextField contractSum = CustomComponentFactory.createBigDecimalField(contractSumHolder);

	private JFormattedTextField costAddition = CustomComponentFactory.createBigDecimalField(additionSubLevelsHolder);

	private JFormattedTextField coveragePercentAddition = CustomComponentFactory
			.createBigDecimalField(coveragePercentAdditionHolder);
	private JFormattedTextField contractSumAddition = CustomComponentFactory
			.createBigDecimalField(contractSumAdditionHolder);
	private JFormattedTextField totalContractSum = CustomComponentFactory.createBigDecimalField(totalContractSumHolder);

	/**
	 * When selected, updateSum keeps the contract sum and derives the percent from it; otherwise
	 * it keeps the percent and derives the sum.
	 */
	private final JCheckBox lockContractSum;
	/**
	 * Same switch for the addition figures, read by updateAdditionSum.
	 */
	private final JCheckBox lockAdditionSum;

	private final AdditionSumCalculatorListener additionSumCalculatorListener = new AdditionSumCalculatorListener();
	/**
	 * One instance is registered on two holders, so its re-entry flag covers changes from either
	 * of them.
	 */
	private final ContractSumCalculatorListener contractSumCalculatorListener = new ContractSumCalculatorListener();

	ProjectEditorCostController(ProjectCostUtil costUtil, JCheckBox lockContractSum, JCheckBox lockAdditionSum) {
		this.costUtil = costUtil;
		this.lockContractSum = lockContractSum;
		this.lockAdditionSum = lockAdditionSum;
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
		// Derived and summed values are read-only; otherMaterialCost, hourCost, coveragePercent,
		// contractSum and the two addition inputs stay editable, and setBudgetNumbersEditable
		// later toggles only the first two.
		costSubLevels.setEditable(false);
		materialCost.setEditable(false);
		totalCost.setEditable(false);
		cost.setEditable(false);
		db.setEditable(false);
		costAddition.setEditable(false);
		additionSubLevels.setEditable(false);
		additionTotalCost.setEditable(false);
		totalContractSum.setEditable(false);
		UiUtils.removeFocusableButAllowFocusFromMouse(costSubLevels, materialCost, totalCost, cost, db, costAddition,
				additionSubLevels, additionTotalCost, totalContractSum);
		// Chain: cost parts lead to updateCost, then totalCostHolder to updateSum, whose write to
		// contractSumHolder reaches updateCoverage. Example: parts 100, 200, 50 and 50 give a
		// total of 400.00; with the lock off and a percent of 25, updateSum derives the contract
		// sum from those two through ProjectCostUtil.
		final TotalCostCalculatorListener costCalculator = new TotalCostCalculatorListener();
		costSubLevelsHolder.addPropertyChangeListener(costCalculator);
		materialCostHolder.addPropertyChangeListener(costCalculator);
		otherMaterialCostHolder.addPropertyChangeListener(costCalculator);
		hourCostHolder.addPropertyChangeListener(costCalculator);
		totalCostHolder.addPropertyChangeListener(contractSumCalculatorListener);
		coveragePercentHolder.addPropertyChangeListener(contractSumCalculatorListener);

		coveragePercentAdditionHolder.addPropertyChangeListener(additionSumCalculatorListener);

		// Not guarded against re-entry: when updateSum sets contractSumHolder, updateCoverage
		// runs, and its change to coveragePercentHolder reaches contractSumCalculatorListener
		// while that listener's flag is false, so it is ignored.
		contractSumHolder.addPropertyChangeListener(new ContractCoverageCalculatorListener());
		contractSumAdditionHolder.addPropertyChangeListener(new AdditionCoverageCalculatorListener());

		// Needs the root node's user object to be a ProjectStructure; anything else throws
		// ClassCastException here.
		final prosjektObject p = ((ProjectStructure) costUtil.getModel().getRootNode().getUserObject())
				.getProjectObject();

		// When offer is true the original-budget label and fields are hidden; otherwise they are
		// shown but read-only.
		final boolean offer = p.getTilbud() && p.getPassiv() && !p.getIkkeaksepterttilbud();
		if (offer) {
			GroupUtil.getComponentByName(layout, "orgLabel").setVisible(false);
			orgCostSubLevels.setVisible(false);
			orgMaterialCost.setVisible(false);
			orgOtherMaterialCost.setVisible(false);
			orgHourCost.setVisible(false);
			orgTotalCost.setVisible(false);
		} else {
			orgCostSubLevels.setEditable(false);
			orgMaterialCost.setEditable(false);
			orgOtherMaterialCost.setEditable(false);
			orgHourCost.setEditable(false);
			orgTotalCost.setEditable(false);
			UiUtils.removeFocusableButAllowFocusFromMouse(orgCostSubLevels, orgMaterialCost, orgOtherMaterialCost,
					orgHourCost, orgTotalCost);

		}
	}

	@Override
	public void saveToModel() {
		saveModel(true);
	}

	@Override
	public JComponent getView() {
		return layout;
	}

	@Override
	public void setModel(final prosjektObject model) {
		this.model = model;
		// Each change to a holder fires the chain. Loading the cost parts first recomputes the
		// total, and through updateSum it overwrites the contract sum using the percent still held
		// from before. The percent and contract sum loaded next recalculate again with this
		// model's values. db is loaded last, so the model's coverage amount is what remains.
		costSubLevelsHolder.setValue(model.getBud_kost_sub_level());
		materialCostHolder.setValue(model.getBud_kost_materiell());
		otherMaterialCostHolder.setValue(model.getBud_kost_div_materiell());
		hourCostHolder.setValue(model.getBud_kost_div_timer());

		orgCostSubLevelsHolder.setValue(model.getOrg_bud_kost_sub_level());
		orgMaterialCostHolder.setValue(model.getOrg_bud_kost_materiell());
		orgOtherMaterialCostHolder.setValue(model.getOrg_bud_kost_div_materiell());
		orgHourCostHolder.setValue(model.getOrg_bud_kost_div_timer());
		orgTotalCostHolder.setValue(model.getOrg_bud_kost_total());

		additionSubLevelsHolder.setValue(model.getBud_kost_sub_level_tillegg());

		coveragePercentHolder.setValue(model.getDb_prosent());
		contractSumHolder.setValue(model.getProsjektbelop());

		coveragePercentAdditionHolder.setValue(model.getDb_prosent_tillegg());
		contractSumAdditionHolder.setValue(model.getProsjektbelop_tillegg());

		dbHolder.setValue(model.getDb_kr());

		// Writes back only the four cost parts, so the model matches the fields without committing
		// contract or coverage figures.
		saveModel(false);
	}

	/**
	 * With actualSave false it writes just the cost parts; with true it also writes both contract
	 * sums, the coverage amount and both percents. Neither the total nor the addition cost is ever
	 * written.
	 */
	private void saveModel(final boolean actualSave) {
		// Reads the field's value, not the holder as the lines below do.
		model.setBud_kost_sub_level((BigDecimal) costSubLevels.getValue());
		model.setBud_kost_materiell((BigDecimal) materialCostHolder.getValue());
		model.setBud_kost_div_materiell((BigDecimal) otherMaterialCostHolder.getValue());
		model.setBud_kost_div_timer((BigDecimal) hourCostHolder.getValue());
		if (actualSave) {
			model.setProsjektbelop((BigDecimal) contractSumHolder.getValue());
			model.setProsjektbelop_tillegg((BigDecimal) contractSumAdditionHolder.getValue());
			model.setDb_kr((BigDecimal) dbHolder.getValue());
			model.setDb_prosent((BigDecimal) coveragePercentHolder.getValue());
			model.setDb_prosent_tillegg((BigDecimal) coveragePercentAdditionHolder.getValue());
		}
	}

	@Override
	public void setBudgetNumbersEditable(final boolean editable) {
		// Only these two fields toggle; every other field keeps the editability set in the
		// constructor.
		UiUtils.setEditable(editable, new JTextComponent[] { otherMaterialCost, hourCost });
	}

	@Override
	public void refresh() {
		System.out.println("refresh");
		// Reloads from the stored model, which reruns every calculation and drops edits not yet
		// saved; a null model throws here.
		setModel(model);

	}

	@Override
	public boolean hasUnsavedChanges() {
		// Stops at the first difference. The first two checks use equals, which also compares
		// scale, so 10.0 and 10.00 differ; the rest use compareTo, which ignores scale. Sub-level
		// and material costs are not compared.
		boolean equals = otherMaterialCostHolder.getValue().equals(model.getBud_kost_div_materiell());
		if (equals) {
			equals = hourCostHolder.getValue().equals(model.getBud_kost_div_timer());
		}

		if (equals) {
			equals = ((BigDecimal) coveragePercentHolder.getValue()).compareTo(model.getDb_prosent()) == 0;
		}
		if (equals) {
			equals = ((BigDecimal) contractSumHolder.getValue()).compareTo(model.getProsjektbelop()) == 0;
		}
		if (equals) {
			equals = ((BigDecimal) dbHolder.getValue()).compareTo(model.getDb_kr()) == 0;
		}
		if (equals) {
			equals = ((BigDecimal) coveragePercentAdditionHolder.getValue())
					.compareTo(model.getDb_prosent_tillegg()) == 0;
		}
		if (equals) {
			equals = ((BigDecimal) contractSumAdditionHolder.getValue())
					.compareTo(model.getProsjektbelop_tillegg()) == 0;
		}
		return !equals;
	}

	/**
	 * Sums the four parts and rounds to two decimals with HALF_UP: 100 + 200 + 50.5 + 49.495 =
	 * 399.995, which becomes 400.00. A null part throws before the total is set.
	 */
	private void updateCost() {

		BigDecimal calcedCost = BigDecimal.ZERO;
		calcedCost = calcedCost.add((BigDecimal) costSubLevelsHolder.getValue());
		calcedCost = calcedCost.add((BigDecimal) materialCostHolder.getValue());
		calcedCost = calcedCost.add((BigDecimal) otherMaterialCostHolder.getValue());
		calcedCost = calcedCost.add((BigDecimal) hourCostHolder.getValue());
		totalCostHolder.setValue(calcedCost.setScale(2, RoundingMode.HALF_UP));

	}

	private void updateSum() {

		BigDecimal contractsum;
		BigDecimal coveragePercent;
		BigDecimal coverage;
		// Locked: keep the contract sum and derive the percent and coverage from it and the total.
		// Unlocked: derive the contract sum from the total and the percent, and keep the percent.
		// Coverage comes from calculateCoverage either way.
		if (lockContractSum.isSelected()) {
			contractsum = (BigDecimal) contractSumHolder.getValue();
			coveragePercent = ProjectCostUtil.calculateCoveragePercent((BigDecimal) totalCostHolder.getValue(),
					contractsum);
			coverage = ProjectCostUtil.calculateCoverage(contractsum, (BigDecimal) totalCostHolder.getValue());
		} else {
			contractsum = ProjectCostUtil.calculateContractSum((BigDecimal) totalCostHolder.getValue(),
					(BigDecimal) coveragePercentHolder.getValue());
			coveragePercent = (BigDecimal) coveragePercentHolder.getValue();
			coverage = ProjectCostUtil.calculateCoverage(contractsum, (BigDecimal) totalCostHolder.getValue());
		}
		// These sets run while contractSumCalculatorListener is inactive, so the percent change
		// does not loop back here; the contract-sum change still runs updateCoverage.
		contractSumHolder.setValue(contractsum);
		coveragePercentHolder.setValue(coveragePercent);
		dbHolder.setValue(coverage);
		updateTotalContractSum();
	}

	/**
	 * The percent is the markup of the contract sum over the total: 500 / 400 = 1.2500 at four
	 * places, times 100 gives 125.0000, and minus 100 gives 25.0000. A zero total leaves the
	 * percent unchanged, since dividing by zero would throw ArithmeticException, but the total
	 * contract sum is still refreshed.
	 */
	private void updateCoverage() {
		final BigDecimal calcedCost = (BigDecimal) totalCostHolder.getValue();
		final BigDecimal contractSum = (BigDecimal) contractSumHolder.getValue();
		if (calcedCost.compareTo(BigDecimal.ZERO) != 0) {
			coveragePercentHolder.setValue(contractSum.divide(calcedCost, 4, RoundingMode.HALF_UP)
					.multiply(new BigDecimal("100")).subtract(new BigDecimal("100")));
		}
		updateTotalContractSum();
	}

	/**
	 * Applies the same rule as updateSum to the addition figures, with additionSubLevelsHolder as
	 * the cost and lockAdditionSum as the switch; the coverage goes to dbAdditionHolder.
	 */
	private void updateAdditionSum() {

		BigDecimal contractsum;
		BigDecimal coveragePercent;
		BigDecimal coverage;
		if (lockAdditionSum.isSelected()) {
			contractsum = (BigDecimal) contractSumAdditionHolder.getValue();
			coveragePercent = ProjectCostUtil.calculateCoveragePercent((BigDecimal) additionSubLevelsHolder.getValue(),
					contractsum);
			coverage = ProjectCostUtil.calculateCoverage(contractsum, (BigDecimal) additionSubLevelsHolder.getValue());
		} else {
			contractsum = ProjectCostUtil.calculateContractSum((BigDecimal) additionSubLevelsHolder.getValue(),
					(BigDecimal) coveragePercentAdditionHolder.getValue());
			coveragePercent = (BigDecimal) coveragePercentAdditionHolder.getValue();
			coverage = ProjectCostUtil.calculateCoverage(contractsum, (BigDecimal) additionSubLevelsHolder.getValue());
		}
		contractSumAdditionHolder.setValue(contractsum);
		coveragePercentAdditionHolder.setValue(coveragePercent);
		dbAdditionHolder.setValue(coverage);
		updateTotalContractSum();
	}

	/**
	 * Mirrors updateCoverage for the addition: an addition cost of 80 and an addition contract sum
	 * of 100 give 100 / 80 = 1.2500, so 25.0000 percent.
	 */
	private void updateAdditionCoverage() {

		final BigDecimal calcedCost = (BigDecimal) additionSubLevelsHolder.getValue();
		final BigDecimal contractSum = (BigDecimal) contractSumAdditionHolder.getValue();
		if (calcedCost.compareTo(BigDecimal.ZERO) != 0) {
			coveragePercentAdditionHolder.setValue(contractSum.divide(calcedCost, 4, RoundingMode.HALF_UP)
					.multiply(new BigDecimal("100")).subtract(new BigDecimal("100")));
		}
		updateTotalContractSum();
	}

	/**
	 * Sums both contract sums, for example 500 + 100 = 600. Each of the four update methods that
	 * touch a contract sum or percent ends by calling this.
	 */
	private void updateTotalContractSum() {
		totalContractSumHolder.setValue(((BigDecimal) contractSumHolder.getValue())
				.add((BigDecimal) contractSumAdditionHolder.getValue()));
	}

	/**
	 * Runs updateCoverage on every change to contractSumHolder, including changes that updateSum
	 * makes.
	 */
	private class ContractCoverageCalculatorListener implements PropertyChangeListener {

		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			updateCoverage();

		}

	}

	/**
	 * Runs updateAdditionCoverage on every change to contractSumAdditionHolder, including changes
	 * that updateAdditionSum makes.
	 */
	private class AdditionCoverageCalculatorListener implements PropertyChangeListener {

		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			updateAdditionCoverage();

		}

	}

	/**
	 * Registered on totalCostHolder and coveragePercentHolder. The flag is reset in finally, so an
	 * exception in updateSum does not leave recalculation switched off.
	 */
	private class ContractSumCalculatorListener implements PropertyChangeListener {
		// guards against re-entry while updateSum changes the holders this listener observes
		boolean active = true;

		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			if (active) {
				active = false;
				try {
					updateSum();
				} finally {
					active = true;
				}
			}
		}

	}

	/**
	 * Registered only on coveragePercentAdditionHolder; the finally block restores the flag even
	 * if updateAdditionSum throws.
	 */
	private class AdditionSumCalculatorListener implements PropertyChangeListener {
		// guards against re-entry while updateAdditionSum changes the holders this listener observes
		boolean active = true;

		public boolean isActive() {
			return active;
		}

		public void setActive(final boolean active) {
			this.active = active;
		}

		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			if (active) {
				active = false;
				try {
					updateAdditionSum();
				} finally {
					active = true;
				}
			}

		}

	}

	/**
	 * Needs no guard: updateCost writes only totalCostHolder, which this listener does not
	 * observe.
	 */
	private class TotalCostCalculatorListener implements PropertyChangeListener {
		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			updateCost();
		}
	}

}
