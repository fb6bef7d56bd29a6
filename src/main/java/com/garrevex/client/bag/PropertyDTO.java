/*
 * Declares no fields or methods beyond those of BaseDTO.
 */
package com.garrevex.client.bag;

public class PropertyDTO extends BaseDTO {

}
