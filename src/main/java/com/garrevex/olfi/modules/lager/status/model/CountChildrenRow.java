/*
 * A tree row whose count column is the sum of its direct children's counts, worked out on every
 * read rather than stored. With isNoDecimal set, the sum is rounded half up: children of 2.5 and
 * 1.25 give 3.75, or 4 when rounded.
 */
package com.garrevex.olfi.modules.lager.status.model;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CountChildrenRow extends StorageStatusMultiRow {

    boolean isNoDecimal = false;

    public void setIsNoDecimal(boolean isNoDecimal) {
        this.isNoDecimal = isNoDecimal;
    }

    /**
     * The base class's getCount reads column 1 through this method, so getCount here also returns
     * the sum, and a nested CountChildrenRow adds in its own children's sum.
     */
    @Override
    public Object getValueAtMiddle(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return name;
            case 1:
                return getCountFromChildren();
            case 2:
                return info;
            default:
                return null;
        }
    }

    /**
     * Every child must be a StorageStatusMultiRow or the cast throws. With no children, the result
     * is zero.
     */
    protected BigDecimal getCountFromChildren() {
        BigDecimal childrenCounts = BigDecimal.ZERO;

        if (hasChildren()) {
            for (int i = 0; i < getChildrenCount(); i++) {
                StorageStatusMultiRow child = (StorageStatusMultiRow) getChildAt(i);
                childrenCounts = childrenCounts.add(child.getCount());
            }

        }

        return isNoDecimal ? childrenCounts.setScale(0, RoundingMode.HALF_UP) : childrenCounts;
    }

}
