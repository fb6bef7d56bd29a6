/*
 * Stand-in for no.smartdok.ProjectItem, a data type of the generated SmartDok SOAP client, which
 * no registry serves. A project as the service lists it.
 */
package no.smartdok;

public class ProjectItem {
    private int projectId;
    private String projectNr;
    private String name;

    public int getProjectId() {
        return projectId;
    }

    public String getProjectNr() {
        return projectNr;
    }

    public String getName() {
        return name;
    }
}
