/*
 * Stand-in for eu.brimezo.outbound.api.MessageDTO from an outside library, which no registry serves.
 */
package eu.brimezo.outbound.api;

public class MessageDTO {
}
