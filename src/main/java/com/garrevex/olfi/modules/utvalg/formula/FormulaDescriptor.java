/*
 * Pairs a formula string with its text description; both are fixed at construction and can only be
 * read afterwards.
 */
package com.garrevex.olfi.modules.utvalg.formula;

/**
 * Pairs a formula with its description.
 */
public class FormulaDescriptor {
    private String formula;
    private String description;

    public FormulaDescriptor(String formula, String description) {
        this.formula = formula;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getFormula() {
        return formula;
    }
}
