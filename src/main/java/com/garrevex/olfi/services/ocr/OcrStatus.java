/*
 * Lists the OCR states, each with a fixed integer id, and maps ids back to states. It also works
 * out a document's current state by checking, in order, the OCR license, any stored interpreted
 * values and the scheduler.
 */
package com.garrevex.olfi.services.ocr;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.services.ocr.engine.OCRScheduler;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;

public enum OcrStatus
{
	INVALID(0), NO_LICENSE(1), OCR_SCHEDULED(2), OCR_RUNNING(3), OCR_FINISHED_SUCCESS(4), OCR_FINISHED_ERROR(5);

	private final int id;

	private OcrStatus(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public static OcrStatus getStatusFromId(int id)
	{
		for (OcrStatus status : OcrStatus.values())
		{
			if (id == status.getId())
			{
				return status;
			}
		}

		// Ids that match no constant, such as 7 or -1, give INVALID rather than null.
		return INVALID;
	}

	public static OcrStatus getOcrStatusForDocument(String nodeId)
	{
		// The order of checks decides ties: stored interpreted values win over any scheduler
		// state. A licensed document that is neither interpreted, scheduled nor started is
		// reported as OCR_FINISHED_ERROR.
		if (!Workbench.isOcr())
		{
			return NO_LICENSE;
		}
		else if (OCRRepositoryUtil.hasInterpretedValuesForDocumentId(nodeId))
		{
			return OCR_FINISHED_SUCCESS;
		}
		else if (OCRScheduler.isOcrScheduled(nodeId))
		{
			return OCR_SCHEDULED;
		}
		else if (OCRScheduler.isDocumentStarted(nodeId))
		{
			return OCR_RUNNING;
		}

		return OCR_FINISHED_ERROR;

	}

}
