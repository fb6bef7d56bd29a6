/*
 * Stand-in for io.swagger.client.model.Ledgertransaction from an outside library, which no registry serves.
 */
package io.swagger.client.model;

public class Ledgertransaction {
}
