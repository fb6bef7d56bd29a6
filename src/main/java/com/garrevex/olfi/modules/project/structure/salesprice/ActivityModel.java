/*
 * Loads an activity's budgeted cost and invoice amounts for material, div material and div hours
 * into the inherited model fields, then derives the addition percentages and the totals from them.
 * save writes back only the four div figures. isUnmodified compares the model with an activity to
 * tell whether anything changed, so it should be given the same activity that initValues loaded.
 */
package com.garrevex.olfi.modules.project.structure.salesprice;

import com.garrevex.dataObjects.aktivitetObject;

public class ActivityModel extends AbstractProjectModel<aktivitetObject> {

	private boolean addition = false;

	@Override
	public void initValues(aktivitetObject activity) {
		// Save addition
		addition = activity.getTillegg();
		// Save material
		materialCost = activity.getBud_kost_materiell();
		materialInvoiceAmount = activity.getBud_salg_materiell();
		calculateMaterialAdditionPercent();
		// Save div material
		divMaterialCost = activity.getBud_kost_div_materiell();
		divMaterialInvoiceAmount = activity.getBud_salg_div_matriell();
		calculateDivMaterialAdditionPercent();
		// Save div hours
		divHourCost = activity.getBud_kost_div_timer();
		divHourInvoiceAmount = activity.getBud_salg_div_timer();
		// The totals below are calculated only after all three categories are loaded, so they see
		// the values just read rather than earlier ones.
		calcualteDivHourAdditionPercent();

		// Calculate total cost
		calculateTotalCost();
		// Calculate invoice amount
		calculateInvoiceAmount();
		// Calculate total addition percent
		calculateTotalAdditionPercent();
	}

	public boolean isAddition() {
		return addition;
	}

	public void setAddition(boolean addition) {
		this.addition = addition;
	}

	@Override
	public void save(aktivitetObject activity) {
		// Material amounts, the totals and the addition flag are not written back; only the div
		// cost and invoice figures reach the activity.
		activity.setBud_kost_div_materiell(this.divMaterialCost);
		activity.setBud_kost_div_timer(this.divHourCost);
		activity.setBud_salg_div_matriell(this.divMaterialInvoiceAmount);
		activity.setBud_salg_div_timer(this.divHourInvoiceAmount);
	}

	@Override
	public boolean isUnmodified(aktivitetObject activity) {
		// Returns false at the first differing figure and prints which one. BigDecimal compareTo
		// ignores scale, so 5.0 and 5.00 count as equal. The totals are compared as well, although
		// save never writes them.
		if (divMaterialCost.compareTo(activity.getBud_kost_div_materiell()) != 0) {
			System.out.println("getBud_kost_div_materiell er endret");
			return false;
		}

		if (divMaterialInvoiceAmount.compareTo(activity.getBud_salg_div_matriell()) != 0) {
			System.out.println("getBud_salg_div_matriell er endret");
			return false;
		}

		if (divHourCost.compareTo(activity.getBud_kost_div_timer()) != 0) {
			System.out.println("getBud_kost_div_timer er endret");
			return false;
		}
		if (divHourInvoiceAmount.compareTo(activity.getBud_salg_div_timer()) != 0) {
			System.out.println("getBud_salg_div_timer er endret");
			return false;
		}

		if (totalCost.compareTo(activity.getBud_kost_total()) != 0) {
			System.out.println("getBud_kost_total er endret");
			return false;
		}

		if (totalInvoiceAmount.compareTo(activity.getBud_salg_total()) != 0) {
			System.out.println("getBud_salg_total er endret");
			return false;
		}

		return true;
	}

}
