/*
 * Exposes every source getter ID known to ImportPropertyUtil as one flat list under a single group
 * label. For each ID it prefers the getter held by the given ImportStorage and falls back to
 * ImportPropertyUtil when the storage is null or returns null for that ID.
 */
package com.garrevex.olfi.modules.importer.ui;

import com.jidesoft.list.AbstractGroupableListModel;
import com.garrevex.olfi.modules.importer.job.ImportSourceGetter;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.util.ArrayList;
import java.util.List;

public class SourceGetterModel  extends AbstractGroupableListModel {

    private final List<ImportSourceGetter> getters = new ArrayList<ImportSourceGetter>();

    public SourceGetterModel(ImportStorage importLoader, boolean global) {
        for (String id : ImportPropertyUtil.listSourceGetterIds()) {
            ImportSourceGetter isg = null;
            if (importLoader != null) {
                isg = importLoader.getSuperImportSourceGetter(id);
            }
            if (isg == null) {
                isg = ImportPropertyUtil.getImportSourceGetter(id);
            }
            // One entry is added per ID, in the order listSourceGetterIds returns them, so element
            // indexes follow that order.
            getters.add(isg);
        }
    }

    @Override
    public int getSize() {
        return getters.size();
    }

    @Override
    public Object getElementAt(int index) {
        return getters.get(index);
    }

    @Override
    public Object getGroupAt(int i) {
        // Every index maps to the single group, which matches the one-element array from
        // getGroups.
        return "Datahentere";
    }

    @Override
    public Object[] getGroups() {
        return new String[]{"Datahentere"};
    }
}
