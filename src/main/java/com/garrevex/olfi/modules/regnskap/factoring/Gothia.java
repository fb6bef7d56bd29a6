/*
 * Builds a semicolon-separated factoring export for one batch with three record types. For each
 * invoice header in the batch it writes a KD customer record, then an FH invoice record, then one
 * FL record per invoice line, each ending in CRLF. The company's organisation number, with spaces
 * removed, starts every record after the type tag. Free-text fields pass through getStringValue,
 * which turns null into an empty string and replaces separators with colons, so a value cannot add
 * extra fields. Header amounts are written in whole hundredths. Query errors reach the caller
 * after the result set has been closed.
 */
package com.garrevex.olfi.modules.regnskap.factoring;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.tool.FormatterTool;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.text.NumberFormatter;

public class Gothia
{
	private static String delim=";";
	/**
	 * The pattern formats invoice and due dates as eight digits: year, month, day.
	 */
	private static String daste_format="yyyyMMdd";
	
	/**
	 * The whole export comes from the header builder, which also writes the customer and line
	 * records.
	 */
	public static String getGothiaBuffer(int id)
	{
		StringBuilder result=new StringBuilder();
		result.append(getFakturaHode(id));
		
		return result.toString();
	}	
	
	private static String getFakturaHode(int buntnr)
	{
		StringBuilder result=new StringBuilder();
		
		int klientnr=Workbench.getFirma().getFactklientnr();
		String avdeling=Workbench.getFirma().getFactavdnr();
				
		String klientid=""+klientnr;
		
		String orgnr=Workbench.getFirma().getOrgnr();
		
		String knr=Workbench.getFirma().getFactbankgiro();
		
		// Headers are matched to the batch by both stathodeid and invoice number, and are ordered
		// by order number.
		String sql=" SELECT distinct \'"+klientid+"\' as konsern, \'"+avdeling+"\' as firma ,"+
		" stathode.factoringknr as kundeid2 ,  stathode.KUNDEID, stathode.FAKTURANR, stathode.KIDREFERANSE as kidnr,stathode.FAKTURADATO as fakturadato,stathode.FORFALLSDATO, stathode.stathodeid, stathode.journalnr,"+ 
		" stathode.MOTPOSTREGNSKAP as motfakturanr, stathode.FAKTURABELOP, "+ 
		" stathode.VALUTAID as kode_valuta, stathode.VAARESREF, stathode.KUNDENSREF,stathode.ORDRENR, stathode.BELOPEKS,stathode.STATHODEID, "+
		" stathode.VALUTAKURS,stathode.VFAKTOR,stathode.LEVERTADRESSE1, stathode.LEVERTADRESSE2, stathode.LEVERTADRESSE3, stathode.LEVERTLAND, "+ 
		" stathode.LEVERTPOSTNRID, stathode.LEVERTPOSTSTED "+ 
		" FROM factoringjournal,  stathode "+
		" where factoringjournal.buntnr="+buntnr+"  and  factoringjournal.stathodeid = stathode.stathodeid and  factoringjournal.fakturanr = stathode.fakturanr "+
		" order by stathode.ordrenr";
				
		jData jdata=new jData();
		try
		{
			jdata.query(sql);
			if (jdata.gotoFirst())
			{
				do
				{
					// A customer record is written before every invoice, so a customer with
					// several invoices in the batch appears once for each of them.
					result.append(getKunderecord(jdata.getPropertyint("KUNDEID")));
					
					StringBuffer buf=new StringBuffer();
					buf.append("FH"+delim);
					if (orgnr!=null && orgnr.length()!=0)
					{
						orgnr=orgnr.replaceAll(" ","");
						buf.append(orgnr+delim);
					}
					else
						buf.append(""+delim);
					
					buf.append(getStringValue(jdata.getPropertyString("kundeid2"))+delim);
					buf.append(getStringValue(jdata.getPropertyString("FAKTURANR"))+delim);
					buf.append(""+delim);
					buf.append(DateUtil.formatDate(jdata.getPropertyDate("FAKTURADATO"), daste_format)+delim);
					
					buf.append(DateUtil.formatDate(jdata.getPropertyDate("FORFALLSDATO"), daste_format)+delim);
					buf.append("1"+delim);
					
					if (jdata.getPropertyString("MOTPOSTREGNSKAP")!=null)
						buf.append(jdata.getPropertyString("MOTPOSTREGNSKAP")+delim);
					else
						buf.append(""+delim);
					
					buf.append(""+delim); // kreditnr
					
					buf.append(getPris(jdata.getPropertyBigDecimal("FAKTURABELOP"))+delim);
					buf.append(getStringValue(knr)+delim);
					
					buf.append("1"+delim); // Overføringsmodell
					buf.append("NOK"+delim); // valuta
					buf.append("1"+delim); // valutakurs
					buf.append(getStringValue(jdata.getPropertyString("VAARESREF"))+delim);
					buf.append(getStringValue(jdata.getPropertyString("KUNDENSREF"))+delim);
					buf.append(getStringValue(jdata.getPropertyString("ORDRENR"))+delim);
					// VAT is the gross amount minus the net amount, with nulls read as zero. For
					// example, 1250.00 minus 1000.00 gives 250.00, which is written as "25000".
					BigDecimal vat=jdata.getPropertyBigDecimalNotNull("FAKTURABELOP").subtract(jdata.getPropertyBigDecimalNotNull("BELOPEKS"));
					buf.append(getPris(vat)+delim);
					buf.append(getPris(jdata.getPropertyBigDecimal("BELOPEKS"))+delim);
					buf.append(""+delim);
					buf.append(""+delim);
					buf.append(""+delim);
					buf.append(""+delim);
							
							
					String adr="";
					if (jdata.getPropertyString("LEVERTADRESSE1")!=null && jdata.getPropertyString("LEVERTADRESSE1").length()!=0)
						adr=jdata.getPropertyString("LEVERTADRESSE1");
				
					if (jdata.getPropertyString("LEVERTADRESSE2")!=null && jdata.getPropertyString("LEVERTADRESSE2").length()!=0)
					{
						if (adr.length()!=0) adr+=", ";
						adr+=jdata.getPropertyString("LEVERTADRESSE2");
					}
					
					if (jdata.getPropertyString("LEVERTADRESSE3")!=null && jdata.getPropertyString("LEVERTADRESSE3").length()!=0)
					{
						if (adr.length()!=0) adr+=", ";
						adr+=jdata.getPropertyString("LEVERTADRESSE3");
					}
					
					buf.append(getStringValue(adr)+delim);
					
					buf.append(getStringValue(jdata.getPropertyString("LEVERTPOSTNRID"))+delim);
					buf.append(getStringValue(jdata.getPropertyString("LEVERTPOSTSTED"))+delim);
					
					if (jdata.getPropertyString("LEVERTLAND")!=null)
						buf.append(getStringValue(jdata.getPropertyString("LEVERTLAND"))+delim);
					else
						buf.append(""+delim);
					
					buf.append(""+delim);
					buf.append(""+delim);							
							
							
					result.append(buf);
					result.append("\r\n");
					
					// The invoice's line records follow directly after its header and are selected
					// by header id and journal number.
					result.append(getLineRecords(jdata.getPropertyint("stathodeid"),jdata.getPropertyint("journalnr"),
							jdata.getPropertyString("FAKTURANR")));
				}
				while(jdata.gotoNext());
			}
		}
		finally
		{
			jdata.close();
		}
		
		return result.toString();
	}
	
