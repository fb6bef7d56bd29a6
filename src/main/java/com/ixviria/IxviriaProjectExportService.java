/*
 * Runs the Ixviria sync jobs: a bulk project export, a bulk employee sync, a single-project export
 * and a credentials check. Each job first gets an access token from the option page settings, then
 * builds an IxviriaClient or IxviriaProjectExporter bound to the configured base URL and that
 * token. The bulk jobs read rows through DBService, report progress through the optional
 * ProgressListener and return a readable summary. If any row throws an IOException, the loop stops
 * there and the exception propagates instead of a summary.
 */
package com.ixviria;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;

import java.io.IOException;
import java.util.List;

public final class IxviriaProjectExportService {

	private IxviriaProjectExportService() {
	}

	/**
	 * Refused outside developer mode before any token request or database read. One exporter
	 * serves every project, so the manager ids it caches carry across the run. The report has one
	 * line per project, then the totals and the elapsed time in whole seconds.
	 */
	public static String exportAll(ProgressListener progressListener) throws IOException {
		if (!Workbench.isDeveloperMode()) {
			throw new IxviriaApiException("Masseeksport er kun tilgjengelig i utviklermodus.");
		}
		long startedAt = System.currentTimeMillis();
		IxviriaDebugLog.log("Starting Ixviria project export against " + IxviriaOptionPage.getBaseUrl() + ".");
		String token = getAuthenticationToken();
		IxviriaProjectExporter exporter = new IxviriaProjectExporter(IxviriaOptionPage.getBaseUrl(), token);
		DBService<prosjektObject> service = new DBService<prosjektObject>(prosjektObject.class);
		// Unless inactive projects are included, only rows whose passiv column equals 0 are
		// selected.
		if (!IxviriaOptionPage.isIncludeInactive()) {
			service.addPersistentWhere("passiv", "0", "=");
		}

		List<prosjektObject> projects = service.getResult();
		IxviriaDebugLog.log("Ixviria export selected " + projects.size() + " projects.");
		StringBuilder report = new StringBuilder();
		int created = 0;
		int updated = 0;
		for (prosjektObject project : projects) {
			if (progressListener != null) {
				progressListener.setProgressText("Eksporterer prosjekt " + project.getProsjektid());
			}
			IxviriaDebugLog.log("Exporting Ixviria project " + project.getProsjektid() + ".");
			// true means created and false means updated, so each project that does not throw
			// lands in exactly one of the two counts.
			if (exporter.exportProject(project)) {
				created++;
				IxviriaDebugLog.log("Created Ixviria project " + project.getProsjektid() + ".");
				report.append("Opprettet: ");
			} else {
				updated++;
				IxviriaDebugLog.log("Updated Ixviria project " + project.getProsjektid() + ".");
				report.append("Oppdatert: ");
			}
			report.append(project.getProsjektid()).append(" - ").append(project.getNavn()).append("\n");
		}

		report.append("\nOpprettet: ").append(created).append(", oppdatert: ").append(updated);
		// Integer division truncates, so a 1999 ms run reports 1 second, while the log line below
		// keeps milliseconds.
		report.append("\nTotal eksporttid: ").append((System.currentTimeMillis() - startedAt) / 1000L).append(" sekunder");
		IxviriaDebugLog.log("Finished Ixviria project export: created=" + created + ", updated=" + updated + ", durationMs=" + (System.currentTimeMillis() - startedAt) + ".");
		return report.toString();
	}

