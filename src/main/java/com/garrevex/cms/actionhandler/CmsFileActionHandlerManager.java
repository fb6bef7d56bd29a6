/*
 * Holds one process-wide registry of popup action handlers, keyed by path prefix, plus a list of
 * general handlers that apply to every path. A lookup gathers the handlers of every registered key
 * that is a prefix of the given path, optionally appends the general ones, and returns them sorted
 * by action type rank in an unmodifiable list. Lookups and path registration lock on the prefix
 * map. The popup menu pulls its handlers from here through getInstance.
 */
package com.garrevex.cms.actionhandler;

import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.CmsFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JPopupMenu;

public class CmsFileActionHandlerManager {
	/* Handlers registered per path prefix */
	private final TreeMap<String, ArrayList<CmsFileActionHandler>> actionHandlers = new TreeMap<>();
	private final ArrayList<CmsFileActionHandler> generalActionHandlers = new ArrayList<>();
	private final ActionTypeComparable comparator = new ActionTypeComparable();
	
	/**
	 * The holder class loads on the first call, so the instance is created lazily and, through
	 * class initialization, only once.
	 */
	public static CmsFileActionHandlerManager getInstance(){
		return SingletonHolder.INSTANCE;
	}
	
	private static class SingletonHolder{
		public static final CmsFileActionHandlerManager INSTANCE = new CmsFileActionHandlerManager();
	}
	
	private CmsFileActionHandlerManager() {
	}

	/**
	 * Returns the stored list itself, creating and storing an empty one for an unknown key, so
	 * adding to the result registers the handler.
	 */
	private List<CmsFileActionHandler> getModifiableActionHandlers(String path) {
		synchronized (actionHandlers) {
			ArrayList<CmsFileActionHandler> handler = actionHandlers.get(path);
			if (handler == null){
				handler = new ArrayList<>();
				actionHandlers.put(path, handler);
			}
			return handler;
		}
	}

	/**
	 * Scans every key and keeps those that path starts with; an empty-string key would match any
	 * path, and path must not be null.
	 */
	private ArrayList<String> getKeysToInclude(String path) {
		ArrayList<String> listOfKeys = new ArrayList<>();
		synchronized (actionHandlers) {
			for (String registeredPath : actionHandlers.keySet()) {
				if (path.startsWith(registeredPath)) {
					listOfKeys.add(registeredPath);
				}
			}
		}
		return listOfKeys;
	}

	public List<CmsFileActionHandler> getActionHandlers(String path, boolean includeGeneral) {
		synchronized (actionHandlers) {
			// Monitors are reentrant, so the helpers locking the same map again inside this block
			// do not deadlock.
			ArrayList<String> keys = getKeysToInclude(path);
			// The capacity is only a starting size; the list grows as handlers are added.
			ArrayList<CmsFileActionHandler> handlers = new ArrayList<>(keys.size() * 2 );
			for (String key : keys) {
				handlers.addAll(getModifiableActionHandlers(key));
			}
			if (includeGeneral) {
				synchronized (generalActionHandlers) {
					handlers.addAll(generalActionHandlers);
				}
			}
			// The sort is stable: handlers of equal rank keep prefix-key order, and general
			// handlers stay after path handlers of the same rank.
			Collections.sort(handlers, (h1, h2) -> comparator.compare(h1.getActionType(), h2.getActionType()));
			// The copy is a snapshot, so later registrations do not change a list already
			// returned.
			return Collections.unmodifiableList(handlers);
		}
	}

	public boolean removeActionHandler(String path, CmsFileActionHandler o) {
		// Only an exact, already registered key works here, since get returns null for any other
		// path and the call then throws.
		return actionHandlers.get(path).remove(o);
	}

	public boolean addActionHandler(String path, CmsFileActionHandler e) {
		// Duplicates are kept, so a handler added twice is returned twice.
		return getModifiableActionHandlers(path).add(e);
	}

	public boolean addGeneralActionHandler(CmsFileActionHandler e) {
		return generalActionHandlers.add(e);
	}

	public boolean removeGeneralActionHandler(CmsFileActionHandler o) {
		return generalActionHandlers.remove(o);
	}
	
	/**
	 * Lookup "aaa" returns the handlers of a, aa and aaa; "a" returns only a's; "b" returns only
	 * b's, because "ab" and "ba" are not prefixes of either.
	 */
	public static void main(String[] args) {
		CmsFileActionHandlerManager c = getInstance();
		c.addActionHandler("a", new Handler("a"));
		c.addActionHandler("aa", new Handler("aa"));
		c.addActionHandler("aaa", new Handler("aaa"));
		c.addActionHandler("b", new Handler("b"));
		c.addActionHandler("ab", new Handler("ab"));
		c.addActionHandler("ba", new Handler("ba"));
		List<CmsFileActionHandler> result = c.getActionHandlers("aaa", false);
		for (CmsFileActionHandler r : result) {
			r.addActions(null, null, null, null, null);
		}
		result = c.getActionHandlers("a", false);
		for (CmsFileActionHandler r : result) {
			r.addActions(null, null, null, null, null);
		}
		result = c.getActionHandlers("b", false);
		for (CmsFileActionHandler r : result) {
			r.addActions(null, null, null, null, null);
		}
	}
	
	/**
	 * Demo handler that always reports EDIT_TYPE and never adds a menu item.
	 */
	private static class Handler implements CmsFileActionHandler {
		String path;
		
		public Handler(String path) {
			this.path = path;
		}

		@Override
		public boolean addActions(JPopupMenu menu, CmsFile focusedFile, List<CmsFile> allSelectedFiles, String rootPath, String context) {
			return false;
		}

		@Override
		public ActionType getActionType() {
			return ActionType.EDIT_TYPE;
		}
	}
}