	/**
	 * Loads the statistics lines whose stathodeid and journal number both match, and writes one FL
	 * record for each line in the order the data service returns them.
	 */
	private static String getLineRecords(int stathodeid, int journalid,String fakturanr)
	{
		StringBuilder result=new StringBuilder();
		String orgnr=Workbench.getFirma().getOrgnr();
		
		DBService<statlinjeObject> s= new DBService<statlinjeObject>(statlinjeObject.class);
		s.addPersistentWhere("stathodeid", stathodeid, "=");  
		s.addPersistentWhere("journalnr", journalid, "=");
		
		List<statlinjeObject> lines=s.getResult();
		for (statlinjeObject object:lines)
		{
			StringBuffer buf=new StringBuffer();
			buf.append("FL"+delim);
			if (orgnr!=null && orgnr.length()!=0)
			{
				orgnr=orgnr.replaceAll(" ","");
				buf.append(orgnr+delim);
			}
			else
				buf.append(""+delim);
			
			buf.append(fakturanr+delim);
			buf.append(object.getStatlinjenr()+delim);
			
			// The item id and item name share one field, joined by a space and each cleaned of
			// separators.
			buf.append(getStringValue(object.getVareid()) +" "+ getStringValue(object.getVarenavn()) +delim);
		
			
			NumberFormatter numberFormatter=FormatterTool.getBigDecimalFormatter();
			// Text-only lines, with a zero amount and no item id, get an empty amount field. All
			// other lines write the amount including VAT through the shared decimal formatter, not
			// scaled to hundredths.
			if (object.getBelopinkmva().compareTo(BigDecimal.ZERO)==0 && (object.getVareid()==null || object.getVareid().length()==0))
				buf.append(""+delim);
			else
				buf.append(numberFormatter.getFormat().format(object.getBelopinkmva()));
			
			result.append(buf);
			result.append("\r\n");			
		}
		
		return result.toString();
	}
	
