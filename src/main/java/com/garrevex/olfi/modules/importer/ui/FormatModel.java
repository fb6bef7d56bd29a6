package com.garrevex.olfi.modules.importer.ui;

import com.jidesoft.list.AbstractGroupableListModel;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens the enabled import groups into one list: list index N falls in the first group whose
 * cumulative size exceeds N.
 */
public class FormatModel  extends AbstractGroupableListModel {

    private final List<Group> groups = new ArrayList<Group>();

    /**
     * populerer listmodelen med alle importformat som er tilgjengelige og har synlige parametere
     * std. visning av innstillinger for importkoblingen
     * @param loader inputformation
     */
    public FormatModel(ImportStorage loader) {
        this(loader, false);
    }

    /**
     * populerer listmodelen med alle importformat som er tilgjengelige og har synlige parametere
     * @param loader inputformation
     * @param global om formatet skal vises for globalt nivå
     */
    public FormatModel(ImportStorage loader, boolean global) {
        // Only groups with at least one visible and enabled child are listed; the loader and
        // global arguments are not used here.
        for (String groupId : ImportPropertyUtil.listGroupIds()) {
            if (ImportPropertyUtil.groupHasVisibleAndEnabledChildren(groupId)) {
                groups.add(new Group(ImportPropertyUtil.getGroup(groupId)));
            }
        }
    }

    @Override
    public int getSize() {
        int i = 0;
        for (Group g : groups) {
            i += g.size();
        }
        return i;
    }

    @Override
    public Object getElementAt(int index) {
        // With groups of sizes 2 and 3, index 3 skips the first group (2 <= 3) and returns the
        // second group's element 3 - 2 = 1.
        int countedGroupMembers = 0;
        if (index > -1) {
            for (Group g : groups) {
                if (g.size() + countedGroupMembers <= index) {
                    countedGroupMembers += g.size();
                } else {
                    return g.get(index - countedGroupMembers);
                }
            }
        }
        // Reached for negative indexes or indexes at or beyond getSize(); the max shown is then
        // the total element count.
        throw new ArrayIndexOutOfBoundsException("Index " + index + " is out of bounds "
                + (index > -1 ? "(max: " + countedGroupMembers + ")" : ""));
    }

    @Override
    public Object getGroupAt(int index) {
        int countedGroupMembers = 0;
        if (index > -1) {
            for (Group g : groups) {
                if (g.size() + countedGroupMembers <= index) {
                    countedGroupMembers += g.size();
                } else {
                    return g;
                }
            }
        }
        // An index past the end, or a negative one, falls back to the last group; throws if there
        // are no groups.
        return groups.get(groups.size() - 1);
    }

    @Override
    public Object[] getGroups() {
        return groups.toArray();
    }
}
