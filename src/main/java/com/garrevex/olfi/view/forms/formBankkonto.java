/*
 * Bank account form built on dataForm, with a DBService over bankkontoObject as its data source.
 * The constructor adds an optional sync button, registers name lookups for currency, country and
 * ledger account, opens the first record and shows a fixed note. Both save paths, lagreEndring and
 * the "save" command, refuse an existing account whose stored number differs from the typed one.
 * Delete goes through checkRefs, which blocks accounts used in the company settings. menuAction
 * handles grid, copy, navigation, save and delete here and hands every other command to the base
 * class.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUIUtils;
import com.garrevex.olfi.modules.leverandor.BankkontoUtil;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.BankkontoSyncHandlerProvider;
import com.garrevex.olfi.tool.forms_2;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class formBankkonto extends dataForm
{

	public formBankkonto()
	{
		super(forms_2.getForm(forms_2.form_bankkonto), new DBService(bankkontoObject.class), forms_2.form_bankkonto, forms_2.form_bankkonto);

		// The sync button is added only when a FakturaWeb company id is set; it is inserted at
		// getButtonCount() in the toolbar.
		if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
			final SyncRegisterAction syncRegisterAction = new SyncRegisterAction(BankkontoSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback()
			{
				@Override
				public void syncCompleted(SyncReceipt receipt) {
					// The form refresh is queued on the Swing event thread once the sync finishes.
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run() {
							updatedata();
						}
					});
				}

				@Override
				public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {

				}
			});
            topMenu.addToolBarButton(syncRegisterAction, topMenu.getButtonCount());
		}

		// Each lookup runs the SQL with the record's column value as the parameter, e.g. valutaid,
		// and shows the resulting name in the named field.
		putDataField("SELECT navn FROM valuta where valutaid= ?", "VALUTANAVN", "valutaid", true);
		putDataField("SELECT navn FROM land where landid= ?", "LANDNAVN", "landid", true);
		putDataField("SELECT navn FROM konto where kontoid= ?", "KONTONAVN", "kontoid", true);
		
		forste();
		setFocus();

		String info = "Det er sperret for å endre på et eksisterende bankkontonr,\n"
				+ "men du kan endre annen informasjon tilhørende bankkontoen.\n"
				+ "Ved bytte av bank må du opprette ny bankkonto.\n\n"
				+ "Huske å endre oppsett for bankkonto på Firma:\n"
				+ "-Bankkonto Faktura\n"
				+ "-Bankkonto plassering\n"
				+ "-Bankkonto for MVA\n"
				+ "Det må også endres bankkonto angitt under Oppsett remittering og Innstillinger Innbetalinger.\n"
				+ "Dersom du bruker avvikende bankkonto for Leverandør og Kunde så må også dette endres.";
				
		// Read-only, word-wrapped note that takes the place of the BANK_INFO component in the
		// form.
		JTextArea nt = new JTextArea(info);
		nt.setEditable(false);
		nt.setBackground(CustomerCenterUIUtils.lightYellow);
		nt.setLineWrap(true); // setter linjebryting
		nt.setWrapStyleWord(true); // linjebryting skal ta hensyn til
		// ferdige ord
		
		replaceComponent("BANK_INFO", nt);
	}

	public void lagreEndring()
	{
		// The typed number comes from the text field, while the id comes from the presentation
		// model.
		String bnr = ((JTextField)getComponent("BANKKONTONR")).getText();
		int id = ((Integer)data.getPresentation().getModel("bankkontoid").intValue());

		try
		{
			boolean ret = true;
			
			StringBuilder sb = new StringBuilder();
			
			bankkontoObject bankkontoById = null;
			// Only saved records (id above 0) are checked; a new record with id 0 skips straight
			// to the save.
			if(id>0)
			{
				bankkontoById = BankkontoUtil.getBankkontoById(id);

				String bankkontonr = bankkontoById.getBankkontonr();
				// For example, stored "1234.56.78901" and typed "1234.56.78902" differ, so the
				// model is reset to the stored number, an error is shown and nothing is saved.
				if( bankkontonr != null && bnr != null && !bankkontonr.equals(bnr))
				{
					ret = false;
					sb.append("Bankkontonr kan ikke endres!. Org : "+bankkontonr+" endret : "+bnr+"!\n");
					data.getPresentation().getModel("bankkontonr").setValue(bankkontonr);
				}
			}
			
			if( !ret )
			{
				MessageBox.createErrorMessageBox(
						Workbench.getMainFrame(),
						"Kan ikke endre bankkontonr. Hopper over lagring av endring(er)",
						sb.toString()).showDialog();
				return;
			}
			
		}
		catch (Exception e)
		{
			// If the lookup throws, the error is printed and the save still goes ahead.
			e.printStackTrace();
		}

		super.lagreEndring();
	}
	
	public void menuAction(String action)
	{
		System.err.println("Action  : " + action);

		if (action.equals(TopMenu.menuButton_grid)) {
			grid();
			// Shows the grid, then asks it for its table with false as the argument.
			formGrid.getTable(false);
		}
		else if (action.equals("copy")) {
			super.menuAction(action);

			// After the base class copies the record, the account number on the copy is blanked.
			data.getPresentation().getModel("bankkontonr").setValue("");
		}
		else if (action.equals("first") ||
			action.equals("previous") ||
			action.equals("next") ||
			action.equals("last")) {
			// Clears the changed state before the base class moves to another record.
			data.getPresentation().resetChanged();
			super.menuAction(action);			
		} else if (action.equals("save")) {
			// A template record skips the check and is saved directly by the base class.
			if(!isMal())
			{
				String bnr = ((JTextField)getComponent("BANKKONTONR")).getText();
				int id = ((Integer)data.getPresentation().getModel("bankkontoid").intValue());
				
				try
				{
					boolean ret = true;
					
					StringBuilder sb = new StringBuilder();
					
					bankkontoObject bankkontoById = null;
					if(id>0)
					{
						bankkontoById = BankkontoUtil.getBankkontoById(id);
						
						String bankkontonr = bankkontoById.getBankkontonr();
						// Same rule as lagreEndring, but here the text field is reset rather than
						// the model.
						if( bankkontonr != null && bnr != null && !bankkontonr.equals(bnr))
						{
							ret = false;
							sb.append("!Bankkontonr kan ikke endres!. Org : "+bankkontonr+" endret : "+bnr+"!\n");
							((JTextField)getComponent("BANKKONTONR")).setText(bankkontonr); 
						}
					}
					
					if( !ret )
					{
						MessageBox.createErrorMessageBox(
								Workbench.getMainFrame(),
								"Kan ikke endre bankkontonr. Hopper over lagring av endring(er)",
								sb.toString()).showDialog();
						return;
					}
					
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				super.menuAction(action);
			} else super.menuAction(action);
		} else if (action.equals("delete")) {
			// Template records bypass checkRefs and the confirmation dialog and go to the base
			// class's delete.
			if(!isMal()) {
				String bnr = data.getPresentation().getModel("bankkontonr").getString();
				int id = ((Integer)data.getPresentation().getModel("bankkontoid").intValue());

				if( !checkRefs(bnr, id) ) return;
				
				String message = "Ønsker du å slette bankonto?";
			
				ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(),
					"Bekreft sletting", message);
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
				dialog.showDialog();
			
				// Only an explicit YES deletes; any other answer leaves the record.
				if (dialog.getResult() == ZDialog.YES)
					slettNoWarning();
			} else super.menuAction(action);
		} else {
			super.menuAction(action);
		}
	}
	
	/**
	 * Returns true when the account may be deleted or changed. All failures are gathered into one
	 * message and shown in a single dialog, and any exception returns false.
	 */
	private boolean checkRefs( String bnr, int bankkontoid )
	{
		System.err.println("BNR :  "+bnr+" bankontoId : "+bankkontoid);
		
		// A null or empty number returns true at once, so none of the company-settings checks run.
		if(bnr == null || bnr.isEmpty())
			return true;
		
		boolean ret = true;
		try {
		StringBuilder sb = new StringBuilder();
		bankkontoObject bankkontoById = null;
		
		
		// The id is compared with five company account settings; for instance, id 7 equal to the
		// invoice account adds "Firma faktura" to the message and returns false.
		if(Workbench.getFirma().getRembankkontoidinnland() == bankkontoid)
		{
			ret = false;
			sb.append("Bankkonto er i bruk remitering innland!\n");
		}
		if(Workbench.getFirma().getRembankkontoidutland() == bankkontoid)
		{
			ret = false;
			sb.append("Bankkonto er i bruk remitering utland!\n");
		}
		if(Workbench.getFirma().getBankkontoidfaktura() == bankkontoid)
		{
			ret = false;
			sb.append("Bankkonto er i bruk. Firma faktura!\n");
		}
		if(Workbench.getFirma().getBankkontoidplassering() == bankkontoid)
		{
			ret = false;
			sb.append("Bankkonto er i bruk. Firma plassering!\n");
		}
		if(Workbench.getFirma().getBankkontoidskatt() == bankkontoid)
		{
			ret = false;
			sb.append("Bankkonto er i bruk. Firma skatt!\n");
		}
		

		// Also blocks the operation when the stored number differs from the one passed in, as in
		// the save checks.
		if(bankkontoid>0)
		{
			bankkontoById = BankkontoUtil.getBankkontoById(bankkontoid);

			String bankkontonr = bankkontoById.getBankkontonr();
			if( bankkontonr != null && bnr != null && !bankkontonr.equals(bnr))
			{
				ret = false;
				sb.append("Bankkontonr kan ikke endres!. Org : "+bankkontonr+" endret : "+bnr+"!\n");
			}
		}
		
		if( !ret )
		{
			MessageBox.createErrorMessageBox(
					Workbench.getMainFrame(),
					"Kan ikke slette/endre bankkonto",
					sb.toString()).showDialog();
		}
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
		
		return ret;
	}

	public void initGrid()
	{
		// The grid is built over the same data as the form.
		formGrid = new dataGrid(data, false, false);
	}

}
