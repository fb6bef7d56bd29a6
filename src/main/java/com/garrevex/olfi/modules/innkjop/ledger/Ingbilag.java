/*
 * Holds one incoming voucher as a bound bean. It carries supplier and invoice details, two
 * parallel sets of amounts (plain and v-prefixed), currency data, reporting dimensions, posting
 * period, a Frakt and a Toll object, and lists of InngbilagAccounts, InngbilagMva and
 * LedgerLinjeObject entries. Most scalar setters save the old value, store the new one and fire a
 * property-change event under their PROPERTYNAME_ key, so bound views refresh. Amounts are stored
 * exactly as passed; no setter rounds them or derives one from another. Most add methods append to
 * the live lists and then fire a fixed 0-to-1 event under a list key.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.beans.Model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Ingbilag extends Model {

	/**
	 * Keys for the scalar properties, passed as the first argument to firePropertyChange. Each
	 * equals the name of the field its setter changes, so a binding subscribed under that field
	 * name receives the event.
	 */
	public static final String PROPERTYNAME_leverandorid = "leverandorid";
	public static final String PROPERTYNAME_beloptotal = "beloptotal";
	public static final String PROPERTYNAME_leverandornavn = "leverandornavn";
	public static final String PROPERTYNAME_fakturadato = "fakturadato";
	public static final String PROPERTYNAME_forfallsdato = "forfallsdato";
	public static final String PROPERTYNAME_kid = "kid";
	public static final String PROPERTYNAME_bankkonto = "bankkonto";
	public static final String PROPERTYNAME_swift = "swift";
	public static final String PROPERTYNAME_fakturanr = "fakturanr";
	public static final String PROPERTYNAME_betbetid = "betbetid";
	public static final String PROPERTYNAME_belopexmva = "belopexmva";
	public static final String PROPERTYNAME_oresavrunding = "oresavrunding";
	/**
	 * This key and the four keys after it are fired only by the add methods, with old value 0 and
	 * new value 1. They signal that a list grew; they do not describe a settable property.
	 */
	public static final String PROPERTYNAME_ledgerLinjeObject = "ledgerLinjeObject";

	public static final String PROPERTYNAME_InngbilagAccounts = "InngbilagAccounts";
	public static final String PROPERTYNAME_beholdingsendring = "beholdingsendring";
	public static final String PROPERTYNAME_fraktAccountList = "fraktAccountList";
	public static final String PROPERTYNAME_tollAccountList = "tollAccountList";
	public static final String PROPERTYNAME_mvaTotal = "mvaTotal";


	/**
	 * The currency keys are fired one by one, because each currency setter works on its own.
	 */
	public static final String PROPERTYNAME_valutakode = "valutakode";
	public static final String PROPERTYNAME_valutakurs = "valutakurs";
	public static final String PROPERTYNAME_valutanavn = "valutanavn";
	public static final String PROPERTYNAME_valutaenhetskode = "valutaenhetskode";
	public static final String PROPERTYNAME_valutafaktor = "valutafaktor";

	public static final String PROPERTYNAME_selgerid = "selgerid";
	public static final String PROPERTYNAME_avdelingid = "avdelingid";
	public static final String PROPERTYNAME_prosjektid = "prosjektid";
	public static final String PROPERTYNAME_avsnittid = "avsnittid";
	public static final String PROPERTYNAME_aktivitetid = "aktivitetid";


	public static final String PROPERTYNAME_dimensjon2navn = "dimensjon2navn";
	public static final String PROPERTYNAME_dimensjon1id = "dimensjon1id";
	public static final String PROPERTYNAME_dimensjon2id = "dimensjon2id";

	public static final String PROPERTYNAME_selgernavn = "selgernavn";
	public static final String PROPERTYNAME_dimensjon1navn = "dimensjon1navn";
	public static final String PROPERTYNAME_avdelingnavn = "avdelingnavn";

	/**
	 * Keys for the v-prefixed amounts; each is fired by its own setter, independent of the
	 * matching unprefixed amount.
	 */
	public static final String PROPERTYNAME_vbelopexmva = "vbelopexmva";
	public static final String PROPERTYNAME_voresavrunding = "voresavrunding";
	public static final String PROPERTYNAME_vmvaTotal = "vmvaTotal";
	public static final String PROPERTYNAME_vbeloptotal = "vbeloptotal";
	public static final String PROPERTYNAME_gebyrbelop = "gebyrbelop";
	public static final String PROPERTYNAME_rentebelop = "rentebelop";
	public static final String PROPERTYNAME_vgebyrbelop = "vgebyrbelop";
	public static final String PROPERTYNAME_vrentebelop = "vrentebelop";

	public static final String PROPERTYNAME_foringsperiode = "foringsperiode";
	public static final String PROPERTYNAME_foringsaar = "foringsaar";

	public static final String PROPERTYNAME_frakt = "frakt";
	public static final String PROPERTYNAME_toll = "toll";

	/**
	 * Both objects are created eagerly, so getFrakt and getToll return a non-null object until
	 * setFrakt or setToll replaces it. Those setters accept whatever is passed, including null.
	 */
	private Frakt frakt = new Frakt();
	private Toll toll = new Toll();

	/**
	 * Every amount starts at BigDecimal.ZERO rather than null, so getters return a usable value
	 * before any setter runs. Setters store any scale, and also null.
	 */
	private BigDecimal vbelopexmva = BigDecimal.ZERO;
    private BigDecimal voresavrunding = BigDecimal.ZERO;
    private BigDecimal vmvaTotal = BigDecimal.ZERO;
    private BigDecimal vbeloptotal = BigDecimal.ZERO;
    private BigDecimal rentebelop = BigDecimal.ZERO;
    private BigDecimal gebyrbelop = BigDecimal.ZERO;
    private BigDecimal vrentebelop = BigDecimal.ZERO;
    private BigDecimal vgebyrbelop = BigDecimal.ZERO;
	
    
	private boolean 	valutaenhetskode = false;
	private int			bilagsnr = 0;
	/**
	 * valutafaktor and valutakurs default to 1. Nothing in this class multiplies by them, so any
	 * use of them happens in callers.
	 */
	private BigDecimal valutafaktor = new BigDecimal("1");
	private String		valutanavn ;
	
	private BigDecimal belopexmva = BigDecimal.ZERO;
	private BigDecimal mvaTotal = BigDecimal.ZERO;
	
	/**
	 * hodeid and bilagsnr have no PROPERTYNAME_ key, and their setters fire no event.
	 */
	private int 	 hodeid = 0;
	private int 	 betbetid = 0;
	private int 	 leverandorid = 0;
	private BigDecimal beloptotal = BigDecimal.ZERO;
	private BigDecimal oresavrunding = BigDecimal.ZERO;
	private String leverandornavn = null;
	/**
	 * Both dates default to the moment the object is constructed. The getters return the stored
	 * Date itself, so changing it in place bypasses the setters and fires no event.
	 */
	private Date fakturadato = new Date();
	private Date forfallsdato = new Date();
	private String kid = null;
	private String bankkonto = null;
	private String swift = null;
	private String fakturanr = "";
	/**
	 * Each list starts empty so the add methods work on a fresh object. The getters return these
	 * same list objects, so anything added through a getter is stored but no event is fired.
	 */
	private List<InngbilagMva> inngbilagMvaList = new ArrayList<InngbilagMva>();
	private List<InngbilagAccounts> inngbilagAccountsList = new ArrayList<InngbilagAccounts>();
	private List<InngbilagAccounts> beholdingsendringList = new ArrayList<InngbilagAccounts>();
	private List<InngbilagAccounts> fraktAccountList = new ArrayList<InngbilagAccounts>();
	private List<InngbilagAccounts> tollAccountList = new ArrayList<InngbilagAccounts>();
	private List<LedgerLinjeObject> ledgerLinjeObjectList = new ArrayList<LedgerLinjeObject>();
	
	private String valutakode;
	private BigDecimal valutakurs = new BigDecimal("1");
	
	/**
	 * All dimension ids and names default to null until a setter assigns them.
	 */
	private String selgerid;
	private String avdelingid;
	private String prosjektid;
	private String aktivitetid = null;
	private String avsnittid = null;
	private String dimensjon2navn;
	private String dimensjon1id;
	private String dimensjon2id;
	
	private String selgernavn;
	private String dimensjon1navn;
	private String avdelingnavn;
	/**
	 * Posting period and year default to 0 until set.
	 */
	private int foringsperiode;
	private int foringsaar;
	
	public int getForingsaar() {
		return foringsaar;
	}
	/**
	 * This is the pattern every bound setter follows. The event is dropped when old and new values
	 * are equal, so setting 5 while the field already holds 5 notifies no one.
	 */
	public void setForingsaar(int foringsaar) {
		int OldValue = this.foringsaar;
		this.foringsaar = foringsaar;
		firePropertyChange(PROPERTYNAME_foringsaar,OldValue,foringsaar);
	}
	public int getForingsperiode() {
		return foringsperiode;
	}
	public void setForingsperiode(int foringsperiode) {
		int OldValue = this.foringsperiode;
		this.foringsperiode = foringsperiode;
		firePropertyChange(PROPERTYNAME_foringsperiode,OldValue,foringsperiode);
	}
	public List<LedgerLinjeObject> getLedgerLinjeObjectList() {
		return ledgerLinjeObjectList;
	}
	/**
	 * Replaces the list reference and fires no event. Later addLedgerLinjeObject calls then append
	 * to the caller's list object, and a null list makes them throw NullPointerException.
	 */
	public void setLedgerLinjeObjectList(
			List<LedgerLinjeObject> ledgerLinjeObjectList) {
		this.ledgerLinjeObjectList = ledgerLinjeObjectList;
		
	}
	
	/**
	 * Old and new values are the fixed numbers 0 and 1. They always differ, so every add notifies
	 * listeners, but they carry no count, so listeners must read the list itself.
	 */
	public void addLedgerLinjeObject(LedgerLinjeObject ledgerLinjeObject)
	{
		ledgerLinjeObjectList.add(ledgerLinjeObject);
		firePropertyChange(PROPERTYNAME_ledgerLinjeObject,0,1);
	}
		
	public List<InngbilagMva> getInngbilagMvaList() {
		return inngbilagMvaList;
	}
	
	
	/**
	 * Returns the live list that addInngbilagAccounts appends to; it is not a copy.
	 */
	public List<InngbilagAccounts> getInngbilagAccounts() {
		return inngbilagAccountsList;
	}
	public List<InngbilagAccounts> getbeholdingsendring() {
		return beholdingsendringList;
	}
	public List<InngbilagAccounts> getFraktAccountList() {
		return fraktAccountList;
	}
	public List<InngbilagAccounts> getTollAccountList() {
		return tollAccountList;
	}
	public void setInngbilagMvaList(List<InngbilagMva> inngbilagMvaList) {
		this.inngbilagMvaList = inngbilagMvaList;
	}
	/**
	 * Replaces the list without an event. Listeners hear nothing until the next
	 * addInngbilagAccounts call, which then appends to the list passed in here.
	 */
	public void setInngbilagAccounts(List<InngbilagAccounts> inngbilagAccountsList) {
		this.inngbilagAccountsList = inngbilagAccountsList;
	}
	
	public void addInngbilagAccounts(InngbilagAccounts inngbilagAccounts)
	{
		inngbilagAccountsList.add(inngbilagAccounts);
		firePropertyChange(PROPERTYNAME_InngbilagAccounts,0,1);

	}
	/**
	 * Like the other list setters, this one fires no event and stores null as given, which would
	 * make the matching add method throw.
	 */
	public void setBeholdingsendring(List<InngbilagAccounts> beholdingsendringList) {
		this.beholdingsendringList = beholdingsendringList;
	}
	public void setFraktAccountList(List<InngbilagAccounts> fraktAccountList) {
		this.fraktAccountList = fraktAccountList;
	}
	public void setTollAccountList(List<InngbilagAccounts> tollAccountList) {
		this.tollAccountList = tollAccountList;
	}
	/**
	 * Fires PROPERTYNAME_beholdingsendring with 0 and 1 after the append, so listeners always see
	 * a list that already holds the new entry.
	 */
	public void addBeholdingsendring(InngbilagAccounts beholdingsendring)
	{
		beholdingsendringList.add(beholdingsendring);
		firePropertyChange(PROPERTYNAME_beholdingsendring,0,1);
	}
	public void addFraktAccount(InngbilagAccounts fraktAccount)
	{
		fraktAccountList.add(fraktAccount);
		firePropertyChange(PROPERTYNAME_fraktAccountList,0,1);

	}
	public void addTollAccount(InngbilagAccounts tollAccount)
	{
		tollAccountList.add(tollAccount);
		firePropertyChange(PROPERTYNAME_tollAccountList,0,1);
	}

	/**
	 * Unlike the other add methods, this one fires no event. Listeners find new InngbilagMva
	 * entries only by reading getInngbilagMvaList again.
	 */
	public void addInngbilagMva(InngbilagMva inngbilagMva)
	{
		inngbilagMvaList.add(inngbilagMva);
	}
	
	public void setLeverandorid(int leverandorid) {
		int OldValue = this.leverandorid;
		this.leverandorid = leverandorid;
		firePropertyChange(PROPERTYNAME_leverandorid,OldValue,leverandorid);
	}
	
	/**
	 * Replaces the whole Frakt object and fires PROPERTYNAME_frakt. Changes made inside the
	 * current Frakt do not pass through this class and fire nothing here.
	 */
	public void setFrakt(Frakt frakt) {
		Frakt OldValue = this.frakt;
		this.frakt = frakt;
		firePropertyChange(PROPERTYNAME_frakt,OldValue,frakt);
	}
	
	public void setToll(Toll toll) {
		Toll OldValue = this.toll;
		this.toll = toll;
		firePropertyChange(PROPERTYNAME_toll,OldValue,toll);
	}
	public void setLeverandornavn(String leverandornavn) {
		String OldValue = this.leverandornavn;
		this.leverandornavn = leverandornavn;
		firePropertyChange(PROPERTYNAME_leverandornavn,OldValue,leverandornavn);
	}
	public void setFakturadato(Date fakturadato) {
		Date OldValue = this.fakturadato;
		this.fakturadato = fakturadato;
		firePropertyChange(PROPERTYNAME_fakturadato,OldValue,fakturadato);
	}
	public void setForfallsdato(Date forfallsdato) {
		Date OldValue = this.forfallsdato;
		this.forfallsdato = forfallsdato;
		firePropertyChange(PROPERTYNAME_forfallsdato,OldValue,forfallsdato);
	}
	/**
	 * Stored as passed, with no rounding and no link to any other amount;
	 * InngbilagAccounts.setBelop, by contrast, rounds to two decimals. BigDecimal.equals also
	 * compares scale, so setting 100.0 over a stored 100.00 still fires an event.
	 */
	public void setBeloptotal(BigDecimal beloptotal) {
		BigDecimal OldValue = this.beloptotal;
		this.beloptotal = beloptotal;
		firePropertyChange(PROPERTYNAME_beloptotal,OldValue,beloptotal);
	}
	
	/**
	 * The rente and gebyr amounts and their v-prefixed versions are four separate fields, each
	 * with its own key and event. Setting one never updates another.
	 */
	public void setRentebelop(BigDecimal rentebelop) {
		BigDecimal OldValue = this.rentebelop;
		this.rentebelop = rentebelop;
		firePropertyChange(PROPERTYNAME_rentebelop,OldValue,rentebelop);
	}
	
	public void setGebyrbelop(BigDecimal gebyrbelop) {
		BigDecimal OldValue = this.gebyrbelop;
		this.gebyrbelop = gebyrbelop;
		firePropertyChange(PROPERTYNAME_gebyrbelop,OldValue,gebyrbelop);
	}
	public void setVrentebelop(BigDecimal vrentebelop) {
		BigDecimal OldValue = this.vrentebelop;
		this.vrentebelop = vrentebelop;
		firePropertyChange(PROPERTYNAME_vrentebelop,OldValue,vrentebelop);
	}
	public void setVgebyrbelop(BigDecimal vgebyrbelop) {
		BigDecimal OldValue = this.vgebyrbelop;
		this.vgebyrbelop = vgebyrbelop;
		firePropertyChange(PROPERTYNAME_vgebyrbelop,OldValue,vgebyrbelop);
	}
	/**
	 * The v-prefixed setters mirror the plain ones: they store the value as given and fire only
	 * under their own v-prefixed key.
	 */
	public void setVbeloptotal(BigDecimal vbeloptotal) {
		BigDecimal OldValue = this.vbeloptotal;
		this.vbeloptotal = vbeloptotal;
		firePropertyChange(PROPERTYNAME_vbeloptotal,OldValue,vbeloptotal);
	}
	public void setKid(String kid) {
		String OldValue = this.kid;
		this.kid = kid;
		firePropertyChange(PROPERTYNAME_kid,OldValue,kid);
	}
	public void setBankkonto(String bankkonto) {
		String OldValue = this.bankkonto;
		this.bankkonto = bankkonto;
		firePropertyChange(PROPERTYNAME_bankkonto,OldValue,bankkonto);
	}
	public void setFakturanr(String fakturanr) {
		String OldValue = this.fakturanr;
		this.fakturanr = fakturanr;
		firePropertyChange(PROPERTYNAME_fakturanr,OldValue,fakturanr);
	}
	/**
	 * betbetid is a plain int id. Its default of 0 stays until a caller sets it.
	 */
	public void setBetbetid(int betbetid) {
		int OldValue = this.betbetid;
		this.betbetid = betbetid;
		firePropertyChange(PROPERTYNAME_betbetid,OldValue,betbetid);
	}
	
	public void setBelopexmva(BigDecimal belopexmva) {
		BigDecimal OldValue = this.belopexmva;
		this.belopexmva = belopexmva;
		firePropertyChange(PROPERTYNAME_belopexmva,OldValue,belopexmva);
	}
	public void setVbelopexmva(BigDecimal vbelopexmva) {
		BigDecimal OldValue = this.vbelopexmva;
		this.vbelopexmva = vbelopexmva;
		firePropertyChange(PROPERTYNAME_vbelopexmva,OldValue,vbelopexmva);
	}
	public void setOresavrunding(BigDecimal oresavrunding) {
		BigDecimal OldValue = this.oresavrunding;
		this.oresavrunding = oresavrunding;
		firePropertyChange(PROPERTYNAME_oresavrunding,OldValue,oresavrunding);
	}
	public void setVoresavrunding(BigDecimal voresavrunding) {
		BigDecimal OldValue = this.voresavrunding;
		this.voresavrunding = voresavrunding;
		firePropertyChange(PROPERTYNAME_voresavrunding,OldValue,voresavrunding);
	}
	/**
	 * mvaTotal is set directly rather than summed from inngbilagMvaList. Adding InngbilagMva
	 * entries leaves it unchanged.
	 */
	public void setMvaTotal(BigDecimal mvaTotal) {
		BigDecimal OldValue = this.mvaTotal;
		this.mvaTotal = mvaTotal;
		firePropertyChange(PROPERTYNAME_mvaTotal,OldValue,mvaTotal);
	}
	public void setVmvaTotal(BigDecimal vmvaTotal) {
		BigDecimal OldValue = this.vmvaTotal;
		this.vmvaTotal = vmvaTotal;
		firePropertyChange(PROPERTYNAME_vmvaTotal,OldValue,vmvaTotal);
	}
	/**
	 * Plain assignment: no key exists for hodeid, so bound views must read getHodeid again after
	 * this call.
	 */
	public void setHodeid(int hodeid) {
		this.hodeid = hodeid;
	}
	public void setBilagsnr(int bilagsnr) {
		this.bilagsnr = bilagsnr;
	}
	
	/**
	 * Each currency setter changes only its own field. Setting valutakode leaves valutakurs,
	 * valutanavn and valutafaktor as they were, so callers update them together.
	 */
	public void setValutakode(String valutakode) {
		String OldValue = this.valutakode;
		this.valutakode = valutakode;
		firePropertyChange(PROPERTYNAME_valutakode,OldValue,valutakode);
	}
	public void setValutakurs(BigDecimal valutakurs) {
		BigDecimal OldValue = this.valutakurs;
		this.valutakurs = valutakurs;
		firePropertyChange(PROPERTYNAME_valutakurs,OldValue,valutakurs);
	}
	public void setValutanavn(String valutanavn) {
		String OldValue = this.valutanavn;
		this.valutanavn = valutanavn;
		firePropertyChange(PROPERTYNAME_valutanavn,OldValue,valutanavn);
	}
	public void setValutafaktor(BigDecimal valutafaktor) {
		BigDecimal OldValue = this.valutafaktor;
		this.valutafaktor = valutafaktor;
		firePropertyChange(PROPERTYNAME_valutafaktor,OldValue,valutafaktor);
	}
	/**
	 * A boolean event is dropped when the flag already has the requested value.
	 */
	public void setValutaenhetskode(boolean valutaenhetskode) {
		boolean OldValue = this.valutaenhetskode;
		this.valutaenhetskode = valutaenhetskode;
		firePropertyChange(PROPERTYNAME_valutaenhetskode,OldValue,valutaenhetskode);
	}
	
	/**
	 * Ids and display names are kept apart: setSelgerid does not change selgernavn, and the same
	 * holds for avdeling and both dimensions.
	 */
	public void setSelgerid(String selgerid) {
		String OldValue = this.selgerid;
		this.selgerid = selgerid;
		firePropertyChange(PROPERTYNAME_selgerid,OldValue,selgerid);
	}
	public void setAvdelingid(String avdelingid) {
		String OldValue = this.avdelingid;
		this.avdelingid = avdelingid;
		firePropertyChange(PROPERTYNAME_avdelingid,OldValue,avdelingid);
	}
	public void setProsjektid(String prosjektid) {
		String OldValue = this.prosjektid;
		this.prosjektid = prosjektid;
		firePropertyChange(PROPERTYNAME_prosjektid,OldValue,prosjektid);
	}
	
	
	public void setDimensjon1id(String dimensjon1id) {
		String OldValue = this.dimensjon1id;
		this.dimensjon1id = dimensjon1id;
		firePropertyChange(PROPERTYNAME_dimensjon1id,OldValue,dimensjon1id);
	}
	public void setDimensjon2id(String dimensjon2id) {
		String OldValue = this.dimensjon2id;
		this.dimensjon2id = dimensjon2id;
		firePropertyChange(PROPERTYNAME_dimensjon2id,OldValue,dimensjon2id);
	}
	public void setSelgernavn(String selgernavn) {
		String OldValue = this.selgernavn;
		this.selgernavn = selgernavn;
		firePropertyChange(PROPERTYNAME_selgernavn,OldValue,selgernavn);
	}
	public void setAvdelingnavn(String avdelingnavn) {
		String OldValue = this.avdelingnavn;
		this.avdelingnavn = avdelingnavn;
		firePropertyChange(PROPERTYNAME_avdelingnavn,OldValue,avdelingnavn);
	}
	public void setDimensjon1navn(String dimensjon1navn) {
		String OldValue = this.dimensjon1navn;
		this.dimensjon1navn = dimensjon1navn;
		firePropertyChange(PROPERTYNAME_dimensjon1navn,OldValue,dimensjon1navn);
	}
	public void setDimensjon2navn(String dimensjon2navn) {
		String OldValue = this.dimensjon2navn;
		this.dimensjon2navn = dimensjon2navn;
		firePropertyChange(PROPERTYNAME_dimensjon2navn,OldValue,dimensjon2navn);
	}
	/**
	 * Assigns without calling firePropertyChange, even though PROPERTYNAME_swift exists. A view
	 * bound to swift does not refresh on this call.
	 */
	public void setSwift(String swift) {
		this.swift = swift;
	}
	public int getLeverandorid() {
		return leverandorid;
	}
	public String getLeverandornavn() {
		return leverandornavn;
	}
	public Date getFakturadato() {
		return fakturadato;
	}
	public Date getForfallsdato() {
		return forfallsdato;
	}
	
	/**
	 * Returns the live Frakt object, non-null unless setFrakt stored null.
	 */
	public Frakt getFrakt() {
		return frakt;
	}
	public Toll getToll() {
		return toll;
	}
	public BigDecimal getBeloptotal() {
		return beloptotal;
	}
	
	/**
	 * Returns vbeloptotal as stored, with no link to beloptotal, valutakurs or valutafaktor.
	 */
	public BigDecimal getVbeloptotal() {
		return vbeloptotal;
	}
	
	public String getKid() {
		return kid;
	}
	public String getBankkonto() {
		return bankkonto;
	}
	/**
	 * fakturanr starts as an empty string, while kid, bankkonto and swift start as null.
	 */
	public String getFakturanr() {
		return fakturanr;
	}
	public int getBetbetid() {
		return betbetid;
	}
	public BigDecimal getBelopexmva() {
		return belopexmva;
	}
	public BigDecimal getVbelopexmva() {
		return vbelopexmva;
	}
	public BigDecimal getOresavrunding() {
		return oresavrunding;
	}
	public BigDecimal getVoresavrunding() {
		return voresavrunding;
	}
	public BigDecimal getMvaTotal() {
		return mvaTotal;
	}
	public BigDecimal getVmvaTotal() {
		return vmvaTotal;
	}
	public int getHodeid() {
		return hodeid;
	}
	/**
	 * bilagsnr is assigned only through setBilagsnr, which fires nothing; its default is 0.
	 */
	public int getBilagsnr() {
		return bilagsnr;
	}
	public String getValutakode() {
		return valutakode;
	}
	public BigDecimal getValutakurs() {
		return valutakurs;
	}
	public String getValutanavn() {
		return valutanavn;
	}
	public BigDecimal getValutafaktor() {
		return valutafaktor;
	}
	public BigDecimal getRentebelop() {
		return rentebelop;
	}
	public BigDecimal getGebyrbelop() {
		return gebyrbelop;
	}
	public BigDecimal getVrentebelop() {
		return vrentebelop;
	}
	public BigDecimal getVgebyrbelop() {
		return vgebyrbelop;
	}
	
	/**
	 * Uses the is prefix, as the JavaBeans convention does for a boolean property, so
	 * introspection finds valutaenhetskode.
	 */
	public boolean isValutaenhetskode() {
		return valutaenhetskode;
	}
	
	public String getSelgerid() {
		return selgerid;
	}
	public String getAvdelingid() {
		return avdelingid;
	}
	public String getProsjektid() {
		return prosjektid;
	}
	public String getDimensjon1id() {
		return dimensjon1id;
	}
	public String getDimensjon2id() {
		return dimensjon2id;
	}
	public String getSelgernavn() {
		return selgernavn;
	}
	public String getAvdelingnavn() {
		return avdelingnavn;
	}
	public String getDimensjon1navn() {
		return dimensjon1navn;
	}
	public String getDimensjon2navn() {
		return dimensjon2navn;
	}
	
	public String getSwift() {
		return swift;
	}
	/**
	 * aktivitetid and avsnittid default to null, and their setters fire events like the other
	 * dimension setters.
	 */
	public String getAktivitetid() {
		return aktivitetid;
	}
	public void setAktivitetid(String aktivitetid) {
		String OldValue = this.aktivitetid;
		this.aktivitetid = aktivitetid;
		firePropertyChange(PROPERTYNAME_aktivitetid,OldValue,aktivitetid);
	}
	public String getAvsnittid() {
		return avsnittid;
	}
	/**
	 * Fires only when the new id differs from the stored one. Setting null over null fires
	 * nothing.
	 */
	public void setAvsnittid(String avsnittid) {
		String OldValue = this.avsnittid;
		this.avsnittid = avsnittid;
		firePropertyChange(PROPERTYNAME_avsnittid,OldValue,avsnittid);
	}
	
}
