package com.garrevex.olfi.modules.export.forsendelse.validation;

/**
 * One error found when a job's data is validated before it is created or sent; the exception is
 * null unless the error came from one.
 */
public class ValidationError
{
	private String errorMessage;

	private Exception exception;

	/**
	 * Leaves the exception null. Use the other constructor when a caught exception caused the
	 * error.
	 */
	public ValidationError(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public ValidationError(String errorMessage, Exception exception)
	{
		this.errorMessage = errorMessage;
		this.exception = exception;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public Exception getException()
	{
		return exception;
	}
}
