/*
 * Form for editing the current company's factoring settings, backed by a firmaObject data service.
 * The constructor removes the buttons for creating, deleting, copying, navigating and searching
 * records, so only the loaded record is edited. It replaces the factoring-company field with the
 * code combo, links the postcode field to the postal place and binds the KID format combo. All of
 * this is wired before the first record is loaded and focus is set.
 */
package com.garrevex.olfi.modules.regnskap.factoring;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kidformatObject;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.dataForms.subFieldEvent;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

public final class Formfactoring extends dataForm {

    public Formfactoring() {
        super(forms_2.getForm(forms_2.form_factoring), new DBService(firmaObject.class), forms_2.form_factoring, forms_2.form_factoring);
        sok = false;

        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_delete);
        topMenu.removeButton(TopMenu.menuButton_copy);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);

        // The combo is bound to the factoringselskapid model, so choosing an entry writes its
        // numeric code into that property.
        zCombo combo=FactoringUtil.getFactoringCombo(data.getPresentation().getModel("factoringselskapid"));
        this.replaceComponent("FACTORINGSELSKAPID", combo);
        // The replacement component gets the field's name again, so lookups by name still find it.
        combo.setName("FACTORINGSELSKAPID");


        // subfield events
        ValueModel postnr=((DBService)this.data).getPresentation().getModel("factpostnrid");
        ValueModel poststed=((DBService)this.data).getPresentation().getModel("factpoststed");

        // When the postcode model changes, subFieldEvent receives the place model, a postcode data
        // service and the poststed property, and uses them to fill in the postal place.
        postnr.addValueChangeListener(new subFieldEvent((DBService)this.data,
                   poststed,new DBService<postnrObject>(postnrObject.class),"poststed"));

        putIntCombo(zCombo.kidtype, "FACTKIDID", "factkidid", kidformatObject.class);

        // The record is loaded only after the combos and the listener are in place, so the first
        // values go through them.
        forste();
        setFocus();
    }


}
