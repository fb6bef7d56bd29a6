/*
 * Stand-in for eu.brimezo.outbound.api.DocumentDTO from an outside library, which no registry serves.
 */
package eu.brimezo.outbound.api;

public class DocumentDTO {
}
