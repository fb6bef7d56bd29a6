/*
 * Converts quantities between units of one kind through their basic unit: multiply by the source
 * unit's factortobasic, then divide by the target's. For example, 2500 in a unit with factor 0.001
 * gives 2.5 basic units, which to a unit with factor 1 gives 2.50. The instance also looks units
 * up by id.
 */
package com.garrevex.olfi.modules.varer.unit;

import com.garrevex.dataObjects.unitObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class UnitConversion {

	private final List<unitObject> supportedUnits;

	public UnitConversion(List<unitObject> u) {
		this.supportedUnits = u;
	}

	public List<unitObject> getSupportedUnits() {
		return supportedUnits;
	}

	public static BigDecimal convert(BigDecimal input, unitObject from, unitObject to) {
		BigDecimal toKg = toBasic(input, from);
		return fromBasic(toKg, to);
	}

	public static BigDecimal toBasic(BigDecimal input, unitObject from) {
		return input.multiply(from.getFactortobasic());
	}

	public static BigDecimal fromBasic(BigDecimal kg, unitObject to) {
		return fromBasic(kg, to, 2);
	}

	/**
	 * Rounds HALF_UP to the given number of decimals. A zero factor makes BigDecimal.divide throw
	 * ArithmeticException.
	 */
	public static BigDecimal fromBasic(BigDecimal kg, unitObject to, int decimals) {
		BigDecimal factor = to.getFactortobasic();
		return kg.divide(factor, decimals, RoundingMode.HALF_UP);
	}

	/**
	 * Matching ignores case and trims id. Returns null when no supported unit matches.
	 */
	public unitObject fromString(String id) {
		for (unitObject supportedUnit : supportedUnits) {
			if (supportedUnit.getUnitid().equalsIgnoreCase(id.trim())) {
				return supportedUnit;
			}
		}
		return null;
	}

	public static void main(String[] args) {

	}
}
