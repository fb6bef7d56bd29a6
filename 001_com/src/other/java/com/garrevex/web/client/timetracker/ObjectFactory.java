package com.garrevex.web.client.timetracker;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.garrevex.web.client.timetracker package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _ImportTimeEntries_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "importTimeEntries");
	private final static QName _SearchProject_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "searchProject");
	private final static QName _UpdateTimeEntries_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "updateTimeEntries");
	/**
	 * mobile and phone, below, both carry Phone. The element name is the only thing that tells a
	 * mobile number from any other phone on the wire.
	 */
	private final static QName _Mobile_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "mobile");
	private final static QName _DeleteProjects_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "deleteProjects");
	private final static QName _UnassignActivities_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "unassignActivities");
	private final static QName _GetNonSyncProjectsAndActivitiesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getNonSyncProjectsAndActivitiesResponse");
	private final static QName _CreateTimeEntries_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "createTimeEntries");
	private final static QName _MarkTimeEntriesAsSyncResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "markTimeEntriesAsSyncResponse");
	private final static QName _GetNonSyncTimeEntriesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getNonSyncTimeEntriesResponse");
	private final static QName _UnassignUserFromProject_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "unassignUserFromProject");
	/**
	 * ResponseStatusDTO is also carried by entityDuplicateList, successList and failureList. Each
	 * of those names has its own constant and factory method, and all of them wrap this one type.
	 */
	private final static QName _ResponseStatusDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "responseStatusDTO");
	private final static QName _UpdateTimeEntriesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "updateTimeEntriesResponse");
	private final static QName _UnassignActivitiesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "unassignActivitiesResponse");
	private final static QName _SearchProjectResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "searchProjectResponse");
	/**
	 * The plural name carries a single ActivityDTO. A collection therefore appears as repeated
	 * activities elements, one per wrapped value, not as one element holding a list.
	 */
	private final static QName _Activities_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "activities");
	private final static QName _UserActivityDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "userActivityDTO");
	private final static QName _ImportTimeEntriesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "importTimeEntriesResponse");
	private final static QName _UpdateActivitiesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "updateActivitiesResponse");
	private final static QName _GetModifiedProjectsResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getModifiedProjectsResponse");
	private final static QName _UpdateProject_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "updateProject");
	/**
	 * contactPersons wraps a single PersonDTO, the same type as personDTO. Several contacts appear
	 * as repeated contactPersons elements.
	 */
	private final static QName _ContactPersons_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "contactPersons");
	/**
	 * timeEntryDTOs and timeEntryDTO both wrap TimeEntryDTO. timeEntries, by contrast, wraps
	 * TimeEntryInfo, so the three similar names cover two different types.
	 */
	private final static QName _TimeEntryDTOs_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "timeEntryDTOs");
	private final static QName _CreateActivity_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "createActivity");
	private final static QName _GetAllProjectsAndActivities_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAllProjectsAndActivities");
	private final static QName _AssignUsersToProjectResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "assignUsersToProjectResponse");
	/**
	 * users wraps a single UserDTO, the same type as userDTO. Only the local name differs.
	 */
	private final static QName _Users_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "users");
	private final static QName _GetAssignedActivitiesOfProject_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAssignedActivitiesOfProject");
	private final static QName _AssignAndUnassignActivities_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "assignAndUnassignActivities");
	private final static QName _GetAssignedActivities_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAssignedActivities");
	private final static QName _CreateProject_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "createProject");
	/**
	 * errors wraps ErrorInfo, the only declared element for that type in this factory.
	 */
	private final static QName _Errors_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "errors");
	private final static QName _GetAllActivitiesByCompany_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAllActivitiesByCompany");
	private final static QName _DeleteActivityResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "deleteActivityResponse");
	private final static QName _UpdateActivities_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "updateActivities");
	private final static QName _MarkTimeEntriesAsSync_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "markTimeEntriesAsSync");
	private final static QName _GetNonSyncProjectsAndActivities_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getNonSyncProjectsAndActivities");
	private final static QName _GetNonSyncTimeEntries_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getNonSyncTimeEntries");
	private final static QName _UpdateProjectsResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "updateProjectsResponse");
	private final static QName _DeleteProjectResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "deleteProjectResponse");
	private final static QName _CreateActivitiesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "createActivitiesResponse");
	private final static QName _GetAllActivitiesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAllActivitiesResponse");
	private final static QName _GetAllNonSyncTimeEntriesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAllNonSyncTimeEntriesResponse");
	private final static QName _ApproveTimeEntries_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "approveTimeEntries");
	private final static QName _DeleteActivity_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "deleteActivity");
	private final static QName _UpdateProjects_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "updateProjects");
	/**
	 * batchResponseDTO is one of three names for BatchResponseDTO, with responses and
	 * BatchResponse. Keep all three constants if documents using any of them must still be read.
	 */
	private final static QName _BatchResponseDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "batchResponseDTO");
	private final static QName _TimeEntryInfo_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "timeEntryInfo");
	private final static QName _UnassignUserFromProjectResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "unassignUserFromProjectResponse");
	private final static QName _GetAssignedActivitiesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAssignedActivitiesResponse");
	/**
	 * activityId sits in the model namespace, while appId and companyId below sit in the tts
	 * namespace. The three differ in namespace even though all are Long identifiers, so moving one
	 * to the other namespace changes the element that is written and read.
	 */
	private final static QName _ActivityId_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "activityId");
	private final static QName _PersonDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "personDTO");
	private final static QName _GetSoftDeletedActivities_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getSoftDeletedActivities");
	private final static QName _ProjectDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "projectDTO");
	private final static QName _CreateProjectsResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "createProjectsResponse");
	private final static QName _HardDeleteActivities_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "hardDeleteActivities");
	private final static QName _AssignActivities_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "assignActivities");
	private final static QName _ProjectDetailsDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "projectDetailsDTO");
	private final static QName _CreateActivityResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "createActivityResponse");
	private final static QName _UpdateActivity_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "updateActivity");
	private final static QName _Address_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "address");
	private final static QName _LabelDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "labelDTO");
	private final static QName _GetModifiedProjects_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getModifiedProjects");
	/**
	 * responses wraps a single BatchResponseDTO despite its plural name.
	 */
	private final static QName _Responses_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "responses");
	private final static QName _GetProjectInvoiceDetails_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getProjectInvoiceDetails");
	private final static QName _ProjectDetails_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "projectDetails");
	private final static QName _ResponseInfo_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "responseInfo");
	private final static QName _CreateProjectResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "createProjectResponse");
	private final static QName _AssignActivitiesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "assignActivitiesResponse");
	private final static QName _GetAllProjectsAndActivitiesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAllProjectsAndActivitiesResponse");
	private final static QName _GetAllActivitiesByCompanyResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAllActivitiesByCompanyResponse");
	/**
	 * deactivatedDate is bound to XMLGregorianCalendar, which allows a date to be sent with or
	 * without time and time-zone fields.
	 */
	private final static QName _DeactivatedDate_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "deactivatedDate");
	private final static QName _GetActivityResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getActivityResponse");
	private final static QName _GetProjectResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getProjectResponse");
	private final static QName _Email_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "email");
	private final static QName _AssignActivitiesToUser_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "assignActivitiesToUser");
	private final static QName _ProjectSearchCriteriaDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "projectSearchCriteriaDTO");
	private final static QName _GetAssignedUsersOfProjectResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAssignedUsersOfProjectResponse");
	private final static QName _TimeEntryDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "timeEntryDTO");
	private final static QName _CreateProjects_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "createProjects");
	private final static QName _AssignActivitiesToUserResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "assignActivitiesToUserResponse");
	private final static QName _ApproveTimeEntriesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "approveTimeEntriesResponse");
	private final static QName _CreateActivities_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "createActivities");
	/**
	 * addressList and customerAddress both carry Address, alongside address itself. The three
	 * names share one type.
	 */
	private final static QName _AddressList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "addressList");
	private final static QName _File_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "file");
	private final static QName _GetAllActivities_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAllActivities");
	/**
	 * version carries an Integer in the model namespace.
	 */
	private final static QName _Version_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "version");
	private final static QName _Labels_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "labels");
	private final static QName _UserDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "userDTO");
	/**
	 * dates is the only declared element for DateList.
	 */
	private final static QName _Dates_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "dates");
	private final static QName _HardDeleteActivitiesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "hardDeleteActivitiesResponse");
	private final static QName _GetUserTimeEntries_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getUserTimeEntries");
	private final static QName _CustomerAddress_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "customerAddress");
	private final static QName _AssignUsersToProject_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "assignUsersToProject");
	/**
	 * appId belongs to the tts namespace, not the model namespace. The receiver matches on
	 * namespace and local name together, so the same local name in the other namespace is a
	 * different element.
	 */
	private final static QName _AppId_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "appId");
	/**
	 * entityDuplicateList, successList and failureList all wrap ResponseStatusDTO. Each wraps one
	 * status per element, so a list appears as repeated elements of the same name.
	 */
	private final static QName _EntityDuplicateList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "entityDuplicateList");
	private final static QName _SuccessList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "successList");
	private final static QName _UpdateProjectResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "updateProjectResponse");
	private final static QName _ProjectSearchResultDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "projectSearchResultDTO");
	private final static QName _ProjectSearchResults_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "projectSearchResults");
	private final static QName _Phone_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "phone");
	private final static QName _GetSoftDeletedActivitiesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getSoftDeletedActivitiesResponse");
	private final static QName _FailureList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "failureList");
	/**
	 * isDefault is bound to Boolean, so it can be present, absent as nil, true or false.
	 */
	private final static QName _IsDefault_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "isDefault");
	private final static QName _UserActivities_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "userActivities");
	private final static QName _AssignAndUnassignActivitiesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "assignAndUnassignActivitiesResponse");
	private final static QName _GetProject_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getProject");
	private final static QName _GetProjectInvoiceDetailsResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getProjectInvoiceDetailsResponse");
	private final static QName _GetAssignedUsersOfProject_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAssignedUsersOfProject");
	/**
	 * companyId is in the tts namespace like appId, unlike activityId, which is in the model
	 * namespace.
	 */
	private final static QName _CompanyId_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "companyId");
	private final static QName _GetAssignedActivitiesOfProjectResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAssignedActivitiesOfProjectResponse");
	/**
	 * The local name starts with an upper-case letter, unlike every other name here. It shares
	 * BatchResponseDTO with batchResponseDTO and responses, so three distinct element names carry
	 * the same type. Lower-casing it would produce a fourth name and stop reading documents that
	 * use this one.
	 */
	private final static QName _BatchResponse_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "BatchResponse");
	private final static QName _DeleteProject_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "deleteProject");
	private final static QName _ActivityDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "activityDTO");
	private final static QName _Projects_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "projects");
	private final static QName _GetAllProjects_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAllProjects");
	private final static QName _UpdateActivityResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "updateActivityResponse");
	private final static QName _CreateTimeEntriesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "createTimeEntriesResponse");
	private final static QName _GetAllNonSyncTimeEntries_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAllNonSyncTimeEntries");
	private final static QName _DeleteProjectsResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "deleteProjectsResponse");
	private final static QName _GetAllProjectsResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getAllProjectsResponse");
	private final static QName _GetActivity_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getActivity");
	/**
	 * timeEntries wraps TimeEntryInfo, not TimeEntryDTO. Mixing it up with timeEntryDTOs changes
	 * both the name and the type.
	 */
	private final static QName _TimeEntries_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "timeEntries");
	private final static QName _GetUserTimeEntriesResponse_QNAME = new QName("http://ws.tts.zerp.garrevex.com/", "getUserTimeEntriesResponse");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.garrevex.web.client.timetracker
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link MarkTimeEntriesAsSyncResponse }
	 * 
	 */
	public MarkTimeEntriesAsSyncResponse createMarkTimeEntriesAsSyncResponse() {
		// Each no-argument factory returns a new, unpopulated instance. Because the class carries
		// @XmlRegistry, a JAXB context built from this package or from ObjectFactory.class learns
		// the bound classes from these method signatures. Deleting a factory can therefore drop
		// its class from the context.
		return new MarkTimeEntriesAsSyncResponse();
	}

	/**
	 * Create an instance of {@link GetActivityResponse }
	 * 
	 */
	public GetActivityResponse createGetActivityResponse() {
		return new GetActivityResponse();
	}

	/**
	 * Create an instance of {@link ResponseStatusDTO }
	 * 
	 */
	public ResponseStatusDTO createResponseStatusDTO() {
		return new ResponseStatusDTO();
	}

	/**
	 * Create an instance of {@link ActivityDTO }
	 * 
	 */
	public ActivityDTO createActivityDTO() {
		return new ActivityDTO();
	}

	/**
	 * Create an instance of {@link CreateActivities }
	 * 
	 */
	public CreateActivities createCreateActivities() {
		return new CreateActivities();
	}

	/**
	 * Create an instance of {@link ProjectDTO }
	 * 
	 */
	public ProjectDTO createProjectDTO() {
		return new ProjectDTO();
	}

	/**
	 * Create an instance of {@link GetAssignedActivitiesOfProject }
	 * 
	 */
	public GetAssignedActivitiesOfProject createGetAssignedActivitiesOfProject() {
		return new GetAssignedActivitiesOfProject();
	}

	/**
	 * Create an instance of {@link ImportTimeEntriesResponse }
	 * 
	 */
	public ImportTimeEntriesResponse createImportTimeEntriesResponse() {
		return new ImportTimeEntriesResponse();
	}

	/**
	 * Create an instance of {@link GetAllActivitiesByCompanyResponse }
	 * 
	 */
	public GetAllActivitiesByCompanyResponse createGetAllActivitiesByCompanyResponse() {
		return new GetAllActivitiesByCompanyResponse();
	}

	/**
	 * Create an instance of {@link GetActivity }
	 * 
	 */
	public GetActivity createGetActivity() {
		return new GetActivity();
	}

	/**
	 * Create an instance of {@link ProjectSearchResultDTO }
	 * 
	 */
	public ProjectSearchResultDTO createProjectSearchResultDTO() {
		return new ProjectSearchResultDTO();
	}

	/**
	 * Create an instance of {@link UnassignUserFromProjectResponse }
	 * 
	 */
	public UnassignUserFromProjectResponse createUnassignUserFromProjectResponse() {
		return new UnassignUserFromProjectResponse();
	}

	/**
	 * Create an instance of {@link UpdateProjectsResponse }
	 * 
	 */
	public UpdateProjectsResponse createUpdateProjectsResponse() {
		return new UpdateProjectsResponse();
	}

	/**
	 * Create an instance of {@link DateList }
	 * 
	 */
	public DateList createDateList() {
		// DateList has no element declaration of its own. It reaches the wire as the content of
		// the dates element, which is created in createDates.
		return new DateList();
	}

	/**
	 * Create an instance of {@link AssignActivities }
	 * 
	 */
	public AssignActivities createAssignActivities() {
		return new AssignActivities();
	}

	/**
	 * Create an instance of {@link CreateProject }
	 * 
	 */
	public CreateProject createCreateProject() {
		return new CreateProject();
	}

	/**
	 * Create an instance of {@link AssignAndUnassignActivitiesResponse }
	 * 
	 */
	public AssignAndUnassignActivitiesResponse createAssignAndUnassignActivitiesResponse() {
		return new AssignAndUnassignActivitiesResponse();
	}

	/**
	 * Create an instance of {@link HardDeleteActivities }
	 * 
	 */
	public HardDeleteActivities createHardDeleteActivities() {
		return new HardDeleteActivities();
	}

	/**
	 * Create an instance of {@link CreateTimeEntriesResponse }
	 * 
	 */
	public CreateTimeEntriesResponse createCreateTimeEntriesResponse() {
		return new CreateTimeEntriesResponse();
	}

	/**
	 * Create an instance of {@link GetAllNonSyncTimeEntriesResponse }
	 * 
	 */
	public GetAllNonSyncTimeEntriesResponse createGetAllNonSyncTimeEntriesResponse() {
		return new GetAllNonSyncTimeEntriesResponse();
	}

	/**
	 * Create an instance of {@link GetAllActivities }
	 * 
	 */
	public GetAllActivities createGetAllActivities() {
		return new GetAllActivities();
	}

	/**
	 * Create an instance of {@link ProjectDetailsDTO }
	 * 
	 */
	public ProjectDetailsDTO createProjectDetailsDTO() {
		return new ProjectDetailsDTO();
	}

	/**
	 * Create an instance of {@link ImportTimeEntries }
	 * 
	 */
	public ImportTimeEntries createImportTimeEntries() {
		return new ImportTimeEntries();
	}

	/**
	 * Create an instance of {@link TimeEntryDTO }
	 * 
	 */
	public TimeEntryDTO createTimeEntryDTO() {
		return new TimeEntryDTO();
	}

	/**
	 * Create an instance of {@link TimeEntryAssertDTO }
	 * 
	 */
	public TimeEntryAssertDTO createTimeEntryAssertDTO() {
		// No element is declared here for TimeEntryAssertDTO. An instance is marshalled only as
		// nested content of another bound class, or inside a JAXBElement built by hand.
		return new TimeEntryAssertDTO();
	}

	/**
	 * Create an instance of {@link HardDeleteActivitiesResponse }
	 * 
	 */
	public HardDeleteActivitiesResponse createHardDeleteActivitiesResponse() {
		return new HardDeleteActivitiesResponse();
	}

	/**
	 * Create an instance of {@link UserDTO }
	 * 
	 */
	public UserDTO createUserDTO() {
		return new UserDTO();
	}

	/**
	 * Create an instance of {@link UpdateActivities }
	 * 
	 */
	public UpdateActivities createUpdateActivities() {
		return new UpdateActivities();
	}

	/**
	 * Create an instance of {@link TimeEntryInfo }
	 * 
	 */
	public TimeEntryInfo createTimeEntryInfo() {
		return new TimeEntryInfo();
	}

	/**
	 * Create an instance of {@link GetUserTimeEntriesResponse }
	 * 
	 */
	public GetUserTimeEntriesResponse createGetUserTimeEntriesResponse() {
		return new GetUserTimeEntriesResponse();
	}

	/**
	 * Create an instance of {@link UserActivityDTO }
	 * 
	 */
	public UserActivityDTO createUserActivityDTO() {
		return new UserActivityDTO();
	}

	/**
	 * Create an instance of {@link AssignAndUnassignActivities }
	 * 
	 */
	public AssignAndUnassignActivities createAssignAndUnassignActivities() {
		return new AssignAndUnassignActivities();
	}

	/**
	 * Create an instance of {@link UpdateTimeEntries }
	 * 
	 */
	public UpdateTimeEntries createUpdateTimeEntries() {
		return new UpdateTimeEntries();
	}

	/**
	 * Create an instance of {@link GetAssignedActivitiesOfProjectResponse }
	 * 
	 */
	public GetAssignedActivitiesOfProjectResponse createGetAssignedActivitiesOfProjectResponse() {
		return new GetAssignedActivitiesOfProjectResponse();
	}

	/**
	 * Create an instance of {@link GetAllActivitiesResponse }
	 * 
	 */
	public GetAllActivitiesResponse createGetAllActivitiesResponse() {
		return new GetAllActivitiesResponse();
	}

	/**
	 * Create an instance of {@link ApproveTimeEntries }
	 * 
	 */
	public ApproveTimeEntries createApproveTimeEntries() {
		return new ApproveTimeEntries();
	}

	/**
	 * Create an instance of {@link GetNonSyncProjectsAndActivities }
	 * 
	 */
	public GetNonSyncProjectsAndActivities createGetNonSyncProjectsAndActivities() {
		return new GetNonSyncProjectsAndActivities();
	}

	/**
	 * Create an instance of {@link GetProjectInvoiceDetailsResponse }
	 * 
	 */
	public GetProjectInvoiceDetailsResponse createGetProjectInvoiceDetailsResponse() {
		return new GetProjectInvoiceDetailsResponse();
	}

	/**
	 * Create an instance of {@link AssignActivitiesToUserResponse }
	 * 
	 */
	public AssignActivitiesToUserResponse createAssignActivitiesToUserResponse() {
		return new AssignActivitiesToUserResponse();
	}

	/**
	 * Create an instance of {@link Phone }
	 * 
	 */
	public Phone createPhone() {
		return new Phone();
	}

	/**
	 * Create an instance of {@link ErrorInfo }
	 * 
	 */
	public ErrorInfo createErrorInfo() {
		// ErrorInfo has no element of its own name. Its only declared element is errors, created
		// in createErrors.
		return new ErrorInfo();
	}

	/**
	 * Create an instance of {@link CreateActivity }
	 * 
	 */
	public CreateActivity createCreateActivity() {
		return new CreateActivity();
	}

	/**
	 * Create an instance of {@link UpdateProjectResponse }
	 * 
	 */
	public UpdateProjectResponse createUpdateProjectResponse() {
		return new UpdateProjectResponse();
	}

	/**
	 * Create an instance of {@link AssignUsersToProject }
	 * 
	 */
	public AssignUsersToProject createAssignUsersToProject() {
		return new AssignUsersToProject();
	}

	/**
	 * Create an instance of {@link GetModifiedProjects }
	 * 
	 */
	public GetModifiedProjects createGetModifiedProjects() {
		return new GetModifiedProjects();
	}

	/**
	 * Create an instance of {@link GetNonSyncTimeEntriesResponse }
	 * 
	 */
	public GetNonSyncTimeEntriesResponse createGetNonSyncTimeEntriesResponse() {
		return new GetNonSyncTimeEntriesResponse();
	}

	/**
	 * Create an instance of {@link UpdateActivitiesResponse }
	 * 
	 */
	public UpdateActivitiesResponse createUpdateActivitiesResponse() {
		return new UpdateActivitiesResponse();
	}

	/**
	 * Create an instance of {@link GetAllProjects }
	 * 
	 */
	public GetAllProjects createGetAllProjects() {
		return new GetAllProjects();
	}

	/**
	 * Create an instance of {@link DeleteActivityResponse }
	 * 
	 */
	public DeleteActivityResponse createDeleteActivityResponse() {
		return new DeleteActivityResponse();
	}

	/**
	 * Create an instance of {@link CreateActivitiesResponse }
	 * 
	 */
	public CreateActivitiesResponse createCreateActivitiesResponse() {
		return new CreateActivitiesResponse();
	}

	/**
	 * Create an instance of {@link GetAssignedUsersOfProjectResponse }
	 * 
	 */
	public GetAssignedUsersOfProjectResponse createGetAssignedUsersOfProjectResponse() {
		return new GetAssignedUsersOfProjectResponse();
	}

	/**
	 * Create an instance of {@link SearchProject }
	 * 
	 */
	public SearchProject createSearchProject() {
		return new SearchProject();
	}

	/**
	 * Create an instance of {@link DeleteProjectsResponse }
	 * 
	 */
	public DeleteProjectsResponse createDeleteProjectsResponse() {
		return new DeleteProjectsResponse();
	}

	/**
	 * Create an instance of {@link ResponseInfo }
	 * 
	 */
	public ResponseInfo createResponseInfo() {
		return new ResponseInfo();
	}

	/**
	 * Create an instance of {@link GetAssignedUsersOfProject }
	 * 
	 */
	public GetAssignedUsersOfProject createGetAssignedUsersOfProject() {
		return new GetAssignedUsersOfProject();
	}

	/**
	 * Create an instance of {@link GetSoftDeletedActivities }
	 * 
	 */
	public GetSoftDeletedActivities createGetSoftDeletedActivities() {
		return new GetSoftDeletedActivities();
	}

	/**
	 * Create an instance of {@link GetProjectResponse }
	 * 
	 */
	public GetProjectResponse createGetProjectResponse() {
		return new GetProjectResponse();
	}

	/**
	 * Create an instance of {@link BatchResponseDTO }
	 * 
	 */
	public BatchResponseDTO createBatchResponseDTO() {
		return new BatchResponseDTO();
	}

	/**
	 * Create an instance of {@link GetAllNonSyncTimeEntries }
	 * 
	 */
	public GetAllNonSyncTimeEntries createGetAllNonSyncTimeEntries() {
		return new GetAllNonSyncTimeEntries();
	}

	/**
	 * Create an instance of {@link RequestIdentifierDTO }
	 * 
	 */
	public RequestIdentifierDTO createRequestIdentifierDTO() {
		// RequestIdentifierDTO gets an instance factory but no element declaration. It can appear
		// only as nested content, not as a root element created by this factory.
		return new RequestIdentifierDTO();
	}

	/**
	 * Create an instance of {@link GetAllProjectsAndActivitiesResponse }
	 * 
	 */
	public GetAllProjectsAndActivitiesResponse createGetAllProjectsAndActivitiesResponse() {
		return new GetAllProjectsAndActivitiesResponse();
	}

	/**
	 * Create an instance of {@link BaseDTO }
	 * 
	 */
	public BaseDTO createBaseDTO() {
		// BaseDTO has no element declaration here. This factory keeps it in the context so that it
		// can be read and written as nested content.
		return new BaseDTO();
	}

	/**
	 * Create an instance of {@link AssignActivitiesResponse }
	 * 
	 */
	public AssignActivitiesResponse createAssignActivitiesResponse() {
		return new AssignActivitiesResponse();
	}

	/**
	 * Create an instance of {@link TimeEntryMaterialDTO }
	 * 
	 */
	public TimeEntryMaterialDTO createTimeEntryMaterialDTO() {
		// TimeEntryMaterialDTO has no element declaration here. Like TimeEntryUnitsDTO, it is
		// known to the context only through this factory and nested use.
		return new TimeEntryMaterialDTO();
	}

	/**
	 * Create an instance of {@link GetAssignedActivitiesResponse }
	 * 
	 */
	public GetAssignedActivitiesResponse createGetAssignedActivitiesResponse() {
		return new GetAssignedActivitiesResponse();
	}

	/**
	 * Create an instance of {@link UpdateTimeEntriesResponse }
	 * 
	 */
	public UpdateTimeEntriesResponse createUpdateTimeEntriesResponse() {
		return new UpdateTimeEntriesResponse();
	}

	/**
	 * Create an instance of {@link UpdateProject }
	 * 
	 */
	public UpdateProject createUpdateProject() {
		return new UpdateProject();
	}

	/**
	 * Create an instance of {@link Email }
	 * 
	 */
	public Email createEmail() {
		return new Email();
	}

	/**
	 * Create an instance of {@link ProjectSearchCriteriaDTO }
	 * 
	 */
	public ProjectSearchCriteriaDTO createProjectSearchCriteriaDTO() {
		return new ProjectSearchCriteriaDTO();
	}

	/**
	 * Create an instance of {@link DeleteProjects }
	 * 
	 */
	public DeleteProjects createDeleteProjects() {
		return new DeleteProjects();
	}

	/**
	 * Create an instance of {@link BaseModel }
	 * 
	 */
	public BaseModel createBaseModel() {
		// BaseModel has no element declaration here. The factory still places it in the context,
		// so removing this method can remove the class from a context built from this package.
		return new BaseModel();
	}

	/**
	 * Create an instance of {@link CreateTimeEntries }
	 * 
	 */
	public CreateTimeEntries createCreateTimeEntries() {
		return new CreateTimeEntries();
	}

	/**
	 * Create an instance of {@link GetAllProjectsResponse }
	 * 
	 */
	public GetAllProjectsResponse createGetAllProjectsResponse() {
		return new GetAllProjectsResponse();
	}

	/**
	 * Create an instance of {@link AssignActivitiesToUser }
	 * 
	 */
	public AssignActivitiesToUser createAssignActivitiesToUser() {
		return new AssignActivitiesToUser();
	}

	/**
	 * Create an instance of {@link GetUserTimeEntries }
	 * 
	 */
	public GetUserTimeEntries createGetUserTimeEntries() {
		return new GetUserTimeEntries();
	}

	/**
	 * Create an instance of {@link CreateProjectResponse }
	 * 
	 */
	public CreateProjectResponse createCreateProjectResponse() {
		return new CreateProjectResponse();
	}

	/**
	 * Create an instance of {@link LabelDTO }
	 * 
	 */
	public LabelDTO createLabelDTO() {
		return new LabelDTO();
	}

	/**
	 * Create an instance of {@link DeleteProject }
	 * 
	 */
	public DeleteProject createDeleteProject() {
		return new DeleteProject();
	}

	/**
	 * Create an instance of {@link GetAllProjectsAndActivities }
	 * 
	 */
	public GetAllProjectsAndActivities createGetAllProjectsAndActivities() {
		return new GetAllProjectsAndActivities();
	}

	/**
	 * Create an instance of {@link GetModifiedProjectsResponse }
	 * 
	 */
	public GetModifiedProjectsResponse createGetModifiedProjectsResponse() {
		return new GetModifiedProjectsResponse();
	}

	/**
	 * Create an instance of {@link SearchProjectResponse }
	 * 
	 */
	public SearchProjectResponse createSearchProjectResponse() {
		return new SearchProjectResponse();
	}

	/**
	 * Create an instance of {@link File }
	 * 
	 */
	public File createFile() {
		// File resolves to the class in this package, because java.io is not imported. A
		// single-type import of java.io.File would change what File means in this method and in
		// createFile(File) alike.
		return new File();
	}

	/**
	 * Create an instance of {@link GetProjectInvoiceDetails }
	 * 
	 */
	public GetProjectInvoiceDetails createGetProjectInvoiceDetails() {
		return new GetProjectInvoiceDetails();
	}

	/**
	 * Create an instance of {@link DeleteProjectResponse }
	 * 
	 */
	public DeleteProjectResponse createDeleteProjectResponse() {
		return new DeleteProjectResponse();
	}

	/**
	 * Create an instance of {@link CreateActivityResponse }
	 * 
	 */
	public CreateActivityResponse createCreateActivityResponse() {
		return new CreateActivityResponse();
	}

	/**
	 * Create an instance of {@link GetAssignedActivities }
	 * 
	 */
	public GetAssignedActivities createGetAssignedActivities() {
		return new GetAssignedActivities();
	}

	/**
	 * Create an instance of {@link UpdateActivity }
	 * 
	 */
	public UpdateActivity createUpdateActivity() {
		return new UpdateActivity();
	}

	/**
	 * Create an instance of {@link CreateProjectsResponse }
	 * 
	 */
	public CreateProjectsResponse createCreateProjectsResponse() {
		return new CreateProjectsResponse();
	}

	/**
	 * Create an instance of {@link Address }
	 * 
	 */
	public Address createAddress() {
		return new Address();
	}

	/**
	 * Create an instance of {@link CreateProjects }
	 * 
	 */
	public CreateProjects createCreateProjects() {
		return new CreateProjects();
	}

	/**
	 * Create an instance of {@link GetAllActivitiesByCompany }
	 * 
	 */
	public GetAllActivitiesByCompany createGetAllActivitiesByCompany() {
		return new GetAllActivitiesByCompany();
	}

	/**
	 * Create an instance of {@link PersonDTO }
	 * 
	 */
	public PersonDTO createPersonDTO() {
		return new PersonDTO();
	}

	/**
	 * Create an instance of {@link UpdateProjects }
	 * 
	 */
	public UpdateProjects createUpdateProjects() {
		return new UpdateProjects();
	}

	/**
	 * Create an instance of {@link DeleteActivity }
	 * 
	 */
	public DeleteActivity createDeleteActivity() {
		return new DeleteActivity();
	}

	/**
	 * Create an instance of {@link UnassignActivities }
	 * 
	 */
	public UnassignActivities createUnassignActivities() {
		return new UnassignActivities();
	}

	/**
	 * Create an instance of {@link GetSoftDeletedActivitiesResponse }
	 * 
	 */
	public GetSoftDeletedActivitiesResponse createGetSoftDeletedActivitiesResponse() {
		return new GetSoftDeletedActivitiesResponse();
	}

	/**
	 * Create an instance of {@link GetProject }
	 * 
	 */
	public GetProject createGetProject() {
		return new GetProject();
	}

	/**
	 * Create an instance of {@link UnassignActivitiesResponse }
	 * 
	 */
	public UnassignActivitiesResponse createUnassignActivitiesResponse() {
		return new UnassignActivitiesResponse();
	}

	/**
	 * Create an instance of {@link UnassignUserFromProject }
	 * 
	 */
	public UnassignUserFromProject createUnassignUserFromProject() {
		return new UnassignUserFromProject();
	}

	/**
	 * Create an instance of {@link ApproveTimeEntriesResponse }
	 * 
	 */
	public ApproveTimeEntriesResponse createApproveTimeEntriesResponse() {
		return new ApproveTimeEntriesResponse();
	}

	/**
	 * Create an instance of {@link MarkTimeEntriesAsSync }
	 * 
	 */
	public MarkTimeEntriesAsSync createMarkTimeEntriesAsSync() {
		return new MarkTimeEntriesAsSync();
	}

	/**
	 * Create an instance of {@link GetNonSyncTimeEntries }
	 * 
	 */
	public GetNonSyncTimeEntries createGetNonSyncTimeEntries() {
		return new GetNonSyncTimeEntries();
	}

	/**
	 * Create an instance of {@link UpdateActivityResponse }
	 * 
	 */
	public UpdateActivityResponse createUpdateActivityResponse() {
		return new UpdateActivityResponse();
	}

	/**
	 * Create an instance of {@link AssignUsersToProjectResponse }
	 * 
	 */
	public AssignUsersToProjectResponse createAssignUsersToProjectResponse() {
		return new AssignUsersToProjectResponse();
	}

	/**
	 * Create an instance of {@link TimeEntryUnitsDTO }
	 * 
	 */
	public TimeEntryUnitsDTO createTimeEntryUnitsDTO() {
		// TimeEntryUnitsDTO is declared only as a type. No QName in this class names it, so it is
		// never a root element produced here.
		return new TimeEntryUnitsDTO();
	}

	/**
	 * Create an instance of {@link GetNonSyncProjectsAndActivitiesResponse }
	 * 
	 */
	public GetNonSyncProjectsAndActivitiesResponse createGetNonSyncProjectsAndActivitiesResponse() {
		return new GetNonSyncProjectsAndActivitiesResponse();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ImportTimeEntries }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "importTimeEntries")
	public JAXBElement<ImportTimeEntries> createImportTimeEntries(ImportTimeEntries value) {
		// Overloads the no-argument createImportTimeEntries(): with no argument the factory
		// returns a bare bean, and with a value it returns that value wrapped as a root element.
		// The same pairing holds for every element below whose type also has a no-argument
		// factory. A null scope is taken as the global scope, which matches the @XmlElementDecl
		// above, as it declares no enclosing scope. A null value gives an element whose isNil() is
		// true, so it is written as a nil element rather than left out.
		return new JAXBElement<ImportTimeEntries>(_ImportTimeEntries_QNAME, ImportTimeEntries.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SearchProject }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "searchProject")
	public JAXBElement<SearchProject> createSearchProject(SearchProject value) {
		return new JAXBElement<SearchProject>(_SearchProject_QNAME, SearchProject.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UpdateTimeEntries }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "updateTimeEntries")
	public JAXBElement<UpdateTimeEntries> createUpdateTimeEntries(UpdateTimeEntries value) {
		return new JAXBElement<UpdateTimeEntries>(_UpdateTimeEntries_QNAME, UpdateTimeEntries.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Phone }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "mobile")
	public JAXBElement<Phone> createMobile(Phone value) {
		// createMobile and createPhone both accept a Phone. Choosing between them decides which
		// element name is written, and nothing in the Phone object records that choice.
		return new JAXBElement<Phone>(_Mobile_QNAME, Phone.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DeleteProjects }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "deleteProjects")
	public JAXBElement<DeleteProjects> createDeleteProjects(DeleteProjects value) {
		return new JAXBElement<DeleteProjects>(_DeleteProjects_QNAME, DeleteProjects.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UnassignActivities }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "unassignActivities")
	public JAXBElement<UnassignActivities> createUnassignActivities(UnassignActivities value) {
		return new JAXBElement<UnassignActivities>(_UnassignActivities_QNAME, UnassignActivities.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetNonSyncProjectsAndActivitiesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getNonSyncProjectsAndActivitiesResponse")
	public JAXBElement<GetNonSyncProjectsAndActivitiesResponse> createGetNonSyncProjectsAndActivitiesResponse(
			GetNonSyncProjectsAndActivitiesResponse value) {
		// Request elements and their Response counterparts are separate elements in the tts
		// namespace, each with its own wrapper type. A response class must not be wrapped with a
		// request QName.
		return new JAXBElement<GetNonSyncProjectsAndActivitiesResponse>(_GetNonSyncProjectsAndActivitiesResponse_QNAME,
				GetNonSyncProjectsAndActivitiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CreateTimeEntries }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "createTimeEntries")
	public JAXBElement<CreateTimeEntries> createCreateTimeEntries(CreateTimeEntries value) {
		return new JAXBElement<CreateTimeEntries>(_CreateTimeEntries_QNAME, CreateTimeEntries.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link MarkTimeEntriesAsSyncResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "markTimeEntriesAsSyncResponse")
	public JAXBElement<MarkTimeEntriesAsSyncResponse> createMarkTimeEntriesAsSyncResponse(
			MarkTimeEntriesAsSyncResponse value) {
		// The response wrapper has its own QName. Reusing the request constant here would write
		// the response under the request element name.
		return new JAXBElement<MarkTimeEntriesAsSyncResponse>(_MarkTimeEntriesAsSyncResponse_QNAME,
				MarkTimeEntriesAsSyncResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetNonSyncTimeEntriesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getNonSyncTimeEntriesResponse")
	public JAXBElement<GetNonSyncTimeEntriesResponse> createGetNonSyncTimeEntriesResponse(
			GetNonSyncTimeEntriesResponse value) {
		return new JAXBElement<GetNonSyncTimeEntriesResponse>(_GetNonSyncTimeEntriesResponse_QNAME,
				GetNonSyncTimeEntriesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UnassignUserFromProject }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "unassignUserFromProject")
	public JAXBElement<UnassignUserFromProject> createUnassignUserFromProject(UnassignUserFromProject value) {
		return new JAXBElement<UnassignUserFromProject>(_UnassignUserFromProject_QNAME,
				UnassignUserFromProject.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ResponseStatusDTO }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "responseStatusDTO")
	public JAXBElement<ResponseStatusDTO> createResponseStatusDTO(ResponseStatusDTO value) {
		return new JAXBElement<ResponseStatusDTO>(_ResponseStatusDTO_QNAME, ResponseStatusDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UpdateTimeEntriesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "updateTimeEntriesResponse")
	public JAXBElement<UpdateTimeEntriesResponse> createUpdateTimeEntriesResponse(UpdateTimeEntriesResponse value) {
		return new JAXBElement<UpdateTimeEntriesResponse>(_UpdateTimeEntriesResponse_QNAME,
				UpdateTimeEntriesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UnassignActivitiesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "unassignActivitiesResponse")
	public JAXBElement<UnassignActivitiesResponse> createUnassignActivitiesResponse(UnassignActivitiesResponse value) {
		return new JAXBElement<UnassignActivitiesResponse>(_UnassignActivitiesResponse_QNAME,
				UnassignActivitiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SearchProjectResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "searchProjectResponse")
	public JAXBElement<SearchProjectResponse> createSearchProjectResponse(SearchProjectResponse value) {
		return new JAXBElement<SearchProjectResponse>(_SearchProjectResponse_QNAME, SearchProjectResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ActivityDTO }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "activities")
	public JAXBElement<ActivityDTO> createActivities(ActivityDTO value) {
		// Wraps one ActivityDTO under activities. To send several, call this once per item.
		// createActivityDTO wraps the same type under a different name.
		return new JAXBElement<ActivityDTO>(_Activities_QNAME, ActivityDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UserActivityDTO }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "userActivityDTO")
	public JAXBElement<UserActivityDTO> createUserActivityDTO(UserActivityDTO value) {
		return new JAXBElement<UserActivityDTO>(_UserActivityDTO_QNAME, UserActivityDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ImportTimeEntriesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "importTimeEntriesResponse")
	public JAXBElement<ImportTimeEntriesResponse> createImportTimeEntriesResponse(ImportTimeEntriesResponse value) {
		return new JAXBElement<ImportTimeEntriesResponse>(_ImportTimeEntriesResponse_QNAME,
				ImportTimeEntriesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UpdateActivitiesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "updateActivitiesResponse")
	public JAXBElement<UpdateActivitiesResponse> createUpdateActivitiesResponse(UpdateActivitiesResponse value) {
		return new JAXBElement<UpdateActivitiesResponse>(_UpdateActivitiesResponse_QNAME,
				UpdateActivitiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetModifiedProjectsResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getModifiedProjectsResponse")
	public JAXBElement<GetModifiedProjectsResponse> createGetModifiedProjectsResponse(
			GetModifiedProjectsResponse value) {
		return new JAXBElement<GetModifiedProjectsResponse>(_GetModifiedProjectsResponse_QNAME,
				GetModifiedProjectsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UpdateProject }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "updateProject")
	public JAXBElement<UpdateProject> createUpdateProject(UpdateProject value) {
		return new JAXBElement<UpdateProject>(_UpdateProject_QNAME, UpdateProject.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PersonDTO }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "contactPersons")
	public JAXBElement<PersonDTO> createContactPersons(PersonDTO value) {
		// Produces a contactPersons element. createPersonDTO takes the same argument type but
		// writes personDTO, so the factory chosen decides the element name.
		return new JAXBElement<PersonDTO>(_ContactPersons_QNAME, PersonDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TimeEntryDTO }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "timeEntryDTOs")
	public JAXBElement<TimeEntryDTO> createTimeEntryDTOs(TimeEntryDTO value) {
		// Wraps one TimeEntryDTO as timeEntryDTOs. createTimeEntryDTO writes the same object as
		// timeEntryDTO.
		return new JAXBElement<TimeEntryDTO>(_TimeEntryDTOs_QNAME, TimeEntryDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CreateActivity }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "createActivity")
	public JAXBElement<CreateActivity> createCreateActivity(CreateActivity value) {
		return new JAXBElement<CreateActivity>(_CreateActivity_QNAME, CreateActivity.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAllProjectsAndActivities }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAllProjectsAndActivities")
	public JAXBElement<GetAllProjectsAndActivities> createGetAllProjectsAndActivities(
			GetAllProjectsAndActivities value) {
		return new JAXBElement<GetAllProjectsAndActivities>(_GetAllProjectsAndActivities_QNAME,
				GetAllProjectsAndActivities.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AssignUsersToProjectResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "assignUsersToProjectResponse")
	public JAXBElement<AssignUsersToProjectResponse> createAssignUsersToProjectResponse(
			AssignUsersToProjectResponse value) {
		return new JAXBElement<AssignUsersToProjectResponse>(_AssignUsersToProjectResponse_QNAME,
				AssignUsersToProjectResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UserDTO }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "users")
	public JAXBElement<UserDTO> createUsers(UserDTO value) {
		// Writes a UserDTO under users. createUserDTO writes the same type under userDTO.
		return new JAXBElement<UserDTO>(_Users_QNAME, UserDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAssignedActivitiesOfProject }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAssignedActivitiesOfProject")
	public JAXBElement<GetAssignedActivitiesOfProject> createGetAssignedActivitiesOfProject(
			GetAssignedActivitiesOfProject value) {
		return new JAXBElement<GetAssignedActivitiesOfProject>(_GetAssignedActivitiesOfProject_QNAME,
				GetAssignedActivitiesOfProject.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AssignAndUnassignActivities }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "assignAndUnassignActivities")
	public JAXBElement<AssignAndUnassignActivities> createAssignAndUnassignActivities(AssignAndUnassignActivities value) {
		return new JAXBElement<AssignAndUnassignActivities>(_AssignAndUnassignActivities_QNAME,
				AssignAndUnassignActivities.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAssignedActivities }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAssignedActivities")
	public JAXBElement<GetAssignedActivities> createGetAssignedActivities(GetAssignedActivities value) {
		return new JAXBElement<GetAssignedActivities>(_GetAssignedActivities_QNAME, GetAssignedActivities.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CreateProject }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "createProject")
	public JAXBElement<CreateProject> createCreateProject(CreateProject value) {
		return new JAXBElement<CreateProject>(_CreateProject_QNAME, CreateProject.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ErrorInfo }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "errors")
	public JAXBElement<ErrorInfo> createErrors(ErrorInfo value) {
		// The only wrapper for ErrorInfo. It is written under the element name errors.
		return new JAXBElement<ErrorInfo>(_Errors_QNAME, ErrorInfo.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAllActivitiesByCompany }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAllActivitiesByCompany")
	public JAXBElement<GetAllActivitiesByCompany> createGetAllActivitiesByCompany(GetAllActivitiesByCompany value) {
		return new JAXBElement<GetAllActivitiesByCompany>(_GetAllActivitiesByCompany_QNAME,
				GetAllActivitiesByCompany.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DeleteActivityResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "deleteActivityResponse")
	public JAXBElement<DeleteActivityResponse> createDeleteActivityResponse(DeleteActivityResponse value) {
		return new JAXBElement<DeleteActivityResponse>(_DeleteActivityResponse_QNAME, DeleteActivityResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UpdateActivities }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "updateActivities")
	public JAXBElement<UpdateActivities> createUpdateActivities(UpdateActivities value) {
		return new JAXBElement<UpdateActivities>(_UpdateActivities_QNAME, UpdateActivities.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link MarkTimeEntriesAsSync }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "markTimeEntriesAsSync")
	public JAXBElement<MarkTimeEntriesAsSync> createMarkTimeEntriesAsSync(MarkTimeEntriesAsSync value) {
		return new JAXBElement<MarkTimeEntriesAsSync>(_MarkTimeEntriesAsSync_QNAME, MarkTimeEntriesAsSync.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetNonSyncProjectsAndActivities }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getNonSyncProjectsAndActivities")
	public JAXBElement<GetNonSyncProjectsAndActivities> createGetNonSyncProjectsAndActivities(
			GetNonSyncProjectsAndActivities value) {
		return new JAXBElement<GetNonSyncProjectsAndActivities>(_GetNonSyncProjectsAndActivities_QNAME,
				GetNonSyncProjectsAndActivities.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetNonSyncTimeEntries }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getNonSyncTimeEntries")
	public JAXBElement<GetNonSyncTimeEntries> createGetNonSyncTimeEntries(GetNonSyncTimeEntries value) {
		return new JAXBElement<GetNonSyncTimeEntries>(_GetNonSyncTimeEntries_QNAME, GetNonSyncTimeEntries.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UpdateProjectsResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "updateProjectsResponse")
	public JAXBElement<UpdateProjectsResponse> createUpdateProjectsResponse(UpdateProjectsResponse value) {
		return new JAXBElement<UpdateProjectsResponse>(_UpdateProjectsResponse_QNAME, UpdateProjectsResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DeleteProjectResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "deleteProjectResponse")
	public JAXBElement<DeleteProjectResponse> createDeleteProjectResponse(DeleteProjectResponse value) {
		return new JAXBElement<DeleteProjectResponse>(_DeleteProjectResponse_QNAME, DeleteProjectResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CreateActivitiesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "createActivitiesResponse")
	public JAXBElement<CreateActivitiesResponse> createCreateActivitiesResponse(CreateActivitiesResponse value) {
		return new JAXBElement<CreateActivitiesResponse>(_CreateActivitiesResponse_QNAME,
				CreateActivitiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAllActivitiesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAllActivitiesResponse")
	public JAXBElement<GetAllActivitiesResponse> createGetAllActivitiesResponse(GetAllActivitiesResponse value) {
		return new JAXBElement<GetAllActivitiesResponse>(_GetAllActivitiesResponse_QNAME,
				GetAllActivitiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAllNonSyncTimeEntriesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAllNonSyncTimeEntriesResponse")
	public JAXBElement<GetAllNonSyncTimeEntriesResponse> createGetAllNonSyncTimeEntriesResponse(
			GetAllNonSyncTimeEntriesResponse value) {
		return new JAXBElement<GetAllNonSyncTimeEntriesResponse>(_GetAllNonSyncTimeEntriesResponse_QNAME,
				GetAllNonSyncTimeEntriesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ApproveTimeEntries }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "approveTimeEntries")
	public JAXBElement<ApproveTimeEntries> createApproveTimeEntries(ApproveTimeEntries value) {
		return new JAXBElement<ApproveTimeEntries>(_ApproveTimeEntries_QNAME, ApproveTimeEntries.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DeleteActivity }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "deleteActivity")
	public JAXBElement<DeleteActivity> createDeleteActivity(DeleteActivity value) {
		return new JAXBElement<DeleteActivity>(_DeleteActivity_QNAME, DeleteActivity.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UpdateProjects }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "updateProjects")
	public JAXBElement<UpdateProjects> createUpdateProjects(UpdateProjects value) {
		return new JAXBElement<UpdateProjects>(_UpdateProjects_QNAME, UpdateProjects.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link BatchResponseDTO }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "batchResponseDTO")
	public JAXBElement<BatchResponseDTO> createBatchResponseDTO(BatchResponseDTO value) {
		return new JAXBElement<BatchResponseDTO>(_BatchResponseDTO_QNAME, BatchResponseDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TimeEntryInfo }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "timeEntryInfo")
	public JAXBElement<TimeEntryInfo> createTimeEntryInfo(TimeEntryInfo value) {
		// timeEntryInfo and timeEntries, in createTimeEntries, both wrap TimeEntryInfo and differ
		// only by name.
		return new JAXBElement<TimeEntryInfo>(_TimeEntryInfo_QNAME, TimeEntryInfo.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UnassignUserFromProjectResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "unassignUserFromProjectResponse")
	public JAXBElement<UnassignUserFromProjectResponse> createUnassignUserFromProjectResponse(
			UnassignUserFromProjectResponse value) {
		return new JAXBElement<UnassignUserFromProjectResponse>(_UnassignUserFromProjectResponse_QNAME,
				UnassignUserFromProjectResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAssignedActivitiesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAssignedActivitiesResponse")
	public JAXBElement<GetAssignedActivitiesResponse> createGetAssignedActivitiesResponse(
			GetAssignedActivitiesResponse value) {
		return new JAXBElement<GetAssignedActivitiesResponse>(_GetAssignedActivitiesResponse_QNAME,
				GetAssignedActivitiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "activityId")
	public JAXBElement<Long> createActivityId(Long value) {
		// Long lets this element carry no number at all. Passing null yields a nil activityId
		// element, which is not the same as a zero id. The wrapper lives in the model namespace,
		// unlike createAppId and createCompanyId.
		return new JAXBElement<Long>(_ActivityId_QNAME, Long.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PersonDTO }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "personDTO")
	public JAXBElement<PersonDTO> createPersonDTO(PersonDTO value) {
		// personDTO shares PersonDTO with contactPersons. This wrapper writes the personDTO name.
		return new JAXBElement<PersonDTO>(_PersonDTO_QNAME, PersonDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetSoftDeletedActivities }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getSoftDeletedActivities")
	public JAXBElement<GetSoftDeletedActivities> createGetSoftDeletedActivities(GetSoftDeletedActivities value) {
		return new JAXBElement<GetSoftDeletedActivities>(_GetSoftDeletedActivities_QNAME,
				GetSoftDeletedActivities.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ProjectDTO }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "projectDTO")
	public JAXBElement<ProjectDTO> createProjectDTO(ProjectDTO value) {
		// projectDTO shares ProjectDTO with projects. This wrapper writes the singular name.
		return new JAXBElement<ProjectDTO>(_ProjectDTO_QNAME, ProjectDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CreateProjectsResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "createProjectsResponse")
	public JAXBElement<CreateProjectsResponse> createCreateProjectsResponse(CreateProjectsResponse value) {
		return new JAXBElement<CreateProjectsResponse>(_CreateProjectsResponse_QNAME, CreateProjectsResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link HardDeleteActivities }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "hardDeleteActivities")
	public JAXBElement<HardDeleteActivities> createHardDeleteActivities(HardDeleteActivities value) {
		return new JAXBElement<HardDeleteActivities>(_HardDeleteActivities_QNAME, HardDeleteActivities.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AssignActivities }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "assignActivities")
	public JAXBElement<AssignActivities> createAssignActivities(AssignActivities value) {
		return new JAXBElement<AssignActivities>(_AssignActivities_QNAME, AssignActivities.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ProjectDetailsDTO }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "projectDetailsDTO")
	public JAXBElement<ProjectDetailsDTO> createProjectDetailsDTO(ProjectDetailsDTO value) {
		// projectDetailsDTO and projectDetails both wrap ProjectDetailsDTO. This one writes
		// projectDetailsDTO.
		return new JAXBElement<ProjectDetailsDTO>(_ProjectDetailsDTO_QNAME, ProjectDetailsDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CreateActivityResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "createActivityResponse")
	public JAXBElement<CreateActivityResponse> createCreateActivityResponse(CreateActivityResponse value) {
		return new JAXBElement<CreateActivityResponse>(_CreateActivityResponse_QNAME, CreateActivityResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UpdateActivity }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "updateActivity")
	public JAXBElement<UpdateActivity> createUpdateActivity(UpdateActivity value) {
		return new JAXBElement<UpdateActivity>(_UpdateActivity_QNAME, UpdateActivity.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Address }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "address")
	public JAXBElement<Address> createAddress(Address value) {
		// address, addressList and customerAddress all wrap Address. Pick the factory by the
		// element name the receiver expects.
		return new JAXBElement<Address>(_Address_QNAME, Address.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link LabelDTO }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "labelDTO")
	public JAXBElement<LabelDTO> createLabelDTO(LabelDTO value) {
		// labelDTO and labels both wrap LabelDTO. This one writes labelDTO.
		return new JAXBElement<LabelDTO>(_LabelDTO_QNAME, LabelDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetModifiedProjects }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getModifiedProjects")
	public JAXBElement<GetModifiedProjects> createGetModifiedProjects(GetModifiedProjects value) {
		return new JAXBElement<GetModifiedProjects>(_GetModifiedProjects_QNAME, GetModifiedProjects.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BatchResponseDTO }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "responses")
	public JAXBElement<BatchResponseDTO> createResponses(BatchResponseDTO value) {
		// responses wraps BatchResponseDTO, one value per element, though the name is plural.
		return new JAXBElement<BatchResponseDTO>(_Responses_QNAME, BatchResponseDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetProjectInvoiceDetails }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getProjectInvoiceDetails")
	public JAXBElement<GetProjectInvoiceDetails> createGetProjectInvoiceDetails(GetProjectInvoiceDetails value) {
		return new JAXBElement<GetProjectInvoiceDetails>(_GetProjectInvoiceDetails_QNAME,
				GetProjectInvoiceDetails.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ProjectDetailsDTO }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "projectDetails")
	public JAXBElement<ProjectDetailsDTO> createProjectDetails(ProjectDetailsDTO value) {
		// Writes ProjectDetailsDTO under the name projectDetails, not projectDetailsDTO.
		return new JAXBElement<ProjectDetailsDTO>(_ProjectDetails_QNAME, ProjectDetailsDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ResponseInfo }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "responseInfo")
	public JAXBElement<ResponseInfo> createResponseInfo(ResponseInfo value) {
		return new JAXBElement<ResponseInfo>(_ResponseInfo_QNAME, ResponseInfo.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CreateProjectResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "createProjectResponse")
	public JAXBElement<CreateProjectResponse> createCreateProjectResponse(CreateProjectResponse value) {
		return new JAXBElement<CreateProjectResponse>(_CreateProjectResponse_QNAME, CreateProjectResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AssignActivitiesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "assignActivitiesResponse")
	public JAXBElement<AssignActivitiesResponse> createAssignActivitiesResponse(AssignActivitiesResponse value) {
		return new JAXBElement<AssignActivitiesResponse>(_AssignActivitiesResponse_QNAME,
				AssignActivitiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAllProjectsAndActivitiesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAllProjectsAndActivitiesResponse")
	public JAXBElement<GetAllProjectsAndActivitiesResponse> createGetAllProjectsAndActivitiesResponse(
			GetAllProjectsAndActivitiesResponse value) {
		return new JAXBElement<GetAllProjectsAndActivitiesResponse>(_GetAllProjectsAndActivitiesResponse_QNAME,
				GetAllProjectsAndActivitiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAllActivitiesByCompanyResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAllActivitiesByCompanyResponse")
	public JAXBElement<GetAllActivitiesByCompanyResponse> createGetAllActivitiesByCompanyResponse(
			GetAllActivitiesByCompanyResponse value) {
		return new JAXBElement<GetAllActivitiesByCompanyResponse>(_GetAllActivitiesByCompanyResponse_QNAME,
				GetAllActivitiesByCompanyResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "deactivatedDate")
	public JAXBElement<XMLGregorianCalendar> createDeactivatedDate(XMLGregorianCalendar value) {
		// A null date gives a nil deactivatedDate element. XMLGregorianCalendar keeps whatever
		// fields the caller set, so a value with only year, month and day is written as a date
		// without a time part.
		return new JAXBElement<XMLGregorianCalendar>(_DeactivatedDate_QNAME, XMLGregorianCalendar.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetActivityResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getActivityResponse")
	public JAXBElement<GetActivityResponse> createGetActivityResponse(GetActivityResponse value) {
		return new JAXBElement<GetActivityResponse>(_GetActivityResponse_QNAME, GetActivityResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetProjectResponse }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getProjectResponse")
	public JAXBElement<GetProjectResponse> createGetProjectResponse(GetProjectResponse value) {
		return new JAXBElement<GetProjectResponse>(_GetProjectResponse_QNAME, GetProjectResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Email }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "email")
	public JAXBElement<Email> createEmail(Email value) {
		return new JAXBElement<Email>(_Email_QNAME, Email.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AssignActivitiesToUser }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "assignActivitiesToUser")
	public JAXBElement<AssignActivitiesToUser> createAssignActivitiesToUser(AssignActivitiesToUser value) {
		return new JAXBElement<AssignActivitiesToUser>(_AssignActivitiesToUser_QNAME, AssignActivitiesToUser.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ProjectSearchCriteriaDTO }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "projectSearchCriteriaDTO")
	public JAXBElement<ProjectSearchCriteriaDTO> createProjectSearchCriteriaDTO(ProjectSearchCriteriaDTO value) {
		return new JAXBElement<ProjectSearchCriteriaDTO>(_ProjectSearchCriteriaDTO_QNAME, ProjectSearchCriteriaDTO.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAssignedUsersOfProjectResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAssignedUsersOfProjectResponse")
	public JAXBElement<GetAssignedUsersOfProjectResponse> createGetAssignedUsersOfProjectResponse(
			GetAssignedUsersOfProjectResponse value) {
		return new JAXBElement<GetAssignedUsersOfProjectResponse>(_GetAssignedUsersOfProjectResponse_QNAME,
				GetAssignedUsersOfProjectResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TimeEntryDTO }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "timeEntryDTO")
	public JAXBElement<TimeEntryDTO> createTimeEntryDTO(TimeEntryDTO value) {
		return new JAXBElement<TimeEntryDTO>(_TimeEntryDTO_QNAME, TimeEntryDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CreateProjects }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "createProjects")
	public JAXBElement<CreateProjects> createCreateProjects(CreateProjects value) {
		return new JAXBElement<CreateProjects>(_CreateProjects_QNAME, CreateProjects.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AssignActivitiesToUserResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "assignActivitiesToUserResponse")
	public JAXBElement<AssignActivitiesToUserResponse> createAssignActivitiesToUserResponse(
			AssignActivitiesToUserResponse value) {
		return new JAXBElement<AssignActivitiesToUserResponse>(_AssignActivitiesToUserResponse_QNAME,
				AssignActivitiesToUserResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ApproveTimeEntriesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "approveTimeEntriesResponse")
	public JAXBElement<ApproveTimeEntriesResponse> createApproveTimeEntriesResponse(ApproveTimeEntriesResponse value) {
		return new JAXBElement<ApproveTimeEntriesResponse>(_ApproveTimeEntriesResponse_QNAME,
				ApproveTimeEntriesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CreateActivities }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "createActivities")
	public JAXBElement<CreateActivities> createCreateActivities(CreateActivities value) {
		return new JAXBElement<CreateActivities>(_CreateActivities_QNAME, CreateActivities.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Address }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "addressList")
	public JAXBElement<Address> createAddressList(Address value) {
		// addressList wraps a single Address. A list is sent as repeated addressList elements.
		return new JAXBElement<Address>(_AddressList_QNAME, Address.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link File }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "file")
	public JAXBElement<File> createFile(File value) {
		// The argument is the File class in this package. Passing a java.io.File does not compile,
		// because the types differ.
		return new JAXBElement<File>(_File_QNAME, File.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAllActivities }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAllActivities")
	public JAXBElement<GetAllActivities> createGetAllActivities(GetAllActivities value) {
		return new JAXBElement<GetAllActivities>(_GetAllActivities_QNAME, GetAllActivities.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Integer }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "version")
	public JAXBElement<Integer> createVersion(Integer value) {
		// version is bound to Integer, so a missing version can be sent as nil instead of 0.
		// Callers that need to tell "absent" from "zero" rely on that difference.
		return new JAXBElement<Integer>(_Version_QNAME, Integer.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link LabelDTO }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "labels")
	public JAXBElement<LabelDTO> createLabels(LabelDTO value) {
		// labels wraps a single LabelDTO, the same type as labelDTO.
		return new JAXBElement<LabelDTO>(_Labels_QNAME, LabelDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UserDTO }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "userDTO")
	public JAXBElement<UserDTO> createUserDTO(UserDTO value) {
		return new JAXBElement<UserDTO>(_UserDTO_QNAME, UserDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DateList }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "dates")
	public JAXBElement<DateList> createDates(DateList value) {
		// The only way in this factory to make DateList a named element.
		return new JAXBElement<DateList>(_Dates_QNAME, DateList.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link HardDeleteActivitiesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "hardDeleteActivitiesResponse")
	public JAXBElement<HardDeleteActivitiesResponse> createHardDeleteActivitiesResponse(
			HardDeleteActivitiesResponse value) {
		return new JAXBElement<HardDeleteActivitiesResponse>(_HardDeleteActivitiesResponse_QNAME,
				HardDeleteActivitiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetUserTimeEntries }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getUserTimeEntries")
	public JAXBElement<GetUserTimeEntries> createGetUserTimeEntries(GetUserTimeEntries value) {
		return new JAXBElement<GetUserTimeEntries>(_GetUserTimeEntries_QNAME, GetUserTimeEntries.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Address }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "customerAddress")
	public JAXBElement<Address> createCustomerAddress(Address value) {
		// customerAddress shares Address with address and addressList. Only the element name
		// distinguishes a customer address.
		return new JAXBElement<Address>(_CustomerAddress_QNAME, Address.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AssignUsersToProject }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "assignUsersToProject")
	public JAXBElement<AssignUsersToProject> createAssignUsersToProject(AssignUsersToProject value) {
		return new JAXBElement<AssignUsersToProject>(_AssignUsersToProject_QNAME, AssignUsersToProject.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "appId")
	public JAXBElement<Long> createAppId(Long value) {
		// appId is written in the tts namespace. A caller that wraps an id with createActivityId
		// instead gets a different element in the model namespace, even though the Java type is
		// the same Long.
		return new JAXBElement<Long>(_AppId_QNAME, Long.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ResponseStatusDTO }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "entityDuplicateList")
	public JAXBElement<ResponseStatusDTO> createEntityDuplicateList(ResponseStatusDTO value) {
		// entityDuplicateList wraps one ResponseStatusDTO per element. successList and failureList
		// use the same type, so the name alone sorts a status into its group.
		return new JAXBElement<ResponseStatusDTO>(_EntityDuplicateList_QNAME, ResponseStatusDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ResponseStatusDTO }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "successList")
	public JAXBElement<ResponseStatusDTO> createSuccessList(ResponseStatusDTO value) {
		// successList carries the same type as failureList. Swapping the two factories silently
		// reports a failure as a success.
		return new JAXBElement<ResponseStatusDTO>(_SuccessList_QNAME, ResponseStatusDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UpdateProjectResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "updateProjectResponse")
	public JAXBElement<UpdateProjectResponse> createUpdateProjectResponse(UpdateProjectResponse value) {
		return new JAXBElement<UpdateProjectResponse>(_UpdateProjectResponse_QNAME, UpdateProjectResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ProjectSearchResultDTO }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "projectSearchResultDTO")
	public JAXBElement<ProjectSearchResultDTO> createProjectSearchResultDTO(ProjectSearchResultDTO value) {
		// projectSearchResultDTO and projectSearchResults both carry ProjectSearchResultDTO. This
		// one writes the singular name.
		return new JAXBElement<ProjectSearchResultDTO>(_ProjectSearchResultDTO_QNAME, ProjectSearchResultDTO.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ProjectSearchResultDTO }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "projectSearchResults")
	public JAXBElement<ProjectSearchResultDTO> createProjectSearchResults(ProjectSearchResultDTO value) {
		// Writes ProjectSearchResultDTO under projectSearchResults, one result per element.
		return new JAXBElement<ProjectSearchResultDTO>(_ProjectSearchResults_QNAME, ProjectSearchResultDTO.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Phone }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "phone")
	public JAXBElement<Phone> createPhone(Phone value) {
		// phone carries the same Phone type as mobile. Only the chosen factory decides the element
		// name.
		return new JAXBElement<Phone>(_Phone_QNAME, Phone.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetSoftDeletedActivitiesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getSoftDeletedActivitiesResponse")
	public JAXBElement<GetSoftDeletedActivitiesResponse> createGetSoftDeletedActivitiesResponse(
			GetSoftDeletedActivitiesResponse value) {
		return new JAXBElement<GetSoftDeletedActivitiesResponse>(_GetSoftDeletedActivitiesResponse_QNAME,
				GetSoftDeletedActivitiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ResponseStatusDTO }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "failureList")
	public JAXBElement<ResponseStatusDTO> createFailureList(ResponseStatusDTO value) {
		// failureList shares ResponseStatusDTO with successList and entityDuplicateList.
		return new JAXBElement<ResponseStatusDTO>(_FailureList_QNAME, ResponseStatusDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "isDefault")
	public JAXBElement<Boolean> createIsDefault(Boolean value) {
		// Boolean rather than boolean, so isDefault can be nil as well as true or false. A null
		// argument is written as nil, not as false.
		return new JAXBElement<Boolean>(_IsDefault_QNAME, Boolean.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UserActivityDTO }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "userActivities")
	public JAXBElement<UserActivityDTO> createUserActivities(UserActivityDTO value) {
		// userActivities and userActivityDTO both wrap UserActivityDTO. This one writes the plural
		// name, one value per element.
		return new JAXBElement<UserActivityDTO>(_UserActivities_QNAME, UserActivityDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AssignAndUnassignActivitiesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "assignAndUnassignActivitiesResponse")
	public JAXBElement<AssignAndUnassignActivitiesResponse> createAssignAndUnassignActivitiesResponse(
			AssignAndUnassignActivitiesResponse value) {
		return new JAXBElement<AssignAndUnassignActivitiesResponse>(_AssignAndUnassignActivitiesResponse_QNAME,
				AssignAndUnassignActivitiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetProject }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getProject")
	public JAXBElement<GetProject> createGetProject(GetProject value) {
		return new JAXBElement<GetProject>(_GetProject_QNAME, GetProject.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetProjectInvoiceDetailsResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getProjectInvoiceDetailsResponse")
	public JAXBElement<GetProjectInvoiceDetailsResponse> createGetProjectInvoiceDetailsResponse(
			GetProjectInvoiceDetailsResponse value) {
		return new JAXBElement<GetProjectInvoiceDetailsResponse>(_GetProjectInvoiceDetailsResponse_QNAME,
				GetProjectInvoiceDetailsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAssignedUsersOfProject }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAssignedUsersOfProject")
	public JAXBElement<GetAssignedUsersOfProject> createGetAssignedUsersOfProject(GetAssignedUsersOfProject value) {
		return new JAXBElement<GetAssignedUsersOfProject>(_GetAssignedUsersOfProject_QNAME,
				GetAssignedUsersOfProject.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "companyId")
	public JAXBElement<Long> createCompanyId(Long value) {
		// Same Long type as createAppId and createActivityId. Only the QName tells the three apart
		// on the wire, so picking the wrong factory yields a well-formed but wrong element.
		return new JAXBElement<Long>(_CompanyId_QNAME, Long.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAssignedActivitiesOfProjectResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAssignedActivitiesOfProjectResponse")
	public JAXBElement<GetAssignedActivitiesOfProjectResponse> createGetAssignedActivitiesOfProjectResponse(
			GetAssignedActivitiesOfProjectResponse value) {
		return new JAXBElement<GetAssignedActivitiesOfProjectResponse>(_GetAssignedActivitiesOfProjectResponse_QNAME,
				GetAssignedActivitiesOfProjectResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BatchResponseDTO }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "BatchResponse")
	public JAXBElement<BatchResponseDTO> createBatchResponse(BatchResponseDTO value) {
		// Written with the capitalised local name BatchResponse, while createBatchResponseDTO and
		// createResponses wrap the same BatchResponseDTO under other names. The receiver
		// distinguishes them only by element name.
		return new JAXBElement<BatchResponseDTO>(_BatchResponse_QNAME, BatchResponseDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteProject }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "deleteProject")
	public JAXBElement<DeleteProject> createDeleteProject(DeleteProject value) {
		return new JAXBElement<DeleteProject>(_DeleteProject_QNAME, DeleteProject.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ActivityDTO }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "activityDTO")
	public JAXBElement<ActivityDTO> createActivityDTO(ActivityDTO value) {
		// activityDTO shares ActivityDTO with activities. This one writes the singular name.
		return new JAXBElement<ActivityDTO>(_ActivityDTO_QNAME, ActivityDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ProjectDTO }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "projects")
	public JAXBElement<ProjectDTO> createProjects(ProjectDTO value) {
		// projects wraps one ProjectDTO, the same type as projectDTO. Several projects appear as
		// repeated projects elements.
		return new JAXBElement<ProjectDTO>(_Projects_QNAME, ProjectDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAllProjects }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAllProjects")
	public JAXBElement<GetAllProjects> createGetAllProjects(GetAllProjects value) {
		return new JAXBElement<GetAllProjects>(_GetAllProjects_QNAME, GetAllProjects.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UpdateActivityResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "updateActivityResponse")
	public JAXBElement<UpdateActivityResponse> createUpdateActivityResponse(UpdateActivityResponse value) {
		return new JAXBElement<UpdateActivityResponse>(_UpdateActivityResponse_QNAME, UpdateActivityResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CreateTimeEntriesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "createTimeEntriesResponse")
	public JAXBElement<CreateTimeEntriesResponse> createCreateTimeEntriesResponse(CreateTimeEntriesResponse value) {
		return new JAXBElement<CreateTimeEntriesResponse>(_CreateTimeEntriesResponse_QNAME,
				CreateTimeEntriesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAllNonSyncTimeEntries }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAllNonSyncTimeEntries")
	public JAXBElement<GetAllNonSyncTimeEntries> createGetAllNonSyncTimeEntries(GetAllNonSyncTimeEntries value) {
		return new JAXBElement<GetAllNonSyncTimeEntries>(_GetAllNonSyncTimeEntries_QNAME,
				GetAllNonSyncTimeEntries.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DeleteProjectsResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "deleteProjectsResponse")
	public JAXBElement<DeleteProjectsResponse> createDeleteProjectsResponse(DeleteProjectsResponse value) {
		return new JAXBElement<DeleteProjectsResponse>(_DeleteProjectsResponse_QNAME, DeleteProjectsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAllProjectsResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getAllProjectsResponse")
	public JAXBElement<GetAllProjectsResponse> createGetAllProjectsResponse(GetAllProjectsResponse value) {
		return new JAXBElement<GetAllProjectsResponse>(_GetAllProjectsResponse_QNAME, GetAllProjectsResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetActivity }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getActivity")
	public JAXBElement<GetActivity> createGetActivity(GetActivity value) {
		return new JAXBElement<GetActivity>(_GetActivity_QNAME, GetActivity.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TimeEntryInfo }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "timeEntries")
	public JAXBElement<TimeEntryInfo> createTimeEntries(TimeEntryInfo value) {
		// timeEntries wraps TimeEntryInfo, not TimeEntryDTO. Use createTimeEntryDTOs or
		// createTimeEntryDTO for TimeEntryDTO values.
		return new JAXBElement<TimeEntryInfo>(_TimeEntries_QNAME, TimeEntryInfo.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetUserTimeEntriesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.tts.zerp.garrevex.com/", name = "getUserTimeEntriesResponse")
	public JAXBElement<GetUserTimeEntriesResponse> createGetUserTimeEntriesResponse(GetUserTimeEntriesResponse value) {
		return new JAXBElement<GetUserTimeEntriesResponse>(_GetUserTimeEntriesResponse_QNAME,
				GetUserTimeEntriesResponse.class, null, value);
	}

}
