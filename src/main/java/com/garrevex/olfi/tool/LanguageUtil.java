/*
 * Wraps one ResourceBundle chosen by a resource name and a locale. Changing either one reloads the
 * bundle, and getMessage looks keys up in it. An instance created with only a locale has no bundle
 * until setResource is called.
 */
package com.garrevex.olfi.tool;

import com.garrevex.core.config.ResourceManager;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * LanguageUtil tuned for 1 ResourceBundle
 */
public class LanguageUtil
{

    private Locale locale = null;
    private ResourceBundle resourceBundle = null;
    private String resource = null;


    public LanguageUtil(Locale locale, String resource)
    {
        this.locale = locale;
        this.resource = resource;
        initBundle();
    }

    public LanguageUtil(Locale locale) {
        this.locale = locale;
    }

    /*********************************************************************************
     * Henter teksten for nøkkelen fra resourceBundle.
     *********************************************************************************/
    public String getMessage(String key) {
        // A missing key returns this prefix plus the key, for example "Key not found: save". With
        // no bundle loaded, the NullPointerException path returns the bare prefix.
        String text = "Key not found: ";
        try {
            text = resourceBundle.getString(key);

        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch (MissingResourceException e) {
            text += key;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /*********************************************************************************
     * Instansierer resourceBundle 
     *********************************************************************************/
    private void initBundle() {

        // On failure the exception is printed and the previous bundle, if any, stays in place.
        try {

            resourceBundle = ResourceBundle.getBundle(
                    resource,
                    locale,
                    ResourceManager.getDefaultClassLoader()
                    );
        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch (MissingResourceException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /*********************************************************************************
     * Gir grensesnitt til locale variabelen, og tar høyde for at
     * tidligere eksisterende resourceBundle må oppdateres
     * @param locale
     *********************************************************************************/
    public void setLocale(Locale locale) {
        this.locale = locale;
        // If no resource has been set yet, getBundle fails on the null name and the bundle stays
        // unchanged.
        initBundle();
    }

    public void setResource(String resource) {
        this.resource = resource;
        initBundle();
    }

    public Locale getLocale() {
        return locale;
    }

}
