/*
 * Holds the data for one package as a plain mutable bean: identifying numbers and codes,
 * BigDecimal quantities, free-text attributes, flags, a list of PackageDistanceData entries and an
 * optional PurchaseLinje. Apart from plain getters and setters, the only members are
 * addLengdefordeling, which appends one entry, and the setteLinje and henteLinje pair, which read
 * and write the attached PurchaseLinje. No method validates or derives anything. Values come back
 * exactly as they were set, and unset fields return the defaults given in their declarations.
 * ExtendedPackageData extends this class, and PackageDataWrapper wraps an instance of it.
 */
package com.garrevex.olfi.modules.varer.trelast;

import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class PackageData
{
	/**
	 * The int fields here and further down start at 0, which is also what a getter returns when no
	 * setter was called, so an unset value cannot be told apart from an explicit zero.
	 */
	private int pakkeid = 0;
	private String bedrift = null;
	private String avdeling = null;
	private String linje = null;
	/**
	 * Integer fields such as this one start as null rather than 0, so callers must check for null
	 * before unboxing them into an int, or they get a NullPointerException.
	 */
	private Integer serieNr = null;
	private Integer skiftNr = null;
	private String ordreNr = null;
	private String ravareLeverandorNr = null;
	private String kundeNr = null;
	private String sorterer = null;
	private String pakkeNr = null;
	/**
	 * Both dato and importTime start as the moment the object is constructed, so a package always
	 * carries a date even if none is set. The same mutable Date instance is handed out by the
	 * getter, so changing it changes this object too.
	 */
	private Date dato = new Date();
	private Integer antall = null;
	/**
	 * The BigDecimal fields start at BigDecimal.ZERO instead of null, so reading one that was
	 * never set gives zero. Only an explicit set of null makes them null.
	 */
	private BigDecimal lopeMeter = BigDecimal.ZERO;
	private Integer bunter = null;
	private BigDecimal aktueltVolum = BigDecimal.ZERO;
	private BigDecimal nomineltVolum = BigDecimal.ZERO;
	private BigDecimal areal = BigDecimal.ZERO;
	private String produktNr = null;
	private Integer idNr = null;
	private String profil = null;
	private String kvalitet = null;
	private String treslag = null;
	private String behandling = null;
	private BigDecimal aktuellTykkelse = BigDecimal.ZERO;
	private BigDecimal aktuellBredde = BigDecimal.ZERO;
	private BigDecimal nominellTykkeles = BigDecimal.ZERO;
	private BigDecimal nominellBredde = BigDecimal.ZERO;
	private BigDecimal dekkBredde = BigDecimal.ZERO;
	private String eanNr = null;
	private String nobbNr = null;
	private String fuktighet1 = null;
	private String fuktighet2 = null;
	private String toerking = null;
	private String kant = null;
	private String xLog = null;
	private String kappType = null;
	private String embalasje1 = null;
	private String embalasje2 = null;
	private String pakkeType = null;
	private String pakkeHøyde = null;
	private String pakkeBredde = null;
	private String mekanisk = null;
	private String impregnering = null;
	private String farge = null;
	private String fritekst1 = null;
	private String fritekst2 = null;
	private Integer lengdeFordelingsType = null;
	private boolean passiv = false;
	/**
	 * The list starts empty and is created per instance, so two packages never share it unless
	 * setLengdefordeling is given the same list for both.
	 */
	private ArrayList<PackageDistanceData> lengdefordeling = new ArrayList<PackageDistanceData>();
	private int stathodeid = 0;
	private int journalnr = 0;
	private int statlinjenr = 0;
	private int fakturanr = 0;
	private int innkjopsnr = 0;
	private String beveg_txt = null;
	private boolean ukurant = false;
	private String ukurant_txt = null;
	/**
	 * These three Strings have no initializer and so start null, just like the fields set to null
	 * explicitly above.
	 */
	private String produsertTilSerie;
	private String assetId;
	private String packageSource;
	private Date importTime = new Date();
	/**
	 * Written only through henteLinje and read only through setteLinje. It stays null until a line
	 * is stored.
	 */
	private PurchaseLinje selectedLine = null; 
	private int lagerP = 0;
	private int lokasjonP = 0;
	
	/**
	 * getxLog and getXLog both read the same xLog field, and setxLog and setXLog both write it, so
	 * either spelling of the pair can be used.
	 */
	public String getxLog() {
		return xLog;
	}
	public void setxLog(String xLog) {
		this.xLog = xLog;
	}
	public int getLagerP() 
	{
		return lagerP;
	}
	public void setLagerP(int lagerP) 
	{
		this.lagerP = lagerP;
	}
	
	public int getLokasjonP()
	{
		return lokasjonP;
	}
	public void setLokasjonP(int lokasjonP) 
	{
		this.lokasjonP = lokasjonP;
	}
	
	/**
	 * Returns the PurchaseLinje last stored by henteLinje, or null if none has been stored yet.
	 */
	public PurchaseLinje setteLinje()
	{
		return this.selectedLine;
	}
	
	/**
	 * Stores the given line and replaces any earlier one. Passing null detaches the line again.
	 */
	public void henteLinje(PurchaseLinje selectedLine)
	{
		this.selectedLine = selectedLine;
	}
	public String getProdusertTilSerie() {
		return produsertTilSerie;
	}
	public void setProdusertTilSerie(String produsertTilSerie) {
		this.produsertTilSerie = produsertTilSerie;
	}
	public String getBeveg_txt() {
		return beveg_txt;
	}
	public void setBeveg_txt(String beveg_txt) {
		this.beveg_txt = beveg_txt;
	}
	public boolean isUkurant() {
		return ukurant;
	}
	public void setUkurant(boolean ukurant) {
		this.ukurant = ukurant;
	}
	public String getUkurant_txt() {
		return ukurant_txt;
	}
	public void setUkurant_txt(String ukurant_txt) {
		this.ukurant_txt = ukurant_txt;
	}
	public int getFakturanr() {
		return fakturanr;
	}
	public void setFakturanr(int fakturanr) {
		this.fakturanr = fakturanr;
	}
	public int getInnkjopsnr() {
		return innkjopsnr;
	}
	public void setInnkjopsnr(int innkjopsnr) {
		this.innkjopsnr = innkjopsnr;
	}
	public int getJournalnr() {
		return journalnr;
	}
	public void setJournalnr(int journalnr) {
		this.journalnr = journalnr;
	}
	public int getStathodeid() {
		return stathodeid;
	}
	public void setStathodeid(int stathodeid) {
		this.stathodeid = stathodeid;
	}
	public int getStatlinjenr() {
		return statlinjenr;
	}
	public void setStatlinjenr(int statlinjenr) {
		this.statlinjenr = statlinjenr;
	}
	public boolean isPassiv() {
		return passiv;
	}
	public void setPassiv(boolean passiv) {
		this.passiv = passiv;
	}
	public int getPakkeid() {
		return pakkeid;
	}
	public void setPakkeid(int pakkeid) {
		this.pakkeid = pakkeid;
	}
	
	
	
	/**
	 * Appends to whatever list is current, including a list handed in through setLengdefordeling,
	 * so that caller's list grows as well. Duplicate entries are kept. If the list was set to
	 * null, this throws a NullPointerException.
	 */
	public void addLengdefordeling(PackageDistanceData pdd)
	{
		lengdefordeling.add(pdd);
	}
	public BigDecimal getAktuellBredde() {
		return aktuellBredde;
	}
	public void setAktuellBredde(BigDecimal aktuellBredde) {
		this.aktuellBredde = aktuellBredde;
	}
	public BigDecimal getAktuellTykkelse() {
		return aktuellTykkelse;
	}
	public void setAktuellTykkelse(BigDecimal aktuellTykkelse) {
		this.aktuellTykkelse = aktuellTykkelse;
	}
	public BigDecimal getAktueltVolum() {
		return aktueltVolum;
	}
	public void setAktueltVolum(BigDecimal aktueltVolum) {
		this.aktueltVolum = aktueltVolum;
	}
	public Integer getAntall() {
		return antall;
	}
	public void setAntall(Integer antall) {
		this.antall = antall;
	}
	public BigDecimal getAreal() {
		return areal;
	}
	public void setAreal(BigDecimal areal) {
		this.areal = areal;
	}
	public String getAvdeling() {
		return avdeling;
	}
	public void setAvdeling(String avdeling) {
		this.avdeling = avdeling;
	}
	public String getBedrift() {
		return bedrift;
	}
	public void setBedrift(String bedrift) {
		this.bedrift = bedrift;
	}
	public String getBehandling() {
		return behandling;
	}
	public void setBehandling(String behandling) {
		this.behandling = behandling;
	}
	public Integer getBunter() {
		return bunter;
	}
	public void setBunter(Integer bunter) {
		this.bunter = bunter;
	}
	/**
	 * Returns the stored Date object itself, not a copy, so mutating the result alters this
	 * package's date.
	 */
	public Date getDato() {
		return dato;
	}
	public void setDato(Date dato) {
		this.dato = dato;
	}
	public BigDecimal getDekkBredde() {
		return dekkBredde;
	}
	public void setDekkBredde(BigDecimal dekkBredde) {
		this.dekkBredde = dekkBredde;
	}
	public String getEanNr() {
		return eanNr;
	}
	public void setEanNr(String eanNr) {
		this.eanNr = eanNr;
	}
	public String getEmbalasje1() {
		return embalasje1;
	}
	public void setEmbalasje1(String embalasje1) {
		this.embalasje1 = embalasje1;
	}
	public String getEmbalasje2() {
		return embalasje2;
	}
	public void setEmbalasje2(String embalasje2) {
		this.embalasje2 = embalasje2;
	}
	public String getFarge() {
		return farge;
	}
	public void setFarge(String farge) {
		this.farge = farge;
	}
	public String getFritekst1() {
		return fritekst1;
	}
	public void setFritekst1(String fritekst1) {
		this.fritekst1 = fritekst1;
	}
	public String getFritekst2() {
		return fritekst2;
	}
	public void setFritekst2(String fritekst2) {
		this.fritekst2 = fritekst2;
	}
	public String getFuktighet1() {
		return fuktighet1;
	}
	public void setFuktighet1(String fuktighet1) {
		this.fuktighet1 = fuktighet1;
	}
	public String getFuktighet2() {
		return fuktighet2;
	}
	public void setFuktighet2(String fuktighet2) {
		this.fuktighet2 = fuktighet2;
	}
	public Integer getIdNr() {
		return idNr;
	}
	public void setIdNr(Integer idNr) {
		this.idNr = idNr;
	}
	public String getImpregnering() {
		return impregnering;
	}
	public void setImpregnering(String impregnering) {
		this.impregnering = impregnering;
	}
	public String getKant() {
		return kant;
	}
	public void setKant(String kant) {
		this.kant = kant;
	}
	public String getKappType() {
		return kappType;
	}
	public void setKappType(String kappType) {
		this.kappType = kappType;
	}
	public String getKundeNr() {
		return kundeNr;
	}
	public void setKundeNr(String kundeNr) {
		this.kundeNr = kundeNr;
	}
	public String getKvalitet() {
		return kvalitet;
	}
	public void setKvalitet(String kvalitet) {
		this.kvalitet = kvalitet;
	}
	public Integer getLengdeFordelingsType() {
		return lengdeFordelingsType;
	}
	public void setLengdeFordelingsType(Integer lengdeFordelingsType) {
		this.lengdeFordelingsType = lengdeFordelingsType;
	}
	/**
	 * Returns the live list rather than a copy, so entries added or removed through it show up in
	 * this package.
	 */
	public ArrayList<PackageDistanceData> getLengdefordeling() {
		return lengdefordeling;
	}
	/**
	 * Keeps the given reference as is, without copying it. Later changes made by either side are
	 * seen by both, and a null here makes addLengdefordeling fail.
	 */
	public void setLengdefordeling(ArrayList<PackageDistanceData> lengdefordeling) {
		this.lengdefordeling = lengdefordeling;
	}
	public String getLinje() {
		return linje;
	}
	public void setLinje(String linje) {
		this.linje = linje;
	}
	public BigDecimal getLopeMeter() {
		return lopeMeter;
	}
	public void setLopeMeter(BigDecimal lopeMeter) {
		this.lopeMeter = lopeMeter;
	}
	public String getMekanisk() {
		return mekanisk;
	}
	public void setMekanisk(String mekanisk) {
		this.mekanisk = mekanisk;
	}
	public String getNobbNr() {
		return nobbNr;
	}
	public void setNobbNr(String nobbNr) {
		this.nobbNr = nobbNr;
	}
	public BigDecimal getNominellBredde() {
		return nominellBredde;
	}
	public void setNominellBredde(BigDecimal nominellBredde) {
		this.nominellBredde = nominellBredde;
	}
	public BigDecimal getNominellTykkeles() {
		return nominellTykkeles;
	}
	public void setNominellTykkeles(BigDecimal nominellTykkeles) {
		this.nominellTykkeles = nominellTykkeles;
	}
	public BigDecimal getNomineltVolum() {
		return nomineltVolum;
	}
	public void setNomineltVolum(BigDecimal nomineltVolum) {
		this.nomineltVolum = nomineltVolum;
	}
	public String getOrdreNr() {
		return ordreNr;
	}
	public void setOrdreNr(String ordreNr) {
		this.ordreNr = ordreNr;
	}
	public String getPakkeBredde() {
		return pakkeBredde;
	}
	public void setPakkeBredde(String pakkeBredde) {
		this.pakkeBredde = pakkeBredde;
	}
	public String getPakkeHøyde() {
		return pakkeHøyde;
	}
	public void setPakkeHøyde(String pakkeHøyde) {
		this.pakkeHøyde = pakkeHøyde;
	}
	public String getPakkeNr() {
		return pakkeNr;
	}
	public void setPakkeNr(String pakkeNr) {
		this.pakkeNr = pakkeNr;
	}
	public String getPakkeType() {
		return pakkeType;
	}
	public void setPakkeType(String pakkeType) {
		this.pakkeType = pakkeType;
	}
	public String getProduktNr() {
		return produktNr;
	}
	public void setProduktNr(String produktNr) {
		this.produktNr = produktNr;
	}
	public String getProfil() {
		return profil;
	}
	public void setProfil(String profil) {
		this.profil = profil;
	}
	public String getRavareLeverandorNr() {
		return ravareLeverandorNr;
	}
	public void setRavareLeverandorNr(String ravareLeverandorNr) {
		this.ravareLeverandorNr = ravareLeverandorNr;
	}
	public Integer getSerieNr() {
		return serieNr;
	}
	public void setSerieNr(Integer serieNr) {
		this.serieNr = serieNr;
	}
	public Integer getSkiftNr() {
		return skiftNr;
	}
	public void setSkiftNr(Integer skiftNr) {
		this.skiftNr = skiftNr;
	}
	public String getSorterer() {
		return sorterer;
	}
	public void setSorterer(String sorterer) {
		this.sorterer = sorterer;
	}
	public String getToerking() {
		return toerking;
	}
	public void setToerking(String toerking) {
		this.toerking = toerking;
	}
	public String getTreslag() {
		return treslag;
	}
	public void setTreslag(String treslag) {
		this.treslag = treslag;
	}
	/**
	 * Same field as getxLog above, so the two getters always return the same value.
	 */
	public String getXLog() {
		return xLog;
	}
	public void setXLog(String log) {
		xLog = log;
	}
	public String getAssetId() {
		return assetId;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public Date getImportTime() {
		return importTime;
	}
	public void setImportTime(Date importTime) {
		this.importTime = importTime;
	}
	public String getPackageSource() {
		return packageSource;
	}
	public void setPackageSource(String packageSource) {
		this.packageSource = packageSource;
	}

	
}
