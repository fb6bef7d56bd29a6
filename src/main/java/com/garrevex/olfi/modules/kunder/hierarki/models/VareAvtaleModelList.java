/*
 * Wraps a list of VareAvtaleModel with an int hodeid. The list starts empty and hodeid starts at
 * 0.
 */
package com.garrevex.olfi.modules.kunder.hierarki.models;

import java.util.ArrayList;
import java.util.List;

public class VareAvtaleModelList {
    private List<VareAvtaleModel> vareAvtaleModel = new ArrayList<>();


    public List<VareAvtaleModel> getVareAvtaleModel() {
        return vareAvtaleModel;
    }

    /**
     * Replaces the list reference. A later get returns whatever was passed, including null.
     */
    public void setVareAvtaleModel(List<VareAvtaleModel> vareAvtaleModel) {
        this.vareAvtaleModel = vareAvtaleModel;
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        this.hodeid = hodeid;
    }

    private int hodeid=0;
}
