/*
 * Opens a HintDialog for the hints whose ids a view supplies. showHintIfAny picks the first hint
 * that is due and not yet seen, while showAllHints opens the dialog on the last hint that loads.
 * Both do nothing on a server and give the dialog every hint that loaded, so it can move between
 * them.
 */
package com.garrevex.olfi.services.hintservice;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.services.hintservice.ui.HintDialog;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class HintShower {

    private final Component ownerComponent;
    private final List<String> hintIdsForView;

    public HintShower(Component ownerComponent, List<String> hintIdsForView) {
        this.ownerComponent = ownerComponent;
        this.hintIdsForView = hintIdsForView;
    }

    public HintShower(Component ownerComponent, String... hintIdsForView) {
        this.ownerComponent = ownerComponent;
        this.hintIdsForView = Arrays.asList(hintIdsForView);
    }

    /**
     * Returns true only if a dialog was opened. It stops early when DateUtil reports zero days
     * since the last actually shown hint. Then it loads the hints and, if hints are switched on,
     * takes the first one in id order that is dated on or after the since-date, not yet seen, and
     * has pages.
     */
    public boolean showHintIfAny(boolean modal) {
        if (!Workbench.isServer()) {
            Date lastDateAHintWasShown = HintService.getLastDateAHintWasShown();
            Date showHintsSinceDate = null;

            Date now = new Date();
            if (DateUtil.calculateDaysBetween(lastDateAHintWasShown, now) == 0) {
                return false;
            }

            showHintsSinceDate = HintService.getShowHintsSinceDate();
            List<Hint> allHints = new ArrayList<>();
            for (String hintId : hintIdsForView) {
                Hint hint = HintService.getInstance().getHint(hintId);
                if (hint != null) {
                    allHints.add(hint);
                }
            }
            boolean showHints = HintService.isShowHints();
            if (showHints) {
                for (Hint hint : allHints) {
                    // before is strict, so a hint dated exactly on the since-date is not skipped
                    // here.
                    if (hint.getHintDate().before(showHintsSinceDate)) {
                    } else {
                        if (!HintService.getInstance().isHintShown(hint.getHintId())) {
                            if (hint.getHintPages() != null && !hint.getHintPages().isEmpty()) {
                                HintDialog dialog = new HintDialog(UiUtils.findWindow(ownerComponent), allHints);
                                dialog.setModal(modal);
                                dialog.showHint(hint);
                                dialog.showDialogInCenter();
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Ignores the daily limit, the on/off setting and the seen flags, and returns false only on a
     * server or when no hint loads.
     */
    public boolean showAllHints(boolean modal) {
        if (!Workbench.isServer()) {
            List<Hint> allHints = new ArrayList<>();
            for (String hintId : hintIdsForView) {
                Hint hint = HintService.getInstance().getHint(hintId);
                if (hint != null) {
                    allHints.add(hint);
                }
            }
            if (!allHints.isEmpty()) {
                HintDialog dialog = new HintDialog(UiUtils.findWindow(ownerComponent), allHints);
                dialog.setModal(modal);
                dialog.showHint(allHints.get(allHints.size() - 1));
                dialog.showDialogInCenter();
                return true;
            }
        }
        return false;
    }
}
