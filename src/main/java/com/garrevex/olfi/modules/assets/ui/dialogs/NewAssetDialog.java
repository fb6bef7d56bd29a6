/*
 * A dialog for creating a new asset, with OK and Cancel buttons and a view whose controller holds
 * no state. OK goes through addMerchandise, which uses the added flag so that the first press only
 * shows an alert and a second press closes the dialog. Cancel resets the flag and closes.
 */
package com.garrevex.olfi.modules.assets.ui.dialogs;

import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

public class NewAssetDialog extends StandardDialog
{

    private NewAssetDialogView view;
    /**
     * Tracks whether OK has already been pressed once in this dialog; Cancel sets it back to
     * false.
     */
    private boolean added = false;

    public NewAssetDialog()
    {
        super("Nytt anleggsmiddel", "Opprett nytt anleggsmiddel", GarrevexIcons.getIcon("images/16/index.png"));
        view = new NewAssetDialogView();
        // The controller instance is not kept; its constructor does nothing with the view.
        new NewAssetDialogViewController(view);
        addButtons();
    }

    private void addButtons()
    {
        getButtonPanel().addAffirmativeButton(new AbstractOkAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                addMerchandise();
            }
        });
        getButtonPanel().addCancelButton(new AbstractCancelAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                added = false;
                dispose();
            }
        });
    }

    /**
     * Trace: the first OK finds added false, sets it true and shows the alert over the view; the
     * next OK finds it true and disposes the dialog.
     */
    private void addMerchandise()
    {
        if (added)
        {
            added = true;
            dispose();
        } else
        {
            added = true;
            SimpleAlert.showAlert("kunne ikke legge til (her kommer validering)", view);
        }
    }

    /**
     * This controller has no fields and an empty constructor, so creating it has no effect.
     */
    private class NewAssetDialogViewController
    {

        private NewAssetDialogViewController(NewAssetDialogView view)
        {
        }
    }
}
