/*
 * Callback contract used by CmsEventHandler; extending EventListener lets listeners be stored
 * under their interface class.
 */
package com.garrevex.cms.listener;

import java.util.EventListener;

public interface CmsEventInterface extends EventListener {
    public abstract void onEvent(CmsEvent eventObj);
}
