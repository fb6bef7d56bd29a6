/*
 * Wraps an import group for the format list, holding its own filtered list of formats and showing
 * the group's name as its text.
 */
package com.garrevex.olfi.modules.importer.ui;

import com.garrevex.olfi.modules.importer.groups.ImportGroup;
import com.garrevex.olfi.modules.importer.job.ImportFormat;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

class Group extends ImportGroup {

	private List<ImportFormat> importFormats = new ArrayList<ImportFormat>();

	public Group(ImportGroup group) {
		try {
			// Copies the source group's bean properties onto this object first, so getMemberIds
			// below reads the copied member ids. Only formats reported as visible and enabled are
			// kept.
			BeanUtils.copyProperties(this, group);
		} catch (IllegalAccessException ex) {
		} catch (InvocationTargetException ex) {
		}
		for(String formatId: getMemberIds()) {
			if(ImportPropertyUtil.formatIsVisibleAndEnabledChildren(formatId))
					importFormats.add(ImportPropertyUtil.getFormat(formatId));
		}
	}

	public int size() {
		return importFormats.size();
	}

	public ImportFormat get(int index) {
		return importFormats.get(index);
	}

	@Override
	public String toString() {
		return getName();
	}
}
