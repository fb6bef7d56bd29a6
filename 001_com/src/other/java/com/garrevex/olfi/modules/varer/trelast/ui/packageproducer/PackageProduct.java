/*
 * Holds one row of a package production: the merchandise a package is made from and the
 * merchandise it becomes, each as an id and a name, plus the package number and an attached
 * trelast_pakkeObject. Two rows are equal when merchandiseIdFrom and packageNumber both match. A
 * hash-based collection therefore keeps at most one row per source id and package number, whatever
 * the target merchandise or attached object is.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packageproducer;

import com.garrevex.dataObjects.trelast_pakkeObject;

public class PackageProduct {

    /**
     * packageNumber is filled from the constructor and setter parameter named serieNr; both names
     * refer to this one field.
     */
    private String merchandiseIdFrom, merchandiseNameFrom, merchandiseIdTo,
            merchandiseNameTo,
            packageNumber;
    /**
     * Not used in equals, hashCode or toString; it is carried along with the row only through its
     * getter and setter.
     */
    private trelast_pakkeObject serieNrHistorikkObject;

    public PackageProduct(String merchandiseIdFrom,
            String merchandiseNameFrom, String merchandiseIdTo, String merchandiseNameTo,
            String serieNr, trelast_pakkeObject serieNrHistorikkObject) {
        super();
        this.merchandiseIdFrom = merchandiseIdFrom;
        this.merchandiseNameFrom = merchandiseNameFrom;
        this.merchandiseIdTo = merchandiseIdTo;
        this.merchandiseNameTo = merchandiseNameTo;
        this.packageNumber = serieNr;
        this.serieNrHistorikkObject = serieNrHistorikkObject;
    }

    public String getMerchandiseIdFrom() {
        return merchandiseIdFrom;
    }

    public void setMerchandiseIdFrom(String merchandiseIdFrom) {
        this.merchandiseIdFrom = merchandiseIdFrom;
    }

    public String getMerchandiseIdTo() {
        return merchandiseIdTo;
    }

    public void setMerchandiseIdTo(String merchandiseIdTo) {
        this.merchandiseIdTo = merchandiseIdTo;
    }

    public String getMerchandiseNameFrom() {
        return merchandiseNameFrom;
    }

    public void setMerchandiseNameFrom(String merchandiseNameFrom) {
        this.merchandiseNameFrom = merchandiseNameFrom;
    }

    public String getMerchandiseNameTo() {
        return merchandiseNameTo;
    }

    public void setMerchandiseNameTo(String merchandiseNameTo) {
        this.merchandiseNameTo = merchandiseNameTo;
    }

    public String getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(String serieNr) {
        this.packageNumber = serieNr;
    }

    public trelast_pakkeObject getSerieNrHistorikkObject() {
        return serieNrHistorikkObject;
    }

    public void setSerieNrHistorikkObject(
            trelast_pakkeObject serieNrHistorikkObject) {
        this.serieNrHistorikkObject = serieNrHistorikkObject;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PackageProduct other = (PackageProduct) obj;
        // Null-safe comparison: two null ids match, but a null and a non-null id do not. Target id
        // and names are not compared, so rows that differ only in what the package becomes are
        // equal.
        if ((this.merchandiseIdFrom == null) ? (other.merchandiseIdFrom != null) : !this.merchandiseIdFrom.equals(other.merchandiseIdFrom)) {
            return false;
        }
        if ((this.packageNumber == null) ? (other.packageNumber != null) : !this.packageNumber.equals(other.packageNumber)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals compares, so equal rows get equal hashes. A null
        // field adds 0, so with both fields null the result is 97 * (97 * 5 + 0) + 0 = 47045.
        int hash = 5;
        hash = 97 * hash + (this.merchandiseIdFrom != null ? this.merchandiseIdFrom.hashCode() : 0);
        hash = 97 * hash + (this.packageNumber != null ? this.packageNumber.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        // Builds five tab-aligned lines with Norwegian labels and CRLF breaks, with no break after
        // the last line; null fields print as the text null.
        return "Pakkenummer: \t" + packageNumber + "\r\n"
                + "Fra vareid:  \t" + merchandiseIdFrom + "\r\n"
                + "Fra varenavn:\t" + merchandiseNameFrom + "\r\n"
                + "Til vareid:  \t" + merchandiseIdTo + "\r\n"
                + "Til varenavn:\t" + merchandiseNameTo;
    }

}
