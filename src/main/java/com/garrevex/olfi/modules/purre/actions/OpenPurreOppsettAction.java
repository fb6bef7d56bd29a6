/*
 * Action that opens the reminder setup form: actionPerformed delegates to openPurreOppsett, which
 * builds a formPurreRenteOppsett and shows it as an overlay in the main panel given to the
 * constructor.
 */
package com.garrevex.olfi.modules.purre.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.PurreMainPanel;
import com.garrevex.olfi.modules.purre.formPurreRenteOppsett;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenPurreOppsettAction extends AbstractAction {
    private final PurreMainPanel mainDataForm;

    public OpenPurreOppsettAction(PurreMainPanel mainDataForm) {
        this.putValue(NAME, "Purreoppsett");
        this.putValue(SHORT_DESCRIPTION, "Purreoppsett");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/preferences.png"));
        this.mainDataForm = mainDataForm;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        openPurreOppsett();
    }

    /**
     * A new form instance is made on every call, so no form state carries over from one opening to
     * the next.
     */
    private void openPurreOppsett() {
        formPurreRenteOppsett oppsett = new formPurreRenteOppsett();
        mainDataForm.showOverlay(oppsett, "Purre oppsett");
    }
}
