// Stand-in for the Blackboard Learn API (host): reaches the non-public state of the stand-in's blackboard.* objects.
package com.dorratro.bbstub;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class Access {

	private Access() {
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(type.getName() + "." + name);
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object target, String name) {
		try {
			return (T) field(target.getClass(), name).get(target);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void set(Object target, String name, Object value) {
		try {
			field(target.getClass(), name).set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Builds an object through its no-argument constructor, then sets the given name/value pairs. */
	public static <T> T make(Class<T> type, Object... namesAndValues) {
		try {
			Constructor<T> c = type.getDeclaredConstructor();
			c.setAccessible(true);
			T t = c.newInstance();
			for (int i = 0; i < namesAndValues.length; i += 2) {
				set(t, (String) namesAndValues[i], namesAndValues[i + 1]);
			}
			return t;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Builds an exception through its (String) constructor. */
	public static <T extends Throwable> T error(Class<T> type, String message, Throwable cause) {
		try {
			Constructor<T> c = type.getDeclaredConstructor(String.class);
			c.setAccessible(true);
			T t = c.newInstance(message);
			if (cause != null) {
				t.initCause(cause);
			}
			return t;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
