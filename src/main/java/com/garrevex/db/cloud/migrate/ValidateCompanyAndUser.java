package com.garrevex.db.cloud.migrate;

import com.garrevex.db.BasicDbPool;
import com.garrevex.db.cloud.migrate.model.Company;

import java.sql.SQLException;

/**
 * Stand-in for the lookups and the company creation in the vendor's cloud service, which is not
 * available here: every call fails with an exception, which the merge screens show as an error
 * (the ERP company lookup with an SQLException, the one its first caller's connection step catches).
 */
public class ValidateCompanyAndUser {

	private static final String NOT_AVAILABLE = "Skytjenesten er ikke tilgjengelig";

	public static Company getCompanyErp(int companyIdZerp, BasicDbPool dbpool, int merged) throws SQLException {
		// All arguments are ignored, and the call always fails before the pool is used.
		throw new SQLException(NOT_AVAILABLE);
	}

	public static Company getCompany(int companyId, boolean delta, String idToken) throws Exception {
		// A plain Exception, so only callers that catch Exception see this message.
		throw new Exception(NOT_AVAILABLE);
	}

	public static Company createCompanyInGarrevexPluss(int companyIdZerp, boolean delta, BasicDbPool dbpool) throws Exception {
		throw new Exception(NOT_AVAILABLE);
	}
}
