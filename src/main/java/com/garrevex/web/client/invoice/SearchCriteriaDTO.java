/*
 * Empty subclass of BaseDTO that adds nothing of its own.
 */
package com.garrevex.web.client.invoice;

public class SearchCriteriaDTO extends BaseDTO {

}
