/*
 * Agreement form with a tab holding a formSortimentListe sub-form bound to this form's
 * "sortimentavtaleid" field, so the price grid follows the current agreement.
 */
package com.garrevex.olfi.modules.kunder.sortiment;

import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.sortimentavtaleObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public class formSortimentavtale extends dataForm {

    JideTabbedPane tab = new JideTabbedPane();

    public formSortimentavtale() {
        super(forms_2.getForm(forms_2.form_Sortimentavtale), new DBService(sortimentavtaleObject.class), forms_2.form_Sortimentavtale, forms_2.form_Sortimentavtale);

        // The sub-form gets this form's data, so it listens to the agreement id and syncs rows per
        // agreement.
        formSortimentListe c = new formSortimentListe(data);
        replaceComponent("tab", tab);
        c.grid.d.setOrderBy("sortimentgruppeid");
        c.grid.setColumnProfile("sortimentavtaleForm");
        c.forste();
        // A binding failure is only printed. The tab is still added, but it is not linked to this
        // form.
        try {
            ValueModel model1 = ((DBService) c.data).getPresentation().getModel("sortimentavtaleid");
            ValueModel prisgruppe = ((DBService) super.data).getPresentation().getModel("sortimentavtaleid");
            c.bindSubForm(prisgruppe, model1, "sortimentavtaleid", tab);
            c.setParentDataForm(this);
        } catch (Exception e) {
            System.err.println("Går feil i henting av model.. " + e);
        }

        tab.add("Priser", c);
        // Runs after the sub-form's own forste, once the binding is in place.
        forste();
        setFocus();
    }
}
