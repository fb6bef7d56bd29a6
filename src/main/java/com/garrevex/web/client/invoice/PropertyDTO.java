/*
 * Empty subclass of BaseDTO with no fields or methods added.
 */
package com.garrevex.web.client.invoice;

public class PropertyDTO extends BaseDTO {

}
