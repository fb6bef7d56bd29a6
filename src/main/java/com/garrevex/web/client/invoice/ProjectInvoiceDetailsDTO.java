/*
 * Empty subclass of BaseDTO that declares no members of its own.
 */
package com.garrevex.web.client.invoice;

public class ProjectInvoiceDetailsDTO extends BaseDTO {

}
