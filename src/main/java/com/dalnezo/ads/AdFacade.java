/*
 * Returns the AdController supplied by one statically held AdControllerProvider.
 */
package com.dalnezo.ads;

public final class AdFacade {
    private static final AdProvider provider = new AdControllerProvider();


    public static AdController getController() {
        return provider.getController();
    }
}
