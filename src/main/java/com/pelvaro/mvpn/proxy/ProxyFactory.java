package com.pelvaro.mvpn.proxy;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Helper for building runtime proxies of classes.
 */
public class ProxyFactory {

    /**
     * Configures a proxy builder for the class that routes the given methods to the invocation handler.
     * @param ctx - application context
     * @param cls - class which needs to create instance
     * @param c - invocation handler for the proxied methods
     * @param methods - methods required for the given class interface
     * @return - return the configured proxy builder
     */
    public static com.android.dx.stock.ProxyBuilder<?> createProxy(Context ctx, Class<?> cls, InvocationHandler c, Method[] methods) {

        com.android.dx.stock.ProxyBuilder<?> classProxy = com.android.dx.stock.ProxyBuilder.forClass(cls);

        classProxy.dexCache(ctx.getCacheDir());
        classProxy.handler(c);

        // The proxy builder gets parameter types and instances only when the chosen constructor
        // takes arguments. A no-argument constructor leaves both unset.
        Class<?>[] constructorParameterClasses = null;
        Object[] constructorParameterInstances = null;

        // Uses the first declared constructor. Reflection returns constructors in no particular
        // order, so with several constructors the choice is not fixed. A class with no declared
        // constructors, such as an interface, makes this throw ArrayIndexOutOfBoundsException.
        Constructor<?> constructor = cls.getDeclaredConstructors()[0];
        // Lets private and package-private constructors be used as well.
        constructor.setAccessible(true);
        constructorParameterClasses = constructor.getParameterTypes();
        if (constructorParameterClasses != null && constructorParameterClasses.length > 0) {
            constructorParameterInstances = buildConstructorArgs(ctx, constructorParameterClasses);
            classProxy.constructorArgTypes(constructorParameterClasses);
            classProxy.constructorArgValues(constructorParameterInstances);
        }

        classProxy.onlyMethods(methods);

        return classProxy;
    }

    /**
     * Builds default constructor arguments: default values for primitives, the context where
     * it fits the parameter type, null otherwise.
     * @param context - application context
     * @param parameterClasses - class of parameters
     * @return object list for those parameters
     */
    private static Object[] buildConstructorArgs(Context context, Class<?>[] parameterClasses) {

        Object[] parameterInstances = new Object[parameterClasses.length];

        for (int i = 0; i < parameterClasses.length; i++) {
            Class<?> parameterClass = parameterClasses[i];
            Object parameterInstance = null;
            // Primitive parameters get a boxed default so the argument array can be passed for a
            // primitive slot. Only the types listed below are handled; any other primitive gets
            // null.
            if (parameterClass.isPrimitive()) {
                if (parameterClass == int.class) {
                    parameterInstance = new Integer(0);
                } else if (parameterClass == byte.class) {
                    parameterInstance = new Byte((byte) 0);
                } else if (parameterClass == char.class) {
                    parameterInstance = new Character('a');
                } else if (parameterClass == float.class) {
                    parameterInstance = new Float(0.0F);
                } else if (parameterClass == boolean.class) {
                    parameterInstance = new Boolean(false);
                } else if (parameterClass == long.class) {
                    parameterInstance = new Long(0L);
                } else if (parameterClass == short.class) {
                    parameterInstance = new Short((short) 0);
                } else if (parameterClass == double.class) {
                    parameterInstance = new Double(0.0D);
                }
            } else if (parameterClass.isInstance(context)) {
                parameterInstance = context;
            }
            parameterInstances[i] = parameterInstance;
        }

        return parameterInstances;
    }
}
