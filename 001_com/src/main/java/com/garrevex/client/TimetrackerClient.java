package com.garrevex.client;

import com.garrevex.web.client.timetracker.ActivityDTO;
import com.garrevex.web.client.timetracker.BatchResponseDTO;
import com.garrevex.web.client.timetracker.ProjectDTO;
import com.garrevex.web.client.timetracker.TimeEntryDTO;
import com.garrevex.web.client.timetracker.TimeEntryInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class TimetrackerClient {
    private List<TimeEntryInfo> nonSyncTimeEntries;

    public TimetrackerClient(ConnectionInformation arg0) {
        // TODO-PC ctor
    }

    public List<TimeEntryInfo> getNonSyncTimeEntries() {
        if (nonSyncTimeEntries == null) {
            nonSyncTimeEntries = new ArrayList<TimeEntryInfo>();
        }
        return nonSyncTimeEntries;
    }

    public BatchResponseDTO approveTimeEntries(List<Long> arg0) {
        // TODO-PC
        return null;
    }

    public BatchResponseDTO createActivities(List<ActivityDTO> arg0) {
        // TODO-PC
        return null;
    }

    public BatchResponseDTO createProjects(List<ProjectDTO> arg0) {
        // TODO-PC
        return null;
    }

    public BatchResponseDTO createTimeEntries(List<TimeEntryDTO> arg0) {
        // TODO-PC
        return null;
    }

    public List<ActivityDTO> getActivitiesByDate(Date arg0) {
        // TODO-PC
        return null;
    }

    public ActivityDTO getActivity(Long arg0) {
        // TODO-PC
        return null;
    }

    public ProjectDTO getProject(Long arg0) {
        // TODO-PC
        return null;
    }

    public List<TimeEntryInfo> getUserTimeEntries(Date arg0) {
        // TODO-PC
        return null;
    }

    public Object markTimeEntriesAsSync(Object arg0) {
        // TODO-PC
        return null;
    }

    public List<ProjectDTO> searchProject(XMLGregorianCalendar arg0, int arg1, int arg2) {
        // TODO-PC
        return null;
    }

    public BatchResponseDTO updateActivities(List<ActivityDTO> arg0) {
        // TODO-PC
        return null;
    }

    public BatchResponseDTO updateProjects(List<ProjectDTO> arg0) {
        // TODO-PC
        return null;
    }

}
