/*
 * Sets up a dataForm over a DBService for kunde_hierarki_avtale_typeObject and registers name
 * lookups for two account fields. On delete, menuAction queries kunde_hierarki_avtale_linje for
 * rows whose KUNDE_HIERARKI_AVTALE_TYPE_ID equals the shown type id. A match stops the delete with
 * a message box. With no match, the user confirms before slettNoWarning runs. All other menu
 * actions are passed to dataForm.
 */
package com.garrevex.olfi.modules.kunder.hierarki;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kunde_hierarki_avtale_typeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

public class formKundeHierarkiAvtaleType extends dataForm {
    public formKundeHierarkiAvtaleType() {
        super(forms_2.getForm(forms_2.form_KundeHierarkiAvtaleType), new DBService(kunde_hierarki_avtale_typeObject.class), forms_2.form_KundeHierarkiAvtaleType, forms_2.form_KundeHierarkiAvtaleType);

        // Both calls share one query, with a ? placeholder for the account id, and differ only in
        // the field names: AVREGNING_KONTO_NAVN pairs with avregning_konto, and
        // AVREGNING_MOTKONTO_NAVN with avregning_motkonto. They are registered before forste() and
        // setFocus() run.
        putDataField("SELECT navn FROM konto where kontoid= ?","AVREGNING_KONTO_NAVN","avregning_konto",true);
        putDataField("SELECT navn FROM konto where kontoid= ?","AVREGNING_MOTKONTO_NAVN","avregning_motkonto",true);


        forste();
        setFocus();
    }




    @Override
    public void menuAction(String action) {
        System.err.println("action : " + action);
        if(action.equals(TopMenu.menuButton_delete)) {
            // The current type id is read from the presentation model at the moment delete is
            // chosen, so the check always concerns the record on screen.
            String id = data.getPresentation().getModel("kunde_hierarki_avtale_type_id").getString();
            String message = "Ønsker du å slette?";
            jData jdata = new jData();
            try {
                // Quotes in the id are doubled before it is concatenated, so x'y is sent as
                // 'x''y'.
                String qry = "select 1 from kunde_hierarki_avtale_linje where KUNDE_HIERARKI_AVTALE_TYPE_ID='"+String.valueOf(id).replace("'", "''")+"'";

                System.out.println(qry);


                jdata.query(qry);
                // The first row found blocks the delete. The return leaves before the confirmation
                // dialog, and finally still closes jdata.
                if(jdata.gotoFirst()) {
                    message+="\r\nDet er underliggende avtalelinjer knyttet til denne typen.";
                    MessageBox.createMessageBox("Kan ikke slettes", "Underliggende avtalelinjer må slettes først").showDialog();
                    return;
                }
            }
            finally {
                jdata.close();
            }
            ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(),"Bekreft sletting", message);
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
            dialog.showDialog();
            // The record is removed only when the dialog returns YES.
            if(dialog.getResult()== ZDialog.YES){
                slettNoWarning();
            }
        }
        else {
            // Non-delete actions fall through to dataForm.
            super.menuAction(action);
        }
    }
}
