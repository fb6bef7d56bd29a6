/*
 * Sets up a dataForm over a DBService for kunde_hierarki_gruppeObject and guards its delete
 * action. Before deleting, menuAction queries kunde_hierarki for rows whose
 * KUNDE_HIERARKI_GRUPPE_ID equals the current group id. A found row blocks the delete with a
 * message box. Otherwise a confirmation dialog decides whether slettNoWarning runs. Other actions
 * go to dataForm.
 */
package com.garrevex.olfi.modules.kunder.hierarki;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kunde_hierarki_gruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

public class formKundeHierarkiGruppe extends dataForm {
    public formKundeHierarkiGruppe() {
        super(forms_2.getForm(forms_2.form_KundeHierarkiGruppe), new DBService(kunde_hierarki_gruppeObject.class), forms_2.form_KundeHierarkiGruppe, forms_2.form_KundeHierarkiGruppe);
        forste();
        setFocus();
    }


    @Override
    public void menuAction(String action) {
        System.err.println("action : " + action);
        if(action.equals(TopMenu.menuButton_delete)) {
            // The group id is taken from the presentation model each time delete is chosen.
            String gruppeid = data.getPresentation().getModel("kunde_hierarki_gruppe_id").getString();
            String message = "Ønsker du å slette avtalegruppe?";
            jData jdata = new jData();
            try {
                // Doubling single quotes keeps the value inside the literal, so g'1 is sent as
                // 'g''1'.
                String qry = "select 1 from kunde_hierarki where KUNDE_HIERARKI_GRUPPE_ID='"+String.valueOf(gruppeid).replace("'", "''")+"'";

                System.out.println(qry);


                jdata.query(qry);
                // Any row means customers still belong to the group, so the method returns without
                // asking. finally closes jdata on this path too.
                if(jdata.gotoFirst()) {
                    message+="\r\nDet er underliggende kunder knyttet til denne gruppen.";
                    MessageBox.createMessageBox("Kan ikke slettes", "Underliggende kunder må slettes først").showDialog();
                    return;
                }
            }
            finally {
                jdata.close();
            }
            ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(),"Bekreft sletting", message);
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
            dialog.showDialog();
            // slettNoWarning is reached only after a YES answer.
            if(dialog.getResult()== ZDialog.YES){
                slettNoWarning();
            }
        }
        else {
            super.menuAction(action);
        }
    }
}
