package com.garrevex.pivot;

/**
 * A calculated column in a pivot: a name and the expression that computes its value from the
 * other columns.
 */
public class CalculatedColumn {

	private String name;
	/**
	 * Free text. New columns created in PivotColumnView start with an empty formula.
	 */
	private String formula;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}
}
