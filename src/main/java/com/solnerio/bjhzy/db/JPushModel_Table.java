/*
 * Maps JPushModel objects to and from the `JPushModel` SQLite table for DBFlow, keyed by an
 * auto-incremented `_id`. Writes bind the model's fields either into ContentValues or into
 * positional statement parameters, always in one fixed column order shared with the SQL strings
 * below, so every bind method must stay in step with its query. Reads copy a cursor row back into
 * a model by column name. Inserts go through an auto-increment saver, and the new row id comes
 * back through updateAutoIncrement.
 */
package com.solnerio.bjhzy.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class JPushModel_Table extends ModelAdapter<JPushModel> {
  /**
   * Typed column handles for building queries, e.g. _id.eq(5) gives the condition `_id`=5; each
   * name must match a column in getCreationQuery.
   */
  public static final Property<Long> _id = new Property<>(JPushModel.class, "_id");

  public static final Property<String> mId = new Property<>(JPushModel.class, "mId");

  public static final Property<String> userId = new Property<>(JPushModel.class, "userId");

  public static final Property<Integer> type = new Property<>(JPushModel.class, "type");

  public static final Property<String> title = new Property<>(JPushModel.class, "title");

  public static final Property<String> subTitle = new Property<>(JPushModel.class, "subTitle");

  public static final Property<String> url = new Property<>(JPushModel.class, "url");

  public static final Property<Long> sendTime = new Property<>(JPushModel.class, "sendTime");

  public static final Property<Boolean> isShow = new Property<>(JPushModel.class, "isShow");

  public static final Property<String> body = new Property<>(JPushModel.class, "body");

  public static final Property<Boolean> isCheck = new Property<>(JPushModel.class, "isCheck");

  public static final Property<Boolean> isExaMine = new Property<>(JPushModel.class, "isExaMine");

  /**
   * All twelve columns, in the same order as the CREATE TABLE statement; getAllColumnProperties
   * returns this one array as it is.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id, mId, userId, type, title, subTitle, url, sendTime, isShow, body, isCheck, isExaMine};

  public JPushModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<JPushModel> getModelClass() {
    return JPushModel.class;
  }

  @Override
  public final String getTableName() {
    return "`JPushModel`";
  }

  @Override
  public final JPushModel newInstance() {
    return new JPushModel();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "title" and "`title`" reach the same
    // case; any name not listed here, including a column of another table, throws.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`_id`": {
        return _id;
      }
      case "`mId`": {
        return mId;
      }
      case "`userId`": {
        return userId;
      }
      case "`type`": {
        return type;
      }
      case "`title`": {
        return title;
      }
      case "`subTitle`": {
        return subTitle;
      }
      case "`url`": {
        return url;
      }
      case "`sendTime`": {
        return sendTime;
      }
      case "`isShow`": {
        return isShow;
      }
      case "`body`": {
        return body;
      }
      case "`isCheck`": {
        return isCheck;
      }
      case "`isExaMine`": {
        return isExaMine;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Stores the row id that SQLite assigned on insert back into the model, narrowing whatever
   * Number arrives to a long, so later updates and deletes use the row's real key.
   */
  @Override
  public final void updateAutoIncrement(JPushModel model, Number id) {
    model._id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(JPushModel model) {
    return model._id;
  }

  /**
   * Must name the same column that updateAutoIncrement writes and getAutoIncrementingId reads.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Binds every column except `_id`, leaving SQLite to assign the key; the three booleans go in as
   * 1 or 0 to fit their INTEGER columns, so true becomes 1.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, JPushModel model) {
    values.put("`mId`", model.mId);
    values.put("`userId`", model.userId);
    values.put("`type`", model.type);
    values.put("`title`", model.title);
    values.put("`subTitle`", model.subTitle);
    values.put("`url`", model.url);
    values.put("`sendTime`", model.sendTime);
    values.put("`isShow`", model.isShow ? 1 : 0);
    values.put("`body`", model.body);
    values.put("`isCheck`", model.isCheck ? 1 : 0);
    values.put("`isExaMine`", model.isExaMine ? 1 : 0);
  }

  /**
   * Puts `_id` first and then reuses the insert binding, giving all twelve columns for a write
   * that keeps the existing key.
   */
  @Override
  public final void bindToContentValues(ContentValues values, JPushModel model) {
    values.put("`_id`", model._id);
    bindToInsertValues(values, model);
  }

  /**
   * Parameter positions are offset by start: with start 0 the eleven values fill placeholders 1 to
   * 11 of getInsertStatementQuery, and with start 1 they fill 2 to 12 of
   * getCompiledStatementQuery, e.g. mId at 2 and isExaMine at 12.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, JPushModel model, int start) {
    statement.bindStringOrNull(1 + start, model.mId);
    statement.bindStringOrNull(2 + start, model.userId);
    statement.bindLong(3 + start, model.type);
    statement.bindStringOrNull(4 + start, model.title);
    statement.bindStringOrNull(5 + start, model.subTitle);
    statement.bindStringOrNull(6 + start, model.url);
    statement.bindLong(7 + start, model.sendTime);
    statement.bindLong(8 + start, model.isShow ? 1L : 0L);
    statement.bindStringOrNull(9 + start, model.body);
    statement.bindLong(10 + start, model.isCheck ? 1L : 0L);
    statement.bindLong(11 + start, model.isExaMine ? 1L : 0L);
  }

  /**
   * Binds `_id` to placeholder 1 and shifts the rest by one, matching the twelve-column order of
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, JPushModel model) {
    statement.bindLong(1 , model._id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Positions 1 to 12 fill the SET list of getUpdateStatementQuery and position 13 fills its WHERE
   * `_id`=?, so `_id` is bound twice with the same value and the row keeps its key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, JPushModel model) {
    statement.bindLong(1 , model._id);
    statement.bindStringOrNull(2 , model.mId);
    statement.bindStringOrNull(3 , model.userId);
    statement.bindLong(4 , model.type);
    statement.bindStringOrNull(5 , model.title);
    statement.bindStringOrNull(6 , model.subTitle);
    statement.bindStringOrNull(7 , model.url);
    statement.bindLong(8 , model.sendTime);
    statement.bindLong(9 , model.isShow ? 1L : 0L);
    statement.bindStringOrNull(10 , model.body);
    statement.bindLong(11 , model.isCheck ? 1L : 0L);
    statement.bindLong(12 , model.isExaMine ? 1L : 0L);
    statement.bindLong(13, model._id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, JPushModel model) {
    statement.bindLong(1 , model._id);
  }

  /**
   * Each value is read by column name, so the cursor's column order does not matter.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, JPushModel model) {
    model._id = cursor.getLongOrDefault("_id");
    model.mId = cursor.getStringOrDefault("mId");
    model.userId = cursor.getStringOrDefault("userId");
    model.type = cursor.getIntOrDefault("type");
    model.title = cursor.getStringOrDefault("title");
    model.subTitle = cursor.getStringOrDefault("subTitle");
    model.url = cursor.getStringOrDefault("url");
    model.sendTime = cursor.getLongOrDefault("sendTime");
    // A boolean is set from the row only when the column is present and not NULL; a missing column
    // (index -1) or a NULL value leaves it false.
    int index_isShow= cursor.getColumnIndex("isShow");
    if(index_isShow != -1 && !cursor.isNull(index_isShow)) {
      model.isShow = cursor.getBoolean(index_isShow);
    } else {
      model.isShow = false;
    }
    model.body = cursor.getStringOrDefault("body");
    int index_isCheck= cursor.getColumnIndex("isCheck");
    if(index_isCheck != -1 && !cursor.isNull(index_isCheck)) {
      model.isCheck = cursor.getBoolean(index_isCheck);
    } else {
      model.isCheck = false;
    }
    int index_isExaMine= cursor.getColumnIndex("isExaMine");
    if(index_isExaMine != -1 && !cursor.isNull(index_isExaMine)) {
      model.isExaMine = cursor.getBoolean(index_isExaMine);
    } else {
      model.isExaMine = false;
    }
  }

  /**
   * An `_id` of zero or below, as on a model never inserted, returns false without touching the
   * database; otherwise it counts rows whose `_id` equals the model's.
   */
  @Override
  public final boolean exists(JPushModel model, DatabaseWrapper wrapper) {
    return model._id > 0 && SQLite.selectCountOf()
    .from(JPushModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);}

  /**
   * The key condition `_id` = model._id, used by exists to find the row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(JPushModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model._id));
    return clause;
  }

  /**
   * Leaves `_id` out, so its eleven placeholders match bindToInsertStatement with start 0 and
   * SQLite assigns the key.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `JPushModel`(`mId`,`userId`,`type`,`title`,`subTitle`,`url`,`sendTime`,`isShow`,`body`,`isCheck`,`isExaMine`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Includes `_id`, giving twelve placeholders that bindToStatement fills.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `JPushModel`(`_id`,`mId`,`userId`,`type`,`title`,`subTitle`,`url`,`sendTime`,`isShow`,`body`,`isCheck`,`isExaMine`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `JPushModel` SET `_id`=?,`mId`=?,`userId`=?,`type`=?,`title`=?,`subTitle`=?,`url`=?,`sendTime`=?,`isShow`=?,`body`=?,`isCheck`=?,`isExaMine`=? WHERE `_id`=?";
  }

  /**
   * One placeholder, filled with the model's `_id` by bindToDeleteStatement.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `JPushModel` WHERE `_id`=?";
  }

  /**
   * IF NOT EXISTS makes repeated creation harmless; booleans are stored as INTEGER, and `_id` is
   * the AUTOINCREMENT primary key that updateAutoIncrement reports back.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `JPushModel`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `mId` TEXT, `userId` TEXT, `type` INTEGER, `title` TEXT, `subTitle` TEXT, `url` TEXT, `sendTime` INTEGER, `isShow` INTEGER, `body` TEXT, `isCheck` INTEGER, `isExaMine` INTEGER)";
  }

  /**
   * Chooses DBFlow's auto-increment saver for single models, matching the AUTOINCREMENT `_id` and
   * the id-free insert query above.
   */
  @Override
  public final ModelSaver<JPushModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }
}
