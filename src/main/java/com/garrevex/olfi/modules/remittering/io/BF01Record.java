/*
 * Maps one BETFOR01 payment line to and from fields: the String constructor slices fixed columns
 * 48 to 320, scales the implied-decimal amounts and rates into BigDecimal values, and turns any
 * failure into an IllegalArgumentException. toString goes the other way, appending TelepayRecord's
 * prefix and then each field at a fixed width. It writes formatted zeros or blanks in place of the
 * amounts, rates, references and dates that only the parser fills. The fields that have setters,
 * plus res1 and res2, are the only ones toString writes from their values.
 */
package com.garrevex.olfi.modules.remittering.io;

import com.garrevex.olfi.modules.remittering.RemitteringUtils;

import java.math.BigDecimal;

/**
 * Unlike BF00Record, whose parse errors are only printed, this class reports a bad line to its
 * caller by throwing.
 */
public class BF01Record extends TelepayRecord {
    private   String foretaksnummer;   	// Organisasjonsnr
    private   String kontonummer;       // Klientkonto
    private   int    sekvenskontrollfelt; // Sekvenskontrollfeltet  
    private   String referansenummer;   // Referansenummer
    private   String betalingsdato;     // Forfallsdato
    private   String egenref;           // Egenref til bedriften
    private   String betalingsvalutasort; // ISO V.sort
    private   String fakturavalutasort; // Verdisort til faktura
	private   String omkostningerUtland; // Omkostninger utland
	private   String omkostningerInnland; // Omkostninger innland
	private   String varslingsanvisning; // avisering til e-mail etc
	private   String prioritet;          // Eksp./normal prioritering
	private   BigDecimal avtaltkurs;         // Avtalt kurs
	private   String terminkontraktsnummer; // Terminkontraktsnr.
	private   BigDecimal terminkontraktskurs; // Terminkont.kurs
	private   String sjekkode;           // Kode ved sjekkbetaling
	private   String mottakValuteringdato; // Valutadato til
										   // Mottaksbanken
	private   String res1;              // Reservert felt
    /**
     * Parsed from twelve digits with eight implied decimals; toString writes a zero in its place.
     */
    private   BigDecimal reellkurs;
    
	/**
	 * Read from columns 202 to 214; toString writes blanks in its place.
	 */
	private   String effektueringsref2;
	private   BigDecimal belastetbelop; // Belast klientkto
    private   BigDecimal overfortbelop;            // M.t.ref.
	private   String klientreferanse;  // Klient(bank)referanse
	private   int    effektueringsref1; // Kundens(bankens)betalingsref
	private   String  avtaltmed;         // Aktuell
										// Betalingsoppdragsform
	private   String slettekode;        // Avregningskode
	private   String clearingkode;      // Kode for straksbetaling/
										// kreditering
	private   String valuteringsdato;   // Aktuell Valutadato til
										// Bankenes clearingsentral
	private   BigDecimal provisjon;             // Debitert provisjon
	private   BigDecimal kursmotNOK;            // Kurs fra valuta til 
	                                    // NOK
	private   String sletteaarsak;      // Feilkode for slettede
										// oppdrag
	private   BigDecimal bestiltoverfortbelop;  // Best. m.t.ref
	private   String infoprising;       // Bank/klient prisinfo
	/**
	 * Columns 310 to 320, trimmed on parse and written back at width 10.
	 */
	private   String res2;


	/**
	 * Sets only the transaction code and the two reserved fields; every other String and
	 * BigDecimal field stays null and the ints stay 0 until a setter or the parser fills them.
	 */
	public BF01Record() {
		this.transaksjonskode = "BETFOR01";
		this.res1 = "";
		this.res2 = "";
    }

