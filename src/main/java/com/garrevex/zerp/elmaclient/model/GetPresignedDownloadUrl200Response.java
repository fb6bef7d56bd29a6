/*
 * An empty type: it has no fields or methods and holds nothing.
 */
package com.garrevex.zerp.elmaclient.model;

public class GetPresignedDownloadUrl200Response {

}
