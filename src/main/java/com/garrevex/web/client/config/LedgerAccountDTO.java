/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.garrevex.web.client.config;

public class LedgerAccountDTO {

}
