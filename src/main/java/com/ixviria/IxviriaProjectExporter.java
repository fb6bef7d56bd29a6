/*
 * Creates or updates one ERP project in Ixviria after checking three sources against each other:
 * the link saved locally by IxviriaProjectLink, a remote lookup by the prefixed external_id, and a
 * remote lookup by project number. Any disagreement throws before a payload is built or sent. If
 * they agree, manager, supervisor and contact ids are resolved, IxviriaProjectPayloadFactory
 * builds the body, and the client creates or updates the project, after which the link is saved.
 * The employee exporter shares this client, and the manager id cache lasts as long as the exporter
 * instance.
 */
package com.ixviria;

import com.google.gson.JsonObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Exports one project at a time. It matches projects by the "GARREVEX-ERP:" external_id and a
 * locally stored remote id, and stops before sending anything when these disagree.
 */
public class IxviriaProjectExporter {

	private final IxviriaClient client;
	/**
	 * Maps a trimmed ERP employee key to its Ixviria employee id. Null results are cached too, so
	 * a missing employee is looked up only once per exporter.
	 */
	private final Map<String, Integer> managerIds = new HashMap<String, Integer>();
	private final IxviriaEmployeeExporter employeeExporter;

	public IxviriaProjectExporter(String baseUrl, String token) {
		this.client = new IxviriaClient(baseUrl, token);
		employeeExporter = new IxviriaEmployeeExporter(client);
	}

	/**
	 * Returns true for a create and false for an update. Failures are rethrown with the project's
	 * id and name added as context.
	 */
	public boolean exportProject(prosjektObject project) throws IOException {
		try {
			return exportProjectWithContext(project);
		} catch (IOException exception) {
			throw IxviriaApiException.withContext(
					"Prosjekt " + project.getProsjektid() + " - " + project.getNavn(),
					exception);
		}
	}

	private boolean exportProjectWithContext(prosjektObject project) throws IOException {
		// A null id becomes empty, so it fails the check below instead of throwing on trim.
		String projectId = project.getProsjektid() == null ? "" : project.getProsjektid().trim();
		// The "GARREVEX-ERP:" prefix plus the ID must fit in 50 characters.
		if (projectId.isEmpty() || projectId.length() > 39) {
			throw new IxviriaApiException("Prosjekt-ID mangler eller er for lang for Ixviria external_id.");
		}
		String externalId = "GARREVEX-ERP:" + projectId;
		Integer storedRemoteId = IxviriaProjectLink.getRemoteId(projectId);
		JsonObject byExternalId = client.findProjectByExternalId(externalId);
		JsonObject byProjectNumber = client.findProjectByNumber(projectId);
		// A project number that exists remotely must belong to the same remote project the
		// external_id lookup found. Example: the number lookup returns id 7 and the external_id
		// lookup returns nothing or id 9, so the export aborts before any write.
		if (byProjectNumber != null && (byExternalId == null || remoteId(byProjectNumber) != remoteId(byExternalId))) {
			throw new IxviriaApiException(
					"Prosjektnummer " + projectId + " finnes allerede i Ixviria uten riktig Garrevex-kobling. Ingen data ble sendt.",
					"Prosjekt " + projectId + " finnes allerede i Ixviria, men er ikke koblet til dette ERP-prosjektet.\n\n"
							+ "Synkroniseringen er stoppet for å beskytte eksisterende prosjektdata. Ingen data ble sendt.\n\n"
							+ "Kontakt systemansvarlig for å kontrollere koblingen. Dette kan også gjelde prosjekter som ble eksportert med en eldre versjon av integrasjonen.");
		}
		if (byExternalId != null) {
			int remoteId = remoteId(byExternalId);
			// The project found by external_id must carry the same project_no, and any saved local
			// link must point to that same remote id.
			if (!projectId.equals(requiredString(byExternalId, "project_no")) || (storedRemoteId != null && storedRemoteId.intValue() != remoteId)) {
				throw linkConflict(projectId);
			}
			if (storedRemoteId != null) {
				// The linked project is fetched again by its stored id and must echo the same id,
				// external_id and project_no.
				JsonObject linkedProject = client.getProject(storedRemoteId);
				if (remoteId(linkedProject) != remoteId
						|| !externalId.equals(requiredString(linkedProject, "external_id"))
						|| !projectId.equals(requiredString(linkedProject, "project_no"))) {
					throw linkConflict(projectId);
				}
			}
		} else if (storedRemoteId != null) {
			throw linkConflict(projectId);
		}

		Integer projectManagerId = findEmployeeId(project.getProsjektleder());
		Integer supervisorId = findEmployeeId(project.getAnsvarlig());
		IxviriaContactResolver.ContactReference contactReference = new IxviriaContactResolver(client).resolve(project);
		JsonObject payload = IxviriaProjectPayloadFactory.create(
				project,
				projectManagerId,
				supervisorId,
				contactReference.getContactId(),
				contactReference.getContactPersonId());
		// Replaces the factory's unprefixed external_id with the prefixed marker used for the
		// lookups above.
		payload.addProperty("external_id", externalId);

		if (byExternalId == null) {
			JsonObject createdProject = client.createProject(payload);
			// The create response must echo both the marker and the number. Otherwise this throws
			// and no local link is stored.
			if (!externalId.equals(requiredString(createdProject, "external_id")) || !projectId.equals(requiredString(createdProject, "project_no"))) {
				throw new IxviriaApiException(
						"Ixviria opprettet prosjektet, men returnerte ikke forventet Garrevex-markør og prosjektnummer. "
								+ "Kontroller prosjektet før ny synk.");
			}
			IxviriaProjectLink.save(projectId, remoteId(createdProject));
			return true;
		}
		client.updateProject(remoteId(byExternalId), payload);
		// A project matched only by its marker is adopted by saving its id as the local link. An
		// existing link is left alone, since it was already verified above.
		if (storedRemoteId == null) IxviriaProjectLink.save(projectId, remoteId(byExternalId));
		return false;
	}

