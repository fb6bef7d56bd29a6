/*
 * Stand-in for belmeno.service.client.PrintServiceClient from an outside library, which no registry serves.
 */
package belmeno.service.client;

public class PrintServiceClient {
}