    /**
     * Parses by column ranges. Any failure outside the provisjon block stops the parse and is
     * thrown as an IllegalArgumentException. An empty numeric column, for example, makes new BigDecimal
     * throw.
     */
    public BF01Record(String line) {
		// TelepayRecord consumes the shared leading columns and this constructor reads from column
		// 48 onward, so the line must be at least 320 characters or substring throws and the whole
		// parse fails.
		super(line);
   	 	System.out.println(line); 	
        try {
            foretaksnummer     = RemitteringUtils.parseOrganizationPersonalNumer(line.substring(48, 59));
            kontonummer        = line.substring(59, 70);
            // Like provisjon below, a non-numeric sequence field does not abort the parse: it is
            // printed and left at 0.
            try {
                sekvenskontrollfelt = new Integer(line.substring(70,74));
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
            }
            referansenummer    = line.substring(74,80).trim();
            // The date is taken first from columns 265 to 271, the same value date later read into
            // valuteringsdato, and only when those hold six zeros from the due-date columns 80 to
            // 86. toString writes betalingsdato in the due-date slot and a formatted zero in the
            // value-date slot, which is the case this fallback covers.
            betalingsdato      = line.substring(265,271).trim(); 
            if (betalingsdato != null && betalingsdato.equalsIgnoreCase("000000"))
            	betalingsdato      = line.substring(80,86).trim();
            System.out.println("Har satt dato: "+betalingsdato);
            egenref            = line.substring(86,116).trim();
            betalingsvalutasort = line.substring(116, 119).trim();
            fakturavalutasort   = line.substring(119,122).trim();
			omkostningerUtland   = line.substring(122,125).trim();
			omkostningerInnland   = line.substring(125,128).trim();
			varslingsanvisning = line.substring(128,158).trim();
			prioritet         = line.substring(158,159).trim();
            // Eight digits with three implied decimals, so 00012345 becomes 12.345. Dividing by a
            // power of ten always terminates, so divide cannot throw here, but a blank or
            // non-numeric column makes the BigDecimal constructor throw and aborts the parse.
            avtaltkurs         = new BigDecimal(line.substring(159,167));
            avtaltkurs         = avtaltkurs.divide(new BigDecimal("1000"));
            terminkontraktsnummer = line.substring(167,173).trim();
			// Unlike avtaltkurs, the forward-contract rate is kept as the raw digits with no
			// scaling.
			terminkontraktskurs = new BigDecimal(line.substring(173,181));
			sjekkode          = line.substring(181,182).trim();
			mottakValuteringdato = line.substring(182,188).trim();
			res1              = line.substring(188,190).trim();
            // Twelve digits with eight implied decimals: 000123450000 gives 1.2345.
            reellkurs         = new BigDecimal(line.substring(190,202));
            reellkurs  = reellkurs.divide(new BigDecimal("100000000"));
			effektueringsref2 = line.substring(202,214).trim();
            // Amounts are sixteen digits with two implied decimals: 0000000000012345 becomes
            // 123.45.
            belastetbelop      = new BigDecimal(line.substring(214,230));
            belastetbelop      = belastetbelop.divide(new BigDecimal("100"));
            overfortbelop      = new BigDecimal(line.substring(230,246));
            overfortbelop      = overfortbelop.divide(new BigDecimal("100"));
            // Columns 251 to 257 are not read, so effektueringsref1 is never assigned and stays 0.
            klientreferanse    = line.substring(246,251).trim();
            avtaltmed          = line.substring(257,263).trim();
            slettekode         = line.substring(263,264).trim();
            clearingkode       = line.substring(264,265).trim();
            valuteringsdato    = line.substring(265,271).trim();
            // Commission has its own catch: a blank or non-numeric column gives BigDecimal.ZERO
            // instead of failing the whole record. Otherwise it is nine digits with two implied
            // decimals, so 000001250 becomes 12.5.
            try {
            	provisjon          = new BigDecimal(line.substring(271,280));
            	provisjon = provisjon.divide(new BigDecimal("100"));
            } catch(Exception ne) {
            	provisjon = BigDecimal.ZERO;
            }
            // Same eight-implied-decimal scaling as reellkurs, but unlike provisjon a failure here
            // aborts the parse.
            kursmotNOK         = new BigDecimal(line.substring(280,292));
            kursmotNOK  = kursmotNOK.divide(new BigDecimal("100000000"));
            sletteaarsak        = line.substring(292,293).trim();
            // The ordered amount is optional: a blank column leaves bestiltoverfortbelop null,
            // while a non-blank one is scaled by two implied decimals like the other amounts.
            if (line.substring(293,309).trim().length() != 0) {
	            bestiltoverfortbelop       = new BigDecimal(line.substring(293,309));
	            bestiltoverfortbelop   = bestiltoverfortbelop.divide(new BigDecimal("100"));
            }
			infoprising = line.substring(309,310).trim();
			res2 = line.substring(310,320).trim();
        }		
        catch(Exception nfe) {
            throw new IllegalArgumentException("Ugyldig BETFOR01-linje", nfe);
        }
    }
    
