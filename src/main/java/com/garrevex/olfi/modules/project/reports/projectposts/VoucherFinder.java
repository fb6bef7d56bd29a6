/*
 * An immutable key made of booking year and voucher number; equals and hashCode use both fields,
 * so createPosts can pair postings with subledger entries through a HashMap.
 */
package com.garrevex.olfi.modules.project.reports.projectposts;

public class VoucherFinder {

    private final int year;
    private final int voucherId;

    public VoucherFinder(int year, int voucherId) {
        this.year = year;
        this.voucherId = voucherId;
    }

    public int getVoucherId() {
        return voucherId;
    }

    public int getYear() {
        return year;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final VoucherFinder other = (VoucherFinder) obj;
        if (this.year != other.year) {
            return false;
        }
        if (this.voucherId != other.voucherId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For year 1 and voucher 2: 89 × (89 × 7 + 1) + 2 = 55538.
        int hash = 7;
        hash = 89 * hash + year;
        hash = 89 * hash + voucherId;
        return hash;
    }

}
