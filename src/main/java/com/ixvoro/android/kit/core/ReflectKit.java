/*
 * Reflection helpers that read and write fields by name, searching up the class hierarchy, and
 * that turn a generic Type into a concrete Class for instantiation. field finds and opens the
 * field used by getField and setField, and getRawType feeds newInstance. Failures are logged and
 * turned into null or a silent no-op.
 */
package com.ixvoro.android.kit.core;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public class ReflectKit extends BestKit {

    ReflectKit() {
    }

    /**
     * Starts at the object's runtime class and climbs through superclasses until a declared field
     * with that name is found or the hierarchy runs out. getDeclaredField throws when the field is
     * absent, so each level searched without a match logs one entry. The field that is found is
     * made accessible, so private members can be read or set.
     */
    public Field field(Object object, String name) {
        Class<?> clazz = object.getClass();
        Field field = null;
        while (field == null && clazz != null) {
            try {
                field = clazz.getDeclaredField(name);
                if (field != null) {
                    field.setAccessible(true);
                }
            } catch (Throwable e) {
                logger().log(e);
            }
            if (field == null) {
                clazz = clazz.getSuperclass();
            }
        }
        return field;
    }

    public Object getField(Object object, String name) {
        if (object == null) {
            return null;
        }
        if (isEmpty(name)) {
            return null;
        }
        Field field = field(object, name);
        if (field != null) {
            try {
                return field.get(object);
            } catch (Throwable e) {
                logger().log(e);
            }
        } else {
            logger().log(name + " is not found in " + object.getClass().getName());
        }
        return null;
    }

    /**
     * For example, List<String> gives List, and T[] gives Object[] because a type variable maps to
     * Object. A wildcard such as ? extends Number gives Number, taken from its first upper bound.
     * A Type of any other kind returns null.
     */
    public Class<?> getRawType(Type type) {
        Class<?> rawType = null;
        if (type instanceof Class<?>) {
            rawType = (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            rawType = (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            rawType = Array.newInstance(getRawType(componentType), 0).getClass();
        } else if (type instanceof TypeVariable) {
            rawType = Object.class;
        } else if (type instanceof WildcardType) {
            rawType = getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        return rawType;
    }

    public Object newInstance(Type type) {
        try {
            Class<?> clazz = getRawType(type);
            if (clazz != null) {
                // Needs an accessible no-argument constructor; an interface, an abstract class or
                // a constructor that throws ends in the logged catch and returns null.
                return clazz.newInstance();
            }
        } catch (Throwable e) {
            logger().log(e);
        }
        return null;
    }

    public void setField(Object object, String name, Object value) {
        if (object == null) {
            return;
        }
        if (isEmpty(name)) {
            return;
        }
        Field field = field(object, name);
        if (field != null) {
            try {
                field.set(object, value);
            } catch (Throwable e) {
                logger().log(e);
            }
        } else {
            logger().log(name + " is not found in " + object.getClass().getName());
        }
    }
}
