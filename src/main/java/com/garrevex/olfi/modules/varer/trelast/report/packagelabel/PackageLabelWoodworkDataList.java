/*
 * Holds the wrapped packages of one product in an ArrayList that starts empty; addWoodworkData
 * appends in call order, and the setter replaces the list reference itself.
 */
package com.garrevex.olfi.modules.varer.trelast.report.packagelabel;

import java.util.ArrayList;
import java.util.List;

public class PackageLabelWoodworkDataList {

    private List<PackageDataWrapper> woodworkData = new ArrayList<PackageDataWrapper>();

    public List<PackageDataWrapper> getWoodworkData() {
        return woodworkData;
    }

    public void setWoodworkData(List<PackageDataWrapper> woodworkData) {
        this.woodworkData = woodworkData;
    }

    public boolean addWoodworkData(PackageDataWrapper e) {
        return woodworkData.add(e);
    }

}
