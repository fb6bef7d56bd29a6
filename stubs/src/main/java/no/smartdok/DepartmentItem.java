/*
 * Stand-in for no.smartdok.DepartmentItem, a data type of the generated SmartDok SOAP client,
 * which no registry serves. A department as the service lists it.
 */
package no.smartdok;

public class DepartmentItem {
    private int departmentId;

    public int getDepartmentId() {
        return departmentId;
    }
}
