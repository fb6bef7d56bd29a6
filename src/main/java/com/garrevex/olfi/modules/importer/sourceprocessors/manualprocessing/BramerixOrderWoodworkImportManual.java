/*
 * Walks one imported EDI order through manual steps in the main window, changing the order in
 * place as it goes. A customer lookup that fails shows a prefilled new-customer panel and ends the
 * pass. When products fail the check, a product form is shown, and closing it reruns the whole
 * pass on the same wrapper and node. Once the check passes, an order form is built from the order;
 * saving it sets the order type on the header and moves the result node to the history folder
 * before the normal save runs.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.sourceprocessors.BramerixOrderWoodworkImport;
import com.garrevex.olfi.modules.imports.autofact.gui.AutofaktVareForm;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.util.List;

/**
 * Manual handling of a Bramerix woodwork order: resolve buyer and ordering customer, resolve
 * products, then open the order form.
 */
public class BramerixOrderWoodworkImportManual implements ManualProcessing {

	@Override
	public void processImportResultWrapper(ImportResultWrapper resultWrapper,
			rep_nodeObject resultNode) {
		// The cast requires the wrapper's result object to be an EdiOrder; any other type throws
		// ClassCastException before the try block.
		EdiOrder ediOrder = (EdiOrder) resultWrapper.getResultObject();

		try {
			System.out.println(ediOrder.getEdilokasjon());
			// An unresolved buyer opens the new-customer form and stops the import.
			int kundeid=KundeUtils.getKundeid(ediOrder.getKundeid(), ediOrder.getBuyerOrganizationNumber(), ediOrder.getEdilokasjon());
			// The resolved id replaces the order's own buyer id, so a later pass looks the buyer
			// up by the resolved id.
			ediOrder.setKundeid(kundeid);
		} catch (NotFoundException e) {
			createKunde(ediOrder,resultNode);
			return;
		}

		// The ordering party is resolved only when it has an id, an organisation number, and a
		// non-null EAN location, empty or not.
		if(ediOrder.getBestiltavid()!=0 
				&& ediOrder.getOrderedByOrganizationNumber()!=null && !ediOrder.getOrderedByOrganizationNumber().isEmpty()
				&& ediOrder.getOrderedByEanLocationNumber()!=null){
			try {
				int kundeid=KundeUtils.getKundeid(ediOrder.getBestiltavid(), ediOrder.getOrderedByOrganizationNumber(), ediOrder.getOrderedByEanLocationNumber());
				// The ordering party's id is replaced by the resolved customer id, and its name is
				// then read from that id.
				ediOrder.setBestiltavid(kundeid);
				ediOrder.setBestiltavnavn(RecordNameUtil.getKundenavn(kundeid));
			} catch (NotFoundException e) {
				// An unresolved ordering party also opens the new-customer form, prefilled from
				// the order's buyer fields.
				createKunde(ediOrder,resultNode);
				return;
			}
		}
		// The returned list holds the lines that failed the product check, so an empty list means
		// every line passed and the order form can open.
		List<EanLineObject> err = EDIUtil.checkVarer(ediOrder);
		if (!err.isEmpty()) {
			final dataForm mainForm = (dataForm) UpdateManager.INSTANCE
					.getMainForm();
			AutofaktVareForm eek = new AutofaktVareForm(err) {
				@Override
				public void closeForm() {
					mainForm.setOldMainPanel();
					// The rerun starts from the top, so both customer lookups and the product
					// check run again on the changed order.
					BramerixOrderWoodworkImportManual.this.processImportResultWrapper(resultWrapper, resultNode);
				}
			};
			eek.setSuperForm(mainForm, null);
			mainForm.setNewMainPanel(null, eek);
		} else {
			final dataForm mainForm = (dataForm) UpdateManager.INSTANCE
					.getMainForm();
			OrdreDAO dao = new OrdreDAO();
			dao.setEdiOrder(ediOrder);

			// The order's VAT code is applied to every line before the extra text lines are added.
			dao.getOrdreLinjer().changeMvaKode(ediOrder.getMomskode());
			BramerixOrderWoodworkImport.addExtraTextLinjeFromSokenavn(dao);
			OrdreForm eek = new OrdreForm(dao) {
				@Override
				public void lagreEndring() {
					// The EDI order's type overrides whatever the header holds, and the result
					// node is moved out of the processing folder before the inherited save.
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
			mainForm.setNewMainPanel(eek, "Ordre import");
			eek.superForm = mainForm;
			eek.activate();
			eek.updateTable(true, false);
		}
	}

	public void createKunde(final EdiOrder edi, final rep_nodeObject resultNode) {
		CreateCustomer cc=new CreateCustomer(null, edi);
		cc.doCreate();
	}


	/**
	 * Opens a new-customer form prefilled from the order, with register data looked up by the
	 * buyer organisation number.
	 */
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

			System.out.println("ediOrder.getSellerOrganizationNumber() : "
					+ ediOrder.getSellerOrganizationNumber());
			kundeObject kunde=null;
			//check eniro for data
			try {
				// Register data is looked up by the buyer organisation number; any exception is
				// printed and leaves kunde null, so a blank customer is used instead.
				kunde=EniroUtil.getKundefromBrregOrgnr(ediOrder.getBuyerOrganizationNumber());
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			if(kunde==null){
				kunde = new kundeObject();
			}
			// Name, EDI location, address and postal fields from the order overwrite any register
			// values, while the customer id is copied only when it is nonzero.
			kunde.setNavn(ediOrder.getNavn());
			kunde.setEdilokasjon(ediOrder.getEdilokasjon());
			kunde.setAdresse1(ediOrder.getAdresse1());
			kunde.setAdresse2(ediOrder.getAdresse2());
			kunde.setAdresse3(ediOrder.getAdresse3());
			kunde.setPostnrid(ediOrder.getPostnrid());
			kunde.setPoststed(ediOrder.getPoststed());
			if(ediOrder.getKundeid()!=0)
				kunde.setKundeid(ediOrder.getKundeid());

			final formKunde customerForm = new formKunde();
			customerForm.data.setCurrentModel(kunde);

			customerForm.setSuperForm(mainForm, null);
			// The form is only shown here; the import pass does not resume on its own after the
			// customer is saved.
			mainForm.setNewMainPanel(customerForm,
					"Ny kunde");
		}

	}

}
