/*
 * Marks whether an object's data is local or comes from a web service.
 */
package com.garrevex.db;

public enum ObjectDataType{
	LOCAL, WEB_SERVICE;
}
