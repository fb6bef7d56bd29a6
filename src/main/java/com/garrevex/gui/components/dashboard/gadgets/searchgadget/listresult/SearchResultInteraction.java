package com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.UserInteraction;

/**
 * Handlingene for en type søketreff, og hva som skjer når brukeren velger en av dem.
 */
public interface SearchResultInteraction {

    /**
     * Handlingene som vises i menyen til et treff.
     */
    public UserInteraction[] getAvailableUserInteractions();

    /**
     * Handlingen som kjøres når treffet åpnes med Enter eller dobbeltklikk.
     */
    public UserInteraction getDefaultUserInteraction();

    /**
     * @param resultId  id-en til treffet
     * @param type      handlingen brukeren valgte
     * @param resultRow raden treffet står i
     * @return det som skal vises, eller null
     */
    public InteractionResult userInteracted(String resultId, UserInteraction type, Object resultRow);
}
