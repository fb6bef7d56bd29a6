/*
 * Checked exception the storage services throw to refuse removing or deleting a storage or
 * location whose stock is non-zero.
 */
package com.garrevex.olfi.modules.lager.storagelocations.exceptions;

public class ContainsMerchandiseException extends Exception {

	public ContainsMerchandiseException( Throwable cause )
	{
		super( cause );
	}

	public ContainsMerchandiseException( String message, Throwable cause )
	{
		super( message, cause );
	}

	public ContainsMerchandiseException( String message )
	{
		super( message );
	}

	public ContainsMerchandiseException()
	{
	}
}
