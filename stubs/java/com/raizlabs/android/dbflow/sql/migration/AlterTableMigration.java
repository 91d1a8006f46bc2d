/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Adds columns to a model's table. Subclasses call addColumn in onPreMigrate; migrate then adds
 * each column the table does not have yet (a table created by a later creation query already has
 * them).
 */
public class AlterTableMigration<TModel> {
    private final Class<TModel> table;
    private final Map<String, SQLiteType> columns = new LinkedHashMap<>();

    public AlterTableMigration(Class<TModel> table) {
        this.table = table;
    }

    public void onPreMigrate() {
    }

    public AlterTableMigration<TModel> addColumn(SQLiteType type, String columnName) {
        columns.put(columnName, type);
        return this;
    }

    public void migrate(DatabaseWrapper database) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
        String tableName = adapter.getTableName();
        // The table may not exist yet in the old database.
        database.execSQL(adapter.getCreationQuery());
        Set<String> existing = new HashSet<>();
        FlowCursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", new ArrayList<>());
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, SQLiteType> column : columns.entrySet()) {
            String name = column.getKey().replace("`", "");
            if (!existing.contains(name.toLowerCase(Locale.ROOT))) {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "
                        + QueryBuilder.quoteIfNeeded(name) + " " + column.getValue().name());
            }
        }
    }
}
