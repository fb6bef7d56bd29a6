/*
 * Lets a user finish an imported EDI order by hand through screens in the main window. First the
 * order's customer is resolved, by kundeid or else by buyer organization number. If none is found,
 * a prefilled new-customer form is shown and processing stops. Next the items are checked. Lines
 * that could not be resolved open an item-matching form, and closing that form starts the whole
 * process again. When every line resolves, an order form is shown. Saving that form sets the order
 * type and moves the import node into result history.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.imports.autofact.gui.AutofaktVareForm;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.util.List;

public class E2bOrderImportManual implements ManualProcessing {

    @Override
    public void processImportResultWrapper(final ImportResultWrapper resultWrapper, final rep_nodeObject repNode) {

        // The result object is cast to EdiOrder. Any other type throws ClassCastException here.
        final EdiOrder ediOrder = (EdiOrder) resultWrapper.getResultObject();
        kundeObject kunde = null;
        // A kundeid of 0 counts as no customer. A customer without a dbkey is treated the same
        // way.
        if (ediOrder.getKundeid() != 0) {
            kunde = KundeUtils.getKunde(ediOrder.getKundeid());
        }

        if (kunde == null || kunde.getDbkey() == null) {
            int kid = KundeUtils.getCustomerIdByOrgnr(ediOrder.getBuyerOrganizationNumber());
            // Both 0 and -1 mean no customer matched the organization number. The import node
            // stays where it is, and only the customer form is opened.
            if (kid == 0 || kid == -1) {
                createKunde(ediOrder, repNode);
                return;
            }
            ediOrder.setKundeid(kid);
        }

        // Calling again after the matching form closes works on lines that were already prepared.
        // Lines that are still unresolved open the form again, so the loop continues until
        // checkVarer returns an empty list.
        final List<EanLineObject> err = EDIUtil.checkVarer(ediOrder);
        if (err.size() != 0) {
            final dataForm mainForm = (dataForm) UpdateManager.INSTANCE.getMainForm();
            final AutofaktVareForm vareForm = new AutofaktVareForm(err) {
                @Override
                public void closeForm() {
                    mainForm.setOldMainPanel();
                    E2bOrderImportManual.this.processImportResultWrapper(resultWrapper, repNode);
                }
            };
            vareForm.setSuperForm(mainForm, null);
            mainForm.setNewMainPanel(null, vareForm);
        } else {
            final dataForm mainForm = (dataForm) UpdateManager.INSTANCE.getMainForm();
            final OrdreDAO dao = new OrdreDAO();
            dao.setEdiOrder(ediOrder);
            OrdreForm ordreForm = new OrdreForm(dao) {

                @Override
                public void lagreEndring() {
                    getHodeModel().setOrdretypeid(ediOrder.getOrdretypeid());
                    CmsDbTools.moveNode(repNode, "/garrevexRoot/imports/resulthistory");
                    super.lagreEndring();
                }

                @Override
                public void lagre() {
                    getHodeModel().setOrdretypeid(ediOrder.getOrdretypeid());
                    CmsDbTools.moveNode(repNode, "/garrevexRoot/imports/resulthistory");
                    super.lagre();
                }

            };
            ordreForm.setNewStatus(true);
            ordreForm.updateTable(true, false);
            ordreForm.setSuperForm(mainForm, null);
            mainForm.setNewMainPanel(ordreForm, "Ordre import");
            ordreForm.superForm = mainForm;
            ordreForm.activate();
            ordreForm.updateTable(true, false);

        }
    }

    public void createKunde(EdiOrder edi, rep_nodeObject r) {
        // The progress dialog argument is passed as null.
        CreateCustomer custom = new CreateCustomer(null, edi);
        custom.doCreate();

    }

    /**
     * Builds a customer model from the order and shows it in a customer form for the user to
     * complete. Nothing is saved here.
     */
    private class CreateCustomer {

        EdiOrder ediOrder;

        public CreateCustomer(ZProgressDialog dialog, EdiOrder edi) {
            ediOrder = edi;
        }

        public void doCreate() {
            final dataForm mainForm = (dataForm) UpdateManager.INSTANCE.getMainForm();
            final formKunde newForm = new formKunde();
            newForm.data.ny();

            // Starts from the company data found by the buyer's organization number, or from an
            // empty customer if none is found. The order's name, address and contact fields then
            // overwrite it, and the order's phone goes into the mobile field.
            kundeObject kunde = EniroUtil.getKundefromBrregOrgnr(ediOrder.getBuyerOrganizationNumber());
            if (kunde == null) {
                kunde = new kundeObject();
            }
            kunde.setNavn(ediOrder.getNavn());
            kunde.setAdresse1(ediOrder.getAdresse1());
            kunde.setAdresse2(ediOrder.getAdresse2());
            kunde.setAdresse3(ediOrder.getAdresse3());
            kunde.setPostnrid(ediOrder.getPostnrid());
            kunde.setPoststed(ediOrder.getPoststed());
            kunde.setMobil(ediOrder.getTelefon());
            kunde.setEmail(ediOrder.getEpost());
            // The order's customer id is kept only when it is non-zero, so a lookup result keeps
            // its own id otherwise.
            if (ediOrder.getKundeid() != 0) {
                kunde.setKundeid(ediOrder.getKundeid());
            }
            formKunde kundeForm = new formKunde();
            kundeForm.data.setCurrentModel(kunde);
            kundeForm.setSuperForm(mainForm, null);
            mainForm.setNewMainPanel(kundeForm, "Ny kunde");
        }
    }
}
