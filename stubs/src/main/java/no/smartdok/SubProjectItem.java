/*
 * Stand-in for no.smartdok.SubProjectItem, a data type of the generated SmartDok SOAP client,
 * which no registry serves. A subproject as the service lists it.
 */
package no.smartdok;

public class SubProjectItem {
    private int subProjectId;
    private String projectNr;
    private String subProjectNr;
    private String name;

    public int getSubProjectId() {
        return subProjectId;
    }

    public String getProjectNr() {
        return projectNr;
    }

    public String getSubProjectNr() {
        return subProjectNr;
    }

    public String getName() {
        return name;
    }
}
