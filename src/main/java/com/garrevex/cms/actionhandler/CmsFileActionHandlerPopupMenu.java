/*
 * Popup menu for selected files whose items are built lazily from action handlers. Handlers are
 * collected, directly or from the manager for rootPath, while the menu is in larval stage. The
 * first show, or an explicit unLarval, closes registration and asks each handler, bucket by bucket
 * in rank order, to add its items. A separator left at the very end is then removed.
 */
package com.garrevex.cms.actionhandler;

import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.CmsFile;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class CmsFileActionHandlerPopupMenu extends JPopupMenu {
	private final static ActionTypeComparable comparable = new ActionTypeComparable();
	/**
	 * Buckets handlers by the type they report when added; unLarval walks the buckets in rank
	 * order.
	 */
	public final HashMap<ActionType, ArrayList<CmsFileActionHandler>> actionMapping = new HashMap<>();
	private final CmsFile focusedFile;
	private final List<CmsFile> allSelectedFiles;
	private final String rootPath;
	private final boolean addGeneralActions;
	private final String context;
	/**
	 * True until unLarval runs; afterwards addActionHandler throws IllegalStateException.
	 */
	private boolean larvalStage = true;

	public CmsFileActionHandlerPopupMenu(CmsFile focusedFile, List<CmsFile> allSelectedFiles, String rootPath,
			String context, boolean addGeneralActions) {
		super();
		this.focusedFile = focusedFile;
		this.allSelectedFiles = allSelectedFiles;
		this.rootPath = rootPath;
		this.context = context;
		this.addGeneralActions = addGeneralActions;
	}

	public CmsFileActionHandlerPopupMenu(CmsFile focusedFile, List<CmsFile> allSelectedFiles, String rootPath) {
		// Short form: no context, and general handlers are included.
		this(focusedFile, allSelectedFiles, rootPath, null, true);
	}

	public void addActionHandler(CmsFileActionHandler actionHandler) {
		if (larvalStage == false) {
			throw new IllegalStateException("CmsFileActionHandlerPopupMenu is no longer in larval stage");
		}
		synchronized (actionMapping) {
			ArrayList<CmsFileActionHandler> handlers = actionMapping.get(actionHandler.getActionType());
			if (handlers == null) {
				handlers = new ArrayList<>();
				actionMapping.put(actionHandler.getActionType(), handlers);
			}
			handlers.add(actionHandler);
		}
	}

	public void addActionsFromManager() {
		// Takes the manager's sorted snapshot for rootPath; this must run before the first show,
		// or addActionHandler throws.
		for (CmsFileActionHandler handler : CmsFileActionHandlerManager.getInstance().getActionHandlers(rootPath, addGeneralActions)) {
			addActionHandler(handler);
		}
	}

	public void unLarval() {
		// Cleared before the items are built; the handlers, the manager's too (addActionsFromManager),
		// are added before, while the menu is still in larval stage.
		larvalStage = false;
		List<ActionType> types = new ArrayList<>(actionMapping.keySet());
		// HashMap keys have no order, so sorting puts, for example, EXPORT_TYPE (300) before
		// EDIT_TYPE (400).
		Collections.sort(types, comparable);
		for (ActionType type : types) {
			ArrayList<CmsFileActionHandler> handlers = actionMapping.get(type);
			if (handlers.size() > 0) {
				ActionType lastActionType = handlers.get(0).getActionType();
				boolean groupChanged = false;
				for (CmsFileActionHandler handler : handlers) {
					if (lastActionType != handler.getActionType() && groupChanged) {
						groupChanged = false;
						removeUnneededSeparator();
						addSeparator();
					}
					// A true result marks that this handler added items and records its type as
					// the last one seen.
					if (handler.addActions(this, focusedFile, allSelectedFiles, rootPath, context)) {
						groupChanged = true;
						lastActionType = handler.getActionType();
					}
				}
			}
		}
		// Drops a separator left as the last component so the menu does not end with one.
		removeUnneededSeparator();
	}

	@Override
	public void show(Component invoker, int x, int y) {
		// Only the first show builds the items; later shows reuse them, so each handler is asked
		// once per menu.
		if (larvalStage) {
			unLarval();
		}
		super.show(invoker, x, y);
	}

	private void removeUnneededSeparator() {
		// Only the last component is checked, so each call removes at most one separator.
		if (getComponentCount() > 0 && getComponent(getComponentCount() - 1) instanceof JSeparator) {
			remove(getComponentCount() - 1);
		}
	}
}
