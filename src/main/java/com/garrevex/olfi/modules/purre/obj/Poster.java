/*
 * Wraps one mutable list of ReskoWithInterestInfo rows. The getter hands out the live list, so
 * callers who add through it or through addReskontroposterObject change the same contents.
 */
package com.garrevex.olfi.modules.purre.obj;

import java.util.ArrayList;
import java.util.List;

public class Poster {

    private List<ReskoWithInterestInfo> resontroposterobjectList = new ArrayList<ReskoWithInterestInfo>();

    public List<ReskoWithInterestInfo> getResontroposterobjectList() {
        return resontroposterobjectList;
    }

    public void setResontroposterobjectList(List<ReskoWithInterestInfo> resontroposterobjectList) {
        this.resontroposterobjectList = resontroposterobjectList;
    }

    /**
     * Appends to the list held at the time of the call, which must not be null.
     */
    public void addReskontroposterObject(ReskoWithInterestInfo reskontroposterobject) {
        resontroposterobjectList.add(reskontroposterobject);
    }

}
