/*
 * Runs only when Workbench reports velreza mode and the os.name property contains "Windows". It
 * copies a license file and a DLL from the packaged resources into the temp directory, then passes
 * the DLL's absolute path to HandyManLicenseUtil.init. On other systems nothing is copied, yet the
 * success message still prints.
 */
package com.garrevex.olfi.modules.velreza;

import com.velreza.utils.HandyManLicenseUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FileUtil;

import java.io.File;
import java.net.URL;

/**
 * Loads the native library used for licensing when running in velreza mode.
 */
public class VelrezaInit {

    /**
     * Any Throwable, including linkage errors from loading the DLL, is caught and printed to
     * standard error, so the caller continues either way.
     */
    public static void initVelreza() {
        if (Workbench.isVelreZa()) {
            try {
                System.err.println("initing velreza");
                if (System.getProperty("os.name").indexOf("Windows") >= 0) {
                    File tmp = new File(FileUtil.getTempDir());
                    URL urlNSPR4DLL = ResourceManager.getURL("izmjnicom.dll");
                    URL lic = ResourceManager.getURL("resources/jacozoom/21100590.LIC");
                    // The license file is copied into the same temp directory as the DLL; the File
                    // it returns is not kept.
                    FileUtil.copyFileFromJARToLocalFileSystem(lic, tmp);
                    File fNSPR4DLL = FileUtil.copyFileFromJARToLocalFileSystem(urlNSPR4DLL, tmp);
                    // If the copy returns null, initialization is skipped without an error
                    // message.
                    if (fNSPR4DLL != null) {
                        HandyManLicenseUtil.init(fNSPR4DLL.getAbsolutePath());
                        // Deletion is only scheduled for JVM exit, so the file stays in place
                        // while the library is in use.
                        fNSPR4DLL.deleteOnExit();
                    }
                }
                System.err.println("velreza init successful");
            } catch (Throwable e) {
                System.err.println("Kunne ikke laste handyman dll. 64 bit vm?: " + e);
            }
        }
    }


}
