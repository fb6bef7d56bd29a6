/*
 * Pairs a field name with a string value and an optional formula. getCalculatedValue returns the
 * stored value unless a non-empty formula is set; in that case it returns the text of
 * FormulaTranslator's result for the formula and field name.
 */
package com.garrevex.olfi.modules.utvalg;

import com.garrevex.olfi.modules.utvalg.formula.FormulaTranslator;

public class UtvalgField
{

    private String fieldName;
    private String fieldValue;

    private String formula = null;

    public UtvalgField()
    {

    }

    public UtvalgField(String fieldName, Object fieldValue)
    {
	this.fieldName = fieldName;
	// The value is stored as text, and a null value throws a NullPointerException here.
	this.fieldValue = fieldValue.toString();
    }

    public void setFieldName(String fieldName)
    {
	this.fieldName = fieldName;
    }

    public String getFieldName()
    {
	return fieldName;
    }

    public String getCalculatedValue()
    {
	// An empty formula is handled like a missing one.
	if (formula == null || formula.length() == 0)
	    return fieldValue;
	else
	{
	    return FormulaTranslator.processFormula(formula, fieldName).toString();
	}
    }

    public String getFieldValue()
    {
	return fieldValue;
    }

    public String getFormula()
    {
	return formula;
    }

    public void setFieldValue(String fieldValue)
    {
	this.fieldValue = fieldValue;
    }

    public void setFormula(String formula)
    {
	this.formula = formula;
    }

    @Override
    public String toString()
    {
	// Returns only the name, so lists and text views show the field name.
	return fieldName;
    }
}
