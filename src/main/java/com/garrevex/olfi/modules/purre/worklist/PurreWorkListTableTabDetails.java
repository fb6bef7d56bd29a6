/*
 * Detail panel for the purring work list: when exactly one Purre is selected, it gathers that
 * reminder's ledger entries from the groups marked for purring and shows them in a read-only grid
 * under a banner with the customer, level and balance. The grid carries actions to block purring,
 * mark paid, undo matching, change due date, show an invoice copy and send an SMS, plus a
 * reminder-letter action on the side bar. Each action that changes data reloads the Purre,
 * rebuilds this panel through rowSelected and refreshes the parent, and a selection listener shows
 * the sum of the unpaid selected amounts as a tooltip.
 */
package com.garrevex.olfi.modules.purre.worklist;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.cms.CmsUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.BanneredMenuView;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.obj.PosterGroup;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.regnskap.EditReskoPost;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.report.ZJRViewer;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.services.sms.SMSDialog;
import com.garrevex.olfi.services.sms.option.SMSOptionPage;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sf.jasperreports.engine.JasperPrint;

public class PurreWorkListTableTabDetails extends WhitePanel {

    /**
     * Grid of the most recent buildGroup call; the actions read this field rather than a local, so
     * they always use the latest grid's selection.
     */
    private dataGrid d = null;
    /**
     * Refreshed after each changing action; the invoice-copy and reminder-letter actions cast it
     * to OverlayPanel, so it must be one for those to work.
     */
    private final JComponent parent;

    public PurreWorkListTableTabDetails(JComponent pComponent) {
        super(new BorderLayout());
        parent = pComponent;
    }

    /**
     * Clears the panel and rebuilds it only for a selection of exactly one Purre; zero or several
     * rows leave it empty, and updateUI runs in every case so the changed content is redrawn.
     */
    public void rowSelected(List<Purre> pRows) {
        removeAll();
        if (!pRows.isEmpty() && pRows.size() == 1) {
            add(build(pRows.get(0)));
        }
        updateUI();
    }

    private JComponent build(Purre p) {
        // Only groups whose getPurres() is 1 contribute entries; for groups with values 1, 0, 1,
        // the first and third groups' entries are collected in that order.
        java.util.List<PosterGroup> pg = p.getPostergroupList().getPostergroup();
        java.util.List<reskontroposterObject> l = new ArrayList<reskontroposterObject>();
        for (PosterGroup posterGroup : pg) {
            if (posterGroup.getPurres() == 1) {
                l.addAll(posterGroup.getPoster().getResontroposterobjectList());
            }
        }
        // With no qualifying entries, an empty label in a scroll pane is shown instead of an empty
        // grid.
        if (!l.isEmpty()) {
            return buildGroup(l, p);
        } else {
            return new ScrollPane(new JLabel());
        }

    }

    private JComponent buildGroup(final java.util.List<reskontroposterObject> l, final Purre p) {
        // Balance is formatted with grouping, two decimals and a plain "-" prefix for negative
        // amounts.
        DecimalFormat formatter = new DecimalFormat("###, ##0.00");
        formatter.setNegativePrefix("-");
        formatter.setGroupingUsed(true);

        // Banner title joins the trimmed customer name, the level text and the formatted total
        // purring amount.
        String title = p.getKundeobject().getNavn().trim() + ", " +
                p.getLeveltext() + ", Saldo: " +
                formatter.format(p.getTotaler().getTotalt_purres());

        BanneredMenuView ui = new BanneredMenuView("PurreWorkListTableTab", title);

        // Assigning the field here is what makes the actions below act on this grid; it is filled
        // with the collected entries, made read-only and laid out with the "purreDetail" column
        // profile.
        d = new dataGrid(reskontroposterObject.class);
        d.UpdateGridCustomData(l.toArray());
        d.setReadOnly(true);
        d.setColumnProfile("purreDetail");
        ui.setView(d);

        // Undoes matching or payment on the selected entries, then runs the refresh used by every
        // changing action: reload p, rebuild this panel with p as the only row, and update the
        // parent.
        Action opplos = new AbstractAction("Oppløs kobling / betaling") {
            {
                this.putValue(Action.SHORT_DESCRIPTION, "Oppløs kobling / betaling");
            }

            @Override
            public void actionPerformed(ActionEvent evt) {
                regnskapUtil.opplosMerkedePoster(d.t.getSelectedObjects());
                PurreUtil.reloadPurre(p);
                java.util.List<Purre> l = new ArrayList<>();
                l.add(p);
                rowSelected(l);
                parent.updateUI();
            }
        };
        Action ikkepurre = new AbstractAction("Sperre purre") {
            {
                this.putValue(Action.SHORT_DESCRIPTION, "Merk posten: Sperr purring");
            }

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Each selected entry is loaded again by id, and the loaded model is the one
                // marked and saved, not the grid's row object.
                DBService s = new DBService<>(reskontroposterObject.class);
                Object[] v = d.t.getSelectedObjects();
                for (Object object : v) {
                    s.getObjectbyId(((reskontroposterObject) object).getReskontroposterid());
                    ((reskontroposterObject) s.getModel()).setSperrepurre(true);
                    s.lagre(s.getModel());
                }
                PurreUtil.reloadPurre(p);
                java.util.List<Purre> l = new ArrayList<>();
                l.add(p);
                rowSelected(l);
                parent.updateUI();
            }
        };

