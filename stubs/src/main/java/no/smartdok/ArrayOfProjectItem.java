/*
 * Stand-in for no.smartdok.ArrayOfProjectItem, a data type of the generated SmartDok SOAP client,
 * which no registry serves. A list of projects.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfProjectItem {
    private List<ProjectItem> projectItem;

    /** The live list (never null). */
    public List<ProjectItem> getProjectItem() {
        if (projectItem == null) {
            projectItem = new ArrayList<>();
        }
        return projectItem;
    }
}
