/*
 * Declares a callback with two parameterless hooks, onReady and onDone.
 */
package com.dalnezo.common.utils;

public interface Listener {
    void onReady();

    void onDone();
}
