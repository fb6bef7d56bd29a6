/*
 * Package bean with an added observation flag, built by copying every readable property from an
 * existing package object. fromList converts a whole result list the same way.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.status;

import com.garrevex.dataObjects.trelast_pakkeObject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class PackageHistoryModel extends trelast_pakkeObject {

    private boolean neverObserved;

    public PackageHistoryModel() {

    }

    /**
     * Computed from observert_av_selgerid on each call: true only when that id is non-null and
     * non-empty, false otherwise.
     */
    public boolean isNeverObserved() {

        if (getObservert_av_selgerid() != null && !getObservert_av_selgerid().isEmpty()) {
            return true;
        }

        return false;

    }

    public void setNeverObserved(boolean neverObserved) {
        this.neverObserved = neverObserved;
    }

    /**
     * Copies properties by reflection through their getters and setters. A reflection failure is
     * logged at SEVERE and leaves the object partly copied instead of throwing.
     */
    public PackageHistoryModel(trelast_pakkeObject src) {
        try {
            PropertyUtils.copyProperties(this, src);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(PackageHistoryModel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(PackageHistoryModel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(PackageHistoryModel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Creates one model per input element, in the same order; an empty list yields an empty list.
     */
    static List<PackageHistoryModel> fromList(List<trelast_pakkeObject> list) {
        List<PackageHistoryModel> elements = new ArrayList<>();

        for (trelast_pakkeObject l : list) {
            elements.add(new PackageHistoryModel(l));
        }

        return elements;
    }

}
