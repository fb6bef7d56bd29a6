/*
 * Combines several options pages into one. getViewComponents asks the subclass for the pages,
 * keeps that list, and concatenates every page's components in order. destroyViewComponents and
 * save act only on that kept list, so both do nothing until getViewComponents has run, and nothing
 * after a destroy.
 */
package com.garrevex.options;

import com.garrevex.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

public abstract class MultiOptionPage implements GarrevexOptionsPage {

    private List<GarrevexOptionsPage> pages;

    public abstract List<GarrevexOptionsPage> getOptionsPages();

    public Pair<String, JComponent>[] getViewComponents() {
        // The subclass is asked again on every call, and the new list replaces the one used by
        // save and destroy.
        pages = getOptionsPages();
        ArrayList<Pair<String, JComponent>> arrayList = new ArrayList<Pair<String, JComponent>>();
        for (GarrevexOptionsPage p : pages) {
            arrayList.addAll(Arrays.asList(p.getViewComponents()));
        }

        return arrayList.toArray(new Pair[arrayList.size()]);
    }

    /**
     * Clears the kept list after destroying its pages, so a second call does nothing.
     */
    public void destroyViewComponents() {
        if (pages != null) {
            for (GarrevexOptionsPage p : pages) {
                p.destroyViewComponents();
            }
            pages = null;
        }
    }

    /**
     * Keeps the highest-priority result, and the earlier one on ties. Example: OK(10), RESTART(20)
     * and RELOG(30) give RELOG. No pages gives OK.
     */
    public SaveResult save() throws SaveException {
        SaveResult result = SaveResult.OK;
        if (pages != null) {
            for (GarrevexOptionsPage p : pages) {
            SaveResult save = p.save();
            if (save.getPriority() > result.getPriority()) {
                result = save;
            }
        }
    }

        return result;
}

}
