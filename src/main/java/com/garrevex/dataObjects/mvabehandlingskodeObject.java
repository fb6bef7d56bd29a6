/*
 * Holds one mvabehandlingskode record as bound properties: the int key, grlsats as an int beside
 * grlsats_std as a String, the ints mvakodeid and mvatypeid, navn, four boolean flags, and the
 * strings motposter_mvabehandlingskode and direkteforing. Each setter saves the old value,
 * assigns, then fires under the column name, and none validates its input or updates another
 * column.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table mvabehandlingskode, keyed by mvabehandlingskodeid. Each column is a bound property named as the
 * lower-cased column.
 */
public class mvabehandlingskodeObject extends GarrevexModel {

    private static final String table = "mvabehandlingskode";
    private static final String key = "mvabehandlingskodeid";

    private String dbkey = null;

    private int mvabehandlingskodeid;
    /**
     * grlsats and grlsats_std are separate fields with separate setters. Setting one leaves the
     * other as it was, so they agree only if callers set both.
     */
    private int grlsats;
    private String grlsats_std;
    private int mvakodeid;
    private String navn;
    /**
     * Shares its name with the mvatypeid column in momsposter_linjeObject, but holds only an int,
     * with no reference to another object.
     */
    private int mvatypeid;
    /**
     * The four flags forhfradrag, nettoforing, kompensasjon and bruksberettiget all start false
     * and are set independently.
     */
    private boolean forhfradrag;
    private boolean nettoforing;
    private boolean kompensasjon;
    /**
     * Held as a String even though this class's own key is an int. Nothing here parses it or
     * checks it against any key.
     */
    private String motposter_mvabehandlingskode;
    /**
     * Also a String rather than a boolean like the four flags, and null on a new object.
     */
    private String direkteforing;
    private boolean bruksberettiget;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getMvabehandlingskodeid() {
        return mvabehandlingskodeid;
    }

    public void setMvabehandlingskodeid(int mvabehandlingskodeid) {
        int OldValue = this.mvabehandlingskodeid;
        this.mvabehandlingskodeid = mvabehandlingskodeid;
        firePropertyChange("mvabehandlingskodeid", OldValue, mvabehandlingskodeid);
    }

    public int getGrlsats() {
        return grlsats;
    }

    /**
     * On a fresh object, setGrlsats(25) fires "grlsats" with old 0 and new 25, and getGrlsats_std
     * still returns null.
     */
    public void setGrlsats(int grlsats) {
        int OldValue = this.grlsats;
        this.grlsats = grlsats;
        firePropertyChange("grlsats", OldValue, grlsats);
    }

    public String getGrlsats_std() {
        return grlsats_std;
    }

    public void setGrlsats_std(String grlsats_std) {
        String OldValue = this.grlsats_std;
        this.grlsats_std = grlsats_std;
        firePropertyChange("grlsats_std", OldValue, grlsats_std);
    }

    public int getMvakodeid() {
        return mvakodeid;
    }

    public void setMvakodeid(int mvakodeid) {
        int OldValue = this.mvakodeid;
        this.mvakodeid = mvakodeid;
        firePropertyChange("mvakodeid", OldValue, mvakodeid);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String OldValue = this.navn;
        this.navn = navn;
        firePropertyChange("navn", OldValue, navn);
    }

    public int getMvatypeid() {
        return mvatypeid;
    }

    public void setMvatypeid(int mvatypeid) {
        int OldValue = this.mvatypeid;
        this.mvatypeid = mvatypeid;
        firePropertyChange("mvatypeid", OldValue, mvatypeid);
    }

    public boolean getForhfradrag() {
        return forhfradrag;
    }

    public void setForhfradrag(boolean forhfradrag) {
        boolean OldValue = this.forhfradrag;
        this.forhfradrag = forhfradrag;
        firePropertyChange("forhfradrag", OldValue, forhfradrag);
    }

    public boolean getNettoforing() {
        return nettoforing;
    }

    public void setNettoforing(boolean nettoforing) {
        boolean OldValue = this.nettoforing;
        this.nettoforing = nettoforing;
        firePropertyChange("nettoforing", OldValue, nettoforing);
    }

    public boolean getKompensasjon() {
        return kompensasjon;
    }

    public void setKompensasjon(boolean kompensasjon) {
        boolean OldValue = this.kompensasjon;
        this.kompensasjon = kompensasjon;
        firePropertyChange("kompensasjon", OldValue, kompensasjon);
    }

    public String getMotposter_mvabehandlingskode() {
        return motposter_mvabehandlingskode;
    }

    public void setMotposter_mvabehandlingskode(String motposter_mvabehandlingskode) {
        String OldValue = this.motposter_mvabehandlingskode;
        // Any string, null included, is stored without trimming or parsing.
        this.motposter_mvabehandlingskode = motposter_mvabehandlingskode;
        firePropertyChange("motposter_mvabehandlingskode", OldValue, motposter_mvabehandlingskode);
    }

    public String getDirekteforing() {
        return direkteforing;
    }

    public void setDirekteforing(String direkteforing) {
        String OldValue = this.direkteforing;
        this.direkteforing = direkteforing;
        firePropertyChange("direkteforing", OldValue, direkteforing);
    }

    public boolean getBruksberettiget() {
        return bruksberettiget;
    }

    public void setBruksberettiget(boolean bruksberettiget) {
        // Captured before the write so the call can pass both values; setBruksberettiget(false) on
        // a fresh object passes false for both.
        boolean OldValue = this.bruksberettiget;
        this.bruksberettiget = bruksberettiget;
        firePropertyChange("bruksberettiget", OldValue, bruksberettiget);
    }
}
