/*
 * Empty subclass of BaseModel with no members of its own.
 */
package com.garrevex.web.client.invoice;

public class PaymentRequestTelepayDTO extends BaseModel {

}
