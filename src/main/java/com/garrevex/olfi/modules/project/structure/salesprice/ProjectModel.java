/*
 * Loads a project's budget figures into the shared model, including the sub-level and addition
 * sub-level aggregates, and honours two lock flags. With a locked contract sum, the total invoice
 * amount is taken from the stored project amount instead of being calculated. With a locked
 * addition sum, the addition invoice amount comes from the stored project addition amount instead
 * of the sub-level addition. Listeners are notified once, after all values are derived. save
 * writes the div figures plus the total and addition invoice amounts, so locked sums go back to
 * the project unchanged.
 */
package com.garrevex.olfi.modules.project.structure.salesprice;

import com.garrevex.dataObjects.prosjektObject;

public class ProjectModel extends AbstractProjectModel<prosjektObject> {

	@Override
	public void initValues(prosjektObject project) {
		// Both lock flags must be read before any amount, because the branches further down depend
		// on them.
		lockContractSum = project.getLaastpris();
		lockAdditionSum = project.getLaastpris_tillegg();

		subLevelCost = project.getBud_kost_sub_level();
		subLevelInvoiceAmount = project.getBud_salg_sub_level();

		calculateSubLevelAdditionPercent();

		// Save material
		materialCost = project.getBud_kost_materiell();
		materialInvoiceAmount = project.getBud_salg_materiell();

		calculateMaterialAdditionPercent();

		// Save div material
		divMaterialCost = project.getBud_kost_div_materiell();
		divMaterialInvoiceAmount = project.getBud_salg_div_matriell();

		calculateDivMaterialAdditionPercent();

		// Save div hours
		divHourCost = project.getBud_kost_div_timer();
		divHourInvoiceAmount = project.getBud_salg_div_timer();

		calcualteDivHourAdditionPercent();

		// Calculate total cost
		calculateTotalCost();
		// Set invoice amount to locked sum
		if (isLockContractSum()) {
			totalInvoiceAmount = project.getProsjektbelop();

		} else {
			calculateInvoiceAmount();
		}

		// Calculate total addition percent
		calculateTotalAdditionPercent();

		// Save addition
		if (lockAdditionSum) {
			// Locked addition sum is taken from the project addition amount.
			additionInvoiceAmount = project.getProsjektbelop_tillegg();
		} else {
			additionInvoiceAmount = project.getBud_salg_sub_level_tillegg();
		}
		// The addition cost always comes from the sub-level figure, whichever way the addition
		// lock is set.
		additonCost = project.getBud_kost_sub_level_tillegg();

		calculateAdditionAdditionPercent();

		// Fired only at the end, so listeners see a fully loaded model and never a partly filled
		// one.
		this.fireDataChanged("initValues");

	}

	@Override
	public void save(prosjektObject project) {
		project.setBud_kost_div_materiell(this.divMaterialCost);
		project.setBud_kost_div_timer(this.divHourCost);
		project.setBud_salg_div_matriell(this.divMaterialInvoiceAmount);
		project.setBud_salg_div_timer(this.divHourInvoiceAmount);
		// Writing the total and addition invoice amounts keeps the stored project amounts in step
		// with the model, whether they were locked or calculated.
		project.setProsjektbelop(this.totalInvoiceAmount);
		project.setProsjektbelop_tillegg(this.additionInvoiceAmount);
	}

	@Override
	public boolean isUnmodified(prosjektObject project) {
		// Stops at the first changed figure. Only the div figures and the total invoice amount are
		// compared, so a change in the addition invoice amount alone still reports the project as
		// unmodified.
		if (divMaterialCost.compareTo(project.getBud_kost_div_materiell()) != 0) {
			System.out.println("getBud_kost_div_materiell er endret");
			return false;
		}

		if (divMaterialInvoiceAmount.compareTo(project.getBud_salg_div_matriell()) != 0) {
			System.out.println("getBud_salg_div_matriell er endret");
			return false;
		}

		if (divHourCost.compareTo(project.getBud_kost_div_timer()) != 0) {
			System.out.println("getBud_kost_div_timer er endret");
			return false;
		}

		if (divHourInvoiceAmount.compareTo(project.getBud_salg_div_timer()) != 0) {
			System.out.println("getBud_salg_div_timer er endret");
			return false;
		}

		if (totalInvoiceAmount.compareTo(project.getProsjektbelop()) != 0) {
			System.out.println("getProsjektbelop er endret");
			return false;
		}

		return true;

	}

}
