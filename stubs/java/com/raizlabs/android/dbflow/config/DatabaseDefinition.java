/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * One database, built from its @Database class: the file is name + ".db" at the given version.
 * Tables are created ("CREATE TABLE IF NOT EXISTS") for every adapter registered with it, when
 * the database opens or, once open, when the adapter registers. On upgrade, the @Migration inner
 * classes of the @Database class whose version is in (old, new] run in version order.
 */
public class DatabaseDefinition {
    private final Class<?> databaseClass;
    private final SQLiteOpenHelper helper;
    private final List<ModelAdapter<?>> adapters = new ArrayList<>();
    private DatabaseWrapper wrapper;

    DatabaseDefinition(Context context, Class<?> databaseClass) {
        Database database = databaseClass.getAnnotation(Database.class);
        if (database == null) {
            throw new IllegalArgumentException(databaseClass.getName() + " has no @Database");
        }
        this.databaseClass = databaseClass;
        helper = new SQLiteOpenHelper(context, database.name() + ".db", null, database.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(new DatabaseWrapper(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                migrate(new DatabaseWrapper(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                createTables(new DatabaseWrapper(db));
            }
        };
    }

    public DatabaseWrapper getWritableDatabase() {
        synchronized (FlowManager.class) {
            if (wrapper == null) {
                wrapper = new DatabaseWrapper(helper.getWritableDatabase());
            }
            return wrapper;
        }
    }

    void addModelAdapter(ModelAdapter<?> adapter) {
        adapters.add(adapter);
        if (wrapper != null) {
            wrapper.execSQL(adapter.getCreationQuery());
        }
    }

    private void createTables(DatabaseWrapper database) {
        for (ModelAdapter<?> adapter : new ArrayList<>(adapters)) {
            database.execSQL(adapter.getCreationQuery());
        }
    }

    private void migrate(DatabaseWrapper database, int oldVersion, int newVersion) {
        List<Class<?>> migrations = new ArrayList<>();
        // Only classes nested in the @Database class are found here; DBFlow collects @Migration
        // classes from anywhere in the app at compile time.
        for (Class<?> inner : databaseClass.getDeclaredClasses()) {
            Migration migration = inner.getAnnotation(Migration.class);
            if (migration != null && migration.database() == databaseClass
                    && migration.version() > oldVersion && migration.version() <= newVersion) {
                migrations.add(inner);
            }
        }
        migrations.sort((a, b) -> Integer.compare(a.getAnnotation(Migration.class).version(),
                b.getAnnotation(Migration.class).version()));
        for (Class<?> type : migrations) {
            // The migrated model is the type argument of AlterTableMigration<TModel>.
            Class<?> model = (Class<?>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
            AlterTableMigration<?> migration;
            try {
                migration = (AlterTableMigration<?>) type.getConstructor(Class.class).newInstance(model);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create migration " + type.getName(), e);
            }
            migration.onPreMigrate();
            // Only onPreMigrate and migrate run here; DBFlow also calls onPostMigrate after each
            // migration.
            migration.migrate(database);
        }
    }
}
