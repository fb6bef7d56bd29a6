/*
 * Models one stock location on a pick line as a bound bean, holding quantities both in base units
 * and in package units, which are the base values divided by the line's factor. The constructor
 * builds a PresentationModel, binds the delivered and rest text fields to the package-unit
 * properties, and installs UnitChangeListener so that each base or package change rewrites its
 * counterpart. Callers may also add CustomPropertyChangeListener through setListener, or
 * InnkjopPropertyChangeListener through setInnkjopListener, to clamp delivered and rest against
 * ordered amounts and to swap serial numbers on varefifo rows. frigjorRest then reconciles the
 * database reservations with the delivered amount, and tilbakefor_innkjop returns purchase-linked
 * quantities.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.hints.ListDataIntelliHints;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.serienr.SerienrUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Extends the JGoodies Model, so every setter that calls firePropertyChange notifies listeners and
 * bound components. Setters that only assign a field (vareid, batchid, lagerid, orgLevert and
 * others) leave the UI and listeners unaware of the change.
 */
public class Lokasjon extends Model {

    /**
     * Warehouse id used in this location's own varefifo queries and stock lookups. It is kept
     * apart from the line's lagerid, which the serial and package hint lists use.
     */
    private int lagerid = 0;
    
    /**
     * Each constant equals the bean property name derived from its getter, because
     * PresentationModel.getModel looks properties up by that name and the listeners compare event
     * names against these strings.
     */
    public static final String PROPERTY_lokasjonid = "lokasjonID";
    public static final String PROPERTY_navn = "navn";
    public static final String PROPERTY_antall = "antall";
    public static final String PROPERTY_levert = "levert";
    public static final String PROPERTY_rest = "rest";
    public static final String PROPERTY_serienummer = "serienummer";
    public static final String PROPERTY_antbestilt = "antbestilt";
    public static final String PROPERTY_factor = "factor";
    public static final String PROPERTY_package_count = "package_count";
    public static final String PROPERTY_package_rest = "package_rest";

    public static final String PROPERTY_package_antallbestilt = "package_antallbestilt";
    public static final String PROPERTY_package_antall = "package_antall";

    public static final String PROPERTY_package_levert = "package_levert";
    public static final String PROPERTY_tildigereLevert = "tildigereLevert";
    public static final String PROPERTY_package_tidligerelevert = "package_tidligerelevert";
    public static final String PROPERTY_package_antall_res = "package_antall_res";
    public static final String PROPERTY_plinjeAntallBestilt = "plinjeAntallBestilt";

    private boolean innkjop = false;
    /**
     * Quantity awaiting purchase. setLevert subtracts the stock on hand from it to find how much
     * of the line's delivered amount must be held back.
     */
    private BigDecimal antallInnkjop = BigDecimal.ZERO;
    private String vareid = null;
    /**
     * Ids of varefifo rows for this location. The serial-number listener works on the first entry
     * only, so it needs at least one id.
     */
    private List<Integer> varefifolist = new ArrayList<>();
    private int lokasjonID;
    private String navn;
    private String serienummer = null;
    /**
     * Serial chosen automatically. It stands in for an empty serienummer when reservations are
     * counted, and serves as the old serial when one is swapped.
     */
    private String auto_serienummer = null;
    private BigDecimal antall;
    private BigDecimal levert;
    private BigDecimal rest;
    /**
     * Added to the computed rest by the purchase listener. It reads as zero until set.
     */
    private BigDecimal originalrest;
    private BigDecimal tildigereLevert = BigDecimal.ZERO;
    private BigDecimal antbestilt = BigDecimal.ZERO;
    private BigDecimal iOrdre = BigDecimal.ZERO;
    private JFormattedTextField levertField;
    private JFormattedTextField restField;
    private JTextField serienrField = null;
    private PresentationModel model;
    /**
     * Baseline delivered count that frigjorRest compares with the current delivered amount. It is
     * taken from plinjeAntLevert in the constructor and can be replaced through setOrgLevert.
     */
    private BigDecimal orgLevert = BigDecimal.ZERO;
    private BigDecimal plinjeAntallBestilt = BigDecimal.ZERO;
    private BigDecimal plinjeAntLevert = BigDecimal.ZERO;
    /**
     * Units per package. Every package value is a base value divided by it, so it must not be
     * zero; the constructor therefore keeps ONE when the line's factor is zero.
     */
    private BigDecimal factor = BigDecimal.ONE;
    /**
     * Package-unit mirrors of the base quantities, kept at two decimals by UnitChangeListener.
     */
    private BigDecimal package_count = BigDecimal.ZERO;
    private BigDecimal package_antallbestilt = BigDecimal.ZERO;
    private BigDecimal package_antall = BigDecimal.ZERO;

    private BigDecimal package_levert = BigDecimal.ZERO;
    private BigDecimal package_rest = BigDecimal.ZERO;
    private BigDecimal package_tidligerelevert = BigDecimal.ZERO;
    private BigDecimal package_antall_res = BigDecimal.ZERO;
    /**
     * Marks the location whose rest also deducts the quantity the line holds at its other
     * locations.
     */
    private boolean first = false;

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
    /**
     * When true, a new serial is written straight onto the first varefifo row instead of replacing
     * a previous serial by swapping.
     */
    private boolean isBlankSerienr = false;
    private PlukkePanel olPanel;

