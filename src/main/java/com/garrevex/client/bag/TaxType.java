/*
 * Adds no members to BaseModel; instances carry only inherited state.
 */
package com.garrevex.client.bag;

public class TaxType extends BaseModel {

}
