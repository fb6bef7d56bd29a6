/*
 * Sets up a dataForm over a DBService for kunde_hierarki_avtale_gruppeObject and takes over only
 * the delete menu action. A delete first looks in kunde_hierarki_avtale_linje for rows that carry
 * the current record's id. If any row is found, the delete is refused with a message box.
 * Otherwise the user must confirm before slettNoWarning runs. Every other action goes unchanged to
 * dataForm.
 */
package com.garrevex.olfi.modules.kunder.hierarki;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kunde_hierarki_avtale_gruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

public class formKundeHierarkiAvtaleGruppe extends dataForm {
    public formKundeHierarkiAvtaleGruppe() {
        // One forms_2 constant selects the form definition and also fills both name arguments.
        // forste() and setFocus() run only after the superclass constructor has finished.
        super(forms_2.getForm(forms_2.form_KundeHierarkiAvtaleGruppe), new DBService(kunde_hierarki_avtale_gruppeObject.class), forms_2.form_KundeHierarkiAvtaleGruppe, forms_2.form_KundeHierarkiAvtaleGruppe);

        forste();
        setFocus();
    }




    @Override
    public void menuAction(String action) {
        System.err.println("action : " + action);
        if(action.equals(TopMenu.menuButton_delete)) {
            String id = data.getPresentation().getModel("kunde_hierarki_avtale_gruppe_id").getString();
            String message = "Ønsker du å slette?";
            jData jdata = new jData();
            try {
                // Single quotes are doubled so the id stays inside the SQL literal: a'b becomes
                // 'a''b'. A null id becomes the text null through String.valueOf.
                String qry = "select 1 from kunde_hierarki_avtale_linje where KUNDE_HIERARKI_AVTALE_GRUPPE_ID='"+String.valueOf(id).replace("'", "''")+"'";

                System.out.println(qry);


                jdata.query(qry);
                // One row is enough to block the delete. The return skips the confirmation, and
                // finally still closes jdata.
                if(jdata.gotoFirst()) {
                    message+="\r\nDet er underliggende avtalelinjer knyttet til denne bonusgruppen.";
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
            // Only a YES answer deletes. Any other result leaves the record in place.
            if(dialog.getResult()== ZDialog.YES){
                slettNoWarning();
            }
        }
        else {
            // Every action other than delete keeps the inherited behaviour.
            super.menuAction(action);
        }
    }
}
