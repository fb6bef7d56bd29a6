/*
 * Presents one telepay record through an adapter whose reads report belop with the opposite sign
 * and valutabelop without sign, while every setter writes straight through to the record. fromList
 * and toList convert between lists of records and lists of adapters, so a caller can wrap a loaded
 * list, work with the adapters, then unwrap the very same record instances. The adapter's own
 * state is the record reference plus a payment type name looked up once through TelepayService in
 * the constructor. Every other value, including key, table and change events, is read from the
 * record at call time. getGroupColumn derives a grouping string from oppdragsnr on each call.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model;

import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.TelepayService;
import com.garrevex.web.client.invoice.PaymentModeEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Wraps one telepayObject and forwards almost every property to it, so every setter changes the
 * wrapped object itself and not a copy. Only the amount getters change values on the way out, and
 * the payment type name is worked out once, when the wrapper is built.
 */
public class TelepayNegatedModel implements ObjectDataKey {

	/**
	 * The one record all accessors read and write. It is final, so an adapter never switches
	 * records, and two adapters built on the same record see each other's writes at once.
	 */
	private final telepayObject sourceTelepay;
	/**
	 * The one value this adapter holds for itself rather than reading from the record. It is final
	 * and set in the constructor.
	 */
	private final String paymentTypeName;

	/**
	 * Builds one wrapper per element, keeping the order of the input list. An empty list gives an
	 * empty list. A null list, or a null element that reaches the constructor, fails.
	 */
	public static List<TelepayNegatedModel> fromList(List<telepayObject> sourceTelepays) {
		// The capacity is set to the input size so the list never grows while filling. Calling
		// size() is also where a null input list fails.
		List<TelepayNegatedModel> models = new ArrayList<TelepayNegatedModel>(sourceTelepays.size());
		for (telepayObject t : sourceTelepays) {
			// Each element gets its own adapter, so a record listed twice yields two adapters
			// sharing one record. Each construction runs the TelepayService lookups once, so the
			// cost grows with the list length.
			models.add(new TelepayNegatedModel(t));
		}
		// A new ArrayList is returned, so adding or removing entries in it leaves the caller's
		// input list untouched.
		return models;
	}

	/**
	 * Returns the wrapped objects in the same order. These are the same instances the wrappers
	 * hold, so changes made through the wrappers show up in them.
	 */
	public static List<telepayObject> toList(List<TelepayNegatedModel> sourceTelepays) {
		// A null list fails at size(). A null adapter element fails when getSourceTelepay is
		// called on it in the loop.
		List<telepayObject> models = new ArrayList<>(sourceTelepays.size());
		for (TelepayNegatedModel t : sourceTelepays) {
			models.add(t.getSourceTelepay());
		}
		// The returned list is new, but its elements are the live records, not copies.
		return models;
	}

	/**
	 * The payment type name is fixed here and does not follow later changes made through
	 * setPayment_type. Build a new wrapper if the name must match a changed type.
	 */
	public TelepayNegatedModel(telepayObject sourceTelepay) {
		// The record must be assigned before the lookup. Both final fields have to be assigned on
		// every path, which is why each branch of the if below sets paymentTypeName exactly once.
		this.sourceTelepay = sourceTelepay;
		// The mode is derived from the whole record as it stands at this moment. Anything set on
		// the record afterwards plays no part in the stored name.
		PaymentModeEnum paymentModeForTelepay = TelepayService.getPaymentModeForTelepay(sourceTelepay);
		// When no payment mode can be found for the record, the name falls back to the literal
		// "Ukjent".
		if (paymentModeForTelepay != null)
			this.paymentTypeName = TelepayService.getNameOfPaymentMode(paymentModeForTelepay);
		else
			this.paymentTypeName = "Ukjent";
	}

	/**
	 * Reads through this reference bypass the adapter's sign handling: the record's getBelop
	 * returns the stored sign, not the negated one getBelop here reports.
	 */
	public telepayObject getSourceTelepay() {
		return sourceTelepay;
	}

	/**
	 * The key, table and change notification methods all forward to the wrapped object, so this
	 * wrapper and its source act as the same data row.
	 */
	@Override
	public void fireChange(String propertyName, Object object1, Object object2) {
		// The property name and both values are passed on unchanged. Nothing converts belop values
		// between the negated view and the stored sign, so the caller decides which sign
		// convention the values carry.
		this.sourceTelepay.fireChange(propertyName, object1, object2);
	}

