/*
 * Reads a UTF-8 merchandise file line by line into an ImportSummary. Every double quote is
 * stripped and empty lines are skipped. Lines starting with '#' become comments, and other lines
 * are parsed by parseLine through MerchandiseFormatFields into ImportedLine objects. A line that
 * fails to parse is kept as a corrupt line with its number and cause. If the corrupt count passes
 * the caller's limit, the whole import fails with CorruptSourceException.
 */
package com.garrevex.olfi.modules.varer.eksportimport.format;

import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportSummary;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedComment;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedCorruptLine;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedLine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;

public class MerchandiseFormatReader
{

	/**
	 * A limit of zero or less never stops the import. Otherwise the size is checked before the new
	 * corrupt line is added: with limit 2, the first three corrupt lines are stored and the fourth
	 * throws.
	 */
	public ImportSummary importStream(InputStream streamToImport, int corruptLineLimit) throws IOException,
			CorruptSourceException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(streamToImport, "UTF-8"));

		String line;
		int lineNum = 0;

		ImportSummary importSummary = new ImportSummary();

		while ((line = reader.readLine()) != null)
		{
			// Quotes are removed before anything else, so quoted fields are unwrapped, but a ';'
			// inside quotes still splits the field. lineNum also counts empty lines, so reported
			// numbers match physical lines.
			line = line.replaceAll("\"", "");
			lineNum++;
			if (line.length() > 0)
			{
				if (isComment(line))
				{
					try
					{
						// The text after '#' is kept; a lone "#" yields an empty comment and is
						// dropped.
						String comment = line.substring(1);

						if (!comment.isEmpty())
						{
							importSummary.addComment(new ImportedComment(comment, lineNum));
						}

					}
					catch (Throwable t)
					{
						// NOP
					}
					continue;
				}
				else
				{
					try
					{
						importSummary.addMerchandiseLine(parseLine(line, lineNum));
					}
					catch (InvalidLineException ex)
					{
						if (corruptLineLimit > 0 && corruptLineLimit < importSummary.getCorruptLines().size())
						{
							throw new CorruptSourceException();
						}

						importSummary.addCorrupLine(new ImportedCorruptLine(line, lineNum, ex));
					}
					continue;
				}
			}
		}
		checkData(importSummary);
		return importSummary;
	}

	private boolean isComment(String line)
	{
		return line.startsWith(FormatRules.COMMENT_INITIATOR);
	}

	private ImportedLine parseLine(String line, int lineNum) throws InvalidLineException
	{
		try
		{
			// Only lines whose type column is 100 are merchandise; any other line becomes a
			// corrupt line.
			if (!line.startsWith("100;"))
				throw new InvalidLineException("Not a merchandise line");

			// Trailing empty columns vanish in the split, so those fields take their defaults.
			String[] elements = line.split(";");

			ImportedLine model = new ImportedLine(lineNum);

			// Each field is read from its own column index, and the casts match the classes in
			// FieldType, so the order of these setters does not matter.
			model.setBarCode((String) MerchandiseFormatFields.BAR_CODE.parseObjectByIndexFromArray(elements));

			model.setStandardSalesPrice((BigDecimal) MerchandiseFormatFields.STANDARD_SALES_PRICE.parseObjectByIndexFromArray(elements));

			model.setMerchandiseGroupId((String) MerchandiseFormatFields.MERCHANDISE_GROUP_ID.parseObjectByIndexFromArray(elements));
			model.setMerchandiseGroupName((String) MerchandiseFormatFields.MERCHANDISE_GROUP_NAME.parseObjectByIndexFromArray(elements));
			model.setMerchandiseId((String) MerchandiseFormatFields.ID.parseObjectByIndexFromArray(elements));

			// 2
			model.setStandardName((String) MerchandiseFormatFields.STANDARD_NAME.parseObjectByIndexFromArray(elements));

			model.setPassive((Integer) MerchandiseFormatFields.PASSIVE.parseObjectByIndexFromArray(elements));
			model.setSupplier((Integer) MerchandiseFormatFields.SUPPLIER_GARREVEX_ID.parseObjectByIndexFromArray(elements));

			model.setSupplierCurrency((String) MerchandiseFormatFields.SUPPLIER_SALES_CURRENCY.parseObjectByIndexFromArray(elements));
			model.setSupplierDiscount((BigDecimal) MerchandiseFormatFields.SUPPLIER_SALES_DISCOUNT.parseObjectByIndexFromArray(elements));
			model.setSupplierMerchandiseId((String) MerchandiseFormatFields.SUPPLIER_MERCHANDISE_ID.parseObjectByIndexFromArray(elements));
			model.setSupplierMerchandiseName((String) MerchandiseFormatFields.SUPPLIER_MERCHANDISE_NAME.parseObjectByIndexFromArray(elements));
			model.setSupplierOrganizationNumber((String) MerchandiseFormatFields.SUPPLIER_ORGANIZATION_NUMBER.parseObjectByIndexFromArray(elements));
			model.setSupplierName((String) MerchandiseFormatFields.SUPPLIER_NAME.parseObjectByIndexFromArray(elements));
			model.setSupplierSalesPrice((BigDecimal) MerchandiseFormatFields.SUPPLIER_SALES_PRICE.parseObjectByIndexFromArray(elements));
			model.setSupplierUnitSize((BigDecimal) MerchandiseFormatFields.SUPPLIER_SALES_UNIT_SIZE.parseObjectByIndexFromArray(elements));
			model.setSupplierUnitType((String) MerchandiseFormatFields.SUPPLIER_SALES_UNIT_TYPE.parseObjectByIndexFromArray(elements));
			model.setVatCode((Integer) MerchandiseFormatFields.VAT_CODE.parseObjectByIndexFromArray(elements));

			return model;
		}
		catch (Exception t)
		{
			if (t instanceof InvalidLineException)
				throw (InvalidLineException) t;
			else
			{
				t.printStackTrace();
				throw new InvalidLineException(t.getMessage(), t);
			}
		}

	}

	private void checkData(ImportSummary importSummary)
	{
	}

	public static void main(String[] args) throws IllegalArgumentException, IllegalAccessException
	{

	}
}
