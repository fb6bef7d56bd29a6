/*
 * Declares a browser-driven approval session: set up with the row ids to approve, it reports
 * failure, success or a not-activated mobile number, checks credentials, posts data and returns
 * HTTP header arrays, then is disposed.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.bankid;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.List;

import org.apache.http.Header;

public interface BrowserInterface {
	
	void initComponents(List<Long> rowsToApprove);

	void fail(String string);
	
	void bankIDNotActivated(String mobileNo);
	
	void success();
	
	boolean validateUser(String username, String password) throws MalformedURLException, UnsupportedEncodingException, IOException, Exception;

	String postData(String userName, String url, String data) throws IOException, Exception;
	
	Header[] getUserSessionConstant(String userName, String url, String postData, Header[] defaultConstantHeaders) throws Exception ;
	
	/**
	 * Receives the current default headers and returns the headers to use after switching company.
	 */
	Header[] changeCompany(String companyid, String companyname, String companysid, String companyctag,
			Header[] defaultConstantHeaders) throws Exception;

	void dispose();
}
