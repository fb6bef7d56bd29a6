/*
 * Builds a semicolon-separated export of the invoice lines in one factoring batch. One query joins
 * the batch journal with the statistics header and line tables, and each result row becomes one
 * CRLF-terminated record built by the private formatters. The client number and department come
 * from the current company and travel through the query as constant columns. Amounts and
 * percentages are written as whole hundredths. Any exception is printed and the records built so
 * far are returned, so the result can be partial or empty.
 */
package com.garrevex.olfi.modules.regnskap.factoring;

import com.garrevex.core.Workbench;
import com.garrevex.db.jData;

import java.math.BigDecimal;

public class FactoringService
{
	private static String delim=";";
	
	public static String getVvsFinansOrders(int id)
	{
		StringBuffer result=new StringBuffer();
		try
		{
			int klientnr=Workbench.getFirma().getFactklientnr();
			String avdeling=Workbench.getFirma().getFactavdnr();
				
			String klientid=""+klientnr;

			// Rows are ordered by order number and then line number, so each order's lines stay
			// together in the output.
			String sql=" SELECT \""+klientid+"\" as konsern, \""+avdeling+"\" as firma, \"001\" as lager, stathode.factoringknr as kunde"+
			" ,stathode.ordrenr as jobbnr,statlinje.vareid,statlinje.ANTALLLEVERT as antall,  statlinje.RABATTPROSENT as rabatt,stathode.RABATTPROSENT as hoderabatt,"+
			" \"\" as tekstnr , \"\" as tekst, statlinje.ENHETSPRIS as varepris, statlinje.VARENAVN as varetekst, statlinje.mvakodeid as mva ,statlinje.statlinjenr"+ 
			" FROM factoringjournal, statlinje, stathode  "+
			" where factoringjournal.buntnr="+id+" "+
			" and  factoringjournal.stathodeid = statlinje.stathodeid  "+
			" and  factoringjournal.stathodeid = stathode.stathodeid and  factoringjournal.fakturanr = stathode.fakturanr group by statlinje.JOURNALNR, statlinje.STATHODEID,statlinje.statlinjenr "+
			" order by stathode.ordrenr,statlinje.statlinjenr ";
			jData jdata=new jData();
			try
			{

				jdata.query(sql);
				if (jdata.gotoFirst())
				{
					do
					{
						StringBuffer buf=new StringBuffer();
						buf.append(getKonsern(jdata)+delim);
						buf.append(getFirma(jdata)+delim);
						buf.append(getLager(jdata)+delim);
						buf.append(jdata.getPropertyString("kunde")+delim);
						buf.append(jdata.getPropertyString("jobbnr")+delim);
						// A null item id still writes its separator, which keeps every later field
						// in its position.
						if (jdata.getPropertyString("vareid")!=null)
							buf.append(jdata.getPropertyString("vareid")+delim);
						else
							buf.append(delim);
						buf.append(getAntall(jdata)+delim);
						buf.append(getRabatt(jdata)+delim);
						// These two empty fields match the query's blank tekstnr and tekst
						// columns.
						buf.append(delim);
						buf.append(delim);
						
						// The price is written only for lines with an item id; text-only lines get
						// an empty price field.
						if (jdata.getPropertyString("vareid")!=null && jdata.getPropertyString("vareid").length()!=0)
							buf.append(getPris(jdata)+delim);
						else
							buf.append(delim);
						
						// getVarenavn ends its value with its own separator, so the name always
						// fills two fields.
						buf.append(getVarenavn(jdata)+delim);
						buf.append(getMva(jdata)+delim);
						buf.append(getHodeRabatt(jdata)+delim);
						int linjenr=jdata.getPropertyint("statlinjenr");
						
						// Line numbers above 99900 are reduced by that offset, for example 99903
						// becomes 3.
						if (linjenr>99900)
							linjenr=linjenr-99900;
						
						buf.append(linjenr+delim);
						
						result.append(buf);
						result.append("\r\n");
					}
					while(jdata.gotoNext());
				}
			}
			finally
			{
				// Closing in finally releases the query even when building a record throws.
				jdata.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return result.toString();		
	}
	
	/**
	 * A null quantity counts as zero, and the value is scaled to hundredths and rounded half up,
	 * for example 2.5 gives "250" and 0.125 gives "13".
	 */
	private static String getAntall(jData data)
	{
		BigDecimal amount=data.getPropertyBigDecimalNotNull("antall");
		amount=amount.multiply(new BigDecimal("100"));
		amount=amount.setScale(0,BigDecimal.ROUND_HALF_UP);
		return amount.toString();
	}
	
	private static String getPris(jData data)
	{
		BigDecimal amount=data.getPropertyBigDecimalNotNull("varepris");
		amount=amount.multiply(new BigDecimal("100"));
		amount=amount.setScale(0,BigDecimal.ROUND_HALF_UP);
		return amount.toString();
	}	
	
	private static String getRabatt(jData data)
	{
		BigDecimal amount=data.getPropertyBigDecimalNotNull("rabatt");
		amount=amount.multiply(new BigDecimal("100"));
		amount=amount.setScale(0,BigDecimal.ROUND_HALF_UP);
		return amount.toString();
	}	
	
	private static String getHodeRabatt(jData data)
	{
		BigDecimal amount=data.getPropertyBigDecimalNotNull("hoderabatt");
		amount=amount.multiply(new BigDecimal("100"));
		amount=amount.setScale(0,BigDecimal.ROUND_HALF_UP);
		return amount.toString();
	}	
	
	private static String getMva(jData data)
	{
		return data.getPropertyString("mva");
	}	
	
	/**
	 * The trimmed value is prefixed with "000" and only the last three characters are kept, so "7"
	 * gives "007" and "1234" gives "234".
	 */
	private static String getKonsern(jData data)
	{
		String value=data.getPropertyString("konsern");
		value="000"+value.trim();
		value=value.substring(value.length()-3,value.length());
		
		return value;
	}
	
	private static String getFirma(jData data)
	{
		String value=data.getPropertyString("firma");
		value="000"+value.trim();
		value=value.substring(value.length()-3,value.length());
		
		return value;
	}	
	
	/**
	 * Returns a lone separator for null, so it writes as many fields as a non-null name.
	 */
	private static String getVarenavn(jData data)
	{
		String value=data.getPropertyString("varetekst");
		if (value==null)
			return ";";
		
		// Names longer than 30 characters are split at character 30 into two fields. A
		// 35-character name gives the first 30 characters, a separator and the last 5, and shorter
		// names get an empty second field.
		if (value.length()>30)
		{
			String rest=value.substring(30,value.length());
			value=value.substring(0,30)+";"+rest;
		}
		else
			value+=";";
		
		return value;
	}
	
	private static String getLager(jData data)
	{
		String value=data.getPropertyString("lager");
		value="000"+value.trim();
		value=value.substring(value.length()-3,value.length());
		
		return value;
	}	
	
	public static String getVvsFinansCustomers(int id)
	{
		return null;		
	}	
}
