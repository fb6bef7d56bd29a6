package com.garrevex.options;

/**
 * Description: this interface defines a Utopia options controller
 * The interface contains methods such that the option controller itself can be contained
 * inside the options dialog
 */
public interface GarrevexOptionsPageController {

    /*******************************************
     * Name: save
     * Description: saves the options page settings
     * @return SaveResult
     * @throws SaveException
     *******************************************/
    public SaveResult save() throws SaveException;
}
