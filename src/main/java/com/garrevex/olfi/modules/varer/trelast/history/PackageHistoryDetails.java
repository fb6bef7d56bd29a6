/*
 * Empty type, held by PackageHistory as its optional pkgDetails value.
 */
package com.garrevex.olfi.modules.varer.trelast.history;

public class PackageHistoryDetails {
}
