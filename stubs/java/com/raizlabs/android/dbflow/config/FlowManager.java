/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Registry of databases and model adapters, standing in for the generated database holder.
 * The adapter of model class M is the class M_Table next to it, made on first use with the
 * DatabaseDefinition of M's database: the @Table(database = ...) class, or, for a model without
 * @Table, the @Database class found in M's own package.
 */
public class FlowManager {
    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        FlowManager.context = app != null ? app : context;
    }

    private static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = databases.get(databaseClass);
        if (database == null) {
            if (context == null) {
                throw new IllegalStateException("FlowManager.init(Context) has not been called");
            }
            database = new DatabaseDefinition(context, databaseClass);
            databases.put(databaseClass, database);
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(modelClass);
        if (adapter == null) {
            DatabaseDefinition database = getDatabase(findDatabaseClass(modelClass));
            try {
                // DBFlow reads its adapters from the generated database holder, but this stub
                // loads the class named M_Table by reflection and needs it to have a public
                // constructor taking a DatabaseDefinition.
                Class<?> adapterClass = Class.forName(modelClass.getName() + "_Table", true, modelClass.getClassLoader());
                adapter = (ModelAdapter<T>) adapterClass.getConstructor(DatabaseDefinition.class).newInstance(database);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No ModelAdapter " + modelClass.getName() + "_Table", e);
            }
            adapters.put(modelClass, adapter);
            database.addModelAdapter(adapter);
        }
        return adapter;
    }

    private static Class<?> findDatabaseClass(Class<?> modelClass) {
        Table table = modelClass.getAnnotation(Table.class);
        if (table != null) {
            return table.database();
        }
        // DBFlow registers only models annotated with @Table, but this stub also accepts a model
        // without it: it scans the model's package on the class path and takes the first top-level
        // @Database class the scan lists.
        String name = modelClass.getName();
        String packageName = name.substring(0, name.lastIndexOf('.'));
        ClassLoader loader = modelClass.getClassLoader();
        try {
            for (String className : classesInPackage(loader, packageName)) {
                Class<?> type = Class.forName(className, false, loader);
                if (type.isAnnotationPresent(Database.class)) {
                    return type;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot look for the @Database class of " + name, e);
        }
        throw new IllegalStateException("No @Table on " + name + " and no @Database class in " + packageName);
    }

    /** Top-level classes of a package, from the class path directories and jars that hold it. */
    private static List<String> classesInPackage(ClassLoader loader, String packageName) throws Exception {
        String path = packageName.replace('.', '/');
        List<String> names = new ArrayList<>();
        Enumeration<URL> urls = loader.getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(url.toURI()).list();
                for (String file : files != null ? files : new String[0]) {
                    addClassName(names, packageName + "." + file);
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith(path + "/") && entry.indexOf('/', path.length() + 1) < 0) {
                        addClassName(names, entry.replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }

    private static void addClassName(List<String> names, String file) {
        if (file.endsWith(".class") && file.indexOf('$') < 0) {
            String className = file.substring(0, file.length() - ".class".length());
            if (!names.contains(className)) {
                names.add(className);
            }
        }
    }
}
