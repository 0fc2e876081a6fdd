/*
 * Calls methods by name through reflection; getMethod finds only public methods, inherited ones
 * included, and matches parameter types exactly.
 */
package com.cyleno.common.android;

import java.lang.reflect.InvocationTargetException;

public final class ReflectionUtils {

    /**
     * For a primitive parameter, pass its class, such as int.class, and a boxed value; exceptions
     * from the target arrive wrapped in InvocationTargetException.
     */
    public static Object invokeWithArg(Object object, String methodName, Class paramType, Object paramValue)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        Class[] paramTypes = new Class[] {paramType};
        Object[] params = new Object[] {paramValue};

        return object.getClass().getMethod(methodName, paramTypes).invoke(object, params);
    }


    public static Object invokeNoArg(Object object, String methodName)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return object.getClass().getMethod(methodName).invoke(object);
    }

    public static Object invokeStatic(String className, String methodName)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // A null receiver suits only static methods.
        return Class.forName(className).getMethod(methodName).invoke(null);
    }

}