	@Override
	public void setDbkey(String dbkey) {
		// getDbkey reads from the same record, so it reports the new value immediately after this
		// call.
		this.sourceTelepay.setDbkey(dbkey);
	}

	@Override
	public String getKey() {
		// The adapter does not override equals or hashCode, so two adapters on one record return
		// the same key yet are still distinct objects to collections.
		return this.sourceTelepay.getKey();
	}

	@Override
	public String getDbkey() {
		return this.sourceTelepay.getDbkey();
	}

	@Override
	public String getTable() {
		// Reports the record's table, so code that asks the adapter for its table gets the same
		// answer as from the record.
		return this.sourceTelepay.getTable();
	}

	/**
	 * Shows the wrapped object's text, which does not include the negated amount this wrapper
	 * reports.
	 */
	@Override
	public String toString() {
		return this.sourceTelepay.toString();
	}

	/**
	 * From here to getMotpostnr, each accessor pair forwards to the same-named accessor on the
	 * record with no conversion. Only getBelop and getValutabelop change values, and
	 * getPaymentTypeName and getGroupColumn are computed by the adapter.
	 */
	public void setFeilmelding(String feilmelding) {
		this.sourceTelepay.setFeilmelding(feilmelding);
	}

	public String getFeilmelding() {
		return this.sourceTelepay.getFeilmelding();
	}

	public void setMeldinglandnavn(String meldinglandnavn) {
		this.sourceTelepay.setMeldinglandnavn(meldinglandnavn);
	}

	public String getMeldinglandnavn() {
		return this.sourceTelepay.getMeldinglandnavn();
	}

	public void setArt(String art) {
		this.sourceTelepay.setArt(art);
	}

	public String getArt() {
		return this.sourceTelepay.getArt();
	}

	public void setTelepayid(int telepayid) {
		this.sourceTelepay.setTelepayid(telepayid);
	}

	public int getTelepayid() {
		return this.sourceTelepay.getTelepayid();
	}

	public void setBrukerid(String brukerid) {
		this.sourceTelepay.setBrukerid(brukerid);
	}

	public String getBrukerid() {
		return this.sourceTelepay.getBrukerid();
	}

	/**
	 * getGroupColumn reads oppdragsnr on every call, so a new value here changes the group at
	 * once. Setting 0 moves the row to the null group.
	 */
	public void setOppdragsnr(int oppdragsnr) {
		this.sourceTelepay.setOppdragsnr(oppdragsnr);
	}

	public int getOppdragsnr() {
		return this.sourceTelepay.getOppdragsnr();
	}

	public void setSekvensnr(int sekvensnr) {
		this.sourceTelepay.setSekvensnr(sekvensnr);
	}

	public int getSekvensnr() {
		return this.sourceTelepay.getSekvensnr();
	}

	public void setLeverandorid(int leverandorid) {
		this.sourceTelepay.setLeverandorid(leverandorid);
	}

	public int getLeverandorid() {
		return this.sourceTelepay.getLeverandorid();
	}

	public void setReskontroposterid(int reskontroposterid) {
		this.sourceTelepay.setReskontroposterid(reskontroposterid);
	}

	public int getReskontroposterid() {
		return this.sourceTelepay.getReskontroposterid();
	}

	public void setOppdragsdato(Date oppdragsdato) {
		this.sourceTelepay.setOppdragsdato(oppdragsdato);
	}

	public Date getOppdragsdato() {
		return this.sourceTelepay.getOppdragsdato();
	}

	public void setForingsdato(Date foringsdato) {
		this.sourceTelepay.setForingsdato(foringsdato);
	}

	public Date getForingsdato() {
		return this.sourceTelepay.getForingsdato();
	}

	public void setForfallsdato(Date forfallsdato) {
		this.sourceTelepay.setForfallsdato(forfallsdato);
	}

	public Date getForfallsdato() {
		return this.sourceTelepay.getForfallsdato();
	}

	public void setReferansenr(String referansenr) {
		this.sourceTelepay.setReferansenr(referansenr);
	}

	public String getReferansenr() {
		return this.sourceTelepay.getReferansenr();
	}

	/**
	 * Stores the value as given with no negation, so it is not the inverse of getBelop.
	 */
	public void setBelop(BigDecimal belop) {
		this.sourceTelepay.setBelop(belop);
	}

