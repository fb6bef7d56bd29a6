/*
 * Maps one BETFOR00 line to and from fields: the String constructor cuts fixed columns from
 * position 48 up to 320 out of a line whose leading part is handled by TelepayRecord, and toString
 * rebuilds the line by appending TelepayRecord's own output and then each field at a fixed width
 * in the same column order. The no-argument constructor prepares a fresh record to be filled
 * through the setters before toString is called. Parse errors are printed rather than thrown, so a
 * bad line still yields an object holding whatever fields were read before the failure and
 * defaults for the rest.
 */
package com.garrevex.olfi.modules.remittering.io;

import com.garrevex.olfi.modules.remittering.RemitteringUtils;

public class BF00Record extends TelepayRecord {
    private   String foretaksnummer = "";
    private   String divisjon = "";
    private   int    sekvenskontrollfelt = 0;
    private   String res1 = "";
    private   String produksjonsdato = "";
    private   String passord = "";
    private   String rutineversjon = "";
    private   String nyttPassord = "";
    private   String operatornummer = "";

    private   String seglBruk = "";
    private   String seglDato = "";
    private   int    delNokkel = 0;
    private   String seglHvordan = "";

    private   String res2 = "";
    private String egenreferanse = "";
    private   String res3 = "";

    /**
     * Fills the constant parts a new outgoing record needs; seglDato becomes six zeros and every
     * other field of this class keeps its empty-string or zero default, so none of them is null
     * when toString runs.
     */
    public BF00Record() {
        this.transaksjonskode = "BETFOR00"; 
        this.rutineversjon = "VERSJON002";
        this.res1 = "";
        this.res2 = "";
        this.res3 = "";
        this.seglDato = "000000";
        
        this.ahAntall = 4;
    }
    
    /**
     * Expects a line of at least 320 characters; a shorter one throws inside the outer try, the
     * exception is printed, and the fields after the failing column keep their defaults. Columns
     * 132 to 152 are skipped, so delNokkel stays 0 after parsing, and divisjon keeps its padding
     * because it is not trimmed.
     */
    public BF00Record(String line) {
        super(line);
        try {

            foretaksnummer    = RemitteringUtils.parseOrganizationPersonalNumer(line.substring(48, 59));
            divisjon          = line.substring(59, 70);
            // A non-numeric sequence field is only printed and left at 0, so the rest of the line
            // is still parsed.
            try {
            	sekvenskontrollfelt = new Integer(line.substring(70,74));
            } catch(NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            res1              = line.substring(74, 80).trim();
            produksjonsdato     = line.substring(80, 84).trim();
            passord           = line.substring(84, 94).trim();
            rutineversjon     = line.substring(94, 104).trim();
            nyttPassord       = line.substring(104,114).trim();
            operatornummer    = line.substring(114,125).trim();
            seglBruk          = line.substring(125,126).trim();
            seglDato          = line.substring(126,132).trim();
            seglHvordan       = line.substring(152,153).trim();
            res2              = line.substring(153,296).trim();
            egenreferanse     = line.substring(296,311).trim();
            res3              = line.substring(311,320).trim();
        }
        catch(Exception nfe) {
            nfe.printStackTrace();
        }
    }
    
    /**
     * The field widths appended after the TelepayRecord prefix sum to 272, which matches the
     * 48-to-320 column span the parsing constructor reads.
     */
    @Override
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append(super.toString());
        output.append(formatNumber(foretaksnummer, 11));
        output.append(formatString(divisjon, 11));
        output.append(formatNumber(sekvenskontrollfelt, 4));
        output.append(formatString(res1, 6));
        output.append(formatString(produksjonsdato, 4));
        output.append(formatString(passord, 10));
        // Appended without width formatting, so rutineversjon must be exactly ten characters, as
        // VERSJON002 is, or every later column shifts.
        output.append(rutineversjon);
        output.append(formatString(nyttPassord, 10));
        output.append(formatString(operatornummer, 11));
        output.append(formatString(seglBruk, 1));
        output.append(formatString(seglDato, 6));
        output.append(formatNumber(delNokkel, 20));
        output.append(formatString(seglHvordan, 1));
        output.append(formatString(res2, 143));
        output.append(formatString(egenreferanse, 15));        
        output.append(formatString(res3, 9));
        return output.toString();
    }

	public int getDelNokkel() {
		return delNokkel;
	}

	public void setDelNokkel(int delNokkel) {
		this.delNokkel = delNokkel;
	}

	public String getDivisjon() {
		return divisjon;
	}

	public void setDivisjon(String divisjon) {
		this.divisjon = divisjon;
	}

	public String getEgenreferanse() {
		return egenreferanse;
	}

	public void setEgenreferanse(String egenreferanse) {
		this.egenreferanse = egenreferanse;
	}

	public String getForetaksnummer() {
		return foretaksnummer;
	}

	public void setForetaksnummer(String foretaksnummer) {
		this.foretaksnummer = foretaksnummer;
	}

	public String getNyttPassord() {
		return nyttPassord;
	}

	public void setNyttPassord(String nyttPassord) {
		this.nyttPassord = nyttPassord;
	}

	public String getOperatornummer() {
		return operatornummer;
	}

	public void setOperatornummer(String operatornummer) {
		this.operatornummer = operatornummer;
	}

	public String getPassord() {
		return passord;
	}

	public void setPassord(String passord) {
		this.passord = passord;
	}

	public String getProduksjonsdato() {
		return produksjonsdato;
	}

	public void setProduksjonsdato(String produksjonsdato) {
		this.produksjonsdato = produksjonsdato;
	}

	public String getRes1() {
		return res1;
	}

	public String getRes2() {
		return res2;
	}

	public String getRes3() {
		return res3;
	}

	public String getRutineversjon() {
		return rutineversjon;
	}

	public String getSeglBruk() {
		return seglBruk;
	}

	public void setSeglBruk(String seglBruk) {
		this.seglBruk = seglBruk;
	}

	public String getSeglDato() {
		return seglDato;
	}

	public void setSeglDato(String seglDato) {
		this.seglDato = seglDato;
	}

	public String getSeglHvordan() {
		return seglHvordan;
	}

	public void setSeglHvordan(String seglHvordan) {
		this.seglHvordan = seglHvordan;
	}

	public int getSekvenskontrollfelt() {
		return sekvenskontrollfelt;
	}

	public void setSekvenskontrollfelt(int sekvenskontrollfelt) {
		this.sekvenskontrollfelt = sekvenskontrollfelt;
	}
}
