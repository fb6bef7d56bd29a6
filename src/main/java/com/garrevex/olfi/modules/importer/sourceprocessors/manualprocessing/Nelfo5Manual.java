/*
 * Lets a user finish an imported purchase through a chain of Swing screens in the main window. The
 * purchase form comes first. Its "Exit" action leads to an offer to create the missing supplier.
 * Any other action moves the import node to result history and stores a purchase report for the
 * saved head. Unless the head has project auto-registration set, the user is then asked to turn
 * the purchase lines into an order. Declining, or force-closing the order screen, leads to a
 * question about posting the purchase to accounting. Each step takes the main form from
 * UpdateManager and swaps its panel.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.sourceprocessors.Nelfo4Invoice;
import com.garrevex.olfi.modules.imports.autofact.gui.AutofaktInnkjop;
import com.garrevex.olfi.modules.innkjop.InnkjopTilOrdreUI;
import com.garrevex.olfi.modules.innkjop.ledger.Bilagsregistrering;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.ConvertObject;
import com.garrevex.olfi.tool.UpdateManager;

import javax.swing.SwingUtilities;

public class Nelfo5Manual implements ManualProcessing {

    @Override
    public void processImportResultWrapper(final ImportResultWrapper resultWrapper, final rep_nodeObject repNode) {
        final EdiOrder ediOrder = (EdiOrder) resultWrapper.getResultObject();
        final dataForm mainForm = (dataForm) UpdateManager.INSTANCE.getMainForm();
        AutofaktInnkjop innkjopForm = new AutofaktInnkjop(ediOrder) {
            @Override
            public void menuAction(String action) {
                // super.menuAction runs first, so whatever it does with the action is finished
                // before the panel is swapped or getHodeid is read.
                super.menuAction(action);
                // The action name is compared without regard to case. The supplier dialog is
                // deferred with invokeLater so that it runs after the current event has been
                // handled. The return skips moving the node and storing the report.
                if (action.equalsIgnoreCase("Exit")) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            mainForm.setOldMainPanel();
                            Nelfo5Manual.this.createLeverandor(ediOrder, repNode);
                        }
                    });
                    return;
                }
                mainForm.setOldMainPanel();
                // A failed move is printed and ignored, so the report and order steps still run. A
                // null node is not moved at all.
                try {
                    if (repNode != null) {
                        CmsDbTools.moveNode(repNode, "/garrevexRoot/imports/resulthistory");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // If no head is found for getHodeid, the step ends silently. In that case
                        // no report is stored and no order or accounting question is asked.
                        hodeObject hode = (hodeObject) DBService.getObjectById(getHodeid(), hodeObject.class);
                        if (hode == null) {
                            return;
                        }
                        InnkjopUtils.storePurcaseReport(hode);
                        // When project auto-registration is set, both the order question and the
                        // accounting question are skipped.
                        if (!hode.getProsjekt_autoinnmelding()) {
                            Nelfo5Manual.this.InsertToOrdre(resultWrapper, repNode, getHodeid());
                        }
                    }
                });
            }
        };
        mainForm.setNewMainPanel(innkjopForm, "Nelfo import");
        innkjopForm.superForm = mainForm;
    }

    /**
     * Asks whether to move the purchase lines to an order. Answering No goes straight to the
     * accounting question. Answering Yes with hodeid 0 returns with no further dialog. Otherwise
     * the order screen is built, using the order number from the invoice when it can be read. If
     * forceCloseMsg is triggered on that screen, the accounting question follows.
     */
    private void InsertToOrdre(final ImportResultWrapper resultWrapper, final rep_nodeObject repNode, final int hodeid) {

        ZDialog dialog = MessageBox.createQuestionMessageBox("Opprett ordre", "Ønsker du å overføre innkjøpslinjer til en ordre?");
        dialog.showDialog();
        if (dialog.getResult() == ZDialog.YES) {
            if (hodeid == 0) {
                return; //dette er en avbruddssituasjon.
            }
            EdiOrder ediOrder = (EdiOrder) resultWrapper.getResultObject();

            InnkjopTilOrdreUI ordreUi = null;
            try {
                int ordrenr = Nelfo4Invoice.getOrdrenr(ediOrder);
                ordreUi = new InnkjopTilOrdreUI(hodeid, ordrenr, ediOrder) {

                    @Override
                    public void finito() {

                    }

                    @Override
                    public void forceCloseMsg() {
                        Nelfo5Manual.this.innkjopTilRegnskap(hodeid);
                    }

                };
            } catch (Exception e) {
                e.printStackTrace();
                ordreUi = new InnkjopTilOrdreUI(hodeid, ediOrder) {

                    @Override
                    public void finito() {

                    }

                    @Override
                    public void forceCloseMsg() {
                        Nelfo5Manual.this.innkjopTilRegnskap(hodeid);
                    }

                };

            }

            final dataForm mainForm = (dataForm) UpdateManager.INSTANCE.getMainForm();

            // The order screen is activated before it is attached to the main form and shown.
            ordreUi.activate();
            ordreUi.setSuperForm(mainForm, null);
            mainForm.setNewMainPanel(ordreUi, "Innkjøp til ordre");

        } else {
            innkjopTilRegnskap(hodeid);
        }

    }

    /**
     * On Yes, opens voucher registration for the purchase head, with 0 as the second argument. On
     * No, nothing happens.
     */
    public void innkjopTilRegnskap(int hodeid) {
        ZDialog dialog = MessageBox.createQuestionMessageBox("Opprett regnskapstransaksjon", "Ønsker du å overføre innkjøpet til regnskap?");
        dialog.showDialog();
        if (dialog.getResult() == ZDialog.YES) {

            dataForm mainForm = (dataForm) UpdateManager.INSTANCE.getMainForm();
            Bilagsregistrering bilagsForm = new Bilagsregistrering(hodeid, 0);
            bilagsForm.activate();
            bilagsForm.setSuperForm(mainForm, null);
            mainForm.setNewMainPanel(bilagsForm, "Innkjøp til regnskap");

        }
    }

    /**
     * On Yes, shows a supplier form prefilled from the company found by the seller's organization
     * number. The order's name and address fields override those values. Nothing is saved here.
     */
    public void createLeverandor(EdiOrder edi, rep_nodeObject r) {
        ZDialog dialog = MessageBox.createQuestionMessageBox("Leverandør", "Leverandøren eksisterer ikke. Ønsker du å opprette?");
        dialog.showDialog();
        if (dialog.getResult() == ZDialog.YES) {

            final dataForm mainForm = (dataForm) UpdateManager.INSTANCE.getMainForm();
            final formLeverandor newForm = new formLeverandor();
            newForm.data.ny();

            kundeObject kunde = EniroUtil.getKundefromBrregOrgnr(edi.getSellerOrganizationNumber());
            if (kunde == null) {
                kunde = new kundeObject();
            }
            kunde.setNavn(edi.getNavn());
            kunde.setAdresse1(edi.getAdresse1());
            kunde.setAdresse2(edi.getAdresse2());
            kunde.setAdresse3(edi.getAdresse3());
            kunde.setPostnrid(edi.getPostnrid());
            kunde.setPoststed(edi.getPoststed());

            // The supplier is built as a customer object first and converted afterwards, so the
            // same lookup and setters can be used.
            leverandorObject leverandor = ConvertObject.kundeObjectToLeverandorObject(kunde);

            formLeverandor leverandorForm = new formLeverandor();
            leverandorForm.data.setCurrentModel(leverandor);
            leverandorForm.setSuperForm(mainForm, null);
            mainForm.setNewMainPanel(leverandorForm, "Ny leverandør");
        }
    }
}
