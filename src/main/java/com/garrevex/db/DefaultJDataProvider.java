/*
 * Serves one lazily created provider through its holder class; each createJData call returns a new
 * jData.
 */
package com.garrevex.db;

public class DefaultJDataProvider implements JDataProvider{

	private static class SingletonHolder {
		private static final DefaultJDataProvider INSTANCE = new DefaultJDataProvider();
	}
	
	public static DefaultJDataProvider getInstance(){
		return SingletonHolder.INSTANCE;
	}
	
	private DefaultJDataProvider(){}

	@Override
	public jData createJData() {
		return new jData();
	}

}
