/*
 * Holds one stock status record as mutable fields read and written through plain getters and
 * setters, with no validation and no links between fields. The four booleans paalager, ledig,
 * reservert and solgtMenIkkeMottatt are set independently, so nothing here stops several of them
 * from being true at once. toString builds a labelled multi-line dump of most fields. clone makes
 * a shallow copy, so fields can be reassigned on one copy without changing the other.
 */
package com.garrevex.olfi.modules.lager.status;

import com.garrevex.olfi.modules.lager.status.utils.StorageStatusType;

import java.math.BigDecimal;

/**
 * Implements Cloneable so that the Object.clone call inside clone copies the fields instead of
 * throwing CloneNotSupportedException.
 */
public class StorageStatus implements Cloneable {

    /**
     * Int codes 0 and 1 kept as public constants; the type field below holds a StorageStatusType
     * value rather than either of these ints.
     */
    public static final int TYPE_VAREFIFO = 0;
    public static final int TYPE_ORDRE = 1;

    /**
     * Int ids default to 0, so a getter returns 0 for any id that was never set.
     */
    private int lagerid;
    private String lagernavn;
    private int lokasjonid;
    private String lokasjonnavn;
    private int leverandorId;
    private int ordretypeid;
    private String ordretypenavn;
    /**
     * Null until setAntall is called; toString then prints it as the text null.
     */
    private BigDecimal antall;
    private int innkjoplinjeid;
    private int hodeid;         // Ordrehode id eller innkjøp hode id
    private int linjeid;        // Ordrelinje id eller innkjøp linje id
    /**
     * Independent flags, all false by default; no setter clears or checks the others.
     */
    private boolean paalager;
    private boolean ledig;
    private boolean reservert;
    private boolean solgtMenIkkeMottatt;
    /**
     * Null until set; toString prints it through its own toString.
     */
    private StorageStatusType type;

    private int innkjopordretypeid;
    private int innkjopsnr;
    private int ordrenr;
    /**
     * prosjektid, enhet and enhetAntall are left out of toString, so they never show up in its
     * output.
     */
    private String prosjektid;
    private String enhet;
    private BigDecimal enhetAntall;

    // Ekstra info dersom dette er en spesiell type
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public BigDecimal getEnhetAntall() {
        return enhetAntall;
    }

    public void setEnhetAntall(BigDecimal enhetAntall) {
        this.enhetAntall = enhetAntall;
    }

    public String getProsjektid() {
        return prosjektid;
    }

    public void setProsjektid(String prosjektid) {
        this.prosjektid = prosjektid;
    }

    public String getEnhet() {
        return enhet;
    }

    public void setEnhet(String enhet) {
        this.enhet = enhet;
    }

    public int getLeverandorId() {
        return leverandorId;
    }

    public void setLeverandorId(int leverandorId) {
        this.leverandorId = leverandorId;
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        this.antall = antall;
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        this.hodeid = hodeid;
    }

    public int getInnkjoplinjeid() {
        return innkjoplinjeid;
    }

    public void setInnkjoplinjeid(int innkjoplinjeid) {
        this.innkjoplinjeid = innkjoplinjeid;
    }

    public int getLagerid() {
        return lagerid;
    }

    public void setLagerid(int lagerid) {
        this.lagerid = lagerid;
    }

    public String getLagernavn() {
        return lagernavn;
    }

    public void setLagernavn(String lagernavn) {
        this.lagernavn = lagernavn;
    }

    public int getLinjeid() {
        return linjeid;
    }

    public void setLinjeid(int linjeid) {
        this.linjeid = linjeid;
    }

    public int getLokasjonid() {
        return lokasjonid;
    }

    public void setLokasjonid(int lokasjonid) {
        this.lokasjonid = lokasjonid;
    }

    public String getLokasjonnavn() {
        return lokasjonnavn;
    }

    public void setLokasjonnavn(String lokasjonnavn) {
        this.lokasjonnavn = lokasjonnavn;
    }

    public boolean isPaalager() {
        return paalager;
    }

    public void setPaalager(boolean paalager) {
        this.paalager = paalager;
    }

    public boolean isReservert() {
        return reservert;
    }

    public void setReservert(boolean reservert) {
        this.reservert = reservert;
    }

    public StorageStatusType getType() {
        return type;
    }

    public void setType(StorageStatusType type) {
        this.type = type;
    }

    public int getOrdretypeid() {
        return ordretypeid;
    }

    public void setOrdretypeid(int ordretypeid) {
        this.ordretypeid = ordretypeid;
    }

    public String getOrdretypenavn() {
        return ordretypenavn;
    }

    public void setOrdretypenavn(String ordretypenavn) {
        this.ordretypenavn = ordretypenavn;
    }

    public int getInnkjopordretypeid() {
        return innkjopordretypeid;
    }

