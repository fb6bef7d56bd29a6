/*
 * Reacts to property changes on an order head by pushing the new values to the order's lines, time
 * entries, head fields and user interface. The head is the event source, and all other state is
 * reached through the OrdreDAO given at construction: lines, presentation models, the time service
 * and the event interface. The property name picks the branch. The first two names are compared
 * ignoring case and the rest exactly. Most field branches follow one rule: a line takes the new
 * value if its own value is null, empty or still equal to the head's old value, so a line the user
 * set to something else keeps it. Other branches hand the work to OrdreUtils, the order lines, the
 * DAO or the event interface. Calls to the event interface are skipped when none is attached.
 */
package com.garrevex.olfi.modules.ordre.event;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.firma.AvdelingUtils;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.UpdateManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class HodeChangeListener implements PropertyChangeListener {
    /**
     * Shared by every branch; it is the only route to the lines, the presentation models, the time
     * service and the UI callbacks for this head.
     */
    private OrdreDAO ordreDAO;

    public HodeChangeListener(OrdreDAO dao) {
        ordreDAO = dao;
    }

    /**
     * Each if is tested on its own, so "levdatoonsket" runs two branches in turn. A branch that
     * returns early ends the whole call, but since each event carries one name, no later branch
     * would have matched anyway.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        /**
         * Entydig hode henter alle sine linjer!
         */
        String pname = evt.getPropertyName();
        // Every event is assumed to come from a hodeObject; any other source throws
        // ClassCastException before any branch runs.
        hodeObject hode = (hodeObject) evt.getSource();

        if (pname.equalsIgnoreCase("timerEndret")) {
            /**
             * Hvis en av timene er endret, må vi oppdatere linjene med nye timer
             */
            if (ordreDAO.getEventInterface() != null)
                ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
        }

        // The dialog appears only when UpdateManager reports a main frame; otherwise the event has
        // no effect here.
        if (pname.equalsIgnoreCase("ORDRENRIBRUK") && UpdateManager.mainFrame() != null) {
            ZDialog mb = MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.orderIdInUse.title"), ResourceManager.getString("olfi.o.orderIdInUse.title"));
            mb.showDialog();
        }

        // Outside a save, and only when the head's id and db key print the same text, the changed
        // state is reset and the lines are reloaded for that id. A null db key prints as "null" in
        // this comparison.
        if (pname.equals("hodeid")) {
            if (!ordreDAO.lagrer()) {
                if (("" + hode.getDbkey()).equals(hode.getHodeid() + "")) {
                    ordreDAO.getPresentation().resetChanged();

                    ordreDAO.getOrdreLinjer().fetchLinjer(hode.getHodeid());
                }
            }
            // The saving flag is cleared on every hodeid event, whether or not lines were fetched.
            ordreDAO.setLagrer(false);
        }
        // A seller change may first move the head's department to the seller's, and then passes
        // the seller to the lines.
        if (pname.equals("selgerid")) {
            String old = (String) evt.getOldValue();
            String ny = (String) evt.getNewValue();

            // A null or empty result leaves the head's department unchanged.
            String x = OrdreUtils.getAvdelingIdFromSelger(ny);

            if (x != null && x.length() != 0) {
                // Setter avdeling fra selgeren; ved innkjøp kun om hodet ikke har avdeling fra før
                if (!OrdreUtils.isInnkjop(hode) ||
                        (hode.getAvdelingid() == null || hode.getAvdelingid().length() == 0 || hode.getAvdelingid().equals("0"))) {
                    // The check above treats a department of "0" the same as no department.
                    hode.setAvdelingid(x);
                }
            }


            // This stays null unless a firm is set and its getTimevarenavn() is non-null; while it
            // is null, no line is treated as a time line.
            String timevarenr = null;
            if (Workbench.getFirma() != null && Workbench.getFirma().getTimevarenavn() != null) {
                timevarenr = Workbench.getFirma().getTimevarenr();
            }

            // Example: old "S1", new "S2". A line with null, "" or "s1" gets "S2". A line with
            // "S3" keeps it. A line whose item id text equals timevarenr keeps whatever seller it
            // has.
            Iterator it = ordreDAO.getOrdreLinjer().getLinjer().iterator();
            while (it.hasNext()) {
                linjeObject lo = (linjeObject) it.next();


                // Appending "" turns the item id into text, so a null item id compares as "null".
                if (timevarenr != null && timevarenr.equalsIgnoreCase(lo.getVareid() + "")) {
                    // timelinjer beholder sin selger
                } else {
                    // When the old seller is null, equalsIgnoreCase returns false, so only lines
                    // with a null or empty seller change.
                    if (lo.getSelgerid() == null)
                        lo.setSelgerid(ny);
                    else if (lo.getSelgerid().equalsIgnoreCase(old) || lo.getSelgerid().length() == 0) {
                        lo.setSelgerid(ny);
                    }
                }
            }
        }

        // A department change uses the same rule as the seller change for lines and time entries,
        // then picks the head's bank account.
        if (pname.equals("avdelingid")) {
            String old = (String) evt.getOldValue();
            String ny = (String) evt.getNewValue();

            Iterator it = ordreDAO.getOrdreLinjer().getLinjer().iterator();
            while (it.hasNext()) {
                linjeObject lo = (linjeObject) it.next();
                if (lo.getAvdelingid() == null)
                    lo.setAvdelingid(ny);
                else if (lo.getAvdelingid().equalsIgnoreCase(old) || lo.getAvdelingid().length() == 0) {
                    lo.setAvdelingid(ny);
                }
            }

            // Time entries are saved right here through the time service; the lines are not saved
            // in this branch.
            if (ordreDAO.getTimeService() != null) {
                it = ordreDAO.getTimeService().getTimerList().iterator();
                while (it.hasNext()) {
                    timerObject lo = (timerObject) it.next();
                    if (lo.getAvdelingid() == null)
                        lo.setAvdelingid(ny);
                    else if (lo.getAvdelingid().equalsIgnoreCase(old) || lo.getAvdelingid().length() == 0) {
                        lo.setAvdelingid(ny);
                    }
                }
                ordreDAO.getTimeService().save();
            }

            // Bank account order: first the department's account, if the department exists, uses
            // an account and that account is non-zero. Next the customer's account, if non-zero.
            // Last the firm's invoice account, if a firm is set. Example: a department whose
            // account is 0 with a customer account of 7 gives 7.
            boolean ba = false;
            if (AvdelingUtils.doAvdelingExsist(ny) && AvdelingUtils.doAvdelingUseBankaccount(ny)) {
                int konto = AvdelingUtils.getBankaccountForAvdeling(ny);
                if (konto != 0) {
                    hode.setBankkontoid(konto);
                    ba = true;
                }
            }
            if (!ba) {
                // ingen bankkonto fra avdelingen, bruker kundens eller firmaets bankkonto
                int bankkontoId = KundeUtils.getBankkontoId(hode.getKundeid());

                if (bankkontoId != 0) {
                    hode.setBankkontoid(bankkontoId);
                } else {
                    if (Workbench.getFirma() != null) {
                        hode.setBankkontoid(Workbench.getFirma().getBankkontoidfaktura());
                    }
                }
            }

        }

        // Same rule as the department change, applied only to the lines' project id. A null old
        // value updates only null or empty lines.
        if (pname.equals("prosjektid")) {
            String old = (String) evt.getOldValue();
            String ny = (String) evt.getNewValue();

            Iterator it = ordreDAO.getOrdreLinjer().getLinjer().iterator();
            while (it.hasNext()) {
                linjeObject lo = (linjeObject) it.next();
                if (lo.getProsjektid() == null)
                    lo.setProsjektid(ny);
                else if (lo.getProsjektid().equalsIgnoreCase(old) || lo.getProsjektid().length() == 0) {
                    lo.setProsjektid(ny);
                }
            }
        }

        // Same rule, applied to the lines' section id.
        if (pname.equals("avsnittid")) {
            String old = (String) evt.getOldValue();
            String ny = (String) evt.getNewValue();

            Iterator it = ordreDAO.getOrdreLinjer().getLinjer().iterator();
            while (it.hasNext()) {
                linjeObject lo = (linjeObject) it.next();
                if (lo.getAvsnittid() == null)
                    lo.setAvsnittid(ny);
                else if (lo.getAvsnittid().equalsIgnoreCase(old) || lo.getAvsnittid().length() == 0) {
                    lo.setAvsnittid(ny);
                }
            }
        }

        // Same rule, applied to the lines' activity id.
        if (pname.equals("aktivitetid")) {
            String old = (String) evt.getOldValue();
            String ny = (String) evt.getNewValue();

            Iterator it = ordreDAO.getOrdreLinjer().getLinjer().iterator();
            while (it.hasNext()) {
                linjeObject lo = (linjeObject) it.next();
                if (lo.getAktivitetid() == null)
                    lo.setAktivitetid(ny);
                else if (lo.getAktivitetid().equalsIgnoreCase(old) || lo.getAktivitetid().length() == 0) {
                    lo.setAktivitetid(ny);
                }
            }
        }

        // In this first branch the line's leveringsdato follows the head. A null date takes the
        // new one, and a date equal to the old one by compareTo does too. When the old date is
        // null, only undated lines change. Example: old 1 May, new 3 May; a line on 1 May moves to
        // 3 May and a line on 2 May stays.
        if (pname.equals("levdatoonsket")) {
            Date old = (Date) evt.getOldValue();
            Date ny = (Date) evt.getNewValue();

            Iterator it = ordreDAO.getOrdreLinjer().getLinjer().iterator();
            while (it.hasNext()) {
                linjeObject lo = (linjeObject) it.next();
                if (lo.getLeveringsdato() == null)
                    lo.setLeveringsdato(ny);
                else if (old != null && lo.getLeveringsdato().compareTo(old) == 0) {
                    lo.setLeveringsdato(ny);
                }
            }
        }
        // Same string rule as the department change, applied to dimension 1.
        if (pname.equals("dimensjon1id")) {
            String old = (String) evt.getOldValue();
            String ny = (String) evt.getNewValue();

            Iterator it = ordreDAO.getOrdreLinjer().getLinjer().iterator();
            while (it.hasNext()) {
                linjeObject lo = (linjeObject) it.next();
                if (lo.getDimensjon1id() == null)
                    lo.setDimensjon1id(ny);
                else if (lo.getDimensjon1id().equalsIgnoreCase(old) || lo.getDimensjon1id().length() == 0) {
                    lo.setDimensjon1id(ny);
                }
            }
        }
        // Same string rule, applied to dimension 2.
        if (pname.equals("dimensjon2id")) {
            String old = (String) evt.getOldValue();
            String ny = (String) evt.getNewValue();

            Iterator it = ordreDAO.getOrdreLinjer().getLinjer().iterator();
            while (it.hasNext()) {
                linjeObject lo = (linjeObject) it.next();
                if (lo.getDimensjon2id() == null)
                    lo.setDimensjon2id(ny);
                else if (lo.getDimensjon2id().equalsIgnoreCase(old) || lo.getDimensjon2id().length() == 0) {
                    lo.setDimensjon2id(ny);
                }
            }
        }


        /* Om valutakursen endres, så må vi oppdatere ordrelinjene */
        if (pname.equals("valutakurs")) {
            // The line amounts are recalculated with the factor OrdreUtils derives from the head,
            // together with whether the order is a purchase.
            ordreDAO.getOrdreLinjer().changeValutafaktor(OrdreUtils.getValutaFaktor(hode), ordreDAO.isInnkjop());
        }

        // The head and the lines get the new currency code through OrdreUtils. The current line
        // bean then fires "valuta" with the new value plus a space as its old value, so old and
        // new always differ.
        if (pname.equals("valutaid")) {
            OrdreUtils.setNewValutakodeOnHode(hode, ordreDAO.getOrdreLinjer(), evt.getNewValue() + "", ordreDAO.isInnkjop());

            ordreDAO.getLinjeObject().fireChange("valuta", evt.getNewValue(), evt.getNewValue() + " ");

            // Any exception from the callback, including a NullPointerException from a null new
            // value, is caught and dropped.
            if (ordreDAO.getEventInterface() != null) {
                try {
                    ordreDAO.getEventInterface().valutaEndring(evt.getNewValue().toString());
                } catch (Exception e) {
                }
            }
        }

        /* Om lageret endres må alle ordrelinjene endres */
        if (pname.equals("lagerid")) {
            // The warehouse is read from the DAO's model rather than from the event. Both the line
            // being edited and all existing lines take it.
            linjeObject v = (linjeObject) ordreDAO.getOrdreLinjePresentationModel().getBean();
            v.setLagerid(((hodeObject) ordreDAO.getModel()).getLagerid());

            ordreDAO.getOrdreLinjer().changeLager(((hodeObject) ordreDAO.getModel()).getLagerid());
        }

        if (pname.equals("kundeid")) {
            // Only for purchases is a customer change passed on to the lines, as their supplier.
            if (ordreDAO.isInnkjop()) {
                ordreDAO.getOrdreLinjer().changeLeverandor(((hodeObject) ordreDAO.getModel()).getKundeid());
            }
        }

        if (pname.equals("kontaktpersid")) {
            // Id 0 means no contact person; returning leaves the head's reference and contact
            // fields as they are.
            if (hode.getKontaktpersid() == 0) {
                return;
            }
            

            // Loads the contact person into a new service. Only a record with a non-null db key is
            // copied to the head, as name into kundensref plus email, mobile and phone.
            DBService dbService = new DBService<>(kontaktpersObject.class);
            dbService.hente(ModelObject.DATA_EQUAL, hode.getKontaktpersid() + "");

            if (((ObjectDataKey) dbService.getModel()).getDbkey() != null) {
                hode.setKundensref(((kontaktpersObject) dbService.getModel()).getNavn());
                hode.setEpost(((kontaktpersObject) dbService.getModel()).getEmail());
                hode.setMobil(((kontaktpersObject) dbService.getModel()).getMobilnr());
                hode.setTelefon(((kontaktpersObject) dbService.getModel()).getTelefon());
            }
        }

        // Every line takes the head's VAT code.
        if (pname.equals("momskode")) {
            ordreDAO.getOrdreLinjer().changeMvaKode(hode.getMomskode());
        }

        // A zero address id returns without touching the head.
        if (pname.equals("leveringsadrid")) {
            if (hode.getLeveringsadrid() == 0)
                return;
            OrdreUtils.setLeveringsadrPaaHode(hode);
        }

        if (pname.equals("hentekundeid")) {
            OrdreUtils.setHentetadressePaaHode(hode);
        }

        if (pname.equals("levertkundeid")) {
            OrdreUtils.setLeveringsadressePaaHode(hode);
        }

        // A price agreement reaches the lines, and the time entries if a time service exists, only
        // when the order has lines and the event interface is present and agrees.
        if (pname.equals("prisavtaleid")) {

            if (ordreDAO.getOrdreLinjer().getAntallLinjer() <= 0) {
                // ikke hvis ordren ikke har linjer
                return;
            }
            if (ordreDAO.getEventInterface() != null && ordreDAO.getEventInterface().putPrisavtaleidToLinje()) {
                ordreDAO.getOrdreLinjer().changeAvtale(hode.getPrisavtaleid());

                if (ordreDAO.getTimeService() != null)
                    ordreDAO.getTimeService().changePrisAvtale(hode.getPrisavtaleid());
            }
        }

        /********************************************************************
         * Sjekker om vi endrer noen datofelter, om vi gjør det, så må vi
         * også endre ordrelinjene!
         *******************************************************************/

        if (pname.equals("levdatoonsket")) {
            // This second levdatoonsket branch runs after the one above and works on
            // levdatoonsket, not leveringsdato; lines that had the head's old date (also none)
            // take the new one.
            List<linjeObject> linjer = ordreDAO.getOrdreLinjer().getLinjer();

            Date oldDate = (Date) evt.getOldValue();
            Date newDate = (Date) evt.getNewValue();

            for (linjeObject object : linjer) {
                Date linje = object.getLevdatoonsket();
                if (linje == null ? oldDate == null : oldDate != null && linje.compareTo(oldDate) == 0) {
                    object.setLevdatoonsket(newDate);
                }
            }

            // The line being edited in the UI gets the new date in both date fields, whatever it
            // held before.
            if (ordreDAO.getEventInterface() != null) {
                ordreDAO.getEventInterface().getVarelinje().getCurrentLinjeObject().setLevdatoonsket(newDate);
                ordreDAO.getEventInterface().getVarelinje().getCurrentLinjeObject().setLeveringsdato(newDate);
            }


        }

        // This branch and the next three hand the head or one of its values to the DAO or to the
        // event interface.
        if (pname.equals("leveringsbetid")) {
            ordreDAO.setLevBetPaaHode(hode);
        }

        if (pname.equals("leveringsmateid")) {
            ordreDAO.setLeveringsMaate(hode);
        }

        if (pname.equals("diversekunde")) {
            if (ordreDAO.getEventInterface() != null)
                ordreDAO.getEventInterface().eventKundetype(hode.getDiversekunde());
        }

        if (pname.equals("ordretypeid")) {
            if (ordreDAO.getEventInterface() != null)
                ordreDAO.getEventInterface().eventOrdretype(hode.getOrdretypeid());
        }

    }
}
