/*
 * Runs as a progress task over order lines and posts at most one automatic stock adjustment for a
 * single stock-status object. The adjustment quantity is what remains of getBestilt() after both
 * reservations are subtracted. Matching lines are then released from picking. A line matches when
 * its item id equals getVarenr() and, for a stock-controlled unit, its unit equals getEnhetid().
 * Items that carry serial or batch numbers are collected instead of adjusted and reported in a
 * closing message. The adjustment is saved and then committed through
 * LagerJusteringUtil.commitLagerAutoJustering.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.lager.util.lagerstatusObject;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class JusterInnRestRunnable extends ProgressRunnable {

    private final List<linjeObject> linjer;
    private final lagerstatusObject varestatusObject;
    private final int hodeId;

    /**
     * The progress total is linjer.size(), and run() reads the list and the status object through
     * these references.
     */
    public JusterInnRestRunnable(List<linjeObject> linjer, lagerstatusObject varestatusObject, int hodeId, ProgressWorker... worker) {
        super("Juster inn rest", linjer.size(), worker);
        this.linjer = linjer;
        this.varestatusObject = varestatusObject;
        this.hodeId = hodeId;
    }

    /**
     * A line only qualifies when the shared quantity is nonzero and the line is stock-controlled.
     * Lines are handled in list order.
     */
    @SuppressWarnings("deprecation")
	@Override
    public void run() {
        Iterator<linjeObject> iterator = linjer.iterator();
        // Cleared once the first adjustment is saved, so later qualifying lines are only released
        // from picking and never adjusted again.
        boolean run = true;
        // Because this is a set, an item id that appears on several skipped lines is reported
        // once.
        Set<String> seriesNumberMerchandise = new HashSet<>();
        while (iterator.hasNext()) {
            linjeObject linje = iterator.next();
            String vareid = linje.getVareid();
            String varenummer = varestatusObject.getVarenr();
            boolean ok = true;
            if (EnhetUtil.isEnhetLagerstyrt(varestatusObject.getEnhetid(), varestatusObject.getVarenr())) {
                // A null unit on either side counts as a mismatch, so the line is skipped.
                if (linje.getEnhet() == null || varestatusObject.getEnhetid() == null || !varestatusObject.getEnhetid().equalsIgnoreCase(linje.getEnhet())) {
                    ok = false;
                }
            }
            if (linje.getVareid() != null && varenummer != null) {
                if (vareid.equalsIgnoreCase(varenummer) && ok) {
                    // Example: getBestilt() 10, getInnkjopReservert() 3 and getReservertordre() 2
                    // give 5. The value depends only on the status object, so it is the same for
                    // every line.
                    BigDecimal ant = varestatusObject.getBestilt().subtract(varestatusObject.getInnkjopReservert()).subtract(varestatusObject.getReservertordre());
                    if (ant.compareTo(BigDecimal.ZERO) != 0) {
                        if (linje.getLagerstyring()) {
                            if (run) {
                                if ((linje.getVareid() != null && varenummer != null && ok)) {
                                	jData sql = new jData();
                                    try {
										// Single quotes in the id are doubled to fit the SQL
										// literal. On a hit, continue skips the rest of this
										// line's handling, and finally still closes the query.
										sql.query("select 1 from varer where vareid = '" + linje.getVareid().replace("'", "''") + "' and (SERIENR > 0 or BATCHNR>0) ");
										if (sql.gotoFirst()) {
											// Varer med serie- eller batchnr kan ikke autojusteres
											seriesNumberMerchandise.add(linje.getVareid());
											continue;
										}
									} finally {
										sql.close();
									}
                                }
                                boolean lagerstyrtEnhet = EnhetUtil.isEnhetLagerstyrt(varestatusObject.getEnhetid(), vareid);

                                DBService justeringService = new DBService<>(varejusteringObject.class);
                                justeringService.ny();

                                varejusteringObject justering = (varejusteringObject) justeringService.getModel();
                                justering.setVareid(linje.getVareid());

                                if (lagerstyrtEnhet) {
                                    BigDecimal factor = EnhetUtil.getEnhetFactorFromBaseUnit(vareid, varestatusObject.getEnhetid());
                                    // Converts the base-unit quantity into the status unit with
                                    // two decimals and half-up rounding, so 5 with factor 12 gives
                                    // 0.42. A zero factor makes divide throw ArithmeticException.
                                    BigDecimal skalert = ant.divide(factor, 2, BigDecimal.ROUND_HALF_UP);
                                    System.out.println(ant + " " + factor + " " + skalert);
                                    justering.setAntall(skalert);
                                } else {
                                    justering.setAntall(ant);
                                }

                                //Sett databaseverdier
                                justering.setEnhetsfaktor(EnhetUtil.getEnhetFactorFromBaseUnit(vareid, varestatusObject.getEnhetid()));
                                justering.setBevegtxtid(vareUtil.bevegtxtid_autojustering);
                                justering.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_justering));
                                justering.setEnhet(varestatusObject.getEnhetid());
                                // The stored cost is the line's cost price times the line's own
                                // unit factor, so 8 with factor 12 gives 96.
                                justering.setKostpris(linje.getKostpris().multiply(linje.getEnhetsfaktor()));
                                justering.setLagerid(linje.getLagerid());
                                justering.setLokasjonid(LagerUtil.getDefaultLokasjon(linje.getVareid(), linje.getLagerid()));
                                justering.setOppdatert(false);
                                justering.setSkrevet(false);
                                justering.setBatchnr(linje.getBatchnr());
                                justeringService.lagre(justeringService.getModel()); //lagres
                                // Commits every row not yet marked updated that has the
                                // auto-adjustment movement text, including the one saved just
                                // above, without adjusting orders.
                                LagerJusteringUtil.commitLagerAutoJustering(false);

                                run = false;
                                addCompletionMessage("Justert inn " + justering.getAntall() + " " + varestatusObject.getEnhetid() + " av " + varestatusObject.getVarenr() + " - " + varestatusObject.getVarenavn() + "\n");
                            }

                            //Fjern fra ordre mtp Lagerfortegnelse
                            lager.setLinjeTilPlukket(linje, false, lager._ALLE, false);
                        }
                    }
                }
            }

            addProgress();
        }
        if (!seriesNumberMerchandise.isEmpty()) {
        	System.out.println("her!");
        	addCompletionMessage("F\u00f8lgende varer kunne ikke autojusteres siden de trenger serie eller batchnr: " + Arrays.toString(seriesNumberMerchandise.toArray()));
        }
    }

}
