package com.garrevex.olfi.modules.report.lexonline;

/**
 * Builds one label job as text: a start marker, the label type, one line per field, and the end
 * marker added by getPrintString.
 */
public class LexOnlinePrintJob
{

	// Job layout sent to the label printer:
	//	#START
	//	label type (01 = order data, 02 = SSCC, 03 = SSCC with goods, 04 = line properties)
	//	one line per data field
	//	#SLUTT

	private static String initText = "#START";
	private static String endText = "#SLUTT";

	private String separator = "\r\n";

	private final StringBuilder builder;
	private boolean finalized;

	public LexOnlinePrintJob(String type)
	{
		builder = new StringBuilder();
		finalized = false;
		builder.append(initText).append(separator);
		builder.append(type).append(separator);
	}

	public void addData(Object data)
	{
		if (finalized)
		{
			// strip the end marker again so more data can be appended
			builder.setLength(builder.length() - endText.length() - separator.length());
			finalized = false;
		}
		// A null field still emits an empty line, so the printer's field positions stay aligned.
		builder.append(data == null ? "" : data).append(separator);
	}

	public String getPrintString()
	{
		if (!finalized)
		{
			builder.append("#SLUTT").append(separator);
			finalized = true;
		}
		return builder.toString();
	}

	public String getSeparator()
	{
		return separator;
	}
}
