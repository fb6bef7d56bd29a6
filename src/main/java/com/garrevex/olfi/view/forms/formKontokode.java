/*
 * Edits kontokode records through a DBService over kontokodeObject and shows an account name next
 * to each of fifteen account-id properties. A zCombo bound to saft_article_group_code_id replaces
 * the SAFT_ARTICLE_GROUP_CODE_ID component and offers every ArticleGroupCodes value. When
 * FakturaWebOptions has a non-zero company id, a sync button is added to the toolbar, and its
 * completion callback reloads the form data. The constructor ends by moving to the first record
 * and setting focus, after the combo and the button are in place.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.regnskap.saft.cashregister.ArticleGroupCodes;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KontokodeSyncHandlerProvider;
import com.garrevex.olfi.tool.forms_2;

import javax.swing.SwingUtilities;

public final class formKontokode extends dataForm {
	
	public formKontokode() {

		super(forms_2.getForm(forms_2.form_kontokode), new DBService(kontokodeObject.class),forms_2.form_kontokode,forms_2.form_kontokode);
		// All fifteen calls use the same konto lookup query, each pairing one account-id property
		// with its own *NAVN field. Another account field needs another line with its own property
		// and field name.
		putDataField("SELECT navn FROM konto where kontoid= ?","SALGINTERNNAVN","salgintern",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","KJOPINTERNNAVN","kjopintern",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","SALGPLIKTIGNAVN","salgpliktig",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","SALGFRITTNAVN","salgfritt",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","SALGPLIKTIGKONTNAVN","salgpliktigkont",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","SALGFRITTKONTNAVN","salgfrittkont",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","KJOPPLIKTIGNAVN","kjoppliktig",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","KJOPFRITTNAVN","kjopfritt",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","SALGVAREFORBRUKNAVN","salgvareforbruk",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","KJOPVARERNAVN","kjopvarer",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","SALGBEHOLDNINGSENDRNAVN","salgbeholdningsendr",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","PRISAVVIKNAVN","prisavvik",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","PRODAVVIKNAVN","prodavvik",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","VAREJUSTERINGNAVN","varejustering",true);
		putDataField("SELECT navn FROM konto where kontoid= ?","PREREGVARERNAVN","preregvarer",true);
		// Each entry stores the code's id as its value and shows the id, " - " and the translated
		// name. Entries follow the order of ArticleGroupCodes.values().
		zCombo saftArticleGroupCodes = new zCombo(this.data.getPresentation().getModel("saft_article_group_code_id"));

		for(ArticleGroupCodes s : ArticleGroupCodes.values()) {
			saftArticleGroupCodes.addUnit(new comboUnit(s.getId(), s.getId() + " - " + s.getTranslatedName()));
		}

		this.replaceComponent("SAFT_ARTICLE_GROUP_CODE_ID", saftArticleGroupCodes);

		// A company id of 0 leaves the toolbar without the sync button.
		if(FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
			SyncRegisterAction syncRegisterAction = new SyncRegisterAction(KontokodeSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback() {
				@Override
				public void beforeReport(SyncReceipt receipt, ZProgressDialog progressDialog) {
				}
				@Override
				public void syncCompleted(SyncReceipt receipt) {
					// updatedata is posted to the Swing event thread with invokeLater, so the
					// reload runs there whichever thread reports that the sync has finished.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							updatedata();
						}
					});
				}
			});
			// Passing getButtonCount() as the index puts the sync button after the buttons already
			// on the toolbar.
			topMenu.addToolBarButton(syncRegisterAction, topMenu.getButtonCount());
		}

		forste();
		setFocus();
		
	}
	
}
