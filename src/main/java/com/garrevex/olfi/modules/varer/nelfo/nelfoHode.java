/*
 * Holds the header fields of a Nelfo price file together with its parsed lines. It also carries
 * the main flag and the price factor that NelfoRabattImport reads in setFaktorPaaVare. Header text
 * is parsed by setHodeStringDataV3, and lines are added one at a time with addLinje.
 */
package com.garrevex.olfi.modules.varer.nelfo;

import com.jgoodies.binding.beans.Model;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class nelfoHode
{
	private String PostType;
	private int antall2 = 0;
	List linjer = new ArrayList();
    /**
     * Defaults are factor 10, currency NOK and not main; while hoved is false, the import leaves
     * sale prices alone.
     */
    private BigDecimal faktor = new BigDecimal("10");
	private String format;
	private String versjon;
	private String valuta="NOK";
    private Date proddato;
	private String orgnr;
    
    private int ziriuslevid=0;
    private String levnavn;
    private boolean hoved=false;

	/**
	 * Copies the lines into a new nelfoLinje array, returned as Model[]. The cast holds for every
	 * entry added through addLinje.
	 */
	public Model[] getLinjer()
	{
		nelfoLinje[] x = new nelfoLinje[linjer.size()];
		for (int i=0;i<linjer.size();i++)
				x[i] = (nelfoLinje)linjer.get(i);
				
		return x;
	}
	
	public void addLinje(nelfoLinje linje)
	{
		linjer.add(linje);
	}
	
	public nelfoLinje getLinje(int i)
	{
		return (nelfoLinje)linjer.get(i);
	}
	public void setPostType(String PostType)
	{
		this.PostType = PostType;
	}

	public String getPostType()
	{
		return PostType;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}
	public void setVersjon(String versjon)
	{
		this.versjon = versjon;
	}
	
	public void setOrgnr(String orgnr)
	{
		this.orgnr = orgnr;
	}
	
	SimpleDateFormat db = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Parses yyyyMMdd; when parsing fails, including for null, the earlier date is kept.
	 */
	public void setProddato(String proddato)
	{
			try {
				this.proddato = db.parse(proddato);
			} catch (Exception e) {
		
			}
	}

	public void setProddato(Date proddato)
	{
		this.proddato = proddato;
	}
	
	public void setValuta(String valuta)
	{
		this.valuta = valuta;
	}

	public void setZiriuslevid(int ziriuslevid)
	{
		this.ziriuslevid = ziriuslevid;
	}
	
	public void setLevnavn(String levnavn)
	{
		this.levnavn = levnavn;
	}
	
	public void setAntall2(int antall2)
	{
		this.antall2 = antall2;
	}
	public void setHoved(boolean hoved)
	{
		this.hoved = hoved;
	}
	public void setFaktor(BigDecimal faktor)
	{
		this.faktor = faktor;
	}
	
	public String getFormat()
	{
		return format;
	}
	public String getVersjon()
	{
		return versjon;
	}
	public String getOrgnr()
	{
		return orgnr;
	}

	public Date getProddato()
	{
		return proddato;
	}
	
	public String getValuta()
	{
		return valuta;
	}
	
	public int getZiriuslevid()
	{
		return ziriuslevid;
	}
	
	public String getLevnavn()
	{
		return levnavn;
	}
	
	public int getAntall2()
	{
		return antall2;
	}
	
	public boolean isHoved()
	{
		return hoved;
	}
	
	public BigDecimal getFaktor()
	{
		return faktor;
	}

	public int getAntalllinjer() {
		return linjer.size();
	}

	/**
	 * Splits on ';' and takes fields 0 to 4 in order; fewer than five fields throws. The currency
	 * comes from field 8 when there are nine or more fields and from field 5 when there are six or
	 * seven. Five fields, or exactly eight, cause an out-of-range index that the catch turns into
	 * NOK. split drops trailing empty fields, so those do not count.
	 */
	public void setHodeStringDataV3(String s) {
		String[] b = s.split(";");
        setPostType(b[0]);
        setFormat(b[1]);
        setVersjon(b[2]);
        setOrgnr(b[3]);
        setProddato(b[4]);
        try {
	        if (b.length >= 8)
	            setValuta(b[8]);
	        else
	            setValuta(b[5]);
        } catch (ArrayIndexOutOfBoundsException ex) {
                setValuta("NOK");
        }
		
	}

}
