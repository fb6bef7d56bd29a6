/*
 * Parses command-line tokens into a map from each dash-prefixed flag to the token after it. The -s
 * flag, in any case, takes no value and triggers a login call instead.
 */
package com.garrevex.olfi.tool;

import com.garrevex.olfi.domain.Constants;

import java.util.HashMap;

public class Arguments {
	private HashMap args = null;
	public Arguments(String[] arguments) {
		args = new HashMap();
		if(arguments!=null) {
			parse(arguments);
		}
	}
	
	private void parse(String[] arguments) {
		try {
			for(int i = 0; i<arguments.length; i++) {
				if(arguments[i].startsWith("-")) {
					if(arguments[i].equalsIgnoreCase("-s")) {
						Constants.system_login();
					} else {
						// The ++i consumes the value. For example, {"-f","a.xml","-v"} stores
						// -f=a.xml. A trailing -v overruns the array, and the catch ends parsing
						// with -v unset.
						args.put(arguments[i], arguments[++i]);
					}
				}
			}
		} catch (Exception e) {
			System.err.println("Error parsing argument string." + e);
			e.printStackTrace();
		}
	}
	public boolean isSet(String argument) {
		if(args.containsKey(argument))
			return true;
		else
			return false;
	}
	public String getValue(String argument) {
		if(args.containsKey(argument))
			return (String) args.get(argument);
		else
			return null;
	}
}