        Action purreSMS = new AbstractAction("Purre SMS",GarrevexIcons.getIcon("images/16/mobilephone1.png")) {
                {
            this.putValue(Action.SHORT_DESCRIPTION, "Sende SMS purring");
        }

                @Override
                public void actionPerformed(ActionEvent evt) {
            // Works only when SMS is enabled; it uses the single selected entry's reskontronr to
            // find the customer and mobile number.
            boolean smsEnabled=SMSOptionPage.isSMSEnabled();
            if (smsEnabled) {
                reskontroposterObject r = (reskontroposterObject)d.t.getSelectedObject();
                kundeObject kunde=KundeUtils.getKunde(r.getReskontronr());
                String mobil = kunde.getMobil();
                kunde.getEmail();
                System.out.println("Skal sende SMS purring til mob:" + mobil);
                try {
                    // Default text built from the reference number and firm name; it is replaced
                    // by the "paymentreminder" CMS template filled from the entry and firm, and
                    // any failure there keeps the default.
                    String smsText ="Glemt Oss? Faktura\n" + r.getReferansenr()+" mangler betaling.\n"+"Mvh."+ Workbench.getFirma().getNavn();
                    try{
                        FormatGroup f=CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/group", "paymentreminder", FormatGroup.class);
                        smsText=BeanPropertyUtil.replaceText(r,f.getSmstext(),Workbench.getFirma());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    final List<String> smsSenderList = SMSOptionPage.getSMSSender();
                    // An empty sender list stops with an error box; otherwise the dialog gets the
                    // text, number, senders and customer id as a string.
                    if (smsSenderList.isEmpty()){
                        MessageBox.createErrorMessageBox("SMS Mangler avsender","Du har ingen gyldig avsender for SMS").showDialog();
                    } else{
                        SMSDialog smsDialog=new SMSDialog(smsText,mobil,smsSenderList,kunde.getKundeid()+"");
                        smsDialog.showDialogInCenter();
                    }

                    } catch (IOException | ExpectedFaultException ex) {
                        // Either exception raised in the outer try block shows the same
                        // missing-sender message as an empty sender list.
                        MessageBox.createErrorMessageBox("SMS Mangler avsender","Du har ingen gyldig avsender for SMS").showDialog();
                        ex.printStackTrace();
                    }
                } else {
                MessageBox.createErrorMessageBox("SMS oppsett mangler","Gå på Klient innstillinger-->Generelt-->SMS for å aktivere").showDialog();
            }

        }
            };


        Action merkbetalt = new AbstractAction("Merk betalt") {
            {
                this.putValue(Action.SHORT_DESCRIPTION, "Merk betalt");
            }

            @Override
            public void actionPerformed(ActionEvent evt) {
                regnskapUtil.merkPoster(d.t.getSelectedObjects());
                PurreUtil.reloadPurre(p);
                java.util.List<Purre> l = new ArrayList<>();
                l.add(p);
                rowSelected(l);
                parent.updateUI();
            }
        };
        Action fakturakopiTilSkjerm = new AbstractAction("Fakturakopi til skjerm") {
            {
                this.putValue(Action.SHORT_DESCRIPTION, "Åpne fakturakopi");
            }

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Uses only the first selected entry; an empty selection raises
                // ArrayIndexOutOfBoundsException here.
                Object[] v = d.t.getSelectedObjects();
                reskontroposterObject o = (reskontroposterObject) v[0];
                DBService sd = new DBService<>(stathodeObject.class);
                // Looks up the invoice header whose fakturanr equals the entry's referansenr and
                // whose kundeid equals its reskontronr, taking the first match.
                sd.addPersistentWhere("fakturanr", "" + o.getReferansenr(), "=");
                sd.addPersistentWhere("kundeid", "" + o.getReskontronr(), "=");
                sd.hente(ModelObject.DATA_FIRST, null);
                // A null dbkey means no header was found, so nothing is shown.
                if (((ObjectDataKey) sd.getModel()).getDbkey() != null) {
                    try {
                        JasperPrint p = FakturaKopi.getFakturakopi((stathodeObject) sd.getModel());
                        // The copy is shown in the parent's overlay only when the report has pages
                        // and a viewer is returned.
                        if (p != null && !p.getPages().isEmpty()) {
                            ZJRViewer r = reportUtil.getReport(p);
                            if (r != null) {
                                ((OverlayPanel) parent).showOverlay(r, "Fakturakopi");
                            }
                        }
                    } catch (NotFoundException ex) {
                        // A missing invoice copy is logged at SEVERE and nothing is shown.
                        Logger.getLogger(PurreWorkListTableTabDetails.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        };
        Action endreforfall = new AbstractAction("Endre forfall") {
            {
                this.putValue(Action.SHORT_DESCRIPTION, "Endre forfall");
            }

            @Override
            public void actionPerformed(ActionEvent evt) {
                Object[] rows = d.t.getSelectedObjects();
                DBService s = new DBService<>(reskontroposterObject.class);
                java.util.List<reskontroposterObject> reskontroPoster = new ArrayList<>();
                boolean ok = false;
                // Paid entries are skipped and unpaid ones are reloaded by id; selecting three
                // entries where one is paid passes two to the edit dialog.
                for (int i = 0; i < rows.length; i++) {
                    reskontroposterObject ro = (reskontroposterObject) rows[i];
                    if (ro.getBetalt() == false) {
                        s.getObjectbyId(ro.getReskontroposterid());
                        reskontroPoster.add((reskontroposterObject) s.getModel());
                        ok = true;
                    }
                }
                // When every selected entry is paid, or nothing is selected, only an information
                // message is shown and no refresh runs.
                if (!ok) {
                    MessageBox.createMessageBox(ResourceManager.getString("olfi.reskontro.allPostsPaied.title"),
                            ResourceManager.getString("olfi.reskontro.allPostsPaied.message")).showDialog();

                } else {
                    // 9 selects the due-date edit mode
                    new EditReskoPost(reskontroPoster, 9)
                            .showDialog();
                    PurreUtil.reloadPurre(p);
                    java.util.List<Purre> l = new ArrayList<>();
                    l.add(p);
                    rowSelected(l);
                    parent.updateUI();
                }
            }
        };
        Action purrebrev = new AbstractAction("Purrebrev                 ") {
            {
                this.putValue(Action.SHORT_DESCRIPTION, "Skrive ut purrebrv");
                this.putValue(Action.SHORT_DESCRIPTION, "Purreutskrift");
                this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/tv.png"));
            }

            @Override
            public void actionPerformed(ActionEvent evt) {

                // Report generation runs as a task in the progress dialog, using the runnable from
                // PurreUtil.showReportWithConfirm with the parent as overlay; the shared refresh
                // follows.
                ZProgressDialog z = MessageBox.createProgressBar("Genererer rapport");
                ProgressRunnable pr = PurreUtil.showReportWithConfirm((OverlayPanel) parent, z, "Purreutskrift", p);
                z.addTask(pr);
                z.showDialog();
                PurreUtil.reloadPurre(p);
                java.util.List<Purre> l = new ArrayList<>();
                l.add(p);
                rowSelected(l);
                parent.updateUI();

            }
        };


        // Only the reminder-letter action goes on the vertical bar under "Rutiner"; the other
        // actions go in the grid's mouse menu, with SMS after a separator.
        java.util.List<Action> a = new ArrayList<>();

        a.add(purrebrev);
        ui.addVerticalBarMenuGroup("Rutiner", a.toArray(new Action[a.size()]));
        d.t.getMouseMenu().addMouseMenu(ikkepurre);
        d.t.getMouseMenu().addMouseMenu(merkbetalt);
        d.t.getMouseMenu().addMouseMenu(opplos);
        d.t.getMouseMenu().addMouseMenu(fakturakopiTilSkjerm);
        d.t.getMouseMenu().addMouseMenu(endreforfall);
        d.t.getMouseMenu().addMouseSeperator();
        d.t.getMouseMenu().addMouseMenu(purreSMS);

        // Sums the amounts of unpaid selected entries into the grid's tooltip; selecting unpaid
        // 100.00 and 50.50 plus a paid 30.00 gives "Sum: 150.50".
        d.t.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                try {
                    java.util.List poster = new Vector<>();
                    Model[] rows;
                    try {
                        rows = d.t.getSelectedObjects();
                        BigDecimal sum = new BigDecimal("0");
                        if (rows != null) {
                            for (int i = 0; i < rows.length; i++) {
                                reskontroposterObject ro = (reskontroposterObject) rows[i];
                                if (ro.getBetalt() == false) {
                                    sum = sum.add(ro.getBelop());
                                    poster.add(ro);
                                }
                            }
                            // The tooltip is set only when the selection array is non-null; any
                            // exception in the summing is printed and the old tooltip stays.
                            d.t.setToolTipText("Sum: " + sum);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                }

            }
        });
        // Returned view holds the grid, banner and side bar; rowSelected adds it to this panel.
        return ui;

    }

}
