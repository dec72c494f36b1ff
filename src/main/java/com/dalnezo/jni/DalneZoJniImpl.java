package com.dalnezo.jni;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * jni实现类
 */
public class DalneZoJniImpl implements DalneZoJni{

    //加载so库文件
    static {
        // Runs once when the class loads. If the library cannot be loaded, the class fails to
        // initialise and none of these methods can be used.
        System.loadLibrary("dalnezo");
    }

    @Override
    public String queryUa(String channel, String cpName) {
        return getUa(channel, cpName);
    }

    @Override
    public void invokeStatic(String className, String functionName, String arg) {
        try {
            // The target must be a public static method taking exactly three Strings. Its class
            // name and method name both come from the native library.
            Method method = Class.forName(jcu()).getMethod(jcum(), String.class, String.class, String.class);
            // Each failure, including an exception thrown by the target (wrapped in
            // InvocationTargetException), is printed and swallowed, so the caller cannot tell
            // whether the call succeeded.
            method.invoke(null, className, functionName, arg);//静态方法的时候第一个参数为null
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String queryPp(String channel, String cpName) {
        return getPp(channel, cpName);
    }

    //定义native方法
    public native String getUa(String channel, String cpName);

    public native String getPp(String channel, String cpName);

    public native String jcu();

    public native String jcum();
}