	public BigDecimal getBelop() {
		// Returns the stored amount with its sign flipped, so a stored 250.00 reads as -250.00 and
		// a stored -250.00 reads as 250.00. A null amount is read as zero first and comes back as
		// zero, never null. Only the read is changed: setBelop stores its argument unchanged, so
		// writing back what this returns reverses the sign in the wrapped object.
		return NotNull.notNull(this.sourceTelepay.getBelop(), BigDecimal.ZERO).negate();
	}

	public void setTekst(String tekst) {
		this.sourceTelepay.setTekst(tekst);
	}

	public String getTekst() {
		return this.sourceTelepay.getTekst();
	}

	public void setValutakode(String valutakode) {
		this.sourceTelepay.setValutakode(valutakode);
	}

	public String getValutakode() {
		return this.sourceTelepay.getValutakode();
	}

	/**
	 * Stores the sign as given, while getValutabelop strips it. For example, setting -80 reads
	 * back as 80, and reading then writing that value back stores 80 instead of -80.
	 */
	public void setValutabelop(BigDecimal valutabelop) {
		this.sourceTelepay.setValutabelop(valutabelop);
	}

	public BigDecimal getValutabelop() {
		// The currency amount is stored without sign (TelepayService and FWRemittanceHelper store
		// its absolute value), so it reads as stored and agrees with the negated belop of a
		// payment. A null currency amount is read as zero, never null.
		return NotNull.notNull(this.sourceTelepay.getValutabelop(), BigDecimal.ZERO).abs();
	}

	public void setValutakurs(BigDecimal valutakurs) {
		this.sourceTelepay.setValutakurs(valutakurs);
	}

	/**
	 * Unlike belop and valutabelop, the rate getters do no null mapping, so a missing rate reads
	 * as null and callers must check before doing arithmetic.
	 */
	public BigDecimal getValutakurs() {
		return this.sourceTelepay.getValutakurs();
	}

	/**
	 * Writes the record's betalt_kurs field. The parameter name valutakurs does not route the
	 * value to setValutakurs.
	 */
	public void setBetalt_kurs(BigDecimal valutakurs) {
		this.sourceTelepay.setBetalt_kurs(valutakurs);
	}

	/**
	 * Returned as stored, with no null mapping and no sign change.
	 */
	public BigDecimal getBetalt_kurs() {
		return this.sourceTelepay.getBetalt_kurs();
	}

	public void setValutaenhettype(boolean valutaenhettype) {
		this.sourceTelepay.setValutaenhettype(valutaenhettype);
	}

	public boolean getValutaenhettype() {
		return this.sourceTelepay.getValutaenhettype();
	}

	public void setInnlands(boolean innlands) {
		this.sourceTelepay.setInnlands(innlands);
	}

	public boolean getInnlands() {
		return this.sourceTelepay.getInnlands();
	}

	public void setKontantrabattpros(BigDecimal kontantrabattpros) {
		this.sourceTelepay.setKontantrabattpros(kontantrabattpros);
	}

	/**
	 * The discount percentage passes through unchanged, and null stays null.
	 */
	public BigDecimal getKontantrabattpros() {
		return this.sourceTelepay.getKontantrabattpros();
	}

	public void setKontantrabattbelop(BigDecimal kontantrabattbelop) {
		this.sourceTelepay.setKontantrabattbelop(kontantrabattbelop);
	}

	/**
	 * The discount amount keeps its stored sign, while getBelop flips its own. The two amounts are
	 * therefore read under different sign conventions, and a stored discount can be null while
	 * getBelop never is.
	 */
	public BigDecimal getKontantrabattbelop() {
		return this.sourceTelepay.getKontantrabattbelop();
	}

	public void setKontantrabattdato(Date kontantrabattdato) {
		this.sourceTelepay.setKontantrabattdato(kontantrabattdato);
	}

	public Date getKontantrabattdato() {
		return this.sourceTelepay.getKontantrabattdato();
	}

	public void setKid(String kid) {
		this.sourceTelepay.setKid(kid);
	}

	public String getKid() {
		return this.sourceTelepay.getKid();
	}

	public void setValideringsdato(Date valideringsdato) {
		this.sourceTelepay.setValideringsdato(valideringsdato);
	}

	public Date getValideringsdato() {
		return this.sourceTelepay.getValideringsdato();
	}

	public void setTelepayref(String telepayref) {
		this.sourceTelepay.setTelepayref(telepayref);
	}