    public void setInnkjopordretypeid(int innkjopordretypeid) {
        this.innkjopordretypeid = innkjopordretypeid;
    }

    public int getInnkjopsnr() {
        return innkjopsnr;
    }

    public void setInnkjopsnr(int innkjopsnr) {
        this.innkjopsnr = innkjopsnr;
    }

    public int getOrdrenr() {
        return ordrenr;
    }

    public void setOrdrenr(int ordrenr) {
        this.ordrenr = ordrenr;
    }

    public boolean isLedig() {
        return ledig;
    }

    public void setLedig(boolean ledig) {
        this.ledig = ledig;
    }

    public boolean isSolgtMenIkkeMottatt() {
        return solgtMenIkkeMottatt;
    }

    public void setSolgtMenIkkeMottatt(boolean solgtMenIkkeMottatt) {
        this.solgtMenIkkeMottatt = solgtMenIkkeMottatt;
    }

    /**
     * @return %classnavn%@%hashcode%\n\nlagerid: %lagerid%\nlagernavn: %lagernavn%\nlokasjonid: %lokasjonid%\nlokasjonnavn:
     * %lokasjonnavn%\nleverandorId: %leverandorId%\nordretypeid: %ordretypeid%\nordretypenavn: %ordretypenavn%\nantall:
     * %antall%\ninnkjoplinjeid: %innkjoplinjeid%\nhodeid: %hodeid%\nlinjeid: %linjeid%\npaalager: %paalager%\nledig: %ledig%\nreservert:
     * %reservert%\nsolgtMenIkkeMottatt: %solgtMenIkkeMottatt%\ntype: %type%\ninnkjopordretypeid: %innkjopordretypeid%\ninnkjopsnr:
     * %innkjopsnr%\nordrenr: %ordrenr%\ninfo: %info%\n
     */
    @Override
    public String toString() {
        // Builds the text with one StringBuilder; appending a null String, BigDecimal or type
        // writes null instead of throwing.
        StringBuilder toStringBuilder = new StringBuilder();

        // Object.toString gives the class name, @ and the hex hash code. This newline plus the one
        // that starts the next label leave a blank line after it.
        toStringBuilder.append(super.toString());
        toStringBuilder.append("\n");

        toStringBuilder.append("\nlagerid: ");
        toStringBuilder.append(lagerid);
        toStringBuilder.append("\nlagernavn: ");
        toStringBuilder.append(lagernavn);
        toStringBuilder.append("\nlokasjonid: ");
        toStringBuilder.append(lokasjonid);
        toStringBuilder.append("\nlokasjonnavn: ");
        toStringBuilder.append(lokasjonnavn);
        toStringBuilder.append("\nleverandorId: ");
        toStringBuilder.append(leverandorId);
        toStringBuilder.append("\nordretypeid: ");
        toStringBuilder.append(ordretypeid);
        toStringBuilder.append("\nordretypenavn: ");
        toStringBuilder.append(ordretypenavn);
        toStringBuilder.append("\nantall: ");
        toStringBuilder.append(antall);
        toStringBuilder.append("\ninnkjoplinjeid: ");
        toStringBuilder.append(innkjoplinjeid);
        toStringBuilder.append("\nhodeid: ");
        toStringBuilder.append(hodeid);
        toStringBuilder.append("\nlinjeid: ");
        toStringBuilder.append(linjeid);
        toStringBuilder.append("\npaalager: ");
        toStringBuilder.append(paalager);
        toStringBuilder.append("\nledig: ");
        toStringBuilder.append(ledig);
        toStringBuilder.append("\nreservert: ");
        toStringBuilder.append(reservert);
        toStringBuilder.append("\nsolgtMenIkkeMottatt: ");
        toStringBuilder.append(solgtMenIkkeMottatt);
        toStringBuilder.append("\ntype: ");
        toStringBuilder.append(type);
        toStringBuilder.append("\ninnkjopordretypeid: ");
        toStringBuilder.append(innkjopordretypeid);
        toStringBuilder.append("\ninnkjopsnr: ");
        toStringBuilder.append(innkjopsnr);
        toStringBuilder.append("\nordrenr: ");
        toStringBuilder.append(ordrenr);
        toStringBuilder.append("\ninfo: ");
        toStringBuilder.append(info);

        // Trailing newline, so the output ends on a line break, for example info: null followed by
        // a newline when info was never set.
        toStringBuilder.append("\n");

        return toStringBuilder.toString();
    }

    /**
     * Cloneable is implemented, so Object.clone does not throw here, yet the throws clause still
     * forces callers to catch or declare CloneNotSupportedException.
     */
    @Override
    public StorageStatus clone() throws CloneNotSupportedException {

        // Object.clone copies every field one to one: ints and booleans are duplicated, while
        // antall, enhetAntall, the Strings and type are shared references to the same objects. The
        // cast is needed because Object.clone returns Object.
        return (StorageStatus) super.clone();
    }
}