	/**
	 * Only rows whose getSelger() is true are sent. A row counts only when exportSeller returns a
	 * non-null id, so the total can be lower than the number of rows read.
	 */
	public static String exportAllEmployees(ProgressListener progressListener) throws IOException {
		String token = getAuthenticationToken();
		IxviriaEmployeeExporter exporter = new IxviriaEmployeeExporter(
				new IxviriaClient(IxviriaOptionPage.getBaseUrl(), token));
		List<selgerObject> sellers = new DBService<selgerObject>(selgerObject.class).getResult();
		int synchronizedCount = 0;
		for (selgerObject seller : sellers) {
			if (!seller.getSelger()) continue;
			if (progressListener != null) progressListener.setProgressText("Synkroniserer selger " + seller.getSelgerid());
			if (exporter.exportSeller(seller) != null) synchronizedCount++;
		}
		String result = "Synkroniserte " + synchronizedCount + " selgere til Ixviria.";
		IxviriaDebugLog.log(result);
		return result;
	}

	/**
	 * Gets a fresh token and exporter for this one project and returns a line in the same prefix
	 * format as the bulk report.
	 */
	public static String exportProject(prosjektObject project) throws IOException {
		if (project == null) throw new IxviriaApiException("Prosjekt mangler og kan ikke synkroniseres.");
		IxviriaDebugLog.log("Starting Ixviria export for project " + project.getProsjektid() + " against " + IxviriaOptionPage.getBaseUrl() + ".");
		String token = getAuthenticationToken();
		IxviriaProjectExporter exporter = new IxviriaProjectExporter(IxviriaOptionPage.getBaseUrl(), token);
		boolean created = exporter.exportProject(project);
		String result = (created ? "Opprettet" : "Oppdatert") + ": " + project.getProsjektid() + " - " + project.getNavn();
		IxviriaDebugLog.log(result + " i Ixviria.");
		return result;
	}

	public static String testAuthentication() throws IOException {
		String baseUrl = IxviriaOptionPage.getBaseUrl();
		String token = getAuthenticationToken();
		new IxviriaClient(baseUrl, token).testAuthentication();
		return "Autentiseringen fungerer mot " + baseUrl + ".\nTilgang til prosjektoppslag er bekreftet. Ingen data er endret.";
	}

	/**
	 * A personal access token is used when that option is on. Otherwise client_id and
	 * client_secret are mandatory, and the password-grant flag picks between the password flow and
	 * the client credentials flow. Each call builds a new token provider.
	 */
	private static String getAuthenticationToken() throws IOException {
		if (IxviriaOptionPage.isUsePersonalAccessToken()) {
			String token = IxviriaOptionPage.getPersonalAccessToken();
			if (isBlank(token)) {
				throw new IxviriaApiException("Personal Access Token må fylles ut for valgt Ixviria-miljø.");
			}
			IxviriaDebugLog.log("Using Ixviria Personal Access Token authentication (token is not logged).");
			return token;
		}

		String clientId = IxviriaOptionPage.getClientId();
		String clientSecret = IxviriaOptionPage.getClientSecret();
		if (isBlank(clientId) || isBlank(clientSecret)) {
			throw new IxviriaApiException("client_id og client_secret må fylles ut for valgt Ixviria-miljø.");
		}
		if (IxviriaOptionPage.isPasswordGrant()) {
			IxviriaDebugLog.log("Using Ixviria OAuth Password Grant authentication.");
			return new IxviriaOAuthTokenProvider(
					IxviriaOptionPage.getBaseUrl(),
					clientId,
					clientSecret,
					IxviriaOptionPage.getOAuthUsername(),
					IxviriaOptionPage.getOAuthPassword(),
					IxviriaOptionPage.getScopes()).getAccessToken();
		}
		IxviriaDebugLog.log("Using Ixviria OAuth client credentials authentication.");
		return new IxviriaOAuthTokenProvider(
				IxviriaOptionPage.getBaseUrl(),
				clientId,
				clientSecret,
				IxviriaOptionPage.getScopes()).getAccessToken();
	}

	/**
	 * Whitespace-only values count as blank, so a token made of spaces is rejected like a missing
	 * one.
	 */
	private static boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}

	/**
	 * Receives status text. Both bulk exports accept null here and then skip the updates.
	 */
	public interface ProgressListener {
		void setProgressText(String text);
	}
}
