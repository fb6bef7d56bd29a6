/*
 * Moves one order header through its status (ordretypeid) values toward a target status, running
 * the work for each step, or rolls the order back when the target is lower. The constructor
 * registers this object as a property change listener on the header and on every loaded line. Any
 * setter call therefore raises the hodeEndret or linjerEndret flag, and lagre() uses those flags
 * to decide what to write. klargjor runs its checks first, then loops over the steps:
 * StatusChangeFrom, set the status, doOrdretype, lagre, StatusChangeToo, then the next status.
 * Every stop appends text to the caller's error buffer and returns the starting status.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.olfi.modules.export.forsendelse.JobCreationException;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.FormatValidation;
import com.garrevex.olfi.modules.klargjoring.exceptions.MissingMerchandiseException;
import com.garrevex.olfi.modules.klargjoring.exceptions.PrintingException;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.klargjoring.util.OrdrePlukkeUtil;
import com.garrevex.olfi.modules.klargjoring.util.OrdreStatusEvent;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.olfi.modules.lager.LagerOrdreUtil;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;
import com.garrevex.sertifisering.SertifiseringUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class OrdreKlargjoring implements PropertyChangeListener {

    /**
     * When true, klargjor stops on a block message and step 600 uses splitOrdreMedKredittsperre
     * instead of splitOrdre.
     */
    private final boolean checkCustomerOrderBlock;

    /**
     * Status the header had when klargjor started. Each failure path restores it, and it is passed
     * on to the split helpers.
     */
    private int fraStatus = 0;
    private hodeObject hode = null;
    private List ordreLinjer = null;
    private reportQue reportPrinter = null;
    /**
     * Dirty flags raised by propertyChange and cleared by lagre once the matching rows are
     * written.
     */
    private boolean hodeEndret = false;
    private boolean linjerEndret = false;
    /**
     * The caller's buffer. Messages are appended here and are never thrown to the caller.
     */
    private StringBuffer error;
    private OrdreStatusEvent ordreEvent;

    public OrdreKlargjoring(hodeObject hode, reportQue reportque, StringBuffer errorbuffer) {
        this(hode, reportque, errorbuffer, false);
    }

    /**
     * The header listener is registered before the lines are loaded, so every later header setter
     * marks hodeEndret. hentOrdrelinjer does the same for each line.
     */
    public OrdreKlargjoring(hodeObject hode, reportQue reportque, StringBuffer errorbuffer, boolean checkCustomerOrderBlock) {
        this.checkCustomerOrderBlock = checkCustomerOrderBlock;
        this.hode = hode;
        hode.addPropertyChangeListener(this);
        this.reportPrinter = reportque;
        this.error = errorbuffer;
        this.ordreLinjer = hentOrdrelinjer(hode);
        this.ordreEvent = new OrdreStatusEvent(reportque);
    }

    /**
     * Returns the status the order ends on: fraStatus on any stop, tilStatus after a roll-back or
     * a completed run, or 0 when the header has been merged away. Inside this method hode names
     * the parameter, while doOrdretype and lagre use the field, which step 800 can set to null.
     */
    public int klargjor(int tilStatus, hodeObject hode) {
        boolean fortsett = true;
        boolean ferdig = false;

        fraStatus = hode.getOrdretypeid();

        // Stopp hvis ordren er sperret
        if (checkCustomerOrderBlock) {
            // A non-null message means the order is blocked. The order is left untouched and the
            // buffer gets the message.
            String blocked = KlargjoringUtils.getRestOrderBlockMessage(hode, fraStatus, tilStatus, ordreLinjer);
            if (blocked != null) {
                error.append(blocked);
                return fraStatus;
            }
        }

        // hvis fraStatus == tilStatus hopp ut fordi det har allerede skjedd...
        if (fraStatus == tilStatus) {
            return fraStatus;
        }

        //Sjekker for at alle timer er godkjent
        if (TimerUtil.getIkkeGodkjenteTimer(hode.getHodeid()) != 0 && tilStatus > 300) {
            System.out.println(tilStatus);
            error.append("Ordrenr: ").append(hode.getOrdrenr()).append(", ");
            error.append("Ordren inneholder ikke godkjente timer");
            error.append("\r\n");
            hode.setOrdretypeid(fraStatus);
            return fraStatus;
        }

        String verifyDimensions = OrdreUtils.verifyDimensions(false, hode);

        if (verifyDimensions != null && !verifyDimensions.isEmpty()) {
            error.append("Ordrenr: ").append(hode.getOrdrenr()).append(", ");
            error.append("Feil på dimensjoner. Du har glemt å fylle ut alle påkrevde dimensjoner:\n\n" + verifyDimensions);
            error.append("\r\n");
            hode.setOrdretypeid(fraStatus);
            return fraStatus;
        }

        // Shipment format errors are written by OrdreForm.appendVerifyErrors, and the status is
        // left as it is.
        List<FormatValidation> validateOrder = OrderShipmentUtil.validateOrder(hode);

        if (validateOrder != null && !validateOrder.isEmpty()) {
            OrdreForm.appendVerifyErrors(error, validateOrder);
            return fraStatus;
        }

        // hvis tilStatus < fraStatus tilbakeføres ordren
        if (tilStatus < fraStatus) {
            // tilbakeforOrdre does the roll-back. The header object is then set back to fraStatus,
            // but the method reports tilStatus.
            KlargjoringUtils.tilbakeforOrdre(tilStatus, hode, ordreLinjer);
            hode.setOrdretypeid(fraStatus);
            return tilStatus;
        }

        // A collective-invoice order never goes past 800 in one call. For example, a target of 900
        // becomes 800, so the step-900 invoicing is not reached.
        if ((hode.getSamlefaktura()) && (tilStatus >= 700)) {
            tilStatus = 800;
        }

        // The first step is the status after fraStatus, clamped so it never passes the target.
        // With a target of 350 and a next status of 400, the step is 350.
        int nesteStatus = KlargjoringUtils.getNextOrdretype(fraStatus);
        if (nesteStatus > tilStatus) {
            nesteStatus = tilStatus;
        }

        while (fortsett) {
            int fra = hode.getOrdretypeid();
            try {
                // A non-blank result means the SSCC packaging is incomplete. It is thrown so the
                // catch below resets, saves and reports it like any other pre-step failure.
                String info = OrdrePlukkeUtil.checkForSSCCForpakning(hode, fra, nesteStatus, tilStatus);
                if (!info.trim().equals("")) {
                    throw new Exception(info.trim());
                }

                // Fired while the header still shows the previous status, before setOrdretypeid
                // below.
                ordreEvent.StatusChangeFrom(hode, fra, nesteStatus, fraStatus, tilStatus);
            } catch (Exception ex) {
                ex.printStackTrace();
                error.append("Ordrenr: " + hode.getOrdrenr() + ", ");

                error.append(ex.getMessage());
                error.append("\r\n");
                hode.setOrdretypeid(fraStatus);
                lagre();
                return fraStatus;
            }

            // The step status is set before doOrdretype, so the step's helpers and the save see
            // the new value.
            hode.setOrdretypeid(nesteStatus);

            try {
                // -- sjekker om vi kan oprette en ny verdi i nestStatus, og fortsette.
                fortsett = doOrdretype(nesteStatus);
            } catch (MissingMerchandiseException ex) {
                ex.printStackTrace();
                error.append("Ordrenr: ").append(hode.getOrdrenr()).append(", ");
                error.append(ex.getMessage());
                error.append("\r\n");
                hode.setOrdretypeid(fraStatus);
                lagre();
                return fraStatus;
            } catch (PrintingException ex) {
                // hvis det er en printing error så stopper vi ikke klargjøringen.
                ex.printStackTrace();
                // fortsett keeps the true it had at the start of the iteration, so a print failure
                // still lets the step complete and the loop go on.
                if (error != null) {
                    error.append(ex.getMessage());
                    error.append("\r\n");
                }
            } catch (JobCreationException ex) {
                ex.printStackTrace();
                // A job creation failure stops the whole transition and restores the starting
                // status.
                fortsett = false;
                error.append(ex.getMessage());
                hode.setOrdretypeid(fraStatus);
                lagre();
                return fraStatus;
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure from the step work also restores fraStatus and saves before
                // returning.
                hode.setOrdretypeid(fraStatus);
                lagre();
                error.append("Det oppstod en uventet feil:" + e.toString());
                return fraStatus;
            }
            if (fortsett) {
                // The step's changes are persisted before StatusChangeToo is fired.
                lagre();

                try {
                    ordreEvent.StatusChangeToo(hode, fra, nesteStatus, fraStatus, tilStatus);
                } catch (Exception ex
                ) {
                    ex.printStackTrace();
                    error.append("Ordrenr: ").append(hode.getOrdrenr()).append(", ");
                    error.append(ex.getMessage());
                    hode.setOrdretypeid(fraStatus);
                    lagre();
                    return fraStatus;
                }
                // Once the status after this step is beyond tilStatus, the loop ends and ferdig
                // marks a completed run.
                nesteStatus = KlargjoringUtils.getNextOrdretype(nesteStatus);
                if (nesteStatus > tilStatus) {
                    fortsett = false;
                    ferdig = true;
                }

            } else {
                // Step 600 returns false after moving a customer-centre child order to 50000. That
                // case gets a history message instead of the generic failure text.
                if (Workbench.isKundesenter() && hode.getParent_master_id() > 0 && hode.getOrdretypeid() == 50000) {
                    error.append("Ordrenr: ").append(hode.getOrdrenr()).append(", ");
                    error.append("Er flyttet til historikk.\n\n");
                    return fraStatus;
                }

                // The field becomes null only when step 800 merged the order into a collective
                // invoice and deleted it.
                if (this.hode == null) {
                    return 0;
                }
                // Collective-invoice orders return here without a reset or a message. Other orders
                // are reset to fraStatus, saved and reported.
                if (hode != null && !hode.getSamlefaktura()) {
                    hode.setOrdretypeid(fraStatus);
                    lagre();
                    error.append("Ordrenr: ").append(hode.getOrdrenr()).append(", ");
                    error.append("Kunne ikke flytte fordi det skjedde en feil.\n\n");
                }
                return fraStatus;
            }
        }
        if (hode == null) {
            return 0;
        }
        // Writes the final target status and saves it.
        if (ferdig) {
            hode.setOrdretypeid(tilStatus);
            lagre();
            return tilStatus;
        } else {
            return hode.getOrdretypeid();
        }
    }

    /**
     * Loads the header's lines ordered by LINJENR and registers this listener on each one, so any
     * later line setter marks linjerEndret. It is called again after the step-600 split so that
     * the new lines are tracked too.
     */
    public List hentOrdrelinjer(hodeObject hode) {
        List linjer = new Vector();
        DBService ld = new DBService(linjeObject.class);
        ld.addWhere("HODEID", hode.getHodeid() + "", "=");
        ld.setOrderBy("LINJENR");
        linjer = ld.getAll(false, 0).getLinjer();
        for (int i = 0; i < linjer.size(); i++) {
            ((linjeObject) linjer.get(i)).addPropertyChangeListener(this);
        }
        return linjer;
    }

    /**
     * Writes the header only when it changed and still exists. When any line changed, it writes
     * every line in one list. Both flags are cleared so that repeated calls do nothing until the
     * next change.
     */
    private void lagre() {
        if (hodeEndret && hode != null) {
            DBService hd = new DBService(hodeObject.class);
            hd.lagre(hode);
            hodeEndret = false;
        }
        if (linjerEndret) {
            DBService ld = new DBService(linjeObject.class);
            List<linjeObject> linesToSave = new ArrayList<>(ordreLinjer.size());
            for (int i = 0; i < ordreLinjer.size(); i++) {
                linesToSave.add((linjeObject) ordreLinjer.get(i));
            }
            ld.lagre(linesToSave);
            linjerEndret = false;
        }
    }

    /**
     * Runs the work for one status step. It returns false to stop the loop in klargjor, and throws
     * MissingMerchandiseException or JobCreationException to abort, or PrintingException to warn
     * without stopping.
     */
    private boolean doOrdretype(int currentID) throws MissingMerchandiseException, PrintingException, JobCreationException {
        // Every step below 600 stores the order through fifo.lagreOrdre. At 500, lines without
        // lagerstyring2 that have a structure type and a group id get delivered quantity set to
        // ordered quantity.
        if (currentID < 600) {
            fifo.lagreOrdre(hode, this.ordreLinjer);
            Iterator iter = ordreLinjer.iterator();

            while (iter.hasNext()) {
                linjeObject lo = ((linjeObject) iter.next());
                if (((currentID == 500)) && (!lo.getLagerstyring2()) && (lo.getStrukturtypeid() != 0) && (!(lo.getGruppeid() == 0))) {
                    lo.setAntalllevert(lo.getAntallbestilt());
                }
            }
            lagre();
        }

        // Splitte ordre vekk fra hverandre i trelast
        if ((currentID == 500 || currentID == 499 || currentID == 400) && Workbench.isTrelast()) {
            TrelastUtil.splitOrdrePakkeLinjer(hode);
        }

        // Step 600 requires a serial number on every serial item and a successful split. It then
        // reloads the lines, recalculates the sums and saves.
        if (currentID == 600) {
            // Sjekk for påkrevde serienummervarer.
            if (!OrdrePlukkeUtil.isSerienrValgtPaaAlleVarer(hode)) {
                throw new MissingMerchandiseException("Ikke alle serienr varer har fått tildelt et serienr");
            }
            boolean split;
            if (checkCustomerOrderBlock) {
                split = KlargjoringUtils.splitOrdreMedKredittsperre(hode, error, fraStatus);
            } else {
                split = KlargjoringUtils.splitOrdre(hode, error, fraStatus);
            }
            if (!split) {
                throw new MissingMerchandiseException("Ikke nok varer på lager eller ordren er tom. Kan ikke splitte.\nStrukturvare kan ikke delleveres.");
            }

            // The split changes lines in the database, so the in-memory list is replaced and the
            // sums are recomputed from it.
            ordreLinjer = hentOrdrelinjer(hode);
            OrdreUtils.calcOrdreSummer(hode, ordreLinjer);
            lagre();

            // A non-master customer-centre child order, when the fakturatype is not K, returns its
            // fifo to the current master. On success it is saved directly at 50000. Both outcomes
            // return false. With no master found (0), the order continues as a normal order.
            if (Workbench.isKundesenter() && !hode.getFakturatype().equalsIgnoreCase("K") && hode.getParent_master_id() > 0 && hode.getMaster() == false && currentID == 600) {
                int currentMaster = CustomerCenterUtil.findCurrentMasterHodeid(hode.getParent_master_id());
                System.err.println("currentMaster  :" + currentMaster);
                if (currentMaster != 0) {
                    System.err.println("KUNDESENTER KLARGJRING MAGIC ????? NY TILBAKEFØRING TIL MASTER ORDRE");
                    boolean xx = CustomerCenterUtil.tilbakeforFifoTilMasterOrdre(hode.getHodeid(), hode.getParent_master_id());
                    if (xx) {
                        hode.setOrdretypeid(50000);
                        DBService<hodeObject> hd = new DBService(hodeObject.class);
                        hd.lagre(hode);
                        System.err.println("Ordre er lagret på :50000   skal hoppe ut av loop og si at den er flyttet til historikk...");
                        return false;
                    } else {
                        return false;
                    }
                } else {
                    System.err.println("Dosent have master order treat as normal order....");
                }
            }
        }
        else if (currentID == 500) {
            // A cash invoice below 100% delivery gets setOrdreTilPlukking(hodeid, false) before
            // the general checks.
            if (hode.getKontantfaktura())
            {
                BigDecimal a = LagerOrdreUtil.getLeveringsprosent(hode);
                if (a.compareTo(new BigDecimal("100")) != 0) {
                    lager.setOrdreTilPlukking(hode.getHodeid(), false);
                }
            } // if
            BigDecimal a = LagerOrdreUtil.getLeveringsprosent(hode);

            boolean mercchandiseToDeliver = true;
            boolean hundreprosent = false;
            // At 0% there is nothing to deliver, unless dellevering is on and non-stock items
            // remain. An exception from that check is printed and leaves the value false.
            if (a.compareTo(BigDecimal.ZERO) == 0) {
                mercchandiseToDeliver = false; // Det er ikke noe å levere ....
                try {
                    if (hode.getDellevering()) {
                        mercchandiseToDeliver = LagerOrdreUtil.isIkkeLagervarerToDeliver(hode.getHodeid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (a.compareTo(new BigDecimal("100")) == 0) {
                hundreprosent = true;
            }

            // Uten dellevering må alle varer kunne leveres
            if (hode.getDellevering() || hundreprosent) {
            } else {
                throw new MissingMerchandiseException("Kan ikke levere alle varer, leveringsgrad er " + a.setScale(0, BigDecimal.ROUND_HALF_UP) + "%. Dellevering er ikke aktivert på ordre.");
            }
            if (hode.getDellevering() && !mercchandiseToDeliver) {
                throw new MissingMerchandiseException("Kan ikke levere noen varer, leveringsgrad er " + a.setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
            }

        } else if (currentID == 800) {

            // A non-cash collective invoice is merged. A merged order is deleted, the field is set
            // to null and false is returned. Otherwise the samlefaktura flag is cleared and the
            // step succeeds.
            if (hode.getSamlefaktura() && !hode.getKontantfaktura()) {
                if (KlargjoringUtils.mergeSamlefaktura(hode) == true) {
                    // Ordren er slått sammen, slett den
                    OrdreDAO hodeDAO = new OrdreDAO();
                    hodeDAO.slett(hode.getHodeid());
                    hode = null;
                    return false;
                }
                hode.setSamlefaktura(false);
                return true;

            }
            return true;
        } // if (currentID == 800)

        else if (currentID == 900) {
            // The invoicing step runs only while the order has no invoice number, so an order
            // already invoiced passes 900 unchanged.
            if (hode.getFakturanr() == 0) {

                // Lines without lagerstyring2 are delivered in full before the sums, freight,
                // discount and utbytte calculations use the line list.
                Iterator iter = ordreLinjer.iterator();
                while (iter.hasNext()) {
                    linjeObject lo = ((linjeObject) iter.next());
                    if (!lo.getLagerstyring2()) {
                        lo.setAntalllevert(lo.getAntallbestilt());
                    }
                }

                OrdreUtils.calcOrdreSummer(hode, ordreLinjer);
                KlargjoringUtils.addOrUpdateFraktLinje(hode, ordreLinjer, true);
                KlargjoringUtils.calcRabattvare(hode, ordreLinjer);
                KlargjoringUtils.calcUtbytte(hode, ordreLinjer);

                if (hode.getFastprisstatus()) {
                    OrdreUtils.insertFastprisVare(hode, ordreLinjer);
                }

                // The due date is derived from the invoice date and the payment term only when a
                // term id is set.
                if (hode.getBetalingsbetid() != 0) {
                    hode.setForfallsdato(OrdreUtils.getForfallDato(hode.getFakturadato(), hode.getBetalingsbetid()));
                }

                // The invoice fee is added only when KundeUtils asks for it and the order is
                // neither fixed-price nor a cash invoice.
                if (KundeUtils.isFakturaGebyr(hode.getKundeid(), hode.getBelopeks(),
                        hode.getBruk_fakturagebyr())) {
                    if (!hode.getFastprisstatus() && !hode.getKontantfaktura()) {
                        KlargjoringUtils.addFakturaGebyrIfItDoesntExist(hode, true);
                    }
                }

                // The head job is validated before the invoice number is set. The result later
                // decides whether the Belmeno job is used or the print is only logged.
                boolean headValidates = JobDispatcher.validateCreationOfHeadJob(hode, "faktura");


                // If no invoice number can be assigned, false stops the loop, and klargjor resets
                // the order and reports the failure.
                if (KlargjoringUtils.setFakturaNr(hode, ordreLinjer, error)) {
                    lagre();

                    SertifiseringUtil.fixSertListForInvoice(hode);

                    boolean belmenoJobCreated = false;

                    // Print and archive jobs are handled only for non-cash invoices.
                    if (!hode.getKontantfaktura()) {

                        boolean anyNoneGlobalJobsCreated = false;

                        List<JobWrapper> archiveNewFakturaJob = JobDispatcher.archiveNewFakturaJob(hode);

                        // A job that is not a global job means a customer-specific route exists,
                        // so the default Belmeno job is skipped.
                        if (archiveNewFakturaJob != null && !archiveNewFakturaJob.isEmpty()) {


                            for (JobWrapper w : archiveNewFakturaJob) {
                                // Any job whose parent type is not "Global jobb" blocks the
                                // default Belmeno job.
                                if (!w.getJob().getParentType().equalsIgnoreCase("Global jobb")) {
                                    anyNoneGlobalJobsCreated = true;
                                    System.err.println("Har fakturajobb som ikke er Global jobb..");
                                }
                            }


                            for (JobWrapper w : archiveNewFakturaJob) {
                                if (w.getJob().getConverter().getConvertType().equals("belmenoFakturaPrint")) {
                                    // The same key hodeid:fakturanr is written when the Belmeno job
                                    // is created, so either path marks the invoice as sent for
                                    // online print.
                                    ConfigManager.getPropertyStore().putValue(false, false, hode.getHodeid() + ":" + hode.getFakturanr(), "belmenoFakturaPrint", "OnlinePrint");
                                    belmenoJobCreated = true;
                                    break;
                                }
                            }
                        }


                        lagre();

                        // The default Belmeno job needs all of these: no Belmeno job already
                        // found, no customer-specific job, a valid head job, a non-cash invoice,
                        // and both Belmeno options enabled.
                        boolean createBelmenoJob = !belmenoJobCreated && !anyNoneGlobalJobsCreated && headValidates && !hode.getKontantfaktura() && BelmenoOptionsPage.isCanSendBelmeno() && BelmenoOptionsPage.isUseBelmenoAsDefault();


                        // A failed Belmeno job is only printed. belmenoJobCreated stays false and
                        // invoicing continues.
                        if (hode.getFakturanr() != 0 && createBelmenoJob) {
                            try {
                                JobDispatcher.createBelmenoJob(hode);
                                ConfigManager.getPropertyStore().putValue(false, false, hode.getHodeid() + ":" + hode.getFakturanr(), "belmenoFakturaPrint", "OnlinePrint");
                                belmenoJobCreated = true;
                                lagre();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (!belmenoJobCreated && hode.getFakturanr() != 0 && !anyNoneGlobalJobsCreated && headValidates && !hode.getKontantfaktura()) {
                            GoogleLogger.logCreatedInvoicePrintEvent();
                        }

                    }
                    try {
                        // The report prints unless stopprint is set. Any failure is rethrown as
                        // PrintingException, which klargjor treats as a warning.
                        reportPrinter.addFakturaReport(hode, "hode.hodeid", hode.getHodeid(), !hode.getStopprint(), belmenoJobCreated);
                    } catch (NotFoundException ex) {
                        ex.printStackTrace();
                        throw new PrintingException(ex.getMessage() + ".\n\nDu kan manuelt printe fra høyreklikksmeny", ex);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new PrintingException("Kunne ikke printe ordre " + hode.getOrdrenr() + " fakturanr: " + hode.getFakturanr() + " .\n\nDu kan manuelt printe fra høyreklikksmeny", e);
                    }

                } else {
                    return false;
                }


            }
        } // if (currentID == 900)
        // All other step values need no extra work and succeed.
        return true;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt
    ) {
        // Compared by identity, so an event from any other source, meaning a line, marks the lines
        // dirty.
        if (evt.getSource() == hode) {
            hodeEndret = true;
        } else {
            linjerEndret = true;
        }
    }
}
