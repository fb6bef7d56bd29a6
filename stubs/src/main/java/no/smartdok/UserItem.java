/*
 * Stand-in for no.smartdok.UserItem, a data type of the generated SmartDok SOAP client, which no
 * registry serves. A user as the service gives it.
 */
package no.smartdok;

public class UserItem {
    private String employeeNo;

    public String getEmployeeNo() {
        return employeeNo;
    }
}
