/*
 * Manual step for EDIFACT D93A order imports. It takes the EdiOrder held by an import result
 * wrapper and leads the user through customer, item and order screens in the main form. The
 * customer is found by stored id or by buyer organization number; when none is found, a prefilled
 * new-customer form is shown and processing stops. Item lines that fail EDIUtil.checkVarer open an
 * item form whose closing reruns the whole check. When no line fails, an order form opens, and
 * saving it moves the result node to /garrevexRoot/imports/resulthistory.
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

public class edifactd93aOrderImportManual implements ManualProcessing {

    @Override
    public void processImportResultWrapper(ImportResultWrapper resultWrapper, final rep_nodeObject node) {
        // The wrapper's result object must already be an EdiOrder, as rebuilt from the stored XML;
        // any other type fails this cast.
        final EdiOrder ediOrder = (EdiOrder) resultWrapper.getResultObject();

        kundeObject kunde = null;
        // A customer id of 0 counts as unset, so no lookup by id is made.
        if (ediOrder.getKundeid() != 0) {
            kunde = KundeUtils.getKunde(ediOrder.getKundeid());
        }

        // With no customer by id, or one without a database key, the lookup falls back to the
        // buyer organization number; 0 or -1 from that lookup means no match.
        if (kunde == null || kunde.getDbkey() == null) {
            int kid = KundeUtils.getCustomerIdByOrgnr(ediOrder.getBuyerOrganizationNumber());
            if (kid == 0 || kid == -1) {
                //No customer exists. Create customer and return


                createKunde(ediOrder, node);
                return;
            }
            // The matched id is written into the order, so a rerun after the item form finds the
            // customer by id.
            ediOrder.setKundeid(kid);
        }

        // The returned lines are those with item problems; an empty list means every line passed.
        List<EanLineObject> err = EDIUtil.checkVarer(ediOrder);

        if (err.size() != 0) {
            //There are errors with items.

            final dataForm mainForm = (dataForm) UpdateManager.INSTANCE.getMainForm();

            AutofaktVareForm varerForm = new AutofaktVareForm(err) {

                @Override
                public void closeForm() {
                    // Closing the item form restores the previous panel and starts processing
                    // again with the same wrapper and node, so the checks repeat until the lines
                    // pass.
                    mainForm.setOldMainPanel();
                    processImportResultWrapper(resultWrapper, node);
                }
            };

            varerForm.setSuperForm(mainForm, null);
            mainForm.setNewMainPanel(null, varerForm);

        } else {
            final dataForm mainForm = (dataForm) UpdateManager.INSTANCE.getMainForm();

            //Everything is OK. Creating order form.
            OrdreDAO dao = new OrdreDAO();
            dao.setEdiOrder(ediOrder);
            // Both save paths set the order type from the EDI order and move the import result
            // node into history before the normal save runs.
            OrdreForm ordreForm = new OrdreForm(dao) {
                @Override
                public void lagreEndring() {
                    this.getHodeModel().setOrdretypeid(ediOrder.getOrdretypeid());
                    CmsDbTools.moveNode(node, "/garrevexRoot/imports/resulthistory");
                    super.lagreEndring();
                }

                @Override
                public void lagre() {

                    this.getHodeModel().setOrdretypeid(ediOrder.getOrdretypeid());
                    CmsDbTools.moveNode(node, "/garrevexRoot/imports/resulthistory");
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

    /**
     * Only shows the customer form; the import node stays in the processing list and no order is
     * built here.
     */
    public void createKunde(EdiOrder edi, rep_nodeObject node) {
        CreateCustomer createCustomer = new CreateCustomer(null, edi);
        createCustomer.doCreate();
    }

    private class CreateCustomer {

        EdiOrder ediOrder;

        public CreateCustomer(ZProgressDialog dialog, EdiOrder edi) {
            ediOrder = edi;
        }

        public void doCreate() {
            final dataForm mainForm = (dataForm) UpdateManager.INSTANCE.getMainForm();

            formKunde newForm = new formKunde();
            newForm.data.ny();

            kundeObject kunde = null;
            try {
                // Appending an empty string turns the organization number into text for the
                // lookup.
                String byerOrgnr = ediOrder.getBuyerOrganizationNumber() + "";
                System.out.println("byerOrgnr : " + byerOrgnr);
                // A lookup failure is ignored and leaves kunde null, so the fallback below starts
                // from an empty customer.
                kunde = EniroUtil.getKundefromBrregOrgnr(byerOrgnr);
            } catch (Exception e) {
            }

            if (kunde == null) {
                kunde = new kundeObject();
            }

            // Values from the EDI order overwrite those from the lookup; the order's phone number
            // goes into the mobile field.
            kunde.setNavn(ediOrder.getNavn());
            kunde.setAdresse1(ediOrder.getAdresse1());
            kunde.setAdresse2(ediOrder.getAdresse2());
            kunde.setAdresse3(ediOrder.getAdresse3());
            kunde.setPostnrid(ediOrder.getPostnrid());
            kunde.setPoststed(ediOrder.getPoststed());
            kunde.setMobil(ediOrder.getTelefon());
            kunde.setEmail(ediOrder.getEpost());

            kunde.setEdilokasjon(ediOrder.getEdiBuyerAddressNumber());

            // A customer id already on the order is kept; 0 leaves the model's id as it was.
            if (ediOrder.getKundeid() != 0) {
                kunde.setKundeid(ediOrder.getKundeid());
            }

            formKunde customerForm = new formKunde();
            customerForm.data.setCurrentModel(kunde);

            customerForm.setSuperForm(mainForm, null);
            mainForm.setNewMainPanel(customerForm, "Ny kunde");

        }
    }
}
