package com.garrevex.license.client.http.requests;

/**
 *	Dummy request
 */
public class EmptyRequest {
}
