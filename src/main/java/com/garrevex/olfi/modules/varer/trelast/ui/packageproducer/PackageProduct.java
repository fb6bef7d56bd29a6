/*
 * Mutable holder for one package production line: source and target merchandise id and name,
 * package number, and a trelast_pakkeObject. Equality and hashing use only the source id, target
 * id and package number, so two lines that differ only in names or in the pakke object count as
 * equal. toString gives a labelled, multi-line description.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packageproducer;

import com.garrevex.dataObjects.trelast_pakkeObject;

public class PackageProduct
{

	private String			merchandiseIdFrom;
	private String			merchandiseNameFrom;
	private String			merchandiseIdTo;
	private String			merchandiseNameTo;
	private String			packageNumber;
	/**
	 * Held and exposed only; equals, hashCode and toString do not use it.
	 */
	private trelast_pakkeObject	serieNrHistorikkObject;

	public PackageProduct(String merchandiseIdFrom, String merchandiseNameFrom,
		String merchandiseIdTo, String merchandiseNameTo, String packageNumber,
		trelast_pakkeObject serieNrHistorikkObject)
	{

		this.merchandiseIdFrom = merchandiseIdFrom;
		this.merchandiseNameFrom = merchandiseNameFrom;
		this.merchandiseIdTo = merchandiseIdTo;
		this.merchandiseNameTo = merchandiseNameTo;
		this.packageNumber = packageNumber;
		this.serieNrHistorikkObject = serieNrHistorikkObject;

	}

	public String getMerchandiseIdFrom()
	{

		return merchandiseIdFrom;

	}

	public void setMerchandiseIdFrom(String merchandiseIdFrom)
	{

		this.merchandiseIdFrom = merchandiseIdFrom;

	}

	public String getMerchandiseIdTo()
	{

		return merchandiseIdTo;

	}

	public void setMerchandiseIdTo(String merchandiseIdTo)
	{

		this.merchandiseIdTo = merchandiseIdTo;

	}

	public String getMerchandiseNameFrom()
	{

		return merchandiseNameFrom;

	}

	public void setMerchandiseNameFrom(String merchandiseNameFrom)
	{

		this.merchandiseNameFrom = merchandiseNameFrom;

	}

	public String getMerchandiseNameTo()
	{

		return merchandiseNameTo;

	}

	public void setMerchandiseNameTo(String merchandiseNameTo)
	{

		this.merchandiseNameTo = merchandiseNameTo;

	}

	public String getPackageNumber()
	{

		return packageNumber;

	}

	public void setPackageNumber(String packageNumber)
	{

		this.packageNumber = packageNumber;

	}

	public trelast_pakkeObject getSerieNrHistorikkObject()
	{

		return serieNrHistorikkObject;

	}

	public void setSerieNrHistorikkObject(trelast_pakkeObject serieNrHistorikkObject)
	{

		this.serieNrHistorikkObject = serieNrHistorikkObject;

	}

	@Override
	public boolean equals(Object obj)
	{

		if (obj == null)
		{
			return false;
		} 
		// Comparing getClass rather than using instanceof means a subclass instance is never equal
		// to a plain PackageProduct.
		if (getClass() != obj.getClass())
		{
			return false;
		} 
		final PackageProduct other = (PackageProduct) obj;
		// Null-safe checks: two null ids are equal, while null against a non-null id is not.
		if (this.merchandiseIdFrom == null ? other.merchandiseIdFrom != null : !this.merchandiseIdFrom.equals(other.merchandiseIdFrom))
		{
			return false;
		} 
		if (this.merchandiseIdTo == null ? other.merchandiseIdTo != null : !this.merchandiseIdTo.equals(other.merchandiseIdTo))
		{
			return false;
		} 
		if (this.packageNumber == null ? other.packageNumber != null : !this.packageNumber.equals(other.packageNumber))
		{
			return false;
		} 
		return true;

	}

	@Override
	public int hashCode()
	{

		// Uses the same three fields as equals, so equal objects hash alike, and a null field adds
		// 0; all three null gives 5, 485, 47045, then 4563365. Changing these fields through
		// setters changes the hash while the object sits in a hash-based collection.
		int hash = 5;
		hash = 97 * hash + (this.merchandiseIdFrom != null ? this.merchandiseIdFrom.hashCode() : 0);
		hash = 97 * hash + (this.merchandiseIdTo != null ? this.merchandiseIdTo.hashCode() : 0);
		hash = 97 * hash + (this.packageNumber != null ? this.packageNumber.hashCode() : 0);
		return hash;

	}

	@Override
	public String toString()
	{

		// Each field is labelled with tab alignment and separated by CRLF, and a null field prints
		// as "null".
		return "Pakkenummer: \t" + packageNumber + "\r\n" + "Fra vareid:  \t" + merchandiseIdFrom + "\r\n" + "Fra varenavn:\t" + merchandiseNameFrom + "\r\n" + "Til vareid:  \t" + merchandiseIdTo + "\r\n" + "Til varenavn:\t" + merchandiseNameTo;

	}

}
