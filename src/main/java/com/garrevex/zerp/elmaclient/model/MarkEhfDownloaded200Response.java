/*
 * An empty class with no fields or methods to read.
 */
package com.garrevex.zerp.elmaclient.model;

public class MarkEhfDownloaded200Response {

}
