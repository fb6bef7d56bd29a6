/*
 * Holds a single status value, FAILURE, and no other.
 */
package com.garrevex.web.client.users;

public enum Status {

    FAILURE;

}