    /**
     * Widths after the TelepayRecord prefix sum to 272, matching the 48-to-320 span the parser
     * reads. In the bank-filled block, from reellkurs through infoprising, only klientreferanse,
     * avtaltmed, slettekode and clearingkode are written from their values; the others get
     * formatted zeros or blanks whatever was parsed.
     */
    @Override
    public String toString() {
        //ForetaksNr, Kontonummer, Sekvenskontrollfelt, Referansenummer, 
        //BetalingsaDato, Egenreferanse, betalingsvalutasort, fakturavalutasort
		// omkostninger utland, omkostninger innland, varslingsanvisning,
		// prioritet, avtaltkurs, terminkontraktsnummer, terminkontraktskurs,
		// sjekkode, mottakvalueringsdato, res1, reellkurs,
		// effektureringsref2, Belastetbeløp, Beløp til mottaker
		// klientreferanse, effektureringsref1, avtaltmed, slettekode, clearingkode
	    // valuteringsdato, provisjon, kursmotNOK, sletteaarsak, bestiltoverfortbelop,
	    // infoprising, res2
        StringBuffer output = new StringBuffer();
        output.append(super.toString());
        output.append(formatNumber(foretaksnummer,11));
        // Only kontonummer goes through formatValue, with right alignment and '0' fill; the parser
        // stores it untrimmed.
        output.append(formatValue(kontonummer,11, TelepayRecord.ALIGN_RIGHT, '0'));
        output.append(formatNumber(sekvenskontrollfelt,4));
        output.append(formatString(referansenummer,6));
        output.append(formatString(betalingsdato,6));
        output.append(formatString(egenref,30));
		output.append(formatString(betalingsvalutasort,3));
		output.append(formatString(fakturavalutasort,3));
		output.append(formatString(omkostningerUtland,3));
		output.append(formatString(omkostningerInnland,3));
		output.append(formatString(varslingsanvisning,30));
		output.append(formatString(prioritet, 1));
		output.append(formatFloating(avtaltkurs, 8, 4));
		output.append(formatString(terminkontraktsnummer,6));
		output.append(formatFloating(terminkontraktskurs, 8, 4));
		output.append(formatString(sjekkode, 1));
		output.append(formatString(mottakValuteringdato,6));
		output.append(formatString(res1,2));
		output.append(formatNumber(0,12));
		output.append(formatString("",12));
		output.append(formatNumber(0,16));
		output.append(formatNumber(0,16));
		output.append(formatString(klientreferanse,5));
		output.append(formatNumber(0,6));
		output.append(formatString(avtaltmed,6));
		output.append(formatString(slettekode,1));
		output.append(formatString(clearingkode,1));
		output.append(formatNumber(0,6));
		output.append(formatNumber(0,9));
		output.append(formatNumber(0,12));
		output.append(formatString("",1));
		output.append(formatNumber(0,16));
		output.append(formatString("",1));
		output.append(formatString(res2,10));
        return output.toString();
    }



	public BigDecimal getAvtaltkurs() {
		return avtaltkurs;
	}

	public void setAvtaltkurs(BigDecimal avtaltkurs) {
		this.avtaltkurs = avtaltkurs;
	}

	public String getAvtaltmed() {
		return avtaltmed;
	}

	public void setAvtaltmed(String avtaltmed) {
		this.avtaltmed = avtaltmed;
	}

	public BigDecimal getBelastetbelop() {
		return belastetbelop;
	}

	/**
	 * Null when the ordered-amount column was blank or the record was not parsed.
	 */
	public BigDecimal getBestiltoverfortbelop() {
		return bestiltoverfortbelop;
	}

	public String getBetalingsdato() {
		return betalingsdato;
	}

	public void setBetalingsdato(String betalingsdato) {
		this.betalingsdato = betalingsdato;
	}

	public String getBetalingsvalutasort() {
		return betalingsvalutasort;
	}

