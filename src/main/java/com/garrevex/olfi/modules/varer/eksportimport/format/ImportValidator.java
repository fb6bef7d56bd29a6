/*
 * Checks each parsed import line against stored records and writes the outcome as flags on the
 * ImportedLine, filling in ids that it can resolve. validateImportLine runs the merchandise,
 * supplier and group checks in that order. The merchandise lookup by supplier item id therefore
 * uses the supplier id as it was parsed, before validateSupplier may set it from the organization
 * number.
 */
package com.garrevex.olfi.modules.varer.eksportimport.format;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportSummary;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedLine;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;

public class ImportValidator
{

	public static void validateImportSummary(ImportSummary summary)
	{
		for (ImportedLine line : summary.getMerchandise())
			validateImportLine(line);
	}

	public static void validateImportLine(ImportedLine line)
	{
		validateMerchandise(line);
		validateSupplier(line);
		validateMerchandiseGroup(line);
	}

	public static void validateSupplier(ImportedLine line)
	{
		int supplierId = line.getSupplier();

		String supplierOrganizationNumber = line.getSupplierOrganizationNumber();

		// No id and no organization number: the supplier counts as missing.
		if (supplierId == 0 && (supplierOrganizationNumber == null || supplierOrganizationNumber.isEmpty()))
		{
			line.setSupplierMissing(true);
			line.setSupplierExist(false);
			return;
		}

		// A given id that is found settles the check, and the organization number is not
		// consulted.
		if (supplierId != 0 && supplierExist(supplierId))
		{
			line.setSupplierExist(true);
			line.setSupplierMissing(false);
			return;
		}

		// If the id is non-zero but unknown and no organization number is given, no flag is set by
		// this method.
		if (supplierOrganizationNumber != null)
		{
			try
			{
				line.setSupplier(leverandorUtil.deepGetSupplierByOrganizationNumber(supplierOrganizationNumber));
				line.setSupplierExist(true);
				line.setSupplierMissing(false);
				return;
			}
			catch (NotFoundException ex)
			{
				// Missing false with exist false means a supplier was named but could not be
				// found.
				line.setSupplierExist(false);
				line.setSupplierMissing(false);
				// Leave it for now.
			}
		}
	}

	/**
	 * The line's own id is checked directly. If it has none, the supplier item id together with a
	 * non-zero supplier id is used to look up the own id, and on success both the id and the exist
	 * flag are set. If nothing is found, the line is left unchanged.
	 */
	public static void validateMerchandise(ImportedLine line)
	{
		String merchandiseId = line.getMerchandiseId();
		if (merchandiseId != null && !merchandiseId.isEmpty())
			line.setMerchandiseExist(merchandiseExist(merchandiseId));
		else
		{
			String supplierMerchandiseId = line.getSupplierMerchandiseId();
			if ((merchandiseId == null || merchandiseId.isEmpty()) && supplierMerchandiseId != null)
			{
				int supplierId = line.getSupplier();

				if (supplierId != 0)
				{
					try
					{
						line.setMerchandiseId(vareUtil.getMerchandiseIDFromSupplierMerchandiseID(supplierMerchandiseId,
								line.getSupplier()));
						line.setMerchandiseExist(true);
					}
					catch (NotFoundException ex)
					{
						// NOT A THING TO WORRY ABOUT
					}
				}
			}
		}
	}

	/**
	 * A blank or absent group id marks the group missing, and no lookup is done.
	 */
	public static void validateMerchandiseGroup(ImportedLine line)
	{
		String merchandiseGroupId = line.getMerchandiseGroupId();
		if (merchandiseGroupId != null && !merchandiseGroupId.isEmpty())
		{
			line.setMerchandiseGroupMissing(false);
			line.setMerchandiseGroupExist(groupExist(merchandiseGroupId));
		}
		else
		{
			line.setMerchandiseGroupMissing(true);
			line.setMerchandiseGroupExist(false);
		}

	}

	private static boolean merchandiseExist(String merchandiseId)
	{
		return ExistUtils.doRecordExist(merchandiseId, "varer");
	}

	private static boolean groupExist(String merchandiseGroupId)
	{
		return ExistUtils.doRecordExist(merchandiseGroupId, "varegruppe");
	}

	private static boolean supplierExist(int supplierId)
	{
		return ExistUtils.doRecordExist(supplierId, "leverandor");
	}

	public static void main(String[] args)
	{
		System.out.println(((Integer) null).intValue());
	}

}
