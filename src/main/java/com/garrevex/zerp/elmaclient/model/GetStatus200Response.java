/*
 * Declares nothing, so an instance of it holds no data.
 */
package com.garrevex.zerp.elmaclient.model;

public class GetStatus200Response {

}
