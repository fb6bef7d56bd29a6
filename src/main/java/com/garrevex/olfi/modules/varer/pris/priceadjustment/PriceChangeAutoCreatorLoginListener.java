/*
 * Runs a one-time pass when a login starts. Fixed-price rows in fastpris that have no price change
 * are grouped by agreement, from date, to date, campaign flag and active flag. Each group gets one
 * new prisendring, and its rows are then pointed at it. The stored boolean
 * priceChangeAutoCreatorRun records that the pass has finished, so later logins skip it. The other
 * login callbacks do nothing.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.prisendringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.Set;

public class PriceChangeAutoCreatorLoginListener implements LogListener {

    @Override
    public void loggedIn(LogEvent event) {
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
        // One-time run: group fixed prices without a price change into generated price changes
        if (!ConfigManager.getPropertyStore().getBoolean(false, false,
                "priceChangeAutoCreatorRun", "PriceChange", false)) {
            // The progress runnable is optional; without it the work runs with no progress text.
            if (loginRunnable != null) {
                loginRunnable.setProgressText("Generer fastpriser fra gammelt grunnlag");
            }
            jData sql = new jData();
            try {
                System.out.println("select fastprisid, FASTPRISAVTALEID, FRA_DATO, TIL_DATO,"
                        + " KAMPANJE, aktiv from fastpris where PRISENDRINGID=0 or PRISENDRINGID is null");
                // A PRISENDRINGID of 0 and a NULL one both count as having no price change.
                sql.query("select fastprisid, FASTPRISAVTALEID, FRA_DATO, TIL_DATO, KAMPANJE, aktiv from fastpris where PRISENDRINGID=0 or PRISENDRINGID is null");
                // With no such rows nothing is created, but the flag below is still written.
                if (sql.gotoFirst()) {
                    // Rows whose five grouping values are equal land in the same set through
                    // PriceGroup's equals and hashCode. For example, two rows on agreement 5 with
                    // the same dates, both non-campaign and active, give one key holding both
                    // fastprisid values.
                    SetMap<PriceGroup, Integer> map = new SetMap<>();
                    do {
                        PriceGroup priceGroup = new PriceGroup(sql.getPropertyint("FASTPRISAVTALEID"),
                                sql.getPropertyDate("FRA_DATO"), sql.getPropertyDate("TIL_DATO"),
                                sql.getPropertyboolean("KAMPANJE"), sql.getPropertyboolean("aktiv"));
                        map.add(priceGroup, sql.getPropertyint("fastprisid"));
                    } while (sql.gotoNext());
                    // Both patterns give a month abbreviation plus a two-digit year in the default
                    // locale, so regular and campaign names use the same date form.
                    SimpleDateFormat regularDate = new SimpleDateFormat("MMM-yy");
                    SimpleDateFormat campaingDate = new SimpleDateFormat("MMM-yy");
                    DBService<prisendringObject> dbService = new DBService<>(prisendringObject.class);
                    for (PriceGroup p : map.keySet()) {
                        prisendringObject prisendring = new prisendringObject();
                        prisendring.setAktiv(p.active);
                        prisendring.setBeskrivelse("Autogenerert prisendring fra historikk");
                        prisendring.setFastprisavtaleid(p.agreementId);
                        prisendring.setFra_dato(p.fromDate);
                        prisendring.setTil_dato(p.toDate);
                        // Regular groups are named by from date and agreement; campaign groups get
                        // a K prefix and both dates. A missing date formats as an empty string.
                        if (!p.campaign) {
                            prisendring.setNavn(formatDate(regularDate, p.fromDate) + " avtale: " + p.agreementId
                                    + " " + RecordNameUtil.getFastprisavtaleNavn(p.agreementId));
                        } else {
                            prisendring.setNavn("K " + formatDate(campaingDate, p.fromDate) + " til " + formatDate(campaingDate, p.toDate) + " avtale: " + p.agreementId
                                    + " " + RecordNameUtil.getFastprisavtaleNavn(p.agreementId));
                        }
                        // Saved before the UPDATE, which reads getPrisendringid() from this saved
                        // object.
                        dbService.lagre(prisendring);

                        Set<Integer> get = map.get(p);
                        // Strip the brackets from "[1, 2, 3]" to get an IN list
                        String toString = Arrays.toString(get.toArray());
                        // Each set holds at least one id, since a key exists only after an add.
                        // Example: "[1, 2, 3]" has length 9, substring(1) gives "1, 2, 3]", and
                        // taking 9 - 2 = 7 characters of that gives "1, 2, 3".
                        toString = toString.substring(1).substring(0, toString.length() - 2);
                        sql.queryUpdateInt("UPDATE `fastpris` SET `PRISENDRINGID`='" + prisendring.getPrisendringid() + "' WHERE `FASTPRISID` in (" + toString + ")");
                        System.out.println("UPDATE `fastpris` SET `PRISENDRINGID`='" + prisendring.getPrisendringid() + "' WHERE `FASTPRISID` in (" + toString + ")");
                    }
                }
            } finally {
                // Closed whether or not the loop completes.
                sql.close();
            }
            // Reached only if nothing above threw. After an exception the flag stays unset, and
            // the next login repeats the pass for rows still without a price change.
            ConfigManager.getPropertyStore().putBoolean(false, false, "priceChangeAutoCreatorRun", true, "PriceChange");
        }
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }

    private static String formatDate(SimpleDateFormat format, Date date) {
        return date == null ? "" : format.format(date);
    }

    /**
     * Grouping key for the pass. equals and hashCode both cover all five fields, so equal keys
     * always hash alike.
     */
    private static class PriceGroup {
        int agreementId;
        Date fromDate;
        Date toDate;
        boolean campaign;
        boolean active;

        public PriceGroup(int agreementId, Date fromDate, Date toDate, boolean campaign, boolean active) {
            this.agreementId = agreementId;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.campaign = campaign;
            this.active = active;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 31 * hash + this.agreementId;
            hash = 31 * hash + Objects.hashCode(this.fromDate);
            hash = 31 * hash + Objects.hashCode(this.toDate);
            hash = 31 * hash + (this.campaign ? 1 : 0);
            hash = 31 * hash + (this.active ? 1 : 0);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            // Null or a different class is never equal. Dates compare with Objects.equals, so two
            // null dates count as equal and such rows group together.
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final PriceGroup other = (PriceGroup) obj;
            if (this.agreementId != other.agreementId) {
                return false;
            }
            if (!Objects.equals(this.fromDate, other.fromDate)) {
                return false;
            }
            if (!Objects.equals(this.toDate, other.toDate)) {
                return false;
            }
            if (this.campaign != other.campaign) {
                return false;
            }
            if (this.active != other.active) {
                return false;
            }
            return true;
        }
    }
}
