/*
 * Opens the detail form for one account post inside the owner's main form, linking it back as its
 * super form. It does nothing when the owner, the post or the owner's main form is null.
 */
package com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.forms.FormKontoReskontroDetails;

public final class AccountPostDetailOpener
{
    private AccountPostDetailOpener()
    {
    }

    public static void openDetails(dataForm owner, kontoposterObject accountPost)
    {
        if(owner == null || accountPost == null || owner.getMainForm() == null)
            return;

        dataForm detailsForm = FormKontoReskontroDetails.getDetailsForm(accountPost);
        detailsForm.setSuperForm(owner.getMainForm(), null);
        owner.getMainForm().setNewMainPanel(null, detailsForm);
    }
}
