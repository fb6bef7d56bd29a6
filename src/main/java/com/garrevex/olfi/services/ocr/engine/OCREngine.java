/*
 * Describes the automatic OCR engine to the scheduled-engine framework. It supplies its option id,
 * options category, name, description and icons. It also sets its timing, disallows manual runs,
 * and provides a new OCRExecutor that does the actual work.
 */
package com.garrevex.olfi.services.ocr.engine;

import com.garrevex.engine.ScheduledGarrevexEngine;
import com.garrevex.engine.interfaces.EngineExecutor;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.GarrevexOptionsCategory;

import javax.swing.Icon;

/**
 * Engine for automatic interpretation of invoices with OCR and OCRTolk
 *
 */
public class OCREngine extends ScheduledGarrevexEngine {

	public final static String id = "OCR_ENGINE";

	@Override
	public String getOptionId() {
		return "OCR / Tolking";
	}
	
	@Override
	public GarrevexOptionsCategory getGarrevexOptionsCategory(){
		return GarrevexOptionsCategory.ARCHIVE;
	}
	
	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return "Automatisk OCR";
	}

	@Override
	public String getDescription() {
		return "Automatisk tyding og tolking av bildefiler i arkivet";
	}

	@Override
	public Icon getIcon() {
		return GarrevexIcons.getIcon("images/16/ocr.png");
	}

	@Override
	public Icon getWorkingIcon() {
		return GarrevexIcons.getIcon("images/16/ocr_gears.png");
	}

	@Override
	public Icon getStoppedIcon() {
		return GarrevexIcons.getIcon("images/16/ocr_error.png");
	}

	@Override
	public int getStartupDelay() {
		// Both delays are in milliseconds: 5 * 1000 = 5000, which is five seconds.
		return 5 * 1000;
	}

	@Override
	public int getWaitDelay() {
		return 5 * 1000;
	}

	@Override
	public boolean isAllowManualRun() {
		// The engine runs only on its schedule; it cannot be triggered by hand.
		return false;
	}

	@Override
	public EngineExecutor getNewEngineExecutor() {
		// Each call returns a new executor, so its shutdown and running flags start fresh.
		return new OCRExecutor();
	}

	@Override
	public boolean isOptionUser() {
		return true;
	}

}
