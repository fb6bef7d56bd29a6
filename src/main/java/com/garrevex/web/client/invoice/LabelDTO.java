/*
 * Empty subclass of BaseDTO that adds no fields or methods of its own.
 */
package com.garrevex.web.client.invoice;

public class LabelDTO extends BaseDTO {

}
