/*
 * Builds per-customer price lists from the database and renders them either as XML for Jasper or
 * as an XLS workbook. getPricingAgreement loads each customer, queries its agreement and
 * fixed-price items, resolves all prices in one batch through prisavtaleOppslag.getPris, and
 * copies each resolved price onto the matching item. The resulting PriceAgreement is the input to
 * both toJasperXML and toXLS. toXLS reads the price object of every item, so it needs an agreement
 * built by getPricingAgreement.
 */
package com.garrevex.olfi.modules.varer.pris.customer;

import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DecimalObjectStringConverter;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.pris.VarePrisValueHolder;
import com.garrevex.olfi.modules.varer.pris.customer.xml.CustomersPrices;
import com.garrevex.olfi.modules.varer.pris.customer.xml.MerchandisePrice;
import com.garrevex.olfi.modules.varer.pris.customer.xml.PriceAgreement;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;

/**
 * Generererer xml eller xls som jasper kan bruke til å lage prislister
 * 
 */
public class CustomerPriceUtil
{
	/**
	 * Produces one CustomersPrices per customer ID, in argument order, and an empty agreement when
	 * called with no IDs. The item query runs twice per customer: the first result only seeds the
	 * holder list for the batch price lookup, and the second supplies the MerchandisePrice objects
	 * that are actually added.
	 */
	public static PriceAgreement getPricingAgreement(int... customerID)
	{
		PriceAgreement pa = new PriceAgreement();

		for ( int i : customerID )
		{
			CustomersPrices cp = new CustomersPrices();
			cp.setCustomer(getCustomer(i));
			int index = 0;

			List<VarePrisValueHolder> vpList = new ArrayList<VarePrisValueHolder>();
			for ( MerchandisePrice mp : getAgreementMerchandises(i) )
			{
				VarePrisValueHolder vp = new VarePrisValueHolder();
				vp.setVarenr(mp.getMerchandiseId());
				vp.setKundeid(i);
				// Every holder carries the customer's own agreement ID, read from the kundeObject
				// loaded above.
				vp.setAvtalenr(cp.getCustomer().getPrisavtaleid());
				vpList.add(vp);
			}
			// fillPriceInfo later reads each holder's price, so this batch call must come before
			// the second loop.
			prisavtaleOppslag.getPris(vpList);

			for ( MerchandisePrice mp : getAgreementMerchandises(i) )
			{
				index++;
				cp.addMerchandisePrices(mp);

				// Attaches the price of the first holder whose item number equals this item's ID.
				fillPriceInfo(mp, i, cp.getCustomer().getPrisavtaleid(), vpList);

			}

			pa.addCustomersPrices(cp);
		}

		return pa;
	}

	/**
	 * Loads a single customer by ID through DBService with an equality match.
	 */
	private static kundeObject getCustomer(int cusID)
	{
		DBService<kundeObject> db = new DBService<kundeObject>(kundeObject.class);
		db.hente(ModelObject.DATA_EQUAL, cusID);
		return db.getModel();
	}

