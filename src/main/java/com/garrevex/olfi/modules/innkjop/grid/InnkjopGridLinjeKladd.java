package com.garrevex.olfi.modules.innkjop.grid;

import com.garrevex.olfi.modules.innkjop.InnkjopMainForm;
import com.garrevex.olfi.modules.innkjop.actions.TransferLineToInnkjopAction;
import com.garrevex.olfi.modules.innkjop.actions.TransferLineToInnkjopAsNewAction;
import com.garrevex.olfi.modules.ordre.OrdreForm;

/**
 * Grid of the purchase line drafts (status 10002), with a context menu for moving lines into a
 * purchase draft.
 */
public class InnkjopGridLinjeKladd extends OrdreForm {
    /**
     * The action is built with this form, so it works on the lines of this grid.
     */
    private TransferLineToInnkjopAction transferLine = new TransferLineToInnkjopAction(this);
    private TransferLineToInnkjopAsNewAction transferLineAsNew = new TransferLineToInnkjopAsNewAction(this, 10001);

    public InnkjopGridLinjeKladd(InnkjopMainForm mainz) {
        super("innkjoplinjer", "linjer", 10002);
        // Changed lines are saved automatically, as in the approved line grid.
        hodedata.setAutoLagreLinje(true);
        // Activation runs after auto-save is switched on, so the first load already saves changed
        // lines.
        activate();
    }

    @Override
    public void activate() {
        super.activate();
        // Clears the changed flag after the load, so freshly loaded lines do not count as unsaved
        // edits.
        data.getPresentation().resetChanged();
        forste();
        tablePopupMenu.add(transferLine);
        tablePopupMenu.add(transferLineAsNew);
    }
}
