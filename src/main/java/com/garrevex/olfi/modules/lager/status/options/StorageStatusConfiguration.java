/*
 * Holds boolean flags for rows, in five groups whose child flags each have a getter and setter,
 * plus three flags with no group. Each group getter ending in Rows returns true when at least one
 * of its child flags is set. A group therefore has no field or setter of its own and only reflects
 * its children. The constructor applies the defaults, and clone gives an independent copy because
 * every instance field is a primitive boolean.
 */
package com.garrevex.olfi.modules.lager.status.options;

public class StorageStatusConfiguration implements Cloneable {

    public static final String CONFIG_ID = "storageStatusConfiguration";

    //disponibeltOnStorage rows
    private boolean disponibeltOnStorageRowsdisponibeltOnStorageChild;
    private boolean disponibeltOnStorageRowsdisponibeltReservedChild;
    private boolean disponibeltOnStorageRowsdisponibeltAvailableChild;

    //disponibeltRows
    private boolean disponibeltRowsdisponibeltOnStorageChild;
    private boolean disponibeltRowsdisponibeltInPurchasedChild;
    private boolean disponibeltRowsdisponibeltInProductionPurchasedChild;
    private boolean disponibeltRowsdisponibeltInOrdersChild;
    private boolean disponibeltRowsdisponibeltInProductionOrdersChild;

    //inOrdersRows
    private boolean inOrdersnotReservedChild;
    private boolean inOrdersreservedAgainstStorageChild;
    private boolean inOrdersreservedAgainstPurchasedChild;

    //inProductionRows
    private boolean inProductionReservedAgainstStorageChild;
    private boolean inProductionReservedAgainstPurchasedChild;
    private boolean inProductionReservedAgainstProductionChild;

    //inBestillingRows
    private boolean inBestillingnotReservedChild;
    private boolean inBestillingreservedChild;

    /**
     * These three flags belong to no group and are read and written only through their own getter
     * and setter pairs.
     */
    private boolean soldButNotReceived;
    private boolean totalSold;
    private boolean totalSold12Months;

    /**
     * Every new instance goes through initDefault, so a fresh configuration has every flag on
     * except totalSold12Months.
     */
    public StorageStatusConfiguration() {
        initDefault();
    }

    public boolean isDisponibeltOnStorageRowsdisponibeltAvailableChild() {
        return disponibeltOnStorageRowsdisponibeltAvailableChild;
    }

    /**
     * Changing a child flag can flip its group getter. With the other two children off, setting
     * this one to false makes isDisponibeltOnStorageRowsdisponibeltOnStorageRows return false.
     */
    public void setDisponibeltOnStorageRowsdisponibeltAvailableChild(boolean disponibeltOnStorageRowsdisponibeltAvailableChild) {
        this.disponibeltOnStorageRowsdisponibeltAvailableChild = disponibeltOnStorageRowsdisponibeltAvailableChild;
    }

    public boolean isDisponibeltOnStorageRowsdisponibeltOnStorageChild() {
        return disponibeltOnStorageRowsdisponibeltOnStorageChild;
    }

    public void setDisponibeltOnStorageRowsdisponibeltOnStorageChild(boolean disponibeltOnStorageRowsdisponibeltOnStorageChild) {
        this.disponibeltOnStorageRowsdisponibeltOnStorageChild = disponibeltOnStorageRowsdisponibeltOnStorageChild;
    }

    /**
     * ORs the three disponibeltOnStorageRows child flags. Turning only the reserved child off
     * still gives true, and the result is false only when all three are off.
     */
    public boolean isDisponibeltOnStorageRowsdisponibeltOnStorageRows() {
        return disponibeltOnStorageRowsdisponibeltOnStorageChild
                || disponibeltOnStorageRowsdisponibeltReservedChild
                || disponibeltOnStorageRowsdisponibeltAvailableChild;
    }

    public boolean isDisponibeltOnStorageRowsdisponibeltReservedChild() {
        return disponibeltOnStorageRowsdisponibeltReservedChild;
    }

    public void setDisponibeltOnStorageRowsdisponibeltReservedChild(boolean disponibeltOnStorageRowsdisponibeltReservedChild) {
        this.disponibeltOnStorageRowsdisponibeltReservedChild = disponibeltOnStorageRowsdisponibeltReservedChild;
    }

