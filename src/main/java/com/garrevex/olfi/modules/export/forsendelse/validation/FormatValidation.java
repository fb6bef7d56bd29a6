/*
 * Holds the result of validating one export format: its name and group, the job it belongs to, a
 * valid flag and the errors found. The no-argument constructor leaves valid false, so a result
 * counts as failed until it is set otherwise.
 */
package com.garrevex.olfi.modules.export.forsendelse.validation;

import java.util.ArrayList;
import java.util.List;

public class FormatValidation
{
	private String formatName;

	private String formatGroup;

	private String jobName;

	private boolean valid;

	/**
	 * Starts as an empty list, so getErrors returns a list even before any error is added.
	 */
	private List<ValidationError> errors = new ArrayList<ValidationError>();

	public FormatValidation()
	{
	}

	public FormatValidation(boolean validate)
	{
		this.valid = validate;
	}

	public List<ValidationError> getErrors()
	{
		return errors;
	}

	public void setErrors(List<ValidationError> errors)
	{
		this.errors = errors;
	}

	public boolean isValid()
	{
		return valid;
	}

	public void setValid(boolean valid)
	{
		this.valid = valid;
	}

	public String getFormatGroup()
	{
		return formatGroup;
	}

	public void setFormatGroup(String formatGroup)
	{
		this.formatGroup = formatGroup;
	}

	public String getFormatName()
	{
		return formatName;
	}

	public void setFormatName(String formatName)
	{
		this.formatName = formatName;
	}

	public String getJobName()
	{
		return jobName;
	}

	public void setJobName(String jobName)
	{
		this.jobName = jobName;
	}
}
