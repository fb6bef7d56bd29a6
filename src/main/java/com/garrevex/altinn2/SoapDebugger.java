package com.garrevex.altinn2;

/**
 * Switch for writing the SOAP messages that the Altinn clients send and receive to the log.
 */
public class SoapDebugger {
    /**
     * One static switch, shared by every Altinn call in the process.
     */
    public static boolean attachDebugger;

}