    public boolean isDisponibeltRowsdisponibeltInOrdersChild() {
        return disponibeltRowsdisponibeltInOrdersChild;
    }

    public void setDisponibeltRowsdisponibeltInOrdersChild(boolean disponibeltRowsdisponibeltInOrdersChild) {
        this.disponibeltRowsdisponibeltInOrdersChild = disponibeltRowsdisponibeltInOrdersChild;
    }

    public boolean isDisponibeltRowsdisponibeltInProductionOrdersChild() {
        return disponibeltRowsdisponibeltInProductionOrdersChild;
    }

    public void setDisponibeltRowsdisponibeltInProductionOrdersChild(boolean disponibeltRowsdisponibeltInProductionOrdersChild) {
        this.disponibeltRowsdisponibeltInProductionOrdersChild = disponibeltRowsdisponibeltInProductionOrdersChild;
    }

    public boolean isDisponibeltRowsdisponibeltInPurchasedChild() {
        return disponibeltRowsdisponibeltInPurchasedChild;
    }

    public void setDisponibeltRowsdisponibeltInPurchasedChild(boolean disponibeltRowsdisponibeltInPurchasedChild) {
        this.disponibeltRowsdisponibeltInPurchasedChild = disponibeltRowsdisponibeltInPurchasedChild;
    }

    public boolean isDisponibeltRowsdisponibeltInProductionPurchasedChild() {
        return disponibeltRowsdisponibeltInProductionPurchasedChild;
    }

    public void setDisponibeltRowsdisponibeltInProductionPurchasedChild(boolean disponibeltRowsdisponibeltInProductionPurchasedChild) {
        this.disponibeltRowsdisponibeltInProductionPurchasedChild = disponibeltRowsdisponibeltInProductionPurchasedChild;
    }

    public boolean isDisponibeltRowsdisponibeltOnStorageChild() {
        return disponibeltRowsdisponibeltOnStorageChild;
    }

    public void setDisponibeltRowsdisponibeltOnStorageChild(boolean disponibeltRowsdisponibeltOnStorageChild) {
        this.disponibeltRowsdisponibeltOnStorageChild = disponibeltRowsdisponibeltOnStorageChild;
    }

    /**
     * ORs the five disponibeltRows child flags. One set flag is enough for true, and all five must
     * be off for false.
     */
    public boolean isDisponibeltRowsdisponibeltOnStorageRows() {
        return disponibeltRowsdisponibeltOnStorageChild
                || disponibeltRowsdisponibeltInPurchasedChild
                || disponibeltRowsdisponibeltInProductionPurchasedChild
                || disponibeltRowsdisponibeltInOrdersChild
                || disponibeltRowsdisponibeltInProductionOrdersChild;
    }

    /**
     * ORs the two inBestilling child flags, so it is false only when both are off.
     */
    public boolean isInBestillinginBestillingRows() {
        return inBestillingnotReservedChild
                || inBestillingreservedChild;
    }

    public boolean isInBestillingnotReservedChild() {
        return inBestillingnotReservedChild;
    }

    public void setInBestillingnotReservedChild(boolean inBestillingnotReservedChild) {
        this.inBestillingnotReservedChild = inBestillingnotReservedChild;
    }

    public boolean isInBestillingreservedChild() {
        return inBestillingreservedChild;
    }

    public void setInBestillingreservedChild(boolean inBestillingreservedChild) {
        this.inBestillingreservedChild = inBestillingreservedChild;
    }

    /**
     * ORs the three inOrders child flags, by the same rule as the other group getters.
     */
    public boolean isInOrdersinOrdersRows() {
        return inOrdersnotReservedChild
                || inOrdersreservedAgainstStorageChild
                || inOrdersreservedAgainstPurchasedChild;
    }

    public boolean isInOrdersnotReservedChild() {
        return inOrdersnotReservedChild;
    }

    public void setInOrdersnotReservedChild(boolean inOrdersnotReservedChild) {
        this.inOrdersnotReservedChild = inOrdersnotReservedChild;
    }

