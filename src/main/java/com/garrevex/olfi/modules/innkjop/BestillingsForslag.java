/*
 * Background task that builds a purchase proposal from the stock-managed, active items that have a
 * maximum or an order quantity set. For each item it adds open order demand to the minimum and
 * compares the result with available stock. When that amount is higher than stock, it works out a
 * quantity to order and creates a purchase line for items that have a supplier. The lines are
 * collected first and added to the given OrdreDAO only after all rows are read. Errors show an
 * error dialog, and the query handle is always closed.
 */
package com.garrevex.olfi.modules.innkjop;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BestillingsForslag extends ProgressRunnable {

    /**
     * Receives the generated lines at the end of run.
     */
    OrdreDAO dao;

    public BestillingsForslag(OrdreDAO dao, ProgressWorker... dialog) {
        super("Bestillingsforslag", dialog);
        this.dao = dao;
    }

    @Override
    public void run() {

        setIndeterminate(true);
        setProgressText("Henter opp data fra databasen...");

        jData jdata = new jData();

        try {
            if (!isStop()) {
                // ordre sums line quantities on heads with ordretypeid 301 to 899 whose lines have
                // no varefifo entry; dispiordre and dispinnkjop sum unplaced varefifo quantities
                // by innkjopstatus below and above 2.
                jdata.query("SELECT varer.VAREID,varer.leverandorid as levid, varer.VARENAVN,varer.MAXBESTILLING as MAX,varer.MINBESTILLING as MIN,varer.BESTILLANTALL BEANT,varer.BESTILLKODE,(select sum(antall) from linje, hode where linje.vareid=varer.vareid and hode.hodeid=linje.hodeid and hode.ordretypeid > 300 and hode.ordretypeid < 900 and linje.linjeid not in (select varefifo.linjeid from varefifo)) as ordre, (SELECT sum(varefifo.antall) as sum FROM varefifo where varefifo.vareid=varer.vareid and varefifo.status2=0 and varefifo.hodeid = 0 and varefifo.innkjopstatus < 2 and varefifo.status2 !=2 ) as dispiordre,(SELECT sum(varefifo.antall) as sum FROM varefifo where varefifo.vareid=varer.vareid and varefifo.status2=0 and varefifo.hodeid = 0 and varefifo.innkjopstatus > 2) as dispinnkjop,0 as bestilling from varer where lagerstyring=1 and passivkode=0 and (varer.MAXBESTILLING!=0 or varer.BESTILLANTALL!=0)");

        // An empty result adds nothing to the order.
        if (jdata.gotoFirst()) {

        List<linjeObject> nyelinjer = new ArrayList<>();

        DBService ld = new DBService<>(linjeObject.class);

        BigDecimal antBest = BigDecimal.ZERO;

        do {

            // Once stopped, the remaining rows are skipped, but the lines collected so far are
            // still added after the loop.
            if (!isStop()) {

                                BigDecimal min = jdata.getPropertyBigDecimalNotNull("min");

                                // The minimum is raised by the open order demand, so MIN 10 with 5
                                // on order gives 15.
                                min = min.add(jdata.getPropertyBigDecimalNotNull("ordre"));

                                BigDecimal max = jdata.getPropertyBigDecimalNotNull("max");

                                if (max.compareTo(BigDecimal.ZERO) == 0 && min.compareTo(BigDecimal.ZERO) != 1) {
                }

                // Available stock is the sum of both varefifo quantities.
                BigDecimal lager = jdata.getPropertyBigDecimalNotNull("dispiordre").add(jdata.getPropertyBigDecimalNotNull("dispinnkjop"));
                // An order is only proposed when the raised minimum is strictly higher than stock.
                if (min.compareTo(lager) == 1) { //MIn>lager
                    BigDecimal bestillantall = jdata.getPropertyBigDecimalNotNull("BEANT");
                    if (bestillantall.compareTo(BigDecimal.ZERO) == 0) {
                        // Without an order quantity, the order fills up to the maximum: max 40,
                        // stock 3 gives 37.
                        antBest = max.subtract(lager);
                    } else {
                        antBest = bestillantall;
                        // The shortfall is rounded up to whole order quantities: min 15, stock 2,
                        // BEANT 6 gives 13/6 rounded up to 3, so 18.
                        BigDecimal d = (min.subtract(lager).divide(bestillantall, 0, BigDecimal.ROUND_UP));
                        antBest = antBest.multiply(d);
                    }
                    // Zero or negative results from max minus stock are treated alike: only
                    // positive quantities produce a line.
                    if (antBest.compareTo(BigDecimal.ZERO) > 0) {
                        setProgressText("Oppretter linje...");

                        // Lag leverings order som bestilles hos leverandør
                        ld.ny();
                        linjeObject l = (linjeObject) ld.getModel();
                        OrdreDAO d = new OrdreDAO();
                        d.setInnkjop(true);
                        EventOrdreLinje eventOrdreLinje = new EventOrdreLinje(d);
                        // The listener, tied to a fresh purchase-mode OrdreDAO, is attached before
                        // the setters so that it sees each of the following property changes.
                        l.addPropertyChangeListener(eventOrdreLinje);
                        l.setVareid(jdata.getPropertyString("VAREID"));
                        // Items without a supplier (levid 0) get no proposal line.
                        if (jdata.getPropertyint("levid") != 0) { // Sjekk for leverandørid
                            l.setLeverandorid(jdata.getPropertyint("levid"));
                            l.setAntallbestilt(antBest);
                            l.setAntall_1(antBest);

                                    nyelinjer.add(l);
                        }

                    }
                }
            }
                    } while (jdata.gotoNext());


                    // Lines are added to the caller's order only after the whole result has been
                    // read.
                    for (linjeObject l : nyelinjer) {
                        dao.getOrdreLinjer().addLinje(l);
                    }
                }
        }
        } catch (Exception e) {
            // Any failure during the query or line creation ends the run with an error dialog over
            // the main frame.
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Feil under generering av bestillingsforslag!", e).showDialog();
        } finally {
            jdata.close();
        }
    }
}