	public String getTelepayref() {
		return this.sourceTelepay.getTelepayref();
	}

	public void setBankkontoid(int bankkontoid) {
		this.sourceTelepay.setBankkontoid(bankkontoid);
	}

	public int getBankkontoid() {
		return this.sourceTelepay.getBankkontoid();
	}

	public void setKontobelast(String kontobelast) {
		this.sourceTelepay.setKontobelast(kontobelast);
	}

	public String getKontobelast() {
		return this.sourceTelepay.getKontobelast();
	}

	public void setNavn(String navn) {
		this.sourceTelepay.setNavn(navn);
	}

	public String getNavn() {
		return this.sourceTelepay.getNavn();
	}

	public void setAdresse1(String adresse1) {
		this.sourceTelepay.setAdresse1(adresse1);
	}

	public String getAdresse1() {
		return this.sourceTelepay.getAdresse1();
	}

	public void setAdresse2(String adresse2) {
		this.sourceTelepay.setAdresse2(adresse2);
	}

	public String getAdresse2() {
		return this.sourceTelepay.getAdresse2();
	}

	public void setAdresse3(String adresse3) {
		this.sourceTelepay.setAdresse3(adresse3);
	}

	public String getAdresse3() {
		return this.sourceTelepay.getAdresse3();
	}

	public void setPostnr(String postnr) {
		this.sourceTelepay.setPostnr(postnr);
	}

	public String getPostnr() {
		return this.sourceTelepay.getPostnr();
	}

	public void setPoststed(String poststed) {
		this.sourceTelepay.setPoststed(poststed);
	}

	public String getPoststed() {
		return this.sourceTelepay.getPoststed();
	}

	public void setKontomottaker(String kontomottaker) {
		this.sourceTelepay.setKontomottaker(kontomottaker);
	}

	public String getKontomottaker() {
		return this.sourceTelepay.getKontomottaker();
	}

	/**
	 * A plain int forward: the adapter neither keeps nor checks status values, so any int reaches
	 * the record.
	 */
	public void setStatus(int status) {
		this.sourceTelepay.setStatus(status);
	}

	public int getStatus() {
		return this.sourceTelepay.getStatus();
	}

	public void setLopendesekvensnr(int lopendesekvensnr) {
		this.sourceTelepay.setLopendesekvensnr(lopendesekvensnr);
	}

	public int getLopendesekvensnr() {
		return this.sourceTelepay.getLopendesekvensnr();
	}

	public void setBilagsnummer(int bilagsnummer) {
		this.sourceTelepay.setBilagsnummer(bilagsnummer);
	}

	public int getBilagsnummer() {
		return this.sourceTelepay.getBilagsnummer();
	}

	public void setFakturanr(String fakturanr) {
		this.sourceTelepay.setFakturanr(fakturanr);
	}

	public String getFakturanr() {
		return this.sourceTelepay.getFakturanr();
	}

	/**
	 * Writes only returkode. setReturkode21 further down writes a separate field, and neither
	 * setter touches the other.
	 */
	public void setReturkode(int returkode) {
		this.sourceTelepay.setReturkode(returkode);
	}

	public int getReturkode() {
		return this.sourceTelepay.getReturkode();
	}

	public void setKundenrleverandor(String kundenrleverandor) {
		this.sourceTelepay.setKundenrleverandor(kundenrleverandor);
	}

	public String getKundenrleverandor() {
		return this.sourceTelepay.getKundenrleverandor();
	}

	public void setMeldingattention(String meldingattention) {
		this.sourceTelepay.setMeldingattention(meldingattention);
	}

	public String getMeldingattention() {
		return this.sourceTelepay.getMeldingattention();
	}

	public void setMeldingtelexfax(String meldingtelexfax) {
		this.sourceTelepay.setMeldingtelexfax(meldingtelexfax);
	}

	public String getMeldingtelexfax() {
		return this.sourceTelepay.getMeldingtelexfax();
	}

	public void setAvtaltkurs(BigDecimal avtaltkurs) {
		this.sourceTelepay.setAvtaltkurs(avtaltkurs);
	}

	public BigDecimal getAvtaltkurs() {
		return this.sourceTelepay.getAvtaltkurs();
	}

	public void setAvtaltmed(String avtaltmed) {
		this.sourceTelepay.setAvtaltmed(avtaltmed);
	}

	public String getAvtaltmed() {
		return this.sourceTelepay.getAvtaltmed();
	}

