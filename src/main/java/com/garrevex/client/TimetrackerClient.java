/*
 * Maps TtsWS operations onto ServiceClient calls. The batch create, update and approve methods
 * return the single batch result from the service. The get and search methods return a list or one
 * object, and marking entries as synced returns nothing.
 */
package com.garrevex.client;

import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.web.client.timetracker.ActivityDTO;
import com.garrevex.web.client.timetracker.BatchResponseDTO;
import com.garrevex.web.client.timetracker.ProjectDTO;
import com.garrevex.web.client.timetracker.TimeEntryDTO;
import com.garrevex.web.client.timetracker.TimeEntryInfo;

import java.util.Date;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.soap.SOAPException;

/**
 * Client of the portal's TtsWS web service (http://ws.tts.zerp.garrevex.com/).
 */
public class TimetrackerClient extends ServiceClient {

    public TimetrackerClient(ConnectionInformation connection) {
        super(connection, "TtsWS", "http://ws.tts.zerp.garrevex.com/");
    }

    /**
     * The list goes out as repeated arg0 elements, one per id. An empty list sends no arg0 at all.
     */
    public BatchResponseDTO approveTimeEntries(List<Long> arg0) throws SOAPException {
        return call("approveTimeEntries", BatchResponseDTO.class, arg0);
    }

    public BatchResponseDTO createActivities(List<ActivityDTO> arg0) throws SOAPException {
        return call("createActivities", BatchResponseDTO.class, arg0);
    }

    public BatchResponseDTO createProjects(List<ProjectDTO> arg0) throws SOAPException {
        return call("createProjects", BatchResponseDTO.class, arg0);
    }

    public BatchResponseDTO createTimeEntries(List<TimeEntryDTO> arg0) throws SOAPException {
        return call("createTimeEntries", BatchResponseDTO.class, arg0);
    }

    /**
     * The date is sent as full xsd:dateTime text in the default time zone, not as the day alone.
     */
    public List<ActivityDTO> getActivitiesByDate(Date arg0) throws SOAPException {
        return callList("getActivitiesByDate", ActivityDTO.class, arg0);
    }

    /**
     * Null when the answer holds no return element.
     */
    public ActivityDTO getActivity(Long arg0) throws SOAPException {
        return call("getActivity", ActivityDTO.class, arg0);
    }

    public List<TimeEntryInfo> getNonSyncTimeEntries() throws SOAPException {
        return callList("getNonSyncTimeEntries", TimeEntryInfo.class);
    }

    public ProjectDTO getProject(Long arg0) throws SOAPException {
        return call("getProject", ProjectDTO.class, arg0);
    }

    public List<TimeEntryInfo> getUserTimeEntries(Date arg0) throws SOAPException {
        return callList("getUserTimeEntries", TimeEntryInfo.class, arg0);
    }

    /**
     * Takes a single id, where approveTimeEntries takes a list.
     */
    public void markTimeEntriesAsSync(Long arg0) throws SOAPException {
        callVoid("markTimeEntriesAsSync", arg0);
    }

    /**
     * The calendar is sent in its own toXMLFormat form, and arg1 and arg2 as decimal text, all in
     * this order.
     */
    public List<ProjectDTO> searchProject(XMLGregorianCalendar arg0, int arg1, int arg2) throws SOAPException {
        return callList("searchProject", ProjectDTO.class, arg0, arg1, arg2);
    }

    /**
     * Each activity is marshalled by JAXB under its own arg0 element.
     */
    public BatchResponseDTO updateActivities(List<ActivityDTO> arg0) throws SOAPException {
        return call("updateActivities", BatchResponseDTO.class, arg0);
    }

    public BatchResponseDTO updateProjects(List<ProjectDTO> arg0) throws SOAPException {
        return call("updateProjects", BatchResponseDTO.class, arg0);
    }

}
