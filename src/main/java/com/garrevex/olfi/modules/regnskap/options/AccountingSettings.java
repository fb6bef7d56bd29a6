/*
 * Plain bean of per-user accounting display preferences, stored whole under CONFIG_ID.
 * MyBookkeepingOptionsController loads it, copies its checkbox and slider state into it and writes
 * it back. The defaults are no free-floating window, preview off and a 600 ms delay.
 */
package com.garrevex.olfi.modules.regnskap.options;

public class AccountingSettings {

  public static final String CONFIG_ID = "accountingSettings";

  private boolean useFreeFloatingArchiveWindow = false;

  private boolean usePreview = false;

  /**
   * Delay in milliseconds. The options page edits it with a slider built with 250 and 2000 as its
   * first two arguments, and 600 starts inside that span.
   */
  private int previewDelay = 600;

  public boolean isUseFreeFloatingArchiveWindow() {
    return useFreeFloatingArchiveWindow;
  }

  public void setUseFreeFloatingArchiveWindow(boolean useFreeFloatingArchiveWindow) {
    this.useFreeFloatingArchiveWindow = useFreeFloatingArchiveWindow;
  }

  public boolean isUsePreview() {
    return usePreview;
  }

  public void setUsePreview(boolean usePreview) {
    this.usePreview = usePreview;
  }

  public int getPreviewDelay() {
    return previewDelay;
  }

  public void setPreviewDelay(int previewDelay) {
    this.previewDelay = previewDelay;
  }

}
