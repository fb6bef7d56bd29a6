/*
 * Handles manual follow-up of an imported EHF order. The customer is resolved first by the order's
 * kundeid, then by buyer organisation number; if neither matches, a prefilled new-customer form is
 * opened and processing stops. Next every line must resolve to a product: unresolved lines are
 * shown in a product form whose closing reruns the whole process from the start. When all lines
 * resolve, an order form is built from the EDI order, and saving it moves the result node to the
 * result history.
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

public class EhfOrderImportManual implements ManualProcessing {

	@Override
	public void processImportResultWrapper(ImportResultWrapper resultWrapper,
			rep_nodeObject resultNode) {
		EdiOrder ediOrder = (EdiOrder) resultWrapper.getResultObject();
		//Check customer
		kundeObject kunde = null;
		
		// A kundeid of 0 counts as unset, so no lookup is tried.
		if (ediOrder.getKundeid() != 0) {
			kunde=KundeUtils.getKunde(ediOrder.getKundeid());
		}
		//Check buyerOrganizationNumber
		if(kunde==null || kunde.getDbkey()==null){
			int kid=KundeUtils.getCustomerIdByOrgnr(ediOrder.getBuyerOrganizationNumber());
			// 0 and -1 both mean no match; after the customer form opens, the order is only
			// handled if the result is processed again.
			if(kid==0 || kid==-1){//Create customer
				createKunde(ediOrder, resultNode);
				return;
			}
			ediOrder.setKundeid(kid);
		}

		//Check products
		List<EanLineObject> err = EDIUtil.checkVarer(ediOrder);
		if (err.size() != 0) {
			final dataForm mainForm = (dataForm) UpdateManager.INSTANCE.getMainForm();
			AutofaktVareForm eek = new AutofaktVareForm(err) {
				@Override
				public void closeForm() {
					mainForm.setOldMainPanel();
					EhfOrderImportManual.this.processImportResultWrapper(resultWrapper, resultNode);
				}
			};
			eek.setSuperForm(mainForm, null);
			mainForm.setNewMainPanel(null, eek);
		} else {
			final dataForm mainForm = (dataForm) UpdateManager.INSTANCE.getMainForm();
			OrdreDAO dao = new OrdreDAO();
			dao.setEdiOrder(ediOrder);
			dao.getHodeModel().setKilde("EHF");
			OrdreForm eek =new OrdreForm(dao){
				@Override
				public void lagreEndring() {
					getHodeModel().setOrdretypeid(ediOrder.getOrdretypeid());
					CmsDbTools.moveNode(resultNode, "/garrevexRoot/imports/resulthistory");
					super.lagreEndring();
				}
				@Override
				public void lagre() {
					getHodeModel().setOrdretypeid(ediOrder.getOrdretypeid());
					CmsDbTools.moveNode(resultNode, "/garrevexRoot/imports/resulthistory");
					super.lagre();
				}
			};
			eek.setNewStatus(true);
			eek.updateTable(true, false);
			eek.setSuperForm(mainForm, null);
			mainForm.setNewMainPanel(eek, "Ehf Ordre import");
			eek.superForm = mainForm;
			eek.activate();
			eek.updateTable(true, false);
		}
	}

	/**
	 * Only opens a prefilled customer form; the customer is saved from that form, not here.
	 */
	public void createKunde(final EdiOrder edi, final rep_nodeObject resultNode) {
		CreateCustomer cc = new CreateCustomer(null, edi);
		cc.doCreate();
	}


	private class CreateCustomer {
		EdiOrder ediOrder;
		public CreateCustomer(ZProgressDialog dialog, EdiOrder edi) {
			ediOrder = edi;
		}

		public void doCreate() {
			final dataForm mainForm = (dataForm) UpdateManager.INSTANCE
					.getMainForm();

			formKunde newForm = new formKunde();
			newForm.data.ny();

			//Check eniro data 
			String byerOrgnr;
			kundeObject kunde = null;
			// Any failure or null result from the registry lookup falls back to an empty
			// kundeObject, so the fields below are always filled from the order.
			try {
				byerOrgnr = ediOrder.getBuyerOrganizationNumber() + "";
				System.out.println("byerOrgnr : " + byerOrgnr);
				kunde=EniroUtil.getKundefromBrregOrgnr(byerOrgnr);
			} catch (Exception e2) {
			}
			if(kunde==null){
				kunde = new kundeObject();
			}
			// Order values overwrite what the registry lookup filled in; the order's phone number
			// is stored as mobile.
			kunde.setNavn(ediOrder.getNavn());
			kunde.setAdresse1(ediOrder.getAdresse1());
			kunde.setAdresse2(ediOrder.getAdresse2());
			kunde.setAdresse3(ediOrder.getAdresse3());
			kunde.setPostnrid(ediOrder.getPostnrid());
			kunde.setPoststed(ediOrder.getPoststed());
			kunde.setMobil(ediOrder.getTelefon());
			kunde.setEmail(ediOrder.getEpost());
			kunde.setEdilokasjon(ediOrder.getEdiBuyerAddressNumber());
			// A kundeid of 0 is not copied, so the new customer keeps its own.
			if(ediOrder.getKundeid()!=0)
				kunde.setKundeid(ediOrder.getKundeid());

			final formKunde customerForm = new formKunde();
			// The customer form is given the prefilled model, and mainForm is set as its parent
			// before it becomes the main panel.
			customerForm.data.setCurrentModel(kunde);

			customerForm.setSuperForm(mainForm, null);
			mainForm.setNewMainPanel(customerForm,
					"Ny kunde");
		}

	}
}
