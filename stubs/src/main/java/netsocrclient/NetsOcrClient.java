/*
 * Stand-in for netsocrclient.NetsOcrClient from an outside library, which no registry serves.
 */
package netsocrclient;

public class NetsOcrClient {
}
