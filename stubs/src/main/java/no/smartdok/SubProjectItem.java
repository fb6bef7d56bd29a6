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

    public void setSubProjectId(int subProjectId) {
        this.subProjectId = subProjectId;
    }

    public String getProjectNr() {
        return projectNr;
    }

    public void setProjectNr(String projectNr) {
        this.projectNr = projectNr;
    }

    public String getSubProjectNr() {
        return subProjectNr;
    }

    public void setSubProjectNr(String subProjectNr) {
        this.subProjectNr = subProjectNr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
