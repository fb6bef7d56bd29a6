/*
 * Loads a section's addition flag, its sub-level and addition sub-level amounts, and its material,
 * div material and div hour figures into the shared model, deriving each percentage and then the
 * totals. Unlike the activity model, save writes the addition flag back along with the four div
 * figures. isUnmodified compares only those four div figures, so a changed flag or total is not
 * reported as a modification.
 */
package com.garrevex.olfi.modules.project.structure.salesprice;

import com.garrevex.dataObjects.avsnittObject;

public class SectionModel extends AbstractProjectModel<avsnittObject> {

	private boolean addition = false;

	@Override
	public void initValues(avsnittObject section) {
		// Save addition
		addition = section.getTillegg();

		// Save sub level
		subLevelCost = section.getBud_kost_sub_level();
		subLevelInvoiceAmount = section.getBud_salg_sub_level();
		calculateSubLevelAdditionPercent();

		// Save addition sub level
		additonCost = section.getBud_kost_sub_level_tillegg();
		additionInvoiceAmount = section.getBud_salg_sub_level_tillegg();
		calculateAdditionAdditionPercent();

		// Save material
		materialCost = section.getBud_kost_materiell();
		materialInvoiceAmount = section.getBud_salg_materiell();
		calculateMaterialAdditionPercent();

		// Save div material
		divMaterialCost = section.getBud_kost_div_materiell();
		divMaterialInvoiceAmount = section.getBud_salg_div_matriell();
		calculateDivMaterialAdditionPercent();

		// Save div hours
		divHourCost = section.getBud_kost_div_timer();
		divHourInvoiceAmount = section.getBud_salg_div_timer();
		calcualteDivHourAdditionPercent();

		// Calculate total cost
		calculateTotalCost();

		// Calculate invoice amount
		calculateInvoiceAmount();
		// Calculate total addition percent
		calculateTotalAdditionPercent();

		// Save addition
		additonCost = section.getBud_kost_sub_level_tillegg();

	}

	@Override
	public void save(avsnittObject section) {
		// The addition flag is the only value besides the div figures that save writes to the
		// section.
		section.setTillegg(this.addition);
		section.setBud_kost_div_materiell(this.divMaterialCost);
		section.setBud_kost_div_timer(this.divHourCost);
		section.setBud_salg_div_matriell(this.divMaterialInvoiceAmount);
		section.setBud_salg_div_timer(this.divHourInvoiceAmount);
	}

	@Override
	public boolean isUnmodified(avsnittObject section) {
		// Returns false at the first differing div figure and prints which one; compareTo ignores
		// BigDecimal scale, so 5.0 equals 5.00.
		if (divMaterialCost.compareTo(section.getBud_kost_div_materiell()) != 0) {
			System.out.println("getBud_kost_div_materiell er endret");
			return false;
		}

		if (divMaterialInvoiceAmount.compareTo(section.getBud_salg_div_matriell()) != 0) {
			System.out.println("getBud_salg_div_matriell er endret");
			return false;
		}

		if (divHourCost.compareTo(section.getBud_kost_div_timer()) != 0) {
			System.out.println("getBud_kost_div_timer er endret");
			return false;
		}

		if (divHourInvoiceAmount.compareTo(section.getBud_salg_div_timer()) != 0) {
			System.out.println("getBud_salg_div_timer er endret");
			return false;
		}

		return true;

	}
}
