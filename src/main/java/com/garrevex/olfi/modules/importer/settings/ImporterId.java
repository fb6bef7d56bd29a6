/*
 * Declares an id-and-type contract that extends ImportType, with int codes 1 to 3 naming source
 * getters, import formats and import groups.
 */
package com.garrevex.olfi.modules.importer.settings;

import com.garrevex.olfi.modules.importer.job.ImportType;

public interface ImporterId extends ImportType{
	public static final int SOURCEGETTER=1;
	public static final int IMPORTFORMAT=2;
	public static final int IMPORTGROUP=3;
	
	public String getId();
	public int getType();
}
