/*
 * Empty subclass of BaseDTO that declares nothing of its own.
 */
package com.garrevex.web.client.invoice;

public class TimeEntryUnitsDTO extends BaseDTO {

}