	private static int remoteId(JsonObject project) throws IxviriaApiException {
		if (project == null || !project.has("id") || project.get("id").isJsonNull()) {
			throw new IxviriaApiException("Ixviria returnerte et prosjekt uten id.");
		}
		return project.get("id").getAsInt();
	}

	private static IxviriaApiException linkConflict(String projectId) {
		return new IxviriaApiException(
				"Ixviria-koblingen stemmer ikke for prosjekt " + projectId + ".",
				"Koblingen mellom prosjekt " + projectId + " og Ixviria stemmer ikke.\n\n"
						+ "Synkroniseringen er stoppet for å beskytte eksisterende prosjektdata. Ingen data ble sendt.\n\n"
						+ "Kontakt systemansvarlig for å kontrollere prosjektkoblingen.");
	}

	/**
	 * Missing or JSON-null fields give an empty string, so the equality checks turn into a
	 * conflict instead of throwing.
	 */
	private static String requiredString(JsonObject project, String field) {
		return project.has(field) && !project.get(field).isJsonNull() ? project.get(field).getAsString() : "";
	}

	/**
	 * Returns null when manager sync is off or the key is blank. Otherwise the seller row is
	 * exported first; if that yields no id, the same key is tried as an Ixviria employee external
	 * id.
	 */
	private Integer findEmployeeId(String garrevexEmployeeId) throws IOException {
		if (!IxviriaOptionPage.isSyncManager() || garrevexEmployeeId == null || garrevexEmployeeId.trim().isEmpty()) return null;
		String key = garrevexEmployeeId.trim();
		if (!managerIds.containsKey(key)) {
			managerIds.put(key, employeeExporter.exportSeller(EntityService.get(selgerObject.class, key)));
			if (managerIds.get(key) == null) {
				managerIds.put(key, client.findEmployeeIdByExternalId(key));
			}
		}
		return managerIds.get(key);
	}
}
