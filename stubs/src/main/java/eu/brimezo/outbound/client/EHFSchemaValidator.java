/*
 * Stand-in for eu.brimezo.outbound.client.EHFSchemaValidator from an outside library, which no registry serves.
 */
package eu.brimezo.outbound.client;

public class EHFSchemaValidator {
}
