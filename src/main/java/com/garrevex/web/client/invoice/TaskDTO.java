/*
 * Task record with assignee, creator, creation date, description, type and attached files. Scalar
 * fields are set through setters and have no getters here, while files are added through the live
 * list that getTaskFiles returns.
 */
package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class TaskDTO extends BaseDTO {
    /**
     * Null until getTaskFiles first runs, which then creates and keeps an empty list.
     */
    private List<File> taskFiles;
    private String assignedTo;
    private String createdBy;
    private XMLGregorianCalendar createdDate;
    private String description;
    private String taskType;

    /**
     * Returns the same list on each later call, so files added to it stay with the task.
     */
    public List<File> getTaskFiles() {
        if (taskFiles == null) {
            taskFiles = new ArrayList<File>();
        }
        return taskFiles;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(XMLGregorianCalendar createdDate) {
        this.createdDate = createdDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

}
