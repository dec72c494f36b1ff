/*
 * Implements AdProvider by returning AdControllerImpl.getInstance() on every getController() call.
 */
package com.dalnezo.ads;

public class AdControllerProvider implements AdProvider {
    @Override
    public AdController getController() {
        return AdControllerImpl.getInstance();
    }
}