	/**
	 * Runs a UNION of agreement prices and customer fixed prices and maps each row to a
	 * MerchandisePrice with ID, name, group ID, group name and EAN list. The result is empty when
	 * no rows match. An item can appear more than once, for example once through the agreement and
	 * once as a customer fixed price, because the agreement and price-row columns differ between
	 * the two rows.
	 */
	private static List<MerchandisePrice> getAgreementMerchandises(int customer)
	{
		List<MerchandisePrice> merchandise = new ArrayList<MerchandisePrice>();

		jData sql = new jData();
		try
		{
			StringBuffer query = new StringBuffer(1500);

			// Agreement branch: all items in a price group that the customer's agreement prices. A
			// price row qualifies only if its line discount, fixed price or markup is non-zero.
			query
				.append("SELECT DISTINCT prisavtale.PRISAVTALEID as avtaleid, prisavtale.NAVN as prisavtalenavn, priser.PRISGRUPPEID as prisgruppeid, prisgruppe.NAVN as prisgruppenavn, varer.VAREID as vareid, varer.VARENAVN as varenavn, priser.PRISERID, varegruppe.varegruppeid,varegruppe.navn as vgrnavn FROM kunde Inner Join prisavtale ON (kunde.PRISAVTALEID = prisavtale.PRISAVTALEID)");
			query.append("Inner Join priser ON (priser.PRISAVTALEID = prisavtale.PRISAVTALEID) ");
			query.append("Inner Join varer ON (varer.PRISGRUPPEID = priser.PRISGRUPPEID) ");
			// The left outer join keeps items that have no item group, which leaves the group ID
			// and group name empty.
			query
				.append("Inner Join prisgruppe ON (prisgruppe.PRISGRUPPEID = priser.PRISGRUPPEID) Left Outer Join varegruppe  ON varegruppe.VAREGRUPPEID = varer.VAREGRUPPEID where kunde.KUNDEID=");
			query.append(customer);
			query.append(" and (priser.LINJERABATT !=0  or priser.fastpris!=0 or priser.PAASLAG!=0 ) ");
			query.append("union ");
			// Customer fixed-price branch: constant agreement and group columns keep the column
			// count equal to the first SELECT, as UNION requires. Only active price rows with this
			// customer's ID are included.
			query
				.append("select 0 as PRISAVTALEID, 'Kunde fastpris' as prisavtalenavn, 0 as PRISGRUPPEID, 'Kunde fastpris' prisgruppenavn, priser.VAREID, varer.VARENAVN, priser.PRISERID , varegruppe.varegruppeid,varegruppe.navn as vgrnavn from varer Left Outer Join varegruppe  ON varegruppe.VAREGRUPPEID = varer.VAREGRUPPEID inner join priser on varer.vareid=priser.vareid  where kundeid=");
			query.append(customer);
			query.append(" and varer.VAREID=priser.VAREID ");
			query.append("and priser.AKTIV=1");

			sql.query(query.toString());

			if ( sql.gotoFirst() )
			{
				do
				{
					MerchandisePrice price = new MerchandisePrice();
					price.setMerchandiseId(sql.getPropertyString("vareid"));
					price.setMerchandiseName(sql.getPropertyString("varenavn"));
					price.setMerchandiseGroupName(sql.getPropertyString("vgrnavn"));
					price.setMerchandiseGroup(sql.getPropertyString("varegruppeid"));
					// The item's EAN IDs are joined into one string by the SQL list helper and
					// shown in the GTIN column of the sheet.
					price.setMerchandiseEanCommaSeparated(SqlUtil.listToSqlListInStatement(vareUtil.getEanIDs(sql
						.getPropertyString("vareid")), false));

					merchandise.add(price);
				} while ( sql.gotoNext() );
			}
		}
		finally
		{
			// Closes the query in finally so the connection is released even when mapping a row
			// throws.
			sql.close();
		}

		return merchandise;
	}

	/**
	 * Linear search over the holders. The first match wins. If no holder matches, the item's price
	 * object is left as it was.
	 */
	private static void fillPriceInfo(MerchandisePrice price, int customer, int priceAgreement, List<VarePrisValueHolder> vpList)
	{
		for ( VarePrisValueHolder vp : vpList )
		{
			if ( vp.getVarenr().equals(price.getMerchandiseId()) )
			{
				price.setPriceObject(vp.getPris());
				return;
			}
		}
	}

	/**
	 * Overrides initCustomConverter so that decimals are written with the pattern "#####0.00", so
	 * 1234.5 becomes "1234.50".
	 */
	public static String toJasperXML(PriceAgreement pa)
	{
		return new CleanXMLBeanMapper()
		{
			@Override
			public void initCustomConverter(BeanWriter b)
			{
				b.getBindingConfiguration().setObjectStringConverter(new DecimalObjectStringConverter("#####0.00"));
			}
		}.writeXML(pa);
	}

