/*
 * Adds no members to BaseDTO; an instance carries only inherited state.
 */
package com.garrevex.client.bag;

public class ContractDTO extends BaseDTO {

}