    public boolean isIsBlankSerienr() {
        return isBlankSerienr;
    }

    public void setIsBlankSerienr(boolean isBlankSerienr) {
        this.isBlankSerienr = isBlankSerienr;
    }

    public String getAuto_serienummer() {
        return auto_serienummer;
    }

    public void setAuto_serienummer(String auto_serienummer) {
        this.auto_serienummer = auto_serienummer;
    }

    public BigDecimal getPackage_antall() {
        System.out.println("Henter package antall bestilt " + package_antall);
        return package_antall;
    }

    public void setPackage_antall(BigDecimal package_antall) {
        BigDecimal oldValue = this.package_antall;
        this.package_antall = package_antall;
        firePropertyChange(PROPERTY_package_antall, oldValue, package_antall);
    }

    public BigDecimal getPackage_antall_res() {
        return package_antall_res;
    }

    public void setPackage_antall_res(BigDecimal package_antall_res) {
        BigDecimal oldValue = this.package_antall_res;
        this.package_antall_res = package_antall_res;
        firePropertyChange(PROPERTY_package_antall_res, oldValue, package_antall_res);
    }

    public BigDecimal getPackage_tidligerelevert() {
        return package_tidligerelevert;
    }

    public void setPackage_tidligerelevert(BigDecimal package_tidligerelevert) {
        BigDecimal oldValue = this.package_tidligerelevert;
        this.package_tidligerelevert = package_tidligerelevert;
        firePropertyChange(PROPERTY_package_tidligerelevert, oldValue, package_tidligerelevert);
    }

    public BigDecimal getPackage_rest() {
        return package_rest;
    }

    public void setPackage_rest(BigDecimal package_rest) {
        BigDecimal oldValue = this.package_rest;
        this.package_rest = package_rest;
        firePropertyChange(PROPERTY_package_rest, oldValue, package_rest);
    }

    public BigDecimal getPackage_levert() {
        return package_levert;
    }

    public void setPackage_levert(BigDecimal package_levert) {
        BigDecimal oldValue = this.package_levert;
        this.package_levert = package_levert;
        firePropertyChange(PROPERTY_package_levert, oldValue, package_levert);

    }

    public BigDecimal getPackage_antallbestilt() {
        return package_antallbestilt;
    }

    public void setPackage_antallbestilt(BigDecimal package_antallbestilt) {
        BigDecimal oldValue = this.package_antallbestilt;

        this.package_antallbestilt = package_antallbestilt;
        firePropertyChange(PROPERTY_package_antallbestilt, oldValue, package_antallbestilt);
    }

    public BigDecimal getPackage_count() {
        return package_count;
    }

    public void setPackage_count(BigDecimal package_count) {
        BigDecimal oldValue = this.package_count;
        this.package_count = package_count;
        firePropertyChange(PROPERTY_package_count, oldValue, package_count);
    }

    public BigDecimal getFactor() {
        return factor;
    }

    public void setFactor(BigDecimal factor) {
        BigDecimal oldValue = this.factor;
        this.factor = factor;
        firePropertyChange(PROPERTY_factor, oldValue, factor);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        this.vareid = vareid;
    }

    public BigDecimal getPlinjeAntLevert() {
        return plinjeAntLevert;
    }

    public void setPlinjeAntLevert(BigDecimal plinjeAntLevert) {
        this.plinjeAntLevert = plinjeAntLevert;
    }

    public BigDecimal getPlinjeAntallBestilt() {
        return plinjeAntallBestilt;
    }

    public void setPlinjeAntallBestilt(BigDecimal plinjeAntallBestilt) {
        BigDecimal oldValue = this.plinjeAntallBestilt;
        this.plinjeAntallBestilt = plinjeAntallBestilt;
        firePropertyChange(PROPERTY_plinjeAntallBestilt, oldValue, plinjeAntallBestilt);
    }

    public void addVarefifoId(Integer varefifoid) {
        varefifolist.add(varefifoid);
    }

    public List<Integer> getVarefifolist() {
        return varefifolist;
    }

    public void setVarefifolist(List<Integer> varefifolist) {
        this.varefifolist = varefifolist;
    }

    public PresentationModel getModel() {
        return model;
    }

    public void setModel(PresentationModel model) {
        this.model = model;
    }
    /**
     * Set just before a programmatic setSerienummer revert, so the listener swallows the resulting
     * event once instead of treating it as user input.
     */
    private boolean revertSerienr = false;
    private String batchid = null;
    private PlukkeLinje plinje = null;
    public CustomPropertyChangeListener cc;

    public PlukkeLinje getPlinje() {
        return plinje;
    }

