/*
 * Reflection and view helpers. The generic lookup walks a class's superclass chain, reads the
 * actual type arguments of the first parameterized superclass that has a concrete class at the
 * requested index, and creates an instance of that class through its no-argument constructor. The
 * EditText helper turns off long-press text selection and its action bar.
 */
package com.valvavia.android.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ObjectUtil {

    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Starts the lookup from the runtime class of the object, so the object must not be null.
     */
    public static Object getGenericInstance(Object object, int index) {
        return getGenericInstance(object.getClass(), index);
    }

    public static Object getGenericInstance(Class<?> cls) {
        return getGenericInstance(cls, 0);
    }

    /**
     * Walks upward until it reaches Object. If a level's argument at the index is a type variable,
     * as in A<T>, rather than a Class, that level is skipped and the search goes higher. For
     * example, given `class B extends A<Foo>`, index 0 gives a new Foo. If the class cannot be
     * instantiated, for instance because it has no accessible no-arg constructor or is abstract,
     * the method returns null, and it also returns null when no level matches.
     */
    private static Object getGenericInstance(Class<?> cls, int index) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length && args[index] instanceof Class) {
                    try {
                        return ((Class<?>) args[index]).newInstance();
                    } catch (ReflectiveOperationException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Refusing in onCreateActionMode keeps the cut/copy/paste selection bar from ever opening.
     * Together with the disabled long click, this leaves the field with no text-selection menu.
     */
    public static void setupEditText(EditText editText) {
        editText.setLongClickable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }
}
