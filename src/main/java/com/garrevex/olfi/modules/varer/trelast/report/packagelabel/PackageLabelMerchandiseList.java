/*
 * Holds the products of one package label in an ArrayList that starts empty;
 * addPackageLabelMerchandise appends in call order and returns the list's add result, which for an
 * ArrayList is always true.
 */
package com.garrevex.olfi.modules.varer.trelast.report.packagelabel;

import java.util.ArrayList;
import java.util.List;

public class PackageLabelMerchandiseList {

    private List<PackageLabelMerchandise> merchandiseList = new ArrayList<PackageLabelMerchandise>();

    public List<PackageLabelMerchandise> getMerchandiseList() {
        return merchandiseList;
    }

    public void setMerchandiseList(List<PackageLabelMerchandise> merchandiseList) {
        this.merchandiseList = merchandiseList;
    }

    public boolean addPackageLabelMerchandise(PackageLabelMerchandise e) {
        return merchandiseList.add(e);
    }

}
