/*
 * Supplies an AdController so AdFacade needs no implementation class.
 */
package com.dalnezo.ads;

public interface AdProvider {
    AdController getController();
}