	/**
	 * Writes one sheet per customer: a title row, a blank row and a column header row, then for
	 * each item group a group row, its item rows and a blank row. Returns the serialized workbook
	 * as bytes.
	 */
	public static byte[] toXLS(PriceAgreement pa) throws IOException
	{
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFCellStyle headerStyle = wb.createCellStyle();
		HSSFCellStyle groupStyle = wb.createCellStyle();
		HSSFCellStyle textStyle = wb.createCellStyle();
		HSSFCellStyle textRightStyle = wb.createCellStyle();
		HSSFCellStyle numberStyle = wb.createCellStyle();
		HSSFCellStyle percentStyle = wb.createCellStyle();

		HSSFDataFormat df = wb.createDataFormat();
		HSSFFont groupFont = wb.createFont();
		HSSFFont headerFont = wb.createFont();
		HSSFFont lineFont = wb.createFont();

		groupFont.setFontHeightInPoints((short) 10);
		groupFont.setColor(HSSFFont.COLOR_NORMAL);
		groupFont.setBold(true);
		groupStyle.setFont(groupFont);

		headerFont.setFontHeightInPoints((short) 16);
		headerFont.setBold(true);
		headerStyle.setFont(headerFont);

		lineFont.setFontHeightInPoints((short) 10);
		lineFont.setColor(HSSFFont.COLOR_NORMAL);
		textStyle.setFont(lineFont);

		textStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("text"));
		textRightStyle.setFont(lineFont);
		textRightStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("text"));
		textRightStyle.setAlignment(HorizontalAlignment.RIGHT);

		numberStyle.setFont(lineFont);
		numberStyle.setDataFormat(df.getFormat("###,##0.00"));

		percentStyle.setFont(lineFont);
		// Built-in format index used for the discount column, which gets a fraction (see the
		// discount cell below).
		percentStyle.setDataFormat((short) 10);

		groupStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("text"));

		for ( CustomersPrices cp : pa.getCustomersPrices() )
		{

			String sheetName = "Kunde " + cp.getCustomer().getKundeid() + " "
				+ FileUtil.removeIllegalChars(cp.getCustomer().getNavn());
			// Sheet names are limited to 31 characters, so longer names are cut to 28 characters
			// plus "...". A 40-character name therefore becomes exactly 31.
			if ( sheetName.length() > 31 )
				sheetName = sheetName.substring(0, 28) + "...";

			HSSFSheet s = wb.createSheet(sheetName);

			HSSFPrintSetup ps = s.getPrintSetup();
			ps.setPaperSize((short) 9);

			short i = 0;
			short j = 0;

			HSSFCell c;

			HSSFRow r;

			// group merchandise by merchandise group
			Map<String, List<MerchandisePrice>> grouping = new HashMap<String, List<MerchandisePrice>>();
			// A HashMap is used, so the order of groups on the sheet follows the hash order, not
			// the group number. Items without a group share the null key.
			for ( MerchandisePrice p : cp.getMerchandisePrices() )
			{
				List<MerchandisePrice> list = grouping.get(p.getMerchandiseGroup());
				if ( list == null )
				{
					list = new ArrayList<MerchandisePrice>();
					grouping.put(p.getMerchandiseGroup(), list);
				}
				list.add(p);
			}

			r = s.createRow(i++);
			c = r.createCell((short) 0);
			c.setCellValue(new HSSFRichTextString("Prisliste for " + cp.getCustomer().getNavn() + " ("
				+ cp.getCustomer().getKundeid() + ")"));
			c.setCellStyle(headerStyle);
			// The extra increment leaves row 1 empty, so the column headers go in row 2.
			i++;

			r = s.createRow(i++);

			// Column widths are in 1/256 of a character, so 2080 is about 8 characters and 11200
			// about 43.
			s.setColumnWidth(j, (short) 2080);
			c = r.createCell(j++);
			c.setCellValue(new HSSFRichTextString("Varenr"));
			c.setCellStyle(textStyle);

			c = r.createCell(j);
			s.setColumnWidth(j++, (short) 11200);
			c.setCellValue(new HSSFRichTextString("Navn"));
			c.setCellStyle(textStyle);

			c = r.createCell(j);
			s.setColumnWidth(j++, (short) 2560);
			c.setCellValue(new HSSFRichTextString("Vei.pris"));
			c.setCellStyle(textStyle);

			c = r.createCell(j);
			s.setColumnWidth(j++, (short) 2560);
			c.setCellValue(new HSSFRichTextString("Rabatt"));
			c.setCellStyle(textStyle);

			c = r.createCell(j);
			s.setColumnWidth(j++, (short) 2560);
			c.setCellValue(new HSSFRichTextString("Pris"));
			c.setCellStyle(textStyle);

			c = r.createCell(j);
			s.setColumnWidth(j++, (short) 2560);
			c.setCellValue(new HSSFRichTextString("GTIN"));
			c.setCellStyle(textStyle);

			for ( String group : grouping.keySet() )
			{
				r = s.createRow(i++);
				c = r.createCell((short) 0);
				// Column 0 of the group row shows the group ID and column 1 the group name. The
				// first item of the list stands in for the whole group.
				c.setCellValue(new HSSFRichTextString(grouping.get(group).get(0).getMerchandiseGroup()));
				c.setCellStyle(groupStyle);

				c = r.createCell((short) 1);
				if ( !(grouping.get(group).get(0).getMerchandiseGroupName() == null)
					&& !grouping.get(group).get(0).getMerchandiseGroupName().isEmpty() )
				{
					c.setCellValue(new HSSFRichTextString(grouping.get(group).get(0).getMerchandiseGroupName()));
				}
				else
				{
					c.setCellValue(new HSSFRichTextString("Uten navn / ingen varegruppe"));
				}
				c.setCellStyle(groupStyle);

				for ( MerchandisePrice p : grouping.get(group) )
				{

					r = s.createRow(i++);

					// Each item row fills exactly six columns, in the same order as the header
					// row.
					for ( j = 0; j < 6; j++ )
					{

						switch (j)
						{

						case 0:
							c = r.createCell(j);
							c.setCellStyle(textStyle);
							c.setCellValue(new HSSFRichTextString(p.getMerchandiseId()));
							break;
						case 1:
							c = r.createCell(j);
							c.setCellStyle(textStyle);
							c.setCellValue(new HSSFRichTextString(p.getMerchandiseName()));
							break;
						case 2:
							c = r.createCell(j);
							c.setCellStyle(numberStyle);
							c.setCellValue(p.getPriceObject().getPris().doubleValue());
							break;
						case 3:
							c = r.createCell(j);
							c.setCellStyle(percentStyle);
							// The discount is stored as a percentage and is written as a fraction:
							// 15 becomes 0.15.
							c.setCellValue(p.getPriceObject().getLinjerabatt().doubleValue() / 100);

							break;
						case 4:
							c = r.createCell(j);
							c.setCellStyle(numberStyle);
							// Net price = price × (100 − discount) / 100. For example, 200 with a
							// 15 discount gives 200 × 0.85 = 170. Dividing by 100 always ends in a
							// finite decimal, so divide without a rounding mode does not throw.
							if ( p.getPriceObject().getLinjerabatt().compareTo(BigDecimal.ZERO) != 0 )
							{
								BigDecimal price = p
									.getPriceObject()
									.getPris()
									.multiply(
										new BigDecimal(100).subtract(p.getPriceObject().getLinjerabatt()).divide(new BigDecimal(100)));
								c.setCellValue(price.doubleValue());
							}
							else
							{
								c.setCellValue(p.getPriceObject().getPris().doubleValue());
							}
							break;
						case 5:
							c = r.createCell(j);
							c.setCellStyle(textStyle);
							c.setCellValue(p.getMerchandiseEanCommaSeparated());
							break;

						}
					}
				}
				// Leaves a blank row after each group.
				i++;
			}
		}

		// The whole workbook is written into memory and returned as a byte array.
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		wb.write(bais);
		return bais.toByteArray();
	}

	public static void main(String[] args) throws IOException
	{
	}
}
