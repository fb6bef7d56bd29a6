/*
 * Commons Collections predicate that accepts only Purre objects whose getLevel() value is in the
 * status list given at construction; the static isValidPurre holds the check so callers can use it
 * without a predicate instance.
 */
package com.garrevex.olfi.modules.purre.worklist.predicates;

import com.garrevex.olfi.modules.purre.obj.Purre;

import java.util.List;

import org.apache.commons.collections.Predicate;

public class StatusFilterPredicate implements Predicate{
    private final List<Integer> statusfilter;

    public StatusFilterPredicate(List<Integer> statusfilter) {
        this.statusfilter = statusfilter;
    }

    @Override
    public boolean evaluate(Object object) {
        // Anything that is not a Purre, including null, is rejected.
        if (object instanceof Purre){
            Purre purre = (Purre) object;
            if (isValidPurre(statusfilter, purre)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidPurre(List<Integer> statusfilter, Purre purre) {
        if (statusfilter.contains(purre.getLevel())){
            return true;
        }
        return false;
    }
}
