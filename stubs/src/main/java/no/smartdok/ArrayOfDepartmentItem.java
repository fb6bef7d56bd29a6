/*
 * Stand-in for no.smartdok.ArrayOfDepartmentItem, a data type of the generated SmartDok SOAP
 * client, which no registry serves. A list of departments.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfDepartmentItem {
    private List<DepartmentItem> departmentItem;

    /** The live list (never null). */
    public List<DepartmentItem> getDepartmentItem() {
        if (departmentItem == null) {
            departmentItem = new ArrayList<>();
        }
        return departmentItem;
    }
}
