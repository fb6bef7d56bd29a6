/*
 * Empty subclass of BaseDTO with no members of its own.
 */
package com.garrevex.web.client.invoice;

public class TimeEntryAssertDTO extends BaseDTO {

}
