/*
 * Picks the production or beta base URL for the cloud migration service and for the companies API
 * from the beta flag.
 */
package com.garrevex.db.cloud.migrate;

public class MigrationProps {

	
	private static String endpointUrl="https://api.vendor-one.example/CloudMigration/CloudMigration/";  // PROD
	
	private static String endpointUrlDelta = "https://api.beta.vendor-two.example/CloudMigration/";
	
	private static String createCompanyUrl="https://api.vendor-two.example/public-api/api/v1/companies";
	private static String createCompanyUrlDelta="https://api.beta.vendor-two.example/public-api/api/v1/companies";


	/**
	 * Both bases end with a slash, which ImportInCloud relies on when it appends "addTask".
	 */
	public static String getCloudMigrationEndpointUrl(boolean beta) {
		if (beta)
			return endpointUrlDelta;
		else
			return endpointUrl;
	}

	public static String getValidateCompanyUrl(boolean beta) {
		if (beta)
			return createCompanyUrlDelta;
		else
			return createCompanyUrl;
		
	}

}
