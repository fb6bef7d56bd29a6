/*
 * Prints a version banner, then starts the native Dll bridge for the given path.
 */
package com.garrevex.handyman.util;

import com.obtenex.comjni.Dll;

public class InitLicense {

    public static void init(String path){
        System.out.println("HandymanSync V 2.3 Build 45579.1");
        try{
            // A link failure is only logged here, not rethrown.
            Dll.runRoyaltyFree(path, 643522846L);
        }catch(UnsatisfiedLinkError ule){
            System.err.println("Kunne ikke starte handyman integrasjon. 64-bit system?");
        }

    }
}
