/*
 * One sub-row under a PlukklisteLinje: four text columns plus a header flag and a fremmedref flag.
 * The fields are package-private but are set through the setters. The columns default to null; the
 * factory fills unused ones with a single space, so each written column has content.
 */
package com.garrevex.olfi.modules.report.xmldatasource.plukkliste;

public class PlukklisteSubLinje
{
	String kolonne0;
	String kolonne1;
	String kolonne2;
	String kolonne3;
	boolean header = false;
	boolean fremmedref = false;

	public boolean isFremmedref()
	{
		return fremmedref;
	}

	public void setFremmedref(boolean fremmedref)
	{
		this.fremmedref = fremmedref;
	}

	public String getKolonne0()
	{
		return kolonne0;
	}

	public void setKolonne0(String kolonne0)
	{
		this.kolonne0 = kolonne0;
	}

	public boolean isHeader()
	{
		return header;
	}

	public void setHeader(boolean header)
	{
		this.header = header;
	}

	public String getKolonne1()
	{
		return kolonne1;
	}

	public void setKolonne1(String kolonne1)
	{
		this.kolonne1 = kolonne1;
	}

	public String getKolonne2()
	{
		return kolonne2;
	}

	public void setKolonne2(String kolonne2)
	{
		this.kolonne2 = kolonne2;
	}

	public String getKolonne3()
	{
		return kolonne3;
	}

	public void setKolonne3(String kolonne3)
	{
		this.kolonne3 = kolonne3;
	}

}
