/*
 * Supplies jData instances to code that takes a provider instead of constructing one.
 */
package com.garrevex.db;

public interface JDataProvider {

	public jData createJData();

}