	/**
	 * Returns an empty string when no customer is found for the id, so that invoice has no KD
	 * record.
	 */
	private static String getKunderecord(int kundeid)
	{
		StringBuilder result=new StringBuilder();
		String orgnr=Workbench.getFirma().getOrgnr();
		
		  kundeObject kunde=KundeUtils.getKunde(kundeid);
		  if (kunde!=null)
		  {
			    StringBuffer buf=new StringBuffer();
			    buf.append("KD"+delim);
			    if (orgnr!=null && orgnr.length()!=0)
			    {
			    	orgnr=orgnr.replaceAll(" ","");
			    	buf.append(orgnr+delim);
			    }
			    else
			    	buf.append(""+delim);
			    
			    buf.append(kunde.getKundeid()+delim);
			    
			    buf.append(getStringValue(kunde.getOrgnr())+delim);
			    buf.append(""+delim);
			    buf.append(getStringValue(kunde.getNavn())+delim);
			    buf.append(getStringValue(kunde.getAdresse1())+delim);
			    
			    buf.append(getStringValue(kunde.getPostnrid())+delim);
			    buf.append(getStringValue(kunde.getPoststed())+delim);
			    
			    buf.append(getStringValue(kunde.getTelefon())+delim);
			    buf.append(""+delim);
			    buf.append(getStringValue(kunde.getMobil())+delim);
			    buf.append(getStringValue(kunde.getTelefax())+delim);
			    buf.append(""+delim);
			    buf.append(getStringValue(kunde.getEmail())+delim);
			    
			    // landskode
			    buf.append(getStringValue("NO")+delim);
			    buf.append(getStringValue(kunde.getLand())+delim);
			    
			    buf.append("0"+delim); //kredittgrense
			    buf.append(""+delim); //til dømes program i tillegg til faktura
			    buf.append(""+delim); // kontaktperson
			    buf.append(""+delim); // notfoundnotice
			    
		    	// Customer type code P maps to 3, N maps to 2, and anything else, including null,
		    	// maps to 1. The comparison ignores case.
		    	if (kunde.getVirkekode()!=null && kunde.getVirkekode().equalsIgnoreCase("P"))
		    		buf.append("3"+delim);
		    	else
		    	if (kunde.getVirkekode()!=null && kunde.getVirkekode().equalsIgnoreCase("N"))
		    		buf.append("2"+delim);
		    	else
			    	buf.append("1"+delim);
			    
			    
				result.append(buf);
				result.append("\r\n");		    
		  }
		
		
		return result.toString();
	}
	
	/**
	 * The separator contains no regex metacharacters, so replaceAll swaps it literally, for
	 * example "A;B" becomes "A:B".
	 */
	private static String getStringValue(String value)
	{
		if (value==null) return "";
		
		value=value.replaceAll(delim, ":");
		
		
		return value;
	}
	
	
	private static String getAntall(jData data)
	{
		BigDecimal amount=data.getPropertyBigDecimalNotNull("antall");
		amount=amount.multiply(new BigDecimal("100"));
		amount=amount.setScale(0,BigDecimal.ROUND_HALF_UP);
		return amount.toString();
	}
	
	/**
	 * Scales to hundredths and rounds half up, so 1250.005 gives "125001" and 99.5 gives "9950".
	 */
	private static String getPris(BigDecimal amount)
	{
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
	
	private static String getVarenavn(jData data)
	{
		String value=data.getPropertyString("varetekst");
		if (value==null)
			return "";
		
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
	
	public static String getCustomers(int id)
	{


		return null;		
	}		
}
