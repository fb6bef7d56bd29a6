/*
 * Reads the first sheet of a binary Excel workbook and turns each data row into one typed value
 * per field the importer supports, collecting warnings alongside. getResultSet finds each field's
 * column from the recipe, either by matching header titles or by a numeric index. It then converts
 * the cell according to the field's data type, using the private string parsers when the cell
 * holds text. When no value can be obtained, it records a warning for fields that do not allow
 * null and substitutes a default from getDefaultValueForField, which tries the recipe, then the
 * field, then a fixed value per type. No state is kept between calls; the only fields are static
 * constant tables.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.xls;

import com.garrevex.olfi.services.rowcolumndataimporter.ColumnIdentifier;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportField;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportRecipe;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.Importer;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.analyzer.xls.XlsAnalyzerController;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.DataExtractor;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.FieldValue;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.FieldWarning;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.RowColumnDataImportResultSet;
import com.garrevex.olfi.services.rowcolumndataimporter.ui.FieldRowBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class XlsDataExtractor implements DataExtractor {

	/**
	 * Matched case-insensitively by extractBooleanFromString; any other non-empty text is not
	 * rejected but ends up as false.
	 */
	private static final String[] recognizedBooleanAsStringTrueValues = {"Ja", "J", "Y", "Yes", "1", "true", "sann"};
	/**
	 * Tried in order by extractDateTimeFromString, so the longer pattern with hour and minute is
	 * attempted first; a digit string holding only a date fails it and falls through to the
	 * date-only pattern.
	 */
	private static final String[] recognizedTimestampFormats = new String[] {
		"yyyyMMddHHmm",
		"yyyyMMdd"
	};
	/**
	 * Patterns for extractDateFromString, whose loop tries each entry in order.
	 */
	private static final String[] recognizedDateFormats = new String[] {
		"yyyyMMdd"
	};

	
	/**
	 * Builds the result set for one workbook from the recipe's first data row through the last row
	 * number. For each non-null row and each supported field it adds one FieldValue, plus any
	 * FieldWarning raised while converting. The stream must hold an .xls (HSSF) workbook, and an
	 * IOException from reading it propagates.
	 */
	@Override
	public RowColumnDataImportResultSet getResultSet(InputStream stream, Importer importer, ImportRecipe recipe) throws IOException {
		
		RowColumnDataImportResultSet rowColumnDataImportResultSet = new RowColumnDataImportResultSet();

        HSSFWorkbook wb = new HSSFWorkbook(stream);
        
        // Only use first sheet
        HSSFSheet sheet = wb.getSheetAt(0);
       
        // Stays null unless header titles are used, and that null is what later selects numeric
        // column indexes.
        List<ColumnIdentifier> columnIdentifierList = null;
        
        boolean isColumnTitleMapping = recipe.isFieldToColumnTitleMapping();
        
		if (isColumnTitleMapping) {
	        // The header row index comes from the recipe, and the titles of its cells become the
	        // lookup table for column names.
	        HSSFRow rowColumns = sheet.getRow(recipe.getHeaderRow());
	
	        columnIdentifierList = XlsAnalyzerController.getColumnIdentifersFromRow(rowColumns, 0);
		}
        
		// rowIndex counts rows relative to the first data row, whereas rowDataIndex is the sheet's
		// own row number; with a first data row of 2, sheet row 5 gives rowIndex 3.
		int rowIndex = 0;
		for (int rowDataIndex = recipe.getFirstDataRow(); rowDataIndex <= sheet.getLastRowNum(); rowDataIndex++) {
			HSSFRow row = sheet.getRow(rowDataIndex);
            // Absent rows add no values but still advance rowIndex, so rowIndex stays equal to
            // rowDataIndex minus the first data row.
            if (row == null) {
                rowIndex++;
                continue;
            }
            
            for (ImportField f : importer.getSupportedFields()) {

            	// Holds either a header title or a column number, depending on the mapping mode.
            	String columnIndexStr = recipe.getColumnIndexForImportField(f);
            	
            	// -1 marks an unresolved column; it skips the cell lookup and leads to the
            	// missing-value path below.
            	int columnIndex = -1;
            	if (columnIndexStr != null && !columnIndexStr.isEmpty()) {
            		if (columnIdentifierList != null) {
	                	for (ColumnIdentifier aColumnIdentifier : columnIdentifierList) {
	                		// Titles match case-insensitively and the first match wins; with no
	                		// match the index stays -1.
	                		if (columnIndexStr.equalsIgnoreCase(aColumnIdentifier.getTitle())) {
	                			columnIndex  = aColumnIdentifier.getColumnIndex();
	                			break;
	                		}
	                	}
            		} else {
            			// Read as a zero-based POI column index, so the string 0 selects column A.
            			columnIndex = Integer.parseInt(columnIndexStr);
            		}
            	}
            	
            	HSSFCell cell = null;
            	if (columnIndex >= 0) {
            		// An exception from the lookup is printed and leaves cell null, which is then
            		// handled as an empty field.
            		try {
                		cell = row.getCell(columnIndex);
            		} catch (Exception e) {
            			e.printStackTrace();
            		}
            	}
            	
            	if (cell != null) {

         			// Each branch below ends by adding exactly one FieldValue, so a field yields
         			// one value per present row whether conversion succeeds or a default is used.
         			switch (f.getDataType()) {
        			
        				case BigDecimalType :
        					FieldValue fieldValue1 = null;

        					
        					// Numeric cells convert directly, while text cells go through
        					// extractBigDecimalFromString and warn, quoting the text, when that
        					// returns null. Any other cell type, such as a blank or formula cell,
        					// leaves the value null.
        					if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
		        				
		        				double value = cell.getNumericCellValue();
		        				fieldValue1 = new FieldValue(rowIndex, f, new BigDecimal(value));
		        				
        					} else if (cell.getCellType() == HSSFCell.CELL_TYPE_STRING){
        						String stringValue = cell.getStringCellValue();
        						if (stringValue != null) {
        							
        							BigDecimal bigDecimal = extractBigDecimalFromString(stringValue);
        							if (bigDecimal != null) {
        				        		fieldValue1 = new FieldValue(rowIndex, f, bigDecimal);
        							} else {
        			        			rowColumnDataImportResultSet.addFieldWarning(new FieldWarning(rowIndex, rowDataIndex, f, "Verdi ligger som teksten '" + stringValue + "' som systemet ikke klarer å tolke som tall!"));
        							}
        						}
        						
        					}
		        			
        					// Fallback shared by every branch: warn only if the field rejects
        					// null, then store the default through the four-argument FieldValue
        					// constructor, which also carries the sheet row.
        					if (fieldValue1==null) {
		        				if(!f.isNullAllowed()) {
		                			rowColumnDataImportResultSet.addFieldWarning(new FieldWarning(rowIndex, rowDataIndex, f, "Ingen verdi i feltet"));
		                		};
		        				fieldValue1 = new FieldValue(rowIndex, rowDataIndex, f, getDefaultValueForField(recipe, f));        						
        					}
		        			
	                		rowColumnDataImportResultSet.addFieldValue(fieldValue1);

	                		break;

        				case BooleanType :
        					FieldValue fieldValue2 = null;

        					
        					// Text is converted by extractBooleanFromString, which returns null
        					// only for empty text, so non-empty text it does not recognise is
        					// stored as false without a warning.
        					if (cell.getCellType() == HSSFCell.CELL_TYPE_BOOLEAN) {
		        				  
		        				boolean booleanValue = cell.getBooleanCellValue(); 
		        				fieldValue2 = new FieldValue(rowIndex, f, Boolean.valueOf(booleanValue));
		        			
        					} else if(cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
        						
        						String cellValue = cell.getStringCellValue();
        						Boolean booleanValue = extractBooleanFromString(cellValue);
        						if (booleanValue != null) {
        							fieldValue2 = new FieldValue(rowIndex, f, booleanValue);
        						}
        					}
		        			
        					if (fieldValue2==null) {
        						
        		        		if(!f.isNullAllowed()) {
                        			rowColumnDataImportResultSet.addFieldWarning(new FieldWarning(rowIndex, rowDataIndex, f, "Ingen verdi i feltet"));
                        		};                            	        				        						
        		        		
		        				fieldValue2 = new FieldValue(rowIndex, rowDataIndex, f, getDefaultValueForField(recipe, f));
        					}
		        			
	                		rowColumnDataImportResultSet.addFieldValue(fieldValue2);
	                	
	                		break;

        				case IntegerType :

        					FieldValue fieldValue3 = null;

        					
        					if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
        						
		        				double value = cell.getNumericCellValue();
		        				// The cast truncates toward zero, so 3.9 becomes 3 and -3.9
		        				// becomes -3; values beyond the int range clamp to
		        				// Integer.MAX_VALUE or Integer.MIN_VALUE.
		        				fieldValue3 = new FieldValue(rowIndex, f, (int)(value));

        					} else if(cell.getCellType() == HSSFCell.CELL_TYPE_STRING){
        						
								String stringValue = cell.getStringCellValue();
	        					// Unlike the decimal branch, a null from the parser raises the
	        					// text warning only when the text itself is not null.
	        					Integer integerValue = extractIntegerFromString(stringValue);
	
	        					if (integerValue != null) {
	        		        		fieldValue3 = new FieldValue(rowIndex, f, integerValue);
	        					} else if (stringValue != null) {
	        	        			rowColumnDataImportResultSet.addFieldWarning(new FieldWarning(rowIndex, rowDataIndex, f, "Verdi ligger som teksten '" + stringValue + "' som systemet ikke klarer å tolke som tall!"));
	        					}
        					}
		        			
        					if (fieldValue3==null) {
		        				if(!f.isNullAllowed()) {
		                			rowColumnDataImportResultSet.addFieldWarning(new FieldWarning(rowIndex, rowDataIndex, f, "Ingen verdi i feltet"));
		                		};
		                		fieldValue3 = new FieldValue(rowIndex, rowDataIndex, f, getDefaultValueForField(recipe, f));
        					}
		        			
	                		rowColumnDataImportResultSet.addFieldValue(fieldValue3);
	                		break;

        				case StringType :

        					FieldValue fieldValue4 = null;
        					
        					// Forces the cell to string type so that getStringCellValue can be
        					// read whether the cell held text or a number.
        					cell.setCellType(HSSFCell.CELL_TYPE_STRING);
        					if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
		        				
		        				String value = cell.getStringCellValue();
		        				if (value != null) {
		        					fieldValue4 = new FieldValue(rowIndex, f, value);
		        				}
		        				
        					} else if(cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
        						
		        				String value = cell.getStringCellValue();
		        				if (value != null) {
		        					fieldValue4 = new FieldValue(rowIndex, f, value);
		        				}
		        				
        					} 
		        			
        					if (fieldValue4==null) {
		        				if(!f.isNullAllowed()) {
		                			rowColumnDataImportResultSet.addFieldWarning(new FieldWarning(rowIndex, rowDataIndex, f, "Ingen verdi i feltet"));
		                		};
		                		fieldValue4 = new FieldValue(rowIndex, rowDataIndex, f, getDefaultValueForField(recipe, f));
        					}
		        			
	                		rowColumnDataImportResultSet.addFieldValue(fieldValue4);
	                		break;

        				case DateTimeType :

        					FieldValue fieldValue5 = null;

        					// Numeric cells count as dates only when their format is a date
        					// format; a plain number stays unconverted and gets the default, and
        					// any exception from the check is swallowed and treated the same way.
        					if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
        						try {
		        					if (HSSFDateUtil.isCellDateFormatted(cell)) {
		        						Date date = cell.getDateCellValue();
		        						if (date != null) {
		        							fieldValue5 = new FieldValue(rowIndex, f, new Timestamp(date.getTime()));
		        						}
		        					}
        						} catch (Exception e) {
        						};
        						
        				        
        					} else if(cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
	        					
								String stringValue = cell.getStringCellValue();
								if (stringValue != null) {
		        					
									// Text dates are reduced to digits and matched against the
									// timestamp patterns; on failure the warning quotes the
									// original text.
									Timestamp timestamp = extractDateTimeFromString(stringValue);
									
			        				if (timestamp != null) {
				        				fieldValue5 = new FieldValue(rowIndex, f, timestamp);
			        				} else {
		        	        			rowColumnDataImportResultSet.addFieldWarning(new FieldWarning(rowIndex, rowDataIndex, f, "Verdi ligger som teksten '" + stringValue + "' som systemet ikke klarer å tolke som dato med klokkeslett!"));
		        					}
								}
	        				}
		        			
        					if (fieldValue5==null) {
		        				if(!f.isNullAllowed()) {
		                			rowColumnDataImportResultSet.addFieldWarning(new FieldWarning(rowIndex, rowDataIndex, f, "Ingen verdi i feltet"));
		                		};
		                		fieldValue5 = new FieldValue(rowIndex, rowDataIndex, f, getDefaultValueForField(recipe, f));
        					}
		        			
	                		rowColumnDataImportResultSet.addFieldValue(fieldValue5);
	                		
	                		break;


        				case DateType :

        					FieldValue fieldValue6 = null;

        					// Same numeric handling as the date-time case, but the java.util.Date
        					// is stored as is instead of being wrapped in a Timestamp.
        					if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
        						try {
		        					if (HSSFDateUtil.isCellDateFormatted(cell)) {
		        						Date date = cell.getDateCellValue();
		        						if (date != null) {
		        							fieldValue6 = new FieldValue(rowIndex, f, date);
		        						}
		        					}
        						} catch (Exception e) {
        						};
        				        
        					} else if(cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
	        					
								String stringValue = cell.getStringCellValue();
								if (stringValue != null) {
		        					
									// Text is parsed by extractDateFromString, and a failure warns
									// with the original text quoted.
									Date date = extractDateFromString(stringValue);
									
			        				if (date != null) {
				        				fieldValue6 = new FieldValue(rowIndex, f, date);
			        				} else {
		        	        			rowColumnDataImportResultSet.addFieldWarning(new FieldWarning(rowIndex, rowDataIndex, f, "Verdi ligger som teksten '" + stringValue + "' som systemet ikke klarer å tolke som dato med klokkeslett!"));
		        					}
								}
	        				}
		        			
        					if (fieldValue6==null) {
		        				if(!f.isNullAllowed()) {
		                			rowColumnDataImportResultSet.addFieldWarning(new FieldWarning(rowIndex, rowDataIndex, f, "Ingen verdi i feltet"));
		                		};
		                		fieldValue6 = new FieldValue(rowIndex, rowDataIndex, f, getDefaultValueForField(recipe, f));
        					}
		        			
	                		rowColumnDataImportResultSet.addFieldValue(fieldValue6);
	                		
	                		break;
         			}
            		
            	} else {

            		// With no cell or an unresolved column, the field gets the same warning and
            		// default as a failed conversion.
            		if(!f.isNullAllowed()) {
            			rowColumnDataImportResultSet.addFieldWarning(new FieldWarning(rowIndex, rowDataIndex, f, "Ingen verdi i feltet"));
            		};
            		
            		rowColumnDataImportResultSet.addFieldValue(new FieldValue(rowIndex, rowDataIndex, f, getDefaultValueForField(recipe, f)));
            	}
                
            }

            // Advanced only after all fields, so every value from this row shares one rowIndex.
            rowIndex++;
		}
            

		return rowColumnDataImportResultSet;
	}

	private BigDecimal extractBigDecimalFromString(String stringValue) {
		
		if (stringValue.contains(".")) {
			
			if (stringValue.contains(","))  {
				
				try {
					return new BigDecimal(stringValue.replaceAll("[^0-9|.-]", ""));
				} catch (Exception e) {
					return null;
				}
				
			} else {
				
				try {
					return new BigDecimal(stringValue.replaceAll("[^0-9|.-]", ""));
				} catch (Exception e) {
					return null;
				}
				
			}
			
		} else if (stringValue.contains(",")) {
			
			try {
				return new BigDecimal(stringValue.replace(",", ".").replaceAll("[^0-9|.-]", ""));
			} catch (Exception e) {
				return null;
			}
			
		}
		
		return null;
		
	}

	/**
	 * Returns null only for null or empty text. The listed true words match case-insensitively,
	 * and Boolean.parseBoolean decides the rest, giving false for anything else, such as nei.
	 */
	private Boolean extractBooleanFromString(String cellValue) {

		if (cellValue != null && !cellValue.isEmpty()) {
			
			for (String trueValue : recognizedBooleanAsStringTrueValues) {

				if (cellValue.equalsIgnoreCase(trueValue)) {
					
					return true;
					
				}
				
			}

			return Boolean.parseBoolean(cellValue);
			
		}
		
		return null;
	}

	/**
	 * Keeps digits, dots, commas and minus signs, then deletes each dot or comma followed by
	 * exactly three digits and no further digit, treating it as a group separator: 1.234.567
	 * becomes 1234567 and 12 345 becomes 12345. A remaining separator, as in 1,5, makes parseInt
	 * fail and yields null, and so does a value outside the int range.
	 */
	private Integer extractIntegerFromString(String stringValue) {
		
		if (stringValue != null) {
			
			try {

				return Integer.parseInt(stringValue.replaceAll("[^0-9.,-]", "").replaceAll("[.,](?=[0-9]{3}(?![0-9]))", ""));
				
			} catch (Exception e) {
				return null;
			}
			
		}
		
		return null;
		
	}

	/**
	 * Strips every non-digit so separators in the text do not matter, then tries each timestamp
	 * pattern with strict parsing, which rejects out-of-range parts such as month 13. Returns null
	 * when no pattern parses.
	 */
	private Timestamp extractDateTimeFromString(String stringValue) {
		
		if (stringValue != null) {
			
			String numericString = stringValue.replaceAll("[^0-9]", "");
			
			for (String aRecognizedTimestampFormat : recognizedTimestampFormats) {

				SimpleDateFormat formatter = new SimpleDateFormat(aRecognizedTimestampFormat);
				formatter.setLenient(false);
				try {
					
					Date date = formatter.parse(numericString);
					
					return new Timestamp(date.getTime());
					
				} catch (ParseException e) {
					continue;
				}
				
			}
			
		}
		
		return null;
		
	}

	/**
	 * Uses the same digit stripping and strict parsing as extractDateTimeFromString, but with the
	 * date-only patterns, and returns the plain Date.
	 */
	private Date extractDateFromString(String stringValue) {
		
		if (stringValue != null) {
			
			String numericString = stringValue.replaceAll("[^0-9]", "");
			
			for (String aRecognizedDateFormat : recognizedDateFormats) {

				SimpleDateFormat formatter = new SimpleDateFormat(aRecognizedDateFormat);
				formatter.setLenient(false);
				try {
					
					return formatter.parse(numericString);
					
				} catch (ParseException e) {
					continue;
				}
				
			}
			
		}
		
		return null;
		
	}

	/**
	 * Finds a default in three steps: the recipe's text default parsed to the field's type, then
	 * the field's own default, then a fixed value per type. Returns null only for a data type none
	 * of the switches handle.
	 */
	private Object getDefaultValueForField(ImportRecipe recipe, ImportField f) {
		
		String defaultValueFromRecipe = recipe.getDefaultValue(f);

		if (defaultValueFromRecipe != null && !defaultValueFromRecipe.isEmpty()) {
			
			// A recipe default that fails to parse is printed and ignored, so the lookup moves on
			// to the field default instead of failing the import.
			try {
				switch (f.getDataType()) {
					case BigDecimalType: return new BigDecimal(defaultValueFromRecipe);
					case BooleanType: return Boolean.parseBoolean(defaultValueFromRecipe);
					case IntegerType: return Integer.parseInt(defaultValueFromRecipe);
					case StringType: return defaultValueFromRecipe;
					case DateTimeType: return FieldRowBuilder.getDateTimeForString(defaultValueFromRecipe);
					case DateType: return FieldRowBuilder.getDateForString(defaultValueFromRecipe);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		// Fall back to the field's own default, then to a default per data type
		Object defaultValueFromField = f.getDefaultValue();
		
		if (defaultValueFromField != null) {
			return defaultValueFromField;
			
		} else { 
			
			switch (f.getDataType()) {
				case BigDecimalType: return BigDecimal.ZERO;
				case BooleanType: return false;
				case IntegerType: return 0;
				case StringType: return "";
				// Time-based fallbacks read the clock on each call, so rows filled this way in one
				// import can hold slightly different times.
				case DateTimeType: return new Timestamp(System.currentTimeMillis());
				case DateType: return new Date();
			}
			
		}

		return null;
	}

}
