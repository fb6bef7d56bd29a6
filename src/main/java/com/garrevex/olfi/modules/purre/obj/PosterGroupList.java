/*
 * Holds an ordered, mutable list of PosterGroup; the getter returns the live list, and
 * addPosterGroup appends to it in insertion order.
 */
package com.garrevex.olfi.modules.purre.obj;

import java.util.ArrayList;
import java.util.List;

public class PosterGroupList {

    private List<PosterGroup> postergroup = new ArrayList<PosterGroup>();

    public List<PosterGroup> getPostergroup() {
        return postergroup;
    }

    public void setPostergroup(List<PosterGroup> postergroup) {
        this.postergroup = postergroup;
    }

    public void addPosterGroup(PosterGroup p) {
        postergroup.add(p);
    }
}
