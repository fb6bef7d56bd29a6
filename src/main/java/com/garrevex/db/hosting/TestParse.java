/*
 * Parses a fixed sample response with Gson into HostedCompaniesResponse and prints one "companyId
 * companyName" line per hosted company, here "2095 Demo_Company" and "5106 TEST DEMO TEST".
 */
package com.garrevex.db.hosting;

import com.google.gson.Gson;
import com.garrevex.restclient.hosting.models.Company;
import com.garrevex.restclient.hosting.models.HostedCompaniesResponse;

import java.util.List;

public class TestParse {

	public TestParse() {
	}

	public static void main(String[] args) {

		String json = "{\"code\":\"0\",\"message\":\"Success \",\"messageArgs\":null,\"hostedCompanies\":[{\"companyId\":2095,\"companyName\":\"Demo_Company\",\"orgnNo\":\"111111111\"},{\"companyId\":5106,\"companyName\":\"TEST DEMO TEST\",\"orgnNo\":\"222222222\"}]}";
		Gson gson = new Gson();
		HostedCompaniesResponse response = gson.fromJson(json, HostedCompaniesResponse.class);
		
		// The message and code getters are called but their values are not used; only the company
		// list is printed.
		response.getMessage();
		response.getCode();
		
		List<Company> hostedCompanies = response.getHostedCompanies();
		for (Company company : hostedCompanies) {
			System.out.println(company.getCompanyId() + " " + company.getCompanyName());
		}

	}

}