    /**
     * Order matters here. The factor is set before UnitChangeListener is attached, then the fields
     * are bound to the package properties, and only then are two synthetic events fired so the
     * listener derives package_antallbestilt and package_tidligerelevert from the current base
     * values. The listener reads the getters, so the ONE and ZERO in the events serve only to make
     * old and new differ. Any exception is printed and leaves a partly built object.
     */
    public Lokasjon(PlukkePanel olPanel, PlukkeLinje plinje) {
        try {

            this.plinje = plinje;

            this.olPanel = olPanel;
            // A zero factor is ignored, so the divisions in UnitChangeListener never divide by
            // zero.
            if (plinje.getFactor().compareTo(BigDecimal.ZERO) != 0) {
                setFactor(plinje.getFactor());
            }

            model = new PresentationModel(this);
            orgLevert = getPlinjeAntLevert();
            // The user edits the delivered amount in package units; UnitChangeListener multiplies
            // it by the factor to set levert.
            levertField = CustomComponentFactory.createBigDecimalField(model.getModel(PROPERTY_package_levert), false);
            levertField.setName("LEVERT");
            levertField.addKeyListener(new CustomKeyListener());
            // Registering the field with the panel lets Enter move focus on to the next field
            // through CustomKeyListener.
            olPanel.addTextField(levertField);

            restField = CustomComponentFactory.createBigDecimalField(model.getModel(PROPERTY_package_rest));
            restField.setName("REST");

            UnitChangeListener c = new UnitChangeListener();
            this.addPropertyChangeListener(c);
            firePropertyChange(PROPERTY_antbestilt, BigDecimal.ONE, BigDecimal.ZERO);
            firePropertyChange(PROPERTY_tildigereLevert, BigDecimal.ONE, BigDecimal.ZERO);
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Switches the packaging. Factor, levert and rest are written directly without events, and
     * every package field is reset. The two synthetic events then make UnitChangeListener
     * recompute package_antallbestilt and package_tidligerelevert with the new factor. Because
     * package_levert and package_rest are assigned rather than set, they keep 1 and 0 until a
     * later levert or rest event; for example, factor 6 and levert 12 still show 1 package.
     */
    public void changepakke(BigDecimal factor, BigDecimal levert, BigDecimal rest) {
        this.factor = factor;
        this.plinje.setFactor(factor);
        this.levert = levert;
        this.rest = rest;
        this.package_antall = BigDecimal.ONE;
        this.package_antall_res = BigDecimal.ONE;
        this.package_antallbestilt = BigDecimal.ONE;

        this.package_count = BigDecimal.ONE;
        this.package_levert = BigDecimal.ONE;
        this.package_rest = BigDecimal.ZERO;
        this.package_tidligerelevert = BigDecimal.ZERO;
        

        firePropertyChange(PROPERTY_antbestilt, BigDecimal.ONE, BigDecimal.ZERO);
        firePropertyChange(PROPERTY_tildigereLevert, BigDecimal.ONE, BigDecimal.ZERO);
    }

    public BigDecimal getOrgLevert() {
        return orgLevert;
    }

    public void setOrgLevert(BigDecimal orgLevert) {
        this.orgLevert = orgLevert;
    }

    public void setListener() {

        // The listener is kept in cc so that callers can reach it. Each call adds one more
        // listener.
        cc = new CustomPropertyChangeListener();

        this.addPropertyChangeListener(cc);
    }

    public void setInnkjopListener() {

        this.addPropertyChangeListener(new InnkjopPropertyChangeListener());
    }

    public int getLokasjonID() {
        return lokasjonID;
    }

    public void setLokasjonID(int lokasjonID) {
        int oldValue = this.lokasjonID;
        this.lokasjonID = lokasjonID;
        firePropertyChange(PROPERTY_lokasjonid, oldValue, lokasjonID);
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        String oldValue = this.navn;
        this.navn = navn;
        firePropertyChange(PROPERTY_navn, oldValue, navn);

    }

    public String getSerienummer() {
        return serienummer;
    }

    public void setSerienummer(String serienummer) {
        String oldValue = this.serienummer;
        this.serienummer = serienummer;
        firePropertyChange(PROPERTY_serienummer, oldValue, serienummer);

    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        BigDecimal oldValue = this.antall;
        this.antall = antall;
        firePropertyChange(PROPERTY_antall, oldValue, this.antall);
    }

    public BigDecimal getLevert() {
        return levert;
    }

    public void setLevert(BigDecimal levert) {

        // Outside purchase mode, and for lines with lagerstyring2, the value is capped so that the
        // part of the line still waiting on purchase is not delivered. Example: antallInnkjop 10
        // with 4 on stock leaves 6 awaiting purchase; with line antalllevert 15 the cap is 9, so a
        // requested 12 becomes 9.
        if (!olPanel.isInnkjop() && plinje.linje.getLagerstyring2()) {
            System.out.println("99999 + kjører her");
            BigDecimal antallpaaLager = lager.getAntallpaaLager(plinje.linje);
            BigDecimal innkjop = getAntallInnkjop().subtract(antallpaaLager);

            // A negative shortfall is floored at zero, so surplus stock never raises the cap above
            // antalllevert.
            if (innkjop.compareTo(BigDecimal.ZERO) == -1) {
                innkjop = BigDecimal.ZERO;
            }

            if (plinje.linje.getAntalllevert().subtract(innkjop).compareTo(levert) == -1) {
                levert = plinje.linje.getAntalllevert().subtract(innkjop);
            }
        }
        BigDecimal oldValue = this.levert;
        this.levert = levert;
        firePropertyChange(PROPERTY_levert, oldValue, levert);
    }

    public BigDecimal getRest() {
        return rest;
    }

    /**
     * Assigns first, then skips the event when old and new compare equal by value, so 24 followed
     * by 24.00 raises no event. This stops the rest and package_rest conversions from bouncing the
     * same amount back and forth.
     */
    public void setRest(BigDecimal rest) {
        BigDecimal oldValue = this.rest;
        this.rest = rest;
        if (rest != null && oldValue != null && rest.compareTo(oldValue) == 0) {
            return;
        }
        firePropertyChange(PROPERTY_rest, oldValue, rest);

    }

    public BigDecimal getOriginalrest() {
        if (originalrest == null) {
            return BigDecimal.ZERO;
        }
        return originalrest;
    }

    public void setOriginalrest(BigDecimal originalrest) {
        this.originalrest = originalrest;

    }

    /**
     * Creates the shared serial field once, bound to the given pakkenr model. Later calls return
     * that field and ignore their arguments, and this also holds across getSerienrField, since
     * both fill serienrField. The hint list is reloaded with free packages for the line's
     * warehouse each time the popup asks for completions.
     */
    public JTextField getPakkenrField(boolean trelast, final String vareid, final ValueModel pakkenr) {

        if (this.serienrField == null) {
            this.serienrField = CustomComponentFactory.createTextField(pakkenr, false);
            this.serienrField.setName("SERIENR");
            this.serienrField.addKeyListener(new CustomKeyListener());
            this.serienrField.setToolTipText("Trykk pil ned for å få liste over ledige serienr");
            olPanel.addTextField(serienrField);
            SelectAllUtils.install(this.serienrField);
            ListDataIntelliHints listIntellihints = null;

            listIntellihints = new ListDataIntelliHints(serienrField, TrelastUtil.getLedigePakker(vareid, plinje.linje.getLagerid())) {
                @Override
                public boolean updateHints(Object object) {

                    return super.updateHints(object);
                }

                @Override
                public List<?> getCompletionList() {
                    setCompletionList(TrelastUtil.getLedigePakker(vareid, plinje.linje.getLagerid()));
                    return super.getCompletionList();
                }
            };

            listIntellihints.setCaseSensitive(
                    false);
            listIntellihints.setAutoPopup(
                    true);

        }
        
        
        return this.serienrField;
    }

    /**
     * Builds the same lazily created field, but bound to this bean's serienummer. For ordinary
     * items the hints are free serials, reloaded on each completion request. For trelast the
     * free-package list is read only once, when the field is built.
     */
    public JTextField getSerienrField(boolean trelast, final String vareid) {

        if (this.serienrField == null) {
            this.serienrField = CustomComponentFactory.createTextField(model.getModel(PROPERTY_serienummer), false);
            this.serienrField.setName("SERIENR");
            this.serienrField.addKeyListener(new CustomKeyListener());
            this.serienrField.setToolTipText("Trykk pil ned for å få liste over ledige serienr");
            olPanel.addTextField(serienrField);
            SelectAllUtils.install(this.serienrField);
            ListDataIntelliHints listIntellihints = null;

            if (!trelast) {
                // The first list is loaded with getVareid(), while each refresh uses the vareid
                // argument.
                listIntellihints = new ListDataIntelliHints(serienrField, SerienrUtil.getListOfFreeSerienr(getVareid())) {

                    @Override
                    public List getCompletionList() {
                        setCompletionList(SerienrUtil.getListOfFreeSerienr(vareid));
                        return super.getCompletionList();
                    }

                    @Override
                    public boolean updateHints(Object object) {

                        return super.updateHints(object);
                    }
                };
            } else {
                listIntellihints = new ListDataIntelliHints(serienrField, TrelastUtil.getLedigePakker(vareid, plinje.linje.getLagerid())) {
                    @Override
                    public boolean updateHints(Object object) {

                        return super.updateHints(object);
                    }
                };
            }

            listIntellihints.setCaseSensitive(
                    false);
            listIntellihints.setAutoPopup(
                    true);

        }
        
        
        return this.serienrField;
    }

    public JFormattedTextField getLevertField() {
        return levertField;
    }

    public JFormattedTextField getRestField() {
        return restField;
    }

    // Escapes backslashes and doubles single quotes so the value can be embedded in a quoted SQL literal
    private static String sqlText(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Returns up to antall units from varefifo rows of this line whose innkjopstatus is above 2.
     * The rows are filtered to this warehouse and, when set, to this location, batch and serial.
     * Each row receives the amount still unreturned, and whatever lager.tilbakeforVarer reports
     * back is subtracted; e.g. 5 to return, with rows giving 3 and then 2, leaves 0. Zero or
     * negative input does nothing.
     */
    public void tilbakefor_innkjop(BigDecimal antall) {
        if (antall.compareTo(BigDecimal.ZERO) == 1) {
            jData data = new jData();
            try {

                int lagerid = this.getLagerid();
                String serienrx = "";

                if (getSerienummer() != null && getSerienummer().length() != 0) {
                    serienrx = " and serienrid= '" + sqlText(getSerienummer()) + "'";
                }
                String batchx = "";
                if (getBatchid() != null && getBatchid().length() != 0) {
                    batchx = " and batchid='" + sqlText(getBatchid()) + "' ";
                }

                String lokasjon = "  and lokasjonid = " + this.lokasjonID;
                // The location filter applies only when picking is sorted by location; otherwise
                // every location of the line matches.
                if (!KlargjoringUtils.sortByLokasjon()) {
                    lokasjon = "";
                }

                data.query("select distinct varefifoid from varefifo where "
                        + " hodeid= " + this.plinje.linje.getHodeid()
                        + " and linjeid=" + this.plinje.linje.getLinjeid()
                        + " and innkjopstatus > 2"
                        + " and lagerid=" + lagerid
                        + lokasjon
                        + batchx
                        + serienrx);

                if (data.gotoFirst()) {
                    do {

                        BigDecimal d = lager.tilbakeforVarer(data.getPropertyint("varefifoid"), antall);

                        antall = antall.subtract(d);

                    } while (data.gotoNext());

                }
            } finally {
                // The connection is closed even if the query or a return call throws.
                data.close();
            }
        }
    }

    /**
     * Brings this location's reservations in line with the delivered amount. It counts the
     * reserved units, releases the surplus when less was delivered, reserves the shortfall when
     * more was delivered, and finally hands any excess purchase quantity to tilbakefor_innkjop.
     * The reservation count is read after the first release, so the order of the steps matters.
     */
    public void frigjorRest() {
        // Unless the company has olevbest set, every purchase-linked row of the line
        // (innkjopstatus above 2) is released in full before reservations are counted.
        if (!Workbench.getFirma().getOlevbest()) {
            List<varefifoObject> allVarefifoForLinje = fifoUtils.getAllVarefifoForLinje(plinje.linje.getLinjeid());

            for (varefifoObject o : allVarefifoForLinje) {
                int innkjopstatus = o.getInnkjopstatus();
                if (innkjopstatus > 2) {
                    lager.tilbakeforVarer(o.getVarefifoid(), o.getAntall());
                }
            }
        }

        BigDecimal originalCount = this.orgLevert;

        BigDecimal newCount = getLevert();
        BigDecimal antallLagervarerReservertMotLinje = BigDecimal.ZERO;

        String snr = getSerienummer();
        // An empty chosen serial falls back to the automatic one, so the count matches the row
        // actually reserved.
        if (snr == null || snr.length() == 0) {
            snr = auto_serienummer;
        }
        antallLagervarerReservertMotLinje = lager.getAntallLagervarerReservertMotLinje(plinje.linje.getVareid(),
                plinje.linje.getHodeid(),
                plinje.linje.getLinjeid(),
                getLokasjonID(),
                getBatchid(),
                snr);

        try {
            // For a serial-numbered line outside purchase mode with no serial chosen, a delivered
            // amount of exactly one caps the reserved count at one. An exception here is printed,
            // and the count stays as read.
            if (this.plinje.harSerienr && !olPanel.isInnkjop()) {

                if (getSerienummer() == null || getSerienummer().equalsIgnoreCase("")) {
                    if (levert.compareTo(BigDecimal.ONE) == 0) {
                        if (antallLagervarerReservertMotLinje.compareTo(BigDecimal.ONE) == 1) {
                            antallLagervarerReservertMotLinje = BigDecimal.ONE;

                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // innkjop is the part of orgLevert not covered by reservations, and originalCount becomes
        // orgLevert minus that, which is the reserved count. Example: orgLevert 10 with 7 reserved
        // gives innkjop 3 and originalCount 7; levert 5 then gives a diff of 2, and levert 9 gives
        // -2.
        BigDecimal innkjop = originalCount.subtract(antallLagervarerReservertMotLinje);
        originalCount = originalCount.subtract(innkjop);
        
        
        
        BigDecimal diff = originalCount.subtract(newCount);

        // Surplus reservation: each matching varefifo row is released in turn, and what it gave
        // back is subtracted from diff.
        if (diff.compareTo(BigDecimal.ZERO) == 1) {
            jData data = new jData();
            try {
                int lagerid = this.getLagerid();
                String serienrx = "";

                if (getSerienummer() != null && getSerienummer().length() != 0) {
                    serienrx = " and serienrid= '" + sqlText(getSerienummer()) + "'";
                }

                String batchx = "";
                if (getBatchid() != null && getBatchid().length() != 0) {
                    batchx = " and batchid= '" + sqlText(getBatchid()) + "'";
                }

                String lokasjon = "  and lokasjonid = " + this.lokasjonID;
                if (!KlargjoringUtils.sortByLokasjon()) {
                    lokasjon = "";

                }
                data.query("select distinct varefifoid from varefifo where  hodeid= " + this.plinje.linje.getHodeid() + " and linjeid=" + this.plinje.linje.getLinjeid() + " and lagerid=" + lagerid + lokasjon + batchx + serienrx);

                if (data.gotoFirst()) {
                    do {
                        BigDecimal d = lager.tilbakeforVarer(data.getPropertyint("varefifoid"), diff);
                        diff = diff.subtract(d);
                    } while (data.gotoNext());
                }
            } finally {
                data.close();
            }

        } else if (diff.compareTo(BigDecimal.ZERO) == -1) {

            // Shortfall: the missing amount is reserved against the line at this location, and the
            // line sums are recalculated.
            lager.setIOrdre(
                    plinje.linje.getVareid(),
                    diff.negate(),
                    plinje.linje.getHodeid(),
                    plinje.linje.getLinjeid(),
                    plinje.linje.getLagerid(),
                    0,
                    false,
                    null,
                    lokasjonID,
                    plinje.linje.getEnhet(),
                    null,
                    plinje.linje);

            OrdreUtils.calcLinjeSummer(plinje.linje);
        }

        // The reserved count is read again, now after the release or new reservation, and taken
        // from the whole line or from this location by the same sortByLokasjon rule. What remains
        // of innkjop beyond the unreserved ordered amount is returned. Example: innkjop 3, ordered
        // 10 and reserved 5 give 3 minus 5 = -2, which tilbakefor_innkjop ignores.
        if (innkjop.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal antall_bestilt = plinje.linje.getAntallbestilt();
            if (!KlargjoringUtils.sortByLokasjon()) {
                antall_bestilt = antall_bestilt.subtract(lager.getAntallLagervarerReservertMotLinje(plinje.linje));
            } else {
                antall_bestilt = antall_bestilt.subtract(lager.getAntallLagervarerReservertMotLinje(plinje.linje.getVareid(),
                        plinje.linje.getHodeid(),
                        plinje.linje.getLinjeid(), getLokasjonID(),
                        getBatchid(),
                        getSerienummer()));
            }

            innkjop = innkjop.subtract(antall_bestilt);
            tilbakefor_innkjop(innkjop);
        }
    }

    /**
     * Limits for purchase mode: delivered may not exceed ordered minus previously delivered, and
     * rest follows from delivered.
     */
    class InnkjopPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            String pname = evt.getPropertyName();

            if (pname.equals(PROPERTY_levert)) {
                final BigDecimal ny = (BigDecimal) evt.getNewValue();
                final BigDecimal gammel = (BigDecimal) evt.getOldValue();
                // When too much is delivered, the old value is restored later on the event thread,
                // after the current notification finishes. Otherwise rest = antbestilt -
                // tildigereLevert - levert + originalrest. For example, 10 ordered, 2 delivered
                // earlier, 5 now and no original rest give 3, while 9 now exceeds the 8 allowed
                // and is reverted.
                if (antbestilt.subtract(tildigereLevert).compareTo(ny) == -1) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            setLevert(gammel);
                        }
                    });

                } else {
                    setRest(antbestilt.subtract(tildigereLevert).subtract(ny).add(getOriginalrest()));
                }
            }

            if (pname.equals(PROPERTY_rest)) {
                final BigDecimal ny = (BigDecimal) evt.getNewValue();
                final BigDecimal gammel = (BigDecimal) evt.getOldValue();
                // A rest that would leave the total below antall is raised, again deferred, to
                // antall minus the earlier and current deliveries; e.g. antall 10, 2 earlier, 5
                // now and rest 1 becomes 3.
                if (tildigereLevert.add(levert).add(ny).compareTo(antall) == -1) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            setRest(antall.subtract(tildigereLevert).subtract(levert));
                        }
                    });

                } else {
                    tildigereLevert.add(levert).add(ny);
                }
            }
        }

    }

    /**
     * While true, the delivered listener leaves rest untouched.
     */
    private boolean inAction = false;

    // Keeps the base-unit values and the package-unit values (divided by factor) in sync
    class UnitChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            // Base-to-package conversion divides with scale 2 and HALF_UP, and package-to-base
            // multiplies, so a round trip can change the value. With factor 12, levert 25 gives
            // package_levert 2.08, which maps back to levert 24.96; typing 2 packages gives levert
            // 24 and package_levert 2.00.
            String pname = evt.getPropertyName();
            if (pname.equals(PROPERTY_antbestilt)) {
                System.out.println(getAntbestilt() + " " + factor);
                setPackage_antallbestilt(getAntbestilt().divide(factor, 2, RoundingMode.HALF_UP));
            }
            
            if (pname.equals(PROPERTY_package_antallbestilt)) {
                setAntbestilt(getPackage_antallbestilt().multiply(factor));
            }

            if (pname.equals(PROPERTY_package_levert)) {
                setLevert(getPackage_levert().multiply(factor));
            }

            if (pname.equals(PROPERTY_levert)) {
                setPackage_levert(getLevert().divide(factor, 2, RoundingMode.HALF_UP));
                System.out.println("Levert: " + getLevert() + " " + factor);
            }

            if (pname.equals(PROPERTY_package_rest)) {
                setRest(getPackage_rest().multiply(factor));
                System.out.println("PROPERTY_package_rest: " + getPackage_rest() + " " + factor);
            }

            if (pname.equals(PROPERTY_rest)) {
                setPackage_rest(getRest().divide(factor, 2, RoundingMode.HALF_UP));
                System.out.println("UNIT PROPERTY_rest: " + getPackage_rest() + " " + factor);
            }

            if (pname.equals(PROPERTY_package_tidligerelevert)) {
                setTildigereLevert(getPackage_tidligerelevert().multiply(factor));
            }

            if (pname.equals(PROPERTY_tildigereLevert)) {
                setPackage_tidligerelevert(getTildigereLevert().divide(factor, 2, RoundingMode.HALF_UP));
            }

            if (pname.equals(PROPERTY_antall)) {
                // A change in antall updates both package_antall_res and package_antall with the
                // same quotient.
                setPackage_antall_res(getAntall().divide(factor, 2, RoundingMode.HALF_UP));
                setPackage_antall(getAntall().divide(factor, 2, RoundingMode.HALF_UP));
            }

        }

    }

    /**
     * Limits for pick mode: keeps antall plus rest within the line's ordered amount, recomputes
     * rest from delivered, and applies serial-number changes to varefifo rows.
     */
    class CustomPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            String pname = evt.getPropertyName();
            if (pname.equals(PROPERTY_rest)) {
                final BigDecimal ny = (BigDecimal) evt.getNewValue();
                final BigDecimal gammel = (BigDecimal) evt.getOldValue();
                System.out.println("PROPERTY_rest: " + getRest() + " gammel : " + gammel + " getPlinjeAntallBestilt() : " + getPlinjeAntallBestilt());

                // A rest that pushes antall plus rest over plinjeAntallBestilt is put back at
                // once; e.g. with antall 7 and 10 ordered, a new rest of 4 restores the previous
                // rest.
                if (antall.add(ny).compareTo(getPlinjeAntallBestilt()) == 1) {
                    setRest(gammel);
                }
            }

            if (pname.equals(PROPERTY_levert)) {
                final BigDecimal ny = (BigDecimal) evt.getNewValue();
                final BigDecimal gammel = (BigDecimal) evt.getOldValue();

                System.out.println("Verdier fra levert event: " + ny + " " + gammel);

                // rest_tmp is captured before anything below changes rest. The rest counts toward
                // totantall only if the stock at this location covers it.
                final BigDecimal rest_tmp = getRest();

                BigDecimal ledig = lager.antallPaaLager(vareid, lagerid, lokasjonID);

                BigDecimal totantall = antall;

                if (ledig.compareTo(getRest()) != -1) {
                    totantall = antall.add(getRest());
                }

                // For delivered above the line's ordered amount, the work is deferred to the event
                // thread. On lagerstyring2 lines the old value is restored. Otherwise the new
                // value becomes both ordered and antall, and rest returns to rest_tmp, since
                // antall minus ny is then zero.
                if (getPlinjeAntallBestilt().compareTo(ny) == -1) {
                    System.out.println("Reverter  - " + getPlinjeAntallBestilt() + "   " + ny);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if (plinje.linje.getLagerstyring2()) {

                                setLevert(gammel);

                            } else {
                                setAntbestilt(ny);
                                setAntall(ny);
                                antall = ny;
                                if (!inAction) {
                                    setRest(antall.subtract(ny).add(rest_tmp));
                                }
                            }

                        }
                    });
                } else {

                    System.out.println(antall + " " + ny + " " + getRest());

                    // antall is assigned directly, so no antall event fires here. Example: antall
                    // 10, rest 2 and stock 5 give totantall 12, and delivering 7 sets antall to 12
                    // - (10 - 7 + 2) = 7; with stock 1, totantall is 10 and antall becomes 5. Rest
                    // is then ordered minus delivered, and the first location also subtracts what
                    // the line holds at its other locations.
                    antall = totantall.subtract(antall.subtract(ny).add(rest_tmp));
                    if (!inAction) {
                        if (((Lokasjon) evt.getSource()).isFirst()) {

                            setRest(getPlinjeAntallBestilt().subtract(ny).subtract(plinje.getAntallInOtherLocations((Lokasjon) evt.getSource())));

                        } else {
                            setRest(getPlinjeAntallBestilt().subtract(ny));
                        }

                    }

                }

            }
            if (pname.equals(PROPERTY_serienummer)) {
                boolean refresh = false;
                // Lets the event raised by a programmatic revert pass once without further
                // handling.
                if (revertSerienr) {
                    revertSerienr = false;
                    return;
                }

                String b = (String) evt.getNewValue();

                // refresh is decided from the new serial before anything changes; when true, the
                // whole pick line is rebuilt at the end.
                refresh = SerienrUtil.doSerienrExistOnLinje(b, plinje.linje.getLinjeid());

                // Clearing a serial is refused: the old one is put back and the first varefifo row
                // is marked as chosen.
                if (((String) evt.getNewValue()).equals("") && evt.getOldValue() != null && !((String) evt.getOldValue()).equals("")) {
                    revertSerienr = true;
                    setSerienummer((String) evt.getOldValue());
                    setManuallySelected(getVarefifolist().get(0));
                    return;
                }

                // This branch is taken when a previous or automatic serial exists, or when the new
                // value is empty. The else branch handles a first serial when there is no
                // automatic one.
                if ((evt.getOldValue() != null && !((String) evt.getOldValue()).equals("")) || ((String) evt.getNewValue()).equals("") || (getAuto_serienummer() != null && getAuto_serienummer().length() != 0) || ((String) evt.getNewValue()).equals("")) {

                    if (isBlankSerienr) {
                        // If the item already has this serial, it is swapped onto the first
                        // varefifo row; otherwise the new serial is written onto that row. Either
                        // way the row is marked as chosen.
                        if (SerienrUtil.doSerienrExist(getVareid(), (String) evt.getNewValue())) {

                            fifo.swapSerienrVare(getVareid(), getVarefifolist().get(0), (String) evt.getNewValue());
                            setManuallySelected(getVarefifolist().get(0));
                        } else {

                            fifo.setSerienrVare(getVarefifolist().get(0), (String) evt.getNewValue());
                            setManuallySelected(getVarefifolist().get(0));
                        }
                    } else {
                        Object old = evt.getOldValue();
                        Object original = evt.getOldValue();
                        // With no previous serial, the automatic one is treated as the value being
                        // replaced.
                        if (old == null) {
                            old = getAuto_serienummer();
                        }

                        if (!((String) old).equals("") && !((String) evt.getNewValue()).equals("")) {
                            // A failed swap restores the previous serial and stops. A successful
                            // swap leaves the row's selection marks unchanged.
                            if (!fifo.swapSerienrVare(getVareid(), (String) old, (String) evt.getNewValue())) {
                                revertSerienr = true;
                                setSerienummer((String) original);
                                setManuallySelected(getVarefifolist().get(0));
                                return;
                            }
                        }
                    }
                } else {
                    // A first serial on an item with no automatic serial is swapped or written
                    // onto the first row in the same way as for blank-serial locations.
                    if (SerienrUtil.doSerienrExist(getVareid(), (String) evt.getNewValue())) {
                        fifo.swapSerienrVare(getVareid(), getVarefifolist().get(0), (String) evt.getNewValue());
                    } else {
                        fifo.setSerienrVare(getVarefifolist().get(0), (String) evt.getNewValue());
                    }
                    setManuallySelected(getVarefifolist().get(0));
                }

                if (refresh) {
                    System.out.println("Refresher Lokasjon");
                    plinje.removeAll();
                    plinje.init();
                }

            }
        }

    }

    // Marks the varefifo row as manually selected by the current user
    private static void setManuallySelected(int varefifoID) {
        jData d = new jData();
        try {
            // Also records the user's selger id and the database's current time. The update runs
            // on its own jData, which is closed in finally.
            d.queryUpdateInt("update varefifo \n"
                    + "set varefifo.serienr_selected=1, serienr_selected_by='" + Workbench.getUser().getSelgerid() + "', serienr_selected_time=now() \n"
                    + "where varefifoid=" + varefifoID);
        } finally {
            d.close();
        }
    }

    /**
     * On Enter, focus moves to the field the panel lists after the source field; when the panel
     * returns null, focus stays where it is.
     */
    class CustomKeyListener extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                JTextField tf = olPanel.getNextTextField((JTextField) e.getSource());
                if (tf != null) {

                    tf.requestFocusInWindow();
                }

            }
        }

    }

    /**
     * Fires the event that UnitChangeListener uses to refresh package_tidligerelevert.
     */
    public void setTildigereLevert(BigDecimal tildigereLevert) {
        BigDecimal oldValue = this.tildigereLevert;

        this.tildigereLevert = tildigereLevert;

        firePropertyChange(PROPERTY_tildigereLevert, oldValue, tildigereLevert);
    }

    /**
     * The antbestilt event becomes package_antallbestilt in UnitChangeListener, which in turn sets
     * antbestilt again from package times factor.
     */
    public void setAntbestilt(BigDecimal antBestilt) {

        BigDecimal oldValue = this.antbestilt;

        this.antbestilt = antBestilt;

        firePropertyChange(PROPERTY_antbestilt, oldValue, antBestilt);
    }

    /**
     * The plain assignments below raise no event, so bound fields and listeners do not see these
     * values change.
     */
    public void setIOrdre(BigDecimal iOrdre) {
        this.iOrdre = iOrdre;
    }

    public void setInnkjop(boolean innkjop) {
        this.innkjop = innkjop;
    }

    public void setAntallInnkjop(BigDecimal antallInnkjop) {
        this.antallInnkjop = antallInnkjop;
    }

    public void setBatchid(String batchid) {
        this.batchid = batchid;
    }

    public void setLagerid(int lagerid) {
        this.lagerid = lagerid;
    }

    public BigDecimal getTildigereLevert() {
        return tildigereLevert;
    }

    public BigDecimal getAntbestilt() {
        return antbestilt;
    }

    public BigDecimal getIOrdre() {
        return iOrdre;
    }

    public boolean isInnkjop() {
        return innkjop;
    }

    public BigDecimal getAntallInnkjop() {
        return antallInnkjop;
    }

    public String getBatchid() {
        return batchid;
    }

    public int getLagerid() {
        return lagerid;
    }

    /**
     * Covers the quantity fields and vareid only, leaving out the UI components, the pick line and
     * the location ids.
     */
    @Override
    public String toString() {

        return "Lokasjon{" + "antallInnkjop=" + antallInnkjop + ", vareid=" + vareid + ", antall=" + antall + ", levert=" + levert + ", rest=" + rest + ", originalrest=" + originalrest + ", tildigereLevert=" + tildigereLevert + ", antbestilt=" + antbestilt + ", orgLevert=" + orgLevert + ", plinjeAntallBestilt=" + plinjeAntallBestilt + ", plinjeAntLevert=" + plinjeAntLevert + '}';

    }

}
