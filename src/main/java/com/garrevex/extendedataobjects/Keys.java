package com.garrevex.extendedataobjects;

/**
 * Constants shared by the extended data objects.
 */
public interface Keys 
{	
	/**
	 * dbkey value marking an object as deleted
	 */
	public static final String DELETEDDBKEY = "BELETED!";
		
}
