/*
 * Empty subclass of BaseDTO; it adds no fields or methods.
 */
package com.garrevex.web.client.invoice;

public class ProductLineItemSearchCriteriaDTO extends BaseDTO {

}