	public void setBankadresse1(String bankadresse1) {
		this.sourceTelepay.setBankadresse1(bankadresse1);
	}

	public String getBankadresse1() {
		return this.sourceTelepay.getBankadresse1();
	}

	public void setBankadresse2(String bankadresse2) {
		this.sourceTelepay.setBankadresse2(bankadresse2);
	}

	public String getBankadresse2() {
		return this.sourceTelepay.getBankadresse2();
	}

	public void setBankadresse3(String bankadresse3) {
		this.sourceTelepay.setBankadresse3(bankadresse3);
	}

	public String getBankadresse3() {
		return this.sourceTelepay.getBankadresse3();
	}

	public void setBanknavn(String banknavn) {
		this.sourceTelepay.setBanknavn(banknavn);
	}

	public String getBanknavn() {
		return this.sourceTelepay.getBanknavn();
	}

	public void setOmkostninginnland(String omkostninginnland) {
		this.sourceTelepay.setOmkostninginnland(omkostninginnland);
	}

	public String getOmkostninginnland() {
		return this.sourceTelepay.getOmkostninginnland();
	}

	public void setOmkostningutland(String omkostningutland) {
		this.sourceTelepay.setOmkostningutland(omkostningutland);
	}

	public String getOmkostningutland() {
		return this.sourceTelepay.getOmkostningutland();
	}

	public void setSwiftadresse(String swiftadresse) {
		this.sourceTelepay.setSwiftadresse(swiftadresse);
	}

	public String getSwiftadresse() {
		return this.sourceTelepay.getSwiftadresse();
	}

	public void setSwiftadresserembbank(String swiftadresserembbank) {
		this.sourceTelepay.setSwiftadresserembbank(swiftadresserembbank);
	}

	public String getSwiftadresserembbank() {
		return this.sourceTelepay.getSwiftadresserembbank();
	}

	public void setMeldinglandid(String meldinglandid) {
		this.sourceTelepay.setMeldinglandid(meldinglandid);
	}

	public String getMeldinglandid() {
		return this.sourceTelepay.getMeldinglandid();
	}

	public void setVarslingsanvisning(String varslingsanvisning) {
		this.sourceTelepay.setVarslingsanvisning(varslingsanvisning);
	}

	public String getVarslingsanvisning() {
		return this.sourceTelepay.getVarslingsanvisning();
	}

	public void setTerminkontraktkurs(BigDecimal terminkontraktkurs) {
		this.sourceTelepay.setTerminkontraktkurs(terminkontraktkurs);
	}

	public BigDecimal getTerminkontraktkurs() {
		return this.sourceTelepay.getTerminkontraktkurs();
	}

	public void setTerminkontraktnr(String terminkontraktnr) {
		this.sourceTelepay.setTerminkontraktnr(terminkontraktnr);
	}

	public String getTerminkontraktnr() {
		return this.sourceTelepay.getTerminkontraktnr();
	}

	public void setBankkode(String bankkode) {
		this.sourceTelepay.setBankkode(bankkode);
	}

	public String getBankkode() {
		return this.sourceTelepay.getBankkode();
	}

	public void setMelding1(String melding1) {
		this.sourceTelepay.setMelding1(melding1);
	}

	public String getMelding1() {
		return this.sourceTelepay.getMelding1();
	}

	public void setMelding2(String melding2) {
		this.sourceTelepay.setMelding2(melding2);
	}

	public String getMelding2() {
		return this.sourceTelepay.getMelding2();
	}

	public void setMelding3(String melding3) {
		this.sourceTelepay.setMelding3(melding3);
	}

	public String getMelding3() {
		return this.sourceTelepay.getMelding3();
	}

	public void setMyndighetsrapporteringskode(String myndighetsrapporteringskode) {
		this.sourceTelepay.setMyndighetsrapporteringskode(myndighetsrapporteringskode);
	}

	public String getMyndighetsrapporteringskode() {
		return this.sourceTelepay.getMyndighetsrapporteringskode();
	}

	public void setMyndighetsrapporteringstekst(String myndighetsrapporteringstekst) {
		this.sourceTelepay.setMyndighetsrapporteringstekst(myndighetsrapporteringstekst);
	}

	public String getMyndighetsrapporteringstekst() {
		return this.sourceTelepay.getMyndighetsrapporteringstekst();
	}

