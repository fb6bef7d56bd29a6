/*
 * A dialog that adjusts an asset's depreciated amount over a range of years. While it is built, it
 * reads the edit copy of the asset from the AssetModel. It prefills the from-year with the
 * acquisition year and the to-year with the earlier of the current year and the year depreciation
 * ends. It then binds three fields into a form loaded from a resource. OK passes the entered
 * values to AssetUtils.JusterAvskrivingsBelopAar; only a successful call closes the dialog and
 * republishes the edit object as the current asset.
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

public class EditAssetAvskriving_aar extends StandardDialog
{

    /**
     * The initial years are placeholders that addForm overwrites; belop is not prefilled and
     * starts at zero.
     */
    ValueHolder fra_aar = new ValueHolder(2019);
    ValueHolder til_aar = new ValueHolder(2019);
    ValueHolder belop = new ValueHolder(BigDecimal.ZERO);

    AssetModel presentationModel = null;

    public EditAssetAvskriving_aar(AssetModel presentationModel)
    {
        super("Justere avskrevet verdi p\u00e5 anleggsmiddel", "Justeringen vil kun endre avskrivingsplan og vil ikke bli oppdatert til regnskap. \u00c5rene vil bli satt til utf\u00f8rt.", GarrevexIcons.getIcon("images/16/index.png"));
        this.presentationModel = presentationModel;

        // The model must be assigned before addForm runs, because addForm reads the asset from it.
        addForm();
        addButtons();
    }

    private void addForm()
    {
        // The keys FRAAAR, TILAAR and BELOP used below must match component names in this form
        // resource.
        dataForm panel = new dataForm("id", "tittel", "forms/AVSKRIVING_AAR_JUSTERE.jfrm");

        Date anskaffelsesdato = presentationModel.getAssetObjectForEdit().getAnskaffelsesdato();
        Calendar anskCal = Calendar.getInstance();
        // Calendar.setTime dereferences the date, so an asset without an acquisition date fails
        // here and the dialog is never built.
        anskCal.setTime(anskaffelsesdato);
        fra_aar.setValue(anskCal.get(Calendar.YEAR));

        Calendar nowCal = Calendar.getInstance();
        int currentYear = nowCal.get(Calendar.YEAR);

        Date utDato = presentationModel.getAssetObjectForEdit().getAnskaffelsesdato();
        Calendar utCal = Calendar.getInstance();
        utCal.setTime(utDato);
        // The end year is the acquisition year plus the depreciation period in years, so an asset
        // with a 5-year period ends 5 years after its acquisition year.
        utCal.add(Calendar.YEAR, presentationModel.getAssetObjectForEdit().getAvskrivingstid());

        int utYear = utCal.get(Calendar.YEAR);
        // The to-year is capped at the current year: with an end year 3 years ahead it becomes the
        // current year, and with an end year already passed it stays the end year.
        if (currentYear < utYear)
        {
            til_aar.setValue(currentYear);
        } else
        {
            til_aar.setValue(utYear);
        }

        panel.replaceComponent("FRAAAR", CustomComponentFactory.createIntegerField(fra_aar, true));
        panel.replaceComponent("TILAAR", CustomComponentFactory.createIntegerField(til_aar, true));
        panel.replaceComponent("BELOP", CustomComponentFactory.createBigDecimalField(belop, true));

        // The fields are only visible once the panel is added to the dialog's view wrapper.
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
                    // The casts expect the fields to hold Integer and BigDecimal; a failing
                    // adjustment is logged and shown, and the dialog stays open.
                    AssetUtils.JusterAvskrivingsBelopAar(presentationModel, (Integer) fra_aar.getValue(), (Integer) til_aar.getValue(), (BigDecimal) belop.getValue());
                } catch (Exception ex)
                {
                    Logger.getLogger(EditAssetAvskriving_aar.class.getName()).log(Level.SEVERE, null, ex);
                    // The exception's own message is appended, so the user sees why the adjustment
                    // failed.
                    MessageBox.createErrorMessageBox("Feil", "Justeringen kunne ikke utf\u00f8res: " + ex.getMessage()).showDialog();
                    return;
                }
                // The dialog closes once the adjustment succeeded, and the edit object
                // is then pushed back as the current asset so views refresh.
                dispose();
                presentationModel.setCurrentAssetObject(presentationModel.getAssetObjectForEdit());
            }
        });
        // Cancel only closes the dialog; nothing entered is passed on or saved.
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
