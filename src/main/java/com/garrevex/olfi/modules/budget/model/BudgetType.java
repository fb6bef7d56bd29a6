/*
 * Ties each budget kind to a fixed number and a display name, with a lookup from the number back
 * to the kind.
 */
package com.garrevex.olfi.modules.budget.model;

import com.garrevex.core.exceptions.NotFoundException;

/**
 * The kinds of budget, stored in budsjett.type by their type number.
 */
public enum BudgetType {
	ORDINARY(0, "Ordinært"),
	DEPARTMENT(1, "Avdeling"),
	PROJECT(2, "Prosjekt");

	private final int type;
	private final String name;

	private BudgetType(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	/**
	 * Walks the constants in declaration order. A number that matches none, such as 3, throws
	 * NotFoundException carrying that number rather than returning null.
	 */
	public static BudgetType getEnumFromType(int type) throws NotFoundException {
		for (BudgetType budgetType : values()) {
			if (budgetType.type == type) {
				return budgetType;
			}
		}
		throw new NotFoundException("Ukjent budsjett type: " + type);
	}
}
