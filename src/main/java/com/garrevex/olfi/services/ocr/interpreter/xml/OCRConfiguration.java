/*
 * Mutable settings bean for OCR interpretation. Defaults are applied when the object is built, and
 * no setter checks the value it is given.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml;

public class OCRConfiguration
{
	/**
	 * Constant identifier for these settings; nothing in this class reads it.
	 */
	public static final String CONFIG_ID = "ocrSettings";
	
	private boolean useAutoInterpreter = true;
	/**
	 * Plain int with no unit or bound enforced here, so zero or negative values pass through the
	 * setter unchanged.
	 */
	private int waitBetweenPolls = 60;
	/**
	 * The three art values are plain integers with defaults 3, 4 and 8; this class gives them no
	 * meaning and accepts any value.
	 */
	private int invoiceArt = 3;
	private int invoiceCreditArt = 4;
	private int paymentArt = 8;
	
	private boolean alwaysUseInterpretedValues = false;

	/**
	 * Debug output is on by default, unlike the interpreted-values flag above it.
	 */
	private boolean debugEnabled = true;
	
	public boolean isAlwaysUseInterpretedValues()
	{
		return alwaysUseInterpretedValues;
	}
	
	public void setAlwaysUseInterpretedValues(boolean alwaysUseInterpretedValues)
	{
		this.alwaysUseInterpretedValues = alwaysUseInterpretedValues;
	}

	public int getInvoiceArt()
	{
		return invoiceArt;
	}

	public void setInvoiceArt(int ocrInvoiceArt)
	{
		this.invoiceArt = ocrInvoiceArt;
	}

	public int getPaymentArt()
	{
		return paymentArt;
	}

	public void setPaymentArt(int ocrPaymentArt)
	{
		this.paymentArt = ocrPaymentArt;
	}

	public boolean isUseAutoInterpreter()
	{
		return useAutoInterpreter;
	}

	public void setUseAutoInterpreter(boolean useAutoInterpreter)
	{
		this.useAutoInterpreter = useAutoInterpreter;
	}

	public int getWaitBetweenPolls()
	{
		return waitBetweenPolls;
	}

	public void setWaitBetweenPolls(int waitBetweenPolls)
	{
		this.waitBetweenPolls = waitBetweenPolls;
	}

	public int getInvoiceCreditArt()
	{
		return invoiceCreditArt;
	}

	public void setInvoiceCreditArt(int invoiceCreditArt)
	{
		this.invoiceCreditArt = invoiceCreditArt;
	}

	public boolean isDebugEnabled()
	{
		return debugEnabled;
	}

	public void setDebugEnabled(boolean debugEnabled)
	{
		this.debugEnabled = debugEnabled;
	}
}
