/*
 * Stand-in for no.smartdok.ArrayOfInt, a data type of the generated SmartDok SOAP client, which no
 * registry serves. A list of ints sent to the service; the project only passes it on.
 */
package no.smartdok;

public class ArrayOfInt {
}
