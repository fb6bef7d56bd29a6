/*
 * Root object written to XML for a package label, holding the company record and the product list;
 * the list starts as an empty instance, so callers can add products without setting one first.
 */
package com.garrevex.olfi.modules.varer.trelast.report.packagelabel;

import com.garrevex.dataObjects.firmaObject;

public class PackageLabel {

    private firmaObject company;
    private PackageLabelMerchandiseList list = new PackageLabelMerchandiseList();

    public firmaObject getCompany() {
        return company;
    }

    public void setCompany(firmaObject company) {
        this.company = company;
    }

    public PackageLabelMerchandiseList getList() {
        return list;
    }

    public void setList(PackageLabelMerchandiseList list) {
        this.list = list;
    }

}
