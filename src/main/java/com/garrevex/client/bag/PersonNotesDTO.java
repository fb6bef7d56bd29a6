/*
 * Declares no members beyond what BaseDTO provides.
 */
package com.garrevex.client.bag;

public class PersonNotesDTO extends BaseDTO {

}
