/*
 * Reads and writes fields and invokes methods by name regardless of access modifiers. The search
 * starts at the object's runtime class and walks up the superclass chain until a declaring class
 * is found. If no class declares the member, NoSuchFieldException or NoSuchMethodException is
 * thrown with the member name.
 */
package com.module.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射读写私有成员（沿父类查找）
 */
public class ReflectionUtils {

    public static Object getValue(Object target, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        // The search starts at the runtime class, so a subclass field shadows a parent field with
        // the same name.
        return findField(target.getClass(), fieldName).get(target);
    }

    public static void setValue(Object target, String fieldName, Object value) throws NoSuchFieldException, IllegalAccessException {
        findField(target.getClass(), fieldName).set(target, value);
    }

    /**
     * paramTypes与args为null时按无参方法调用
     */
    public static Object callMethod(Object target, String methodName, Class<?>[] paramTypes, Object[] args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // getDeclaredMethod needs exact parameter types with no widening or boxing; an int
        // parameter needs int.class, not Integer.class.
        Class<?>[] types = paramTypes == null ? new Class<?>[0] : paramTypes;
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                // An exception thrown by the invoked method arrives wrapped in
                // InvocationTargetException.
                return method.invoke(target, args == null ? new Object[0] : args);
            } catch (NoSuchMethodException ignored) {
            }
        }
        // Reached only after every class up to and including Object has been checked.
        throw new NoSuchMethodException(methodName);
    }

    private static Field findField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                // Access is enabled on each lookup; nothing is cached.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
