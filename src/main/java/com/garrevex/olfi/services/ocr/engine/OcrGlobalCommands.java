/*
 * Names the OCR event category and the scheduled, started and finished commands that OCRScheduler
 * fires with a node id.
 */
package com.garrevex.olfi.services.ocr.engine;

public class OcrGlobalCommands {

	public static final String OCR_GLOBAL_COMMAND_CATEGORY = "OCR";
	public static final String OCR_STARTED_GLOBAL_COMMAND = "OCR_STARTED";
	public static final String OCR_FINISHED_GLOBAL_COMMAND = "OCR_FINISHED";
	public static final String OCR_SCHEDULED_GLOBAL_COMMAND = "OCR_SCHEDULED";

}
