/*
 * Read-only delivery view of a ProjectStructureMerchandiseLine. Each getter reads the owning line
 * on every call, so it reflects later setter calls on that line. The constructor is
 * package-private, and the line's constructor creates one per line.
 */
package com.garrevex.olfi.modules.project.merchandise;

import java.math.BigDecimal;

public class ProjectStructureMerchandiseLineDelivery {
    private final ProjectStructureMerchandiseLine projectStructureMerchandiseLine;

    ProjectStructureMerchandiseLineDelivery(ProjectStructureMerchandiseLine projectStructureMerchandiseLine) {
        this.projectStructureMerchandiseLine = projectStructureMerchandiseLine;
    }

    public BigDecimal getAvailableInStorage() {
        return projectStructureMerchandiseLine.getAvailableInStorage();
    }

    public BigDecimal getAvailibleInPurchase() {
        return projectStructureMerchandiseLine.getAvailibleInPurchase();
    }

    public BigDecimal getNotAvailable() {
        return projectStructureMerchandiseLine.getNotAvailable();
    }

    public BigDecimal getReservedPurchase() {
        return projectStructureMerchandiseLine.getReservedPurchase();
    }

    public BigDecimal getReservedStorage() {
        return projectStructureMerchandiseLine.getReservedStorage();
    }

    /**
     * Reads the line's antall, not antallbestiltopr, which refreshData uses for cost.
     */
    public BigDecimal getTotalOrdered() {
        return projectStructureMerchandiseLine.getAntall();
    }

    @Override
    public String toString() {
        // Fields are ordered storage, purchase, reserved storage, reserved purchase, not
        // available; a fresh line prints "0 : 0 : 0 : 0 : 0".
        return getAvailableInStorage() + " : " + getAvailibleInPurchase() + " : " + getReservedStorage() + " : " + getReservedPurchase() + " : " + getNotAvailable();
    }

}
