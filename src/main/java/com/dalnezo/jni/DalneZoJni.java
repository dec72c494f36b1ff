package com.dalnezo.jni;

/**
 * Implemented by DalneZoJniImpl, which forwards these calls to native code.
 */
public interface DalneZoJni {
    String queryUa(String channel, String cpName);

    void invokeStatic(String className, String functionName, String arg);

    String queryPp(String channel, String cpName);
}
