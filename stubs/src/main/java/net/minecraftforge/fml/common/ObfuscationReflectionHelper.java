// Stand-in for Forge 1.12.2's ObfuscationReflectionHelper (host stand-in, not the real class): field/method access by the first name that exists.
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraftforge.common.util.EnumHelper;

public class ObfuscationReflectionHelper {
    public static class UnableToAccessFieldException extends RuntimeException {
        public UnableToAccessFieldException(String[] names, Exception cause) {
            super("Unable to access any field " + String.join(", ", names), cause);
        }
    }

    public static class UnableToFindMethodException extends RuntimeException {
        public UnableToFindMethodException(Exception cause) {
            super(cause);
        }
    }

    public static Field findField(Class<?> clazz, String... fieldNames) {
        Exception failure = null;
        for (String name : fieldNames) {
            try {
                Field f = clazz.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (Exception e) {
                failure = e;
            }
        }
        throw new UnableToAccessFieldException(fieldNames, failure);
    }

    /**
     * Field names are looked up exactly as given, unlike Forge, which first translates each name
     * through its runtime name mapping before searching.
     */
    @SuppressWarnings("unchecked")
    public static <T, E> T getPrivateValue(Class<? super E> classToAccess, E instance, String... fieldNames) {
        try {
            return (T) findField(classToAccess, fieldNames).get(instance);
        } catch (IllegalAccessException e) {
            throw new UnableToAccessFieldException(fieldNames, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T, E> T getPrivateValue(Class<? super E> classToAccess, E instance, int fieldIndex) {
        try {
            Field f = classToAccess.getDeclaredFields()[fieldIndex];
            f.setAccessible(true);
            return (T) f.get(instance);
        } catch (Exception e) {
            throw new UnableToAccessFieldException(new String[] { "#" + fieldIndex }, e);
        }
    }

    public static <T, E> void setPrivateValue(Class<? super T> classToAccess, T instance, E value, String... fieldNames) {
        try {
            EnumHelper.setFailsafeFieldValue(findField(classToAccess, fieldNames), instance, value);
        } catch (Exception e) {
            throw new UnableToAccessFieldException(fieldNames, e);
        }
    }

    public static Method findMethod(Class<?> clazz, String methodName, Class<?> returnType, Class<?>... parameterTypes) {
        try {
            Method m = clazz.getDeclaredMethod(methodName, parameterTypes);
            if (returnType != null && !returnType.equals(m.getReturnType())) {
                throw new NoSuchMethodException(methodName + " does not return " + returnType.getName());
            }
            m.setAccessible(true);
            return m;
        } catch (Exception e) {
            throw new UnableToFindMethodException(e);
        }
    }
}
