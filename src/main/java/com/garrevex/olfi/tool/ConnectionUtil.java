/*
 * Checks whether a URL can be reached by opening a connection with a 500 ms connect timeout,
 * returning false on any exception.
 */
package com.garrevex.olfi.tool;

import java.net.URL;
import java.net.URLConnection;

public class ConnectionUtil {
	
	public static boolean testConnection(String url){
		try{
			URL testUrl = new URL(url);
			URLConnection con = testUrl.openConnection();
		    con.setConnectTimeout(500);
		    con.connect();
			return true;
		}catch(Exception exc){
			return false;
		}
	}
	}
