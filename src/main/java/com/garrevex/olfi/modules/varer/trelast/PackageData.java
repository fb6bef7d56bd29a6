/*
 * Holds the data for one package as a plain mutable bean with no logic of its own, so every getter
 * returns exactly what its setter last stored. Callers fill it through the setters, and can attach
 * PackageDistanceData entries to lengdefordeling one at a time or replace the whole list. The
 * field initializers alone set the starting state: BigDecimal fields are ZERO, dato and importTime
 * are the construction time, lengdefordeling is an empty list, and the other object fields are
 * null. The instance keeps references to a PurchaseLinje and to Date and list objects, and shares
 * them with callers.
 */
package com.garrevex.olfi.modules.varer.trelast;

import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class PackageData {
	/**
	 * Primitive ints such as this one start at 0, so a value that was never set cannot be told
	 * apart from a real 0.
	 */
	private int pakkeid = 0;
    private String bedrift = null;
    private String avdeling = null;
    private String linje = null;
    /**
     * Integer fields start as null, so assigning their getter result to an int throws
     * NullPointerException until a value has been set.
     */
    private Integer serieNr = null;
    private Integer skiftNr = null;
    private String ordreNr = null;
	private String ravareLeverandorNr = null;
	private String kundeNr = null;
	private String sorterer = null;
	private String pakkeNr = null;
    private String pakkeprefix = null;
	/**
	 * Each instance gets its own Date holding the moment it was constructed. The getter returns
	 * this same mutable object, so changing the returned Date changes this package's date.
	 */
	private Date dato = new Date();
	private Integer antall = null;
	/**
	 * BigDecimal fields start as ZERO, which has scale 0. BigDecimal.equals also compares scale,
	 * so new BigDecimal("0.00").equals(getLopeMeter()) is false while compareTo returns 0. Use
	 * compareTo to test for the default.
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
    /**
     * This field is read and written through two accessor pairs, getxLog/setxLog and
     * getXLog/setXLog. Both pairs work on this one field.
     */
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
     * The list starts empty and belongs to this object until setLengdefordeling swaps in another
     * list.
     */
    private ArrayList<PackageDistanceData> lengdefordeling = new ArrayList<PackageDistanceData>();

	private int stathodeid = 0;
	private int journalnr = 0;
	private int statlinjenr = 0;
	private int fakturanr = 0;
	private int innkjopsnr = 0;
    private String beveg_txt = null;
	/**
	 * The boolean flag and ukurant_txt are stored separately. Setting one leaves the other
	 * unchanged.
	 */
	private boolean ukurant = false;
	private String ukurant_txt = null;
    /**
     * These fields have no initializer, so they start as null, the same as the fields explicitly
     * set to null.
     */
    private String produsertTilSerie;
    private String assetId;
    private String packageSource;

    /**
     * This Date comes from a separate new Date() call during construction, so it is a different
     * object from dato, and changing one leaves the other unchanged.
     */
    private Date importTime = new Date();

    /**
     * Stored by reference through henteLinje and read through setteLinje. It stays null until
     * henteLinje is called.
     */
    private PurchaseLinje selectedLine = null;
    private int soneid = 0;
    private int lagerP = 0;
    private int lokasjonP = 0;
    private BigDecimal kostpris = BigDecimal.ZERO;
    private BigDecimal pakkepris = BigDecimal.ZERO;
    private int leverandorid = 0;

    /**
     * The constructor does no work, so every starting value comes from the field initializers
     * above.
     */
    public PackageData() {
	}

    /**
     * Returns the same field as getXLog.
     */
    public String getxLog() {
        return xLog;
    }

    public void setxLog(String xLog) {
        this.xLog = xLog;
    }

    public int getSoneid() {
        return soneid;
    }

    public void setSoneid(int soneid) {
        this.soneid = soneid;
    }

    public int getLagerP() {
        return lagerP;
    }

    public void setLagerP(int lagerP) {
        this.lagerP = lagerP;
    }

    public int getLokasjonP() {
        return lokasjonP;
    }

    public void setLokasjonP(int lokasjonP) {
        this.lokasjonP = lokasjonP;
    }

    /**
     * This method reads the line: it returns the PurchaseLinje last passed to henteLinje, or null
     * if none was passed.
     */
    public PurchaseLinje setteLinje() {
        return selectedLine;
    }

    /**
     * This method writes the line. It stores the caller's reference as given, and null is
     * accepted, which clears the line.
     */
    public void henteLinje(PurchaseLinje selectedLine) {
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
	 * Appends to whichever list is current, including a list supplied through setLengdefordeling.
	 * ArrayList accepts duplicates and null elements. The entry's parentId is not set here. If
	 * setLengdefordeling(null) was called earlier, this throws NullPointerException.
	 */
	public void addLengdefordeling(PackageDistanceData packageDistanceData) {
		this.lengdefordeling.add(packageDistanceData);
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

	/**
	 * Returns null until set. For example, int n = getAntall(); throws NullPointerException on a
	 * fresh instance.
	 */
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

	public Date getDato() {
		return dato;
	}

	/**
	 * Stores the reference as given. After setDato(null), getDato returns null instead of the
	 * construction time.
	 */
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

    /**
     * Starts as ZERO rather than null, so arithmetic on a fresh instance works without a null
     * check.
     */
    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        this.kostpris = kostpris;
    }

    public BigDecimal getPakkepris() {
        return pakkepris;
    }

    public void setPakkepris(BigDecimal pakkepris) {
        this.pakkepris = pakkepris;
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        this.leverandorid = leverandorid;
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
	 * Returns the live list, not a copy, so adding or removing through it changes this package's
	 * length distribution.
	 */
	public ArrayList<PackageDistanceData> getLengdefordeling() {
		return lengdefordeling;
	}

	/**
	 * Replaces the list reference. The caller and this object then share one list, and later
	 * addLengdefordeling calls grow the caller's list.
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

	/**
	 * The accessor name contains the non-ASCII letter ø, so the source must be compiled with an
	 * encoding that keeps that character. Callers must use the same spelling.
	 */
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
	 * Returns the same field as getxLog, so both getters always agree.
	 */
	public String getXLog() {
		return xLog;
	}

	public void setXLog(String xLog) {
		this.xLog = xLog;
	}

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * Returns the construction-time Date unless it has been replaced. Like dato, it is the stored
     * mutable instance.
     */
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

    /**
     * Kept separate from pakkeNr. Nothing in this class combines the two values.
     */
    public String getPakkeprefix() {
        return pakkeprefix;
    }

    public void setPakkeprefix(String pakkeprefix) {
        this.pakkeprefix = pakkeprefix;
    }
}