    public boolean isInOrdersreservedAgainstPurchasedChild() {
        return inOrdersreservedAgainstPurchasedChild;
    }

    public void setInOrdersreservedAgainstPurchasedChild(boolean inOrdersreservedAgainstPurchasedChild) {
        this.inOrdersreservedAgainstPurchasedChild = inOrdersreservedAgainstPurchasedChild;
    }

    public boolean isInOrdersreservedAgainstStorageChild() {
        return inOrdersreservedAgainstStorageChild;
    }

    public void setInOrdersreservedAgainstStorageChild(boolean inOrdersreservedAgainstStorageChild) {
        this.inOrdersreservedAgainstStorageChild = inOrdersreservedAgainstStorageChild;
    }

    /**
     * ORs the three inProduction child flags. The third one is read on its own through
     * isIInProductionReservedAgainstProductionChild.
     */
    public boolean isInProductioninProductionRows() {
        return inProductionReservedAgainstStorageChild
                || inProductionReservedAgainstPurchasedChild
                || inProductionReservedAgainstProductionChild;
    }

    public boolean isInProductionReservedAgainstStorageChild() {
        return inProductionReservedAgainstStorageChild;
    }

    public void setInProductionReservedAgainstStorageChild(boolean inProductionReservedAgainstStorageChild) {
        this.inProductionReservedAgainstStorageChild = inProductionReservedAgainstStorageChild;
    }

    public boolean isInProductionReservedAgainstPurchasedChild() {
        return inProductionReservedAgainstPurchasedChild;
    }

    public void setInProductionReservedAgainstPurchasedChild(boolean inProductionReservedAgainstPurchasedChild) {
        this.inProductionReservedAgainstPurchasedChild = inProductionReservedAgainstPurchasedChild;
    }

    /**
     * Reads the flag written by setInProductionReservedAgainstProductionChild.
     */
    public boolean isIInProductionReservedAgainstProductionChild() {
        return inProductionReservedAgainstProductionChild;
    }

    public void setInProductionReservedAgainstProductionChild(boolean inProductionReservedAgainstProductionChild) {
        this.inProductionReservedAgainstProductionChild = inProductionReservedAgainstProductionChild;
    }

    public boolean isSoldButNotReceived() {
        return soldButNotReceived;
    }

    public void setSoldButNotReceived(boolean soldButNotReceived) {
        this.soldButNotReceived = soldButNotReceived;
    }

    public boolean isTotalSold() {
        return totalSold;
    }

    public void setTotalSold(boolean totalSold) {
        this.totalSold = totalSold;
    }

    public boolean isTotalSold12Months() {
        return totalSold12Months;
    }

    public void setTotalSold12Months(boolean totalSold12Months) {
        this.totalSold12Months = totalSold12Months;
    }

    /**
     * Object.clone makes a field-by-field copy. All instance fields are primitive booleans, so the
     * copy shares no state with the original, and changing a flag on one leaves the other
     * unchanged. The class implements Cloneable, so Object.clone does not throw the declared
     * CloneNotSupportedException here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Turns on every child flag of all five groups, so each group getter returns true. It also
     * sets soldButNotReceived and totalSold on and leaves totalSold12Months off. It is private and
     * called only from the constructor.
     */
    private void initDefault() {
        disponibeltOnStorageRowsdisponibeltOnStorageChild = true;
        disponibeltOnStorageRowsdisponibeltReservedChild = true;
        disponibeltOnStorageRowsdisponibeltAvailableChild = true;

        disponibeltRowsdisponibeltOnStorageChild = true;
        disponibeltRowsdisponibeltInPurchasedChild = true;
        disponibeltRowsdisponibeltInProductionPurchasedChild = true;
        disponibeltRowsdisponibeltInOrdersChild = true;
        disponibeltRowsdisponibeltInProductionOrdersChild = true;

        inOrdersnotReservedChild = true;
        inOrdersreservedAgainstStorageChild = true;
        inOrdersreservedAgainstPurchasedChild = true;

        inBestillingnotReservedChild = true;
        inBestillingreservedChild = true;

        soldButNotReceived = true;
        totalSold = true;
        totalSold12Months = false;
    }

}
