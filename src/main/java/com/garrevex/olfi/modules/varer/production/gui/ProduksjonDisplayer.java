/*
 * Contract for showing production in a given welcome table, with a suggestions flag.
 */
package com.garrevex.olfi.modules.varer.production.gui;

public interface ProduksjonDisplayer
	{
	void showProduksjon(final ProduksjonWelcomeTable welcomeTable, final boolean suggestions);
	}
