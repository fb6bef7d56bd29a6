/*
 * Has no fields or methods, so an instance holds no data.
 */
package com.garrevex.zerp.elmaclient.model;

public class UploadDocumentResponse {

}
