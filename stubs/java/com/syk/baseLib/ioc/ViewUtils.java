/* Stand-in for the com.syk.baseLib.ioc library (not served by any registry): a small working replacement, written from this app's callers. */
package com.syk.baseLib.ioc;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Binds @BindView fields and @OnClick methods by reflection, in the target's class and its
 * superclasses (framework classes are skipped).
 */
public class ViewUtils {

    public static void inject(Activity activity) {
        inject(new Finder(activity, null), activity);
    }

    public static void inject(View view, Object target) {
        inject(new Finder(null, view), target);
    }

    private static void inject(Finder finder, Object target) {
        for (Class<?> cls = target.getClass(); cls != null && !isFramework(cls); cls = cls.getSuperclass()) {
            injectFields(finder, target, cls);
            injectClicks(finder, target, cls);
        }
    }

    private static boolean isFramework(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }

    private static void injectFields(Finder finder, Object target, Class<?> cls) {
        for (Field field : cls.getDeclaredFields()) {
            BindView bindView = field.getAnnotation(BindView.class);
            if (bindView == null) {
                continue;
            }
            View view = finder.findViewById(bindView.value());
            // A view that is not in this layout leaves the field as it was, so a second inject
            // (e.g. of a list header) does not clear fields bound by the first.
            if (view == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(target, view);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot bind field " + field, e);
            }
        }
    }

    private static void injectClicks(Finder finder, final Object target, Class<?> cls) {
        for (final Method method : cls.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            final boolean withView = method.getParameterTypes().length == 1;
            for (int id : onClick.value()) {
                View view = finder.findViewById(id);
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (withView) {
                                method.invoke(target, v);
                            } else {
                                method.invoke(target);
                            }
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            if (cause instanceof Error) {
                                throw (Error) cause;
                            }
                            throw new RuntimeException(cause);
                        }
                    }
                });
            }
        }
    }

    private static class Finder {
        private final Activity mActivity;
        private final View mView;

        Finder(Activity activity, View view) {
            mActivity = activity;
            mView = view;
        }

        View findViewById(int id) {
            return mActivity != null ? mActivity.findViewById(id) : mView.findViewById(id);
        }
    }
}
