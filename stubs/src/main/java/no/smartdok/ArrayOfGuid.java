/*
 * Stand-in for no.smartdok.ArrayOfGuid, a data type of the generated SmartDok SOAP client, which
 * no registry serves. A list of GUIDs sent to the service; the project only passes it on.
 */
package no.smartdok;

public class ArrayOfGuid {
}
