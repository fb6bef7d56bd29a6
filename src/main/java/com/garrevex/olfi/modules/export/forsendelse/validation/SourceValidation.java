/*
 * Collects the validation results of several formats in a map with string keys and reports whether
 * every one of them passed.
 */
package com.garrevex.olfi.modules.export.forsendelse.validation;

import java.util.HashMap;
import java.util.Map;

public class SourceValidation
{
	private Map<String, FormatValidation> formatValidation = new HashMap<String, FormatValidation>();

	public Map<String, FormatValidation> getFormatValidation()
	{
		return formatValidation;
	}

	public void setFormatValidation(Map<String, FormatValidation> formatValidation)
	{
		this.formatValidation = formatValidation;
	}

	/**
	 * Returns false at the first result whose valid flag is unset. An empty map yields true, since
	 * no entry can fail.
	 */
	public boolean isAllFormatsValid()
	{
		for (FormatValidation format : formatValidation.values())
		{
			if (!format.isValid())
			{
				return false;
			}
		}

		return true;
	}
}