	public void setBetalingsvalutasort(String betalingsvalutasort) {
		this.betalingsvalutasort = betalingsvalutasort;
	}

	public String getClearingkode() {
		return clearingkode;
	}

	public void setClearingkode(String clearingkode) {
		this.clearingkode = clearingkode;
	}

	/**
	 * Always 0, because no code in this class assigns effektueringsref1.
	 */
	public int getEffektueringsref1() {
		return effektueringsref1;
	}

	public String getEffektueringsref2() {
		return effektueringsref2;
	}

	public String getEgenref() {
		return egenref;
	}

	public void setEgenref(String egenref) {
		this.egenref = egenref;
	}

	public String getFakturavalutasort() {
		return fakturavalutasort;
	}

	public void setFakturavalutasort(String fakturavalutasort) {
		this.fakturavalutasort = fakturavalutasort;
	}

	public String getForetaksnummer() {
		return foretaksnummer;
	}

	public void setForetaksnummer(String foretaksnummer) {
		this.foretaksnummer = foretaksnummer;
	}

	public String getInfoprising() {
		return infoprising;
	}

	public String getKlientreferanse() {
		return klientreferanse;
	}

	public void setKlientreferanse(String klientreferanse) {
		this.klientreferanse = klientreferanse;
	}

	public String getKontonummer() {
		return kontonummer;
	}

	public void setKontonummer(String kontonummer) {
		this.kontonummer = kontonummer;
	}

	public BigDecimal getKursmotNOK() {
		return kursmotNOK;
	}

	public String getMottakValuteringdato() {
		return mottakValuteringdato;
	}

	public void setMottakValuteringdato(String mottakValuteringdato) {
		this.mottakValuteringdato = mottakValuteringdato;
	}

	public String getOmkostningerInnland() {
		return omkostningerInnland;
	}

	public void setOmkostningerInnland(String omkostningerInnland) {
		this.omkostningerInnland = omkostningerInnland;
	}

	public String getOmkostningerUtland() {
		return omkostningerUtland;
	}

	public void setOmkostningerUtland(String omkostningerUtland) {
		this.omkostningerUtland = omkostningerUtland;
	}

	public BigDecimal getOverfortbelop() {
		return overfortbelop;
	}

	public String getPrioritet() {
		return prioritet;
	}

	public void setPrioritet(String prioritet) {
		this.prioritet = prioritet;
	}

	/**
	 * BigDecimal.ZERO when the commission column could not be parsed; null on a
	 * default-constructed record.
	 */
	public BigDecimal getProvisjon() {
		return provisjon;
	}

	public BigDecimal getReellkurs() {
		return reellkurs;
	}

	public String getReferansenummer() {
		return referansenummer;
	}

	public void setReferansenummer(String referansenummer) {
		this.referansenummer = referansenummer;
	}

	public String getRes1() {
		return res1;
	}

	public String getRes2() {
		return res2;
	}

	public int getSekvenskontrollfelt() {
		return sekvenskontrollfelt;
	}

	public void setSekvenskontrollfelt(int sekvenskontrollfelt) {
		this.sekvenskontrollfelt = sekvenskontrollfelt;
	}

	public String getSjekkode() {
		return sjekkode;
	}

	public void setSjekkode(String sjekkode) {
		this.sjekkode = sjekkode;
	}

	public String getSlettekode() {
		return slettekode;
	}

	public void setSlettekode(String slettekode) {
		this.slettekode = slettekode;
	}

	public String getSletteaarsak() {
		return sletteaarsak;
	}

	public BigDecimal getTerminkontraktskurs() {
		return terminkontraktskurs;
	}

	public void setTerminkontraktskurs(BigDecimal terminkontraktskurs) {
		this.terminkontraktskurs = terminkontraktskurs;
	}

	public String getTerminkontraktsnummer() {
		return terminkontraktsnummer;
	}

	public void setTerminkontraktsnummer(String terminkontraktsnummer) {
		this.terminkontraktsnummer = terminkontraktsnummer;
	}

	public String getValuteringsdato() {
		return valuteringsdato;
	}

	public String getVarslingsanvisning() {
		return varslingsanvisning;
	}

	public void setVarslingsanvisning(String varslingsanvisning) {
		this.varslingsanvisning = varslingsanvisning;
	}
}
