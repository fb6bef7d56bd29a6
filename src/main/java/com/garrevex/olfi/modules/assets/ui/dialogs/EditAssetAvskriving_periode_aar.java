/*
 * A dialog that adjusts an asset's depreciated amount over a span given by year and period
 * (month). It prefills the from-year and from-period with the acquisition date's year and month
 * from the AssetModel's edit copy, and it binds five fields into a form resource. OK passes years,
 * then periods, then the amount to AssetUtils.JusterAvskrivingsBelopAarMnd. On success the dialog
 * closes and republishes the edit object as the current asset; on failure it logs the error, shows
 * an error message and stays open.
 */
package com.garrevex.olfi.modules.assets.ui.dialogs;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EditAssetAvskriving_periode_aar extends StandardDialog
{

    /**
     * Periods are months numbered from 1; the to-values are not prefilled and keep these initial
     * values, 1 and 2019, until edited.
     */
    ValueHolder fra_periode = new ValueHolder(1);
    ValueHolder til_periode = new ValueHolder(1);

    ValueHolder fra_aar = new ValueHolder(2019);
    ValueHolder til_aar = new ValueHolder(2019);

    ValueHolder belop = new ValueHolder(BigDecimal.ZERO);

    AssetModel presentationModel = null;

    public EditAssetAvskriving_periode_aar(AssetModel presentationModel)
    {
        super("Justere avskrevet verdi p\u00e5 anleggsmiddel", "Justeringen vil kun endre avskrivingsplan og vil ikke bli oppdatert til regnskap", GarrevexIcons.getIcon("images/16/index.png"));
        this.presentationModel = presentationModel;

        // addForm depends on presentationModel, so it must come after the assignment above.
        addForm();
        addButtons();
    }

    private void addForm()
    {
        // The component names FRAPERIODE, TILPERIODE, FRAAAR, TILAAR and BELOP below must exist in
        // this form resource.
        dataForm panel = new dataForm("id", "tittel", "forms/AVSRIVING_JUSTERE.jfrm");

        Date anskaffelsesdato = presentationModel.getAssetObjectForEdit().getAnskaffelsesdato();
        Calendar anskCal = Calendar.getInstance();
        anskCal.setTime(anskaffelsesdato);
        fra_aar.setValue(anskCal.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so adding 1 gives a period of 1 to 12; an acquisition in
        // March gives 0 + 1... rather 2 + 1 = 3.
        fra_periode.setValue(anskCal.get(Calendar.MONTH) + 1);

        panel.replaceComponent("FRAPERIODE", CustomComponentFactory.createIntegerField(fra_periode, true));
        panel.replaceComponent("TILPERIODE", CustomComponentFactory.createIntegerField(til_periode, true));

        panel.replaceComponent("FRAAAR", CustomComponentFactory.createIntegerField(fra_aar, true));
        panel.replaceComponent("TILAAR", CustomComponentFactory.createIntegerField(til_aar, true));

        panel.replaceComponent("BELOP", CustomComponentFactory.createBigDecimalField(belop, true));

        // The panel must be added to the view wrapper for the bound fields to appear.
        getViewWrapper().add(panel);
    }

    private void addButtons()
    {
        getButtonPanel().addAffirmativeButton(new AbstractOkAction()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // Casting to int unboxes the value, so an empty field holding null throws and
                    // the dialog stays open with an error message.
                    AssetUtils.JusterAvskrivingsBelopAarMnd(presentationModel, (int) fra_aar.getValue(), (int) til_aar.getValue(), (int) fra_periode.getValue(), (int) til_periode.getValue(), (BigDecimal) belop.getValue());
                } catch (Exception ex)
                {
                    Logger.getLogger(EditAssetAvskriving_aar.class.getName()).log(Level.SEVERE, null, ex);
                    // The message does not include the exception text; it asks the user to check
                    // that every field is filled, which fits the null-unboxing case.
                    MessageBox.createErrorMessageBox("Feil", "Justeringen kunne ikke utf\u00f8res. Kontroller at alle feltene er fylt ut.").showDialog();
                    return;
                }
                // Closes after a successful adjustment, then republishes the edit object as the
                // current asset.
                dispose();
                presentationModel.setCurrentAssetObject(presentationModel.getAssetObjectForEdit());
            }
        });
        // Cancel closes the dialog without calling AssetUtils, so the plan is left unchanged.
        getButtonPanel().addCancelButton(new AbstractCancelAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
    }
}
