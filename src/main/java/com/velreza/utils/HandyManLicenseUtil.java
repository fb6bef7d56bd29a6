/*
 * Prints a build banner, then passes the native library path and a fixed number to
 * Dll.runRoyaltyFree. An UnsatisfiedLinkError is printed to stderr rather than rethrown, so init
 * itself never fails on a missing or mismatched library.
 */
package com.velreza.utils;

import com.obtenex.comjni.Dll;

public class HandyManLicenseUtil {

	public static void init(String dllPath) {
		System.out.println("HandymanSync V 3 Build 45579.1");
		try{
			Dll.runRoyaltyFree(dllPath, 643522846L);
		} 
		catch(UnsatisfiedLinkError e){
			System.err.println("Kunne ikke starte handyman integrasjon. 64-bit system?");
		}
	}
}
