/*
 * An empty model type with no fields or methods.
 */
package com.garrevex.restclient.msmail.models;

public class Response {

}
