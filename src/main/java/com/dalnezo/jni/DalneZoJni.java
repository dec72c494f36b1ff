package com.dalnezo.jni;

/**
 * Implemented by DalneZoJniImpl, which forwards these calls to native code.
 */
public interface DalneZoJni {
    String queryUa(String s, String s1);

    void invokeStatic(String s, String s1,String s2);

    String queryPp(String s, String s1);
}
