/*
 * Empty subclass of BaseModel adding no fields or methods.
 */
package com.garrevex.web.client.invoice;

public class VatDetailsDTO extends BaseModel {

}
