/*
 * Empty subclass of BaseDTO; it declares no fields or methods.
 */
package com.garrevex.web.client.invoice;

public class TimeEntryMaterialDTO extends BaseDTO {

}
