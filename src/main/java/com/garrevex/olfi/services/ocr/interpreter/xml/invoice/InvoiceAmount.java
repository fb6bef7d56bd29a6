/*
 * Keeps a list of amounts, starting empty, on top of ErrorType. getAmount hands out the live list,
 * setAmount swaps it for another, and addAmount appends one value and returns the list's add
 * result.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice;

import com.garrevex.olfi.services.ocr.interpreter.xml.type.ErrorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.math.BigDecimal;

public class InvoiceAmount extends ErrorType implements Serializable
{
	public static final long serialVersionUID = 1L;

	private ArrayList<BigDecimal> amount = new ArrayList<BigDecimal>();

	public ArrayList<BigDecimal> getAmount()
	{
		return amount;
	}

	public void setAmount(ArrayList<BigDecimal> amount)
	{
		this.amount = amount;
	}

	public boolean addAmount(BigDecimal e)
	{
		return amount.add(e);
	}
}