	public void setMeldingtelexfaxnr(String meldingtelexfaxnr) {
		this.sourceTelepay.setMeldingtelexfaxnr(meldingtelexfaxnr);
	}

	public String getMeldingtelexfaxnr() {
		return this.sourceTelepay.getMeldingtelexfaxnr();
	}

	public void setSjekkode(String sjekkode) {
		this.sourceTelepay.setSjekkode(sjekkode);
	}

	public String getSjekkode() {
		return this.sourceTelepay.getSjekkode();
	}

	public void setDkkode(String dkkode) {
		this.sourceTelepay.setDkkode(dkkode);
	}

	public String getDkkode() {
		return this.sourceTelepay.getDkkode();
	}

	public void setReturkode21(int returkode21) {
		this.sourceTelepay.setReturkode21(returkode21);
	}

	public int getReturkode21() {
		return this.sourceTelepay.getReturkode21();
	}

	public void setReklamasjon_belop(BigDecimal reklamasjon_belop) {
		this.sourceTelepay.setReklamasjon_belop(reklamasjon_belop);
	}

	/**
	 * Returned with its stored sign and possibly null. Only getBelop is negated, so this amount is
	 * not on the negated scale.
	 */
	public BigDecimal getReklamasjon_belop() {
		return this.sourceTelepay.getReklamasjon_belop();
	}

	public void setReklamasjon_notat(String reklamasjon_notat) {
		this.sourceTelepay.setReklamasjon_notat(reklamasjon_notat);
	}

	public String getReklamasjon_notat() {
		return this.sourceTelepay.getReklamasjon_notat();
	}

	public void setKildeid(int kildeid) {
		this.sourceTelepay.setKildeid(kildeid);
	}

	public int getKildeid() {
		return this.sourceTelepay.getKildeid();
	}

	public void setKilde(String kilde) {
		this.sourceTelepay.setKilde(kilde);
	}

	public String getKilde() {
		return this.sourceTelepay.getKilde();
	}

	/**
	 * Writes only the flag. validation_text is a separate field, so setting one here leaves the
	 * other as it was.
	 */
	public void setValidated(boolean validated) {
		this.sourceTelepay.setValidated(validated);
	}

	public boolean getValidated() {
		return this.sourceTelepay.getValidated();
	}

	public void setKundeid(int kundeid) {
		this.sourceTelepay.setKundeid(kundeid);
	}

	public int getKundeid() {
		return this.sourceTelepay.getKundeid();
	}

	public void setHovedbokskonto(int hovedbokskonto) {
		this.sourceTelepay.setHovedbokskonto(hovedbokskonto);
	}

	public int getHovedbokskonto() {
		return this.sourceTelepay.getHovedbokskonto();
	}

	/**
	 * Stored as given. Clearing the text does not reset the validated flag, and setting the flag
	 * does not clear the text.
	 */
	public void setValidation_text(String validation_text) {
		this.sourceTelepay.setValidation_text(validation_text);
	}

	public String getValidation_text() {
		return this.sourceTelepay.getValidation_text();
	}

	public void setPayment_type(int payment_type) {
		// getPayment_type reports the new value at once, but getPaymentTypeName keeps the name
		// fixed at construction. After this call the two can disagree.
		this.sourceTelepay.setPayment_type(payment_type);
	}

	public int getPayment_type() {
		// The raw int from the record. The readable name is not derived from it here but from the
		// mode TelepayService found at construction.
		return this.sourceTelepay.getPayment_type();
	}

	public void setMotpostnr(String motpostnr) {
		this.sourceTelepay.setMotpostnr(motpostnr);
	}

	public String getMotpostnr() {
		// The last plain forwarding pair. The methods after it are computed by the adapter instead
		// of read directly from the record.
		return this.sourceTelepay.getMotpostnr();
	}

	public String getPaymentTypeName() {
		// Reads the cached field, not the record, so no service lookup happens per call.
		return paymentTypeName;
	}

	/**
	 * A task number of zero counts as having no group and returns null. Any other value is
	 * returned as its decimal string, for example 1234 becomes "1234".
	 */
	public String getGroupColumn() {
		// getOppdragsnr is read afresh on each call, so the group follows later setOppdragsnr
		// calls. A negative value is not treated as empty: -5 returns "-5". Only exactly 0 gives
		// null.
		if (this.sourceTelepay.getOppdragsnr() == 0)
			return null;
		else
			return Integer.toString(this.sourceTelepay.getOppdragsnr());
	}
}
