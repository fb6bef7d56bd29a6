package com.garrevex.client.camt54;

public class WSSecurityException extends Exception {

}
