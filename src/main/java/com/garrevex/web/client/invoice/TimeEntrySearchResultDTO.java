/*
 * Empty subclass of BaseDTO adding no fields or methods.
 */
package com.garrevex.web.client.invoice;

public class TimeEntrySearchResultDTO extends BaseDTO {

}
