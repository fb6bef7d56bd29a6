/*
 * Stand-in for eu.brimezo.outbound.client.AccessPointClient from an outside library, which no registry serves.
 */
package eu.brimezo.outbound.client;

public class AccessPointClient {
}
