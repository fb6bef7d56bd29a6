/*
 * Adds nothing to BaseDTO; instances hold only inherited state.
 */
package com.garrevex.client.bag;

public class ProductListDTO extends BaseDTO {

}
