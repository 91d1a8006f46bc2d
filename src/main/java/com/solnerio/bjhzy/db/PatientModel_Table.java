/*
 * Maps PatientModel objects to and from the `PatientModel` SQLite table for DBFlow, keyed by the
 * text column patientId, which callers supply rather than the database generating it. All writes
 * use one column order, starting at patientFace and ending at buytime, which differs from the
 * field order in PatientModel. The property array, the SQL strings and the bind methods all repeat
 * that order, so a column must be added or moved in every one of them together. Reads go by column
 * name, and updates and deletes find the row by patientId.
 */
package com.solnerio.bjhzy.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class PatientModel_Table extends ModelAdapter<PatientModel> {
  /**
   * Typed column handles for building queries, e.g. patientId.eq("p1") gives the condition
   * `patientId`='p1'.
   */
  public static final Property<String> patientFace = new Property<>(PatientModel.class, "patientFace");

  public static final Property<String> lastMessage = new Property<>(PatientModel.class, "lastMessage");

  public static final Property<String> lastTime = new Property<>(PatientModel.class, "lastTime");

  /**
   * The three int columns (unread, sendSequence, receiveSequence) are declared as Integer
   * properties and stored as SQLite INTEGER.
   */
  public static final Property<Integer> unread = new Property<>(PatientModel.class, "unread");

  public static final Property<Integer> sendSequence = new Property<>(PatientModel.class, "sendSequence");

  public static final Property<Integer> receiveSequence = new Property<>(PatientModel.class, "receiveSequence");

  /**
   * Primary key column; getPrimaryConditionClause, exists, update and delete all match rows on it.
   */
  public static final Property<String> patientId = new Property<>(PatientModel.class, "patientId");

  public static final Property<String> patientName = new Property<>(PatientModel.class, "patientName");

  public static final Property<String> orderid = new Property<>(PatientModel.class, "orderid");

  public static final Property<String> isOrder = new Property<>(PatientModel.class, "isOrder");

  public static final Property<String> sex = new Property<>(PatientModel.class, "sex");

  public static final Property<String> conversationId = new Property<>(PatientModel.class, "conversationId");

  public static final Property<String> age = new Property<>(PatientModel.class, "age");

  public static final Property<String> patientNickname = new Property<>(PatientModel.class, "patientNickname");

  public static final Property<String> lastWorkingTime = new Property<>(PatientModel.class, "lastWorkingTime");

  public static final Property<String> lastWorkingName = new Property<>(PatientModel.class, "lastWorkingName");

  public static final Property<String> telephone = new Property<>(PatientModel.class, "telephone");

  public static final Property<String> headphoto = new Property<>(PatientModel.class, "headphoto");

  public static final Property<String> portrait = new Property<>(PatientModel.class, "portrait");

  public static final Property<String> orderstep = new Property<>(PatientModel.class, "orderstep");

  public static final Property<String> buytime = new Property<>(PatientModel.class, "buytime");

  /**
   * Twenty-one columns in the shared write order; getAllColumnProperties returns this same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{patientFace, lastMessage, lastTime, unread, sendSequence, receiveSequence, patientId, patientName, orderid, isOrder, sex, conversationId, age, patientNickname, lastWorkingTime, lastWorkingName, telephone, headphoto, portrait, orderstep, buytime};

  public PatientModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PatientModel> getModelClass() {
    return PatientModel.class;
  }

  /**
   * The table name comes back already quoted with backticks, matching the quoting in the SQL
   * strings below.
   */
  @Override
  public final String getTableName() {
    return "`PatientModel`";
  }

  @Override
  public final PatientModel newInstance() {
    return new PatientModel();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks to a bare name, so "sex" and "`sex`" both match; any other name
    // throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`patientFace`": {
        return patientFace;
      }
      case "`lastMessage`": {
        return lastMessage;
      }
      case "`lastTime`": {
        return lastTime;
      }
      case "`unread`": {
        return unread;
      }
      case "`sendSequence`": {
        return sendSequence;
      }
      case "`receiveSequence`": {
        return receiveSequence;
      }
      case "`patientId`": {
        return patientId;
      }
      case "`patientName`": {
        return patientName;
      }
      case "`orderid`": {
        return orderid;
      }
      case "`isOrder`": {
        return isOrder;
      }
      case "`sex`": {
        return sex;
      }
      case "`conversationId`": {
        return conversationId;
      }
      case "`age`": {
        return age;
      }
      case "`patientNickname`": {
        return patientNickname;
      }
      case "`lastWorkingTime`": {
        return lastWorkingTime;
      }
      case "`lastWorkingName`": {
        return lastWorkingName;
      }
      case "`telephone`": {
        return telephone;
      }
      case "`headphoto`": {
        return headphoto;
      }
      case "`portrait`": {
        return portrait;
      }
      case "`orderstep`": {
        return orderstep;
      }
      case "`buytime`": {
        return buytime;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * patientId is bound like any other value because the key comes from the model, not the
   * database.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, PatientModel model) {
    values.put("`patientFace`", model.patientFace);
    values.put("`lastMessage`", model.lastMessage);
    values.put("`lastTime`", model.lastTime);
    // unread, sendSequence and receiveSequence are ints, so a field never set is written as 0
    // rather than NULL.
    values.put("`unread`", model.unread);
    values.put("`sendSequence`", model.sendSequence);
    values.put("`receiveSequence`", model.receiveSequence);
    values.put("`patientId`", model.patientId);
    values.put("`patientName`", model.patientName);
    values.put("`orderid`", model.orderid);
    values.put("`isOrder`", model.isOrder);
    values.put("`sex`", model.sex);
    values.put("`conversationId`", model.conversationId);
    values.put("`age`", model.age);
    values.put("`patientNickname`", model.patientNickname);
    values.put("`lastWorkingTime`", model.lastWorkingTime);
    values.put("`lastWorkingName`", model.lastWorkingName);
    values.put("`telephone`", model.telephone);
    values.put("`headphoto`", model.headphoto);
    values.put("`portrait`", model.portrait);
    values.put("`orderstep`", model.orderstep);
    values.put("`buytime`", model.buytime);
  }

  /**
   * Positions run from 1 + start to 21 + start; with start 0 they line up with the 21 placeholders
   * of getCompiledStatementQuery, e.g. patientId at 7 and buytime at 21, while a larger start
   * shifts them past parameters bound earlier.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PatientModel model, int start) {
    statement.bindStringOrNull(1 + start, model.patientFace);
    statement.bindStringOrNull(2 + start, model.lastMessage);
    statement.bindStringOrNull(3 + start, model.lastTime);
    // Integer columns use bindLong; the int widens to long without loss.
    statement.bindLong(4 + start, model.unread);
    statement.bindLong(5 + start, model.sendSequence);
    statement.bindLong(6 + start, model.receiveSequence);
    // bindStringOrNull lets a null field become SQL NULL.
    statement.bindStringOrNull(7 + start, model.patientId);
    statement.bindStringOrNull(8 + start, model.patientName);
    statement.bindStringOrNull(9 + start, model.orderid);
    statement.bindStringOrNull(10 + start, model.isOrder);
    statement.bindStringOrNull(11 + start, model.sex);
    statement.bindStringOrNull(12 + start, model.conversationId);
    statement.bindStringOrNull(13 + start, model.age);
    statement.bindStringOrNull(14 + start, model.patientNickname);
    statement.bindStringOrNull(15 + start, model.lastWorkingTime);
    statement.bindStringOrNull(16 + start, model.lastWorkingName);
    statement.bindStringOrNull(17 + start, model.telephone);
    statement.bindStringOrNull(18 + start, model.headphoto);
    statement.bindStringOrNull(19 + start, model.portrait);
    statement.bindStringOrNull(20 + start, model.orderstep);
    statement.bindStringOrNull(21 + start, model.buytime);
  }

  /**
   * Positions 1 to 21 fill the SET list of getUpdateStatementQuery in write order, and position 22
   * fills WHERE `patientId`=?, so patientId is bound at 7 and again at 22 with the same value and
   * the row keeps its key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PatientModel model) {
    statement.bindStringOrNull(1 , model.patientFace);
    statement.bindStringOrNull(2 , model.lastMessage);
    statement.bindStringOrNull(3 , model.lastTime);
    statement.bindLong(4 , model.unread);
    statement.bindLong(5 , model.sendSequence);
    statement.bindLong(6 , model.receiveSequence);
    statement.bindStringOrNull(7 , model.patientId);
    statement.bindStringOrNull(8 , model.patientName);
    statement.bindStringOrNull(9 , model.orderid);
    statement.bindStringOrNull(10 , model.isOrder);
    statement.bindStringOrNull(11 , model.sex);
    statement.bindStringOrNull(12 , model.conversationId);
    statement.bindStringOrNull(13 , model.age);
    statement.bindStringOrNull(14 , model.patientNickname);
    statement.bindStringOrNull(15 , model.lastWorkingTime);
    statement.bindStringOrNull(16 , model.lastWorkingName);
    statement.bindStringOrNull(17 , model.telephone);
    statement.bindStringOrNull(18 , model.headphoto);
    statement.bindStringOrNull(19 , model.portrait);
    statement.bindStringOrNull(20 , model.orderstep);
    statement.bindStringOrNull(21 , model.buytime);
    statement.bindStringOrNull(22, model.patientId);
  }

  /**
   * Binds the single placeholder of getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PatientModel model) {
    statement.bindStringOrNull(1 , model.patientId);
  }

  /**
   * Each column is looked up by name, so the read order need not follow the write order; the ints
   * go through getIntOrDefault and all the rest through getStringOrDefault.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, PatientModel model) {
    model.patientFace = cursor.getStringOrDefault("patientFace");
    model.lastMessage = cursor.getStringOrDefault("lastMessage");
    model.lastTime = cursor.getStringOrDefault("lastTime");
    model.unread = cursor.getIntOrDefault("unread");
    model.sendSequence = cursor.getIntOrDefault("sendSequence");
    model.receiveSequence = cursor.getIntOrDefault("receiveSequence");
    model.patientId = cursor.getStringOrDefault("patientId");
    model.patientName = cursor.getStringOrDefault("patientName");
    model.orderid = cursor.getStringOrDefault("orderid");
    model.isOrder = cursor.getStringOrDefault("isOrder");
    model.sex = cursor.getStringOrDefault("sex");
    model.conversationId = cursor.getStringOrDefault("conversationId");
    model.age = cursor.getStringOrDefault("age");
    model.patientNickname = cursor.getStringOrDefault("patientNickname");
    model.lastWorkingTime = cursor.getStringOrDefault("lastWorkingTime");
    model.lastWorkingName = cursor.getStringOrDefault("lastWorkingName");
    model.telephone = cursor.getStringOrDefault("telephone");
    model.headphoto = cursor.getStringOrDefault("headphoto");
    model.portrait = cursor.getStringOrDefault("portrait");
    model.orderstep = cursor.getStringOrDefault("orderstep");
    model.buytime = cursor.getStringOrDefault("buytime");
  }

  /**
   * Runs a count query on every call, with no check on the key value first, and reports whether a
   * row has this patientId.
   */
  @Override
  public final boolean exists(PatientModel model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(PatientModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);}

  /**
   * The single key condition `patientId` = model.patientId, shared by exists.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(PatientModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(patientId.eq(model.patientId));
    return clause;
  }

  /**
   * Lists all 21 columns including patientId, because the key is never generated; its placeholders
   * line up with bindToInsertStatement at start 0.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PatientModel`(`patientFace`,`lastMessage`,`lastTime`,`unread`,`sendSequence`,`receiveSequence`,`patientId`,`patientName`,`orderid`,`isOrder`,`sex`,`conversationId`,`age`,`patientNickname`,`lastWorkingTime`,`lastWorkingName`,`telephone`,`headphoto`,`portrait`,`orderstep`,`buytime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Twenty-one SET placeholders plus one in the WHERE clause, 22 in all, filled by
   * bindToUpdateStatement.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PatientModel` SET `patientFace`=?,`lastMessage`=?,`lastTime`=?,`unread`=?,`sendSequence`=?,`receiveSequence`=?,`patientId`=?,`patientName`=?,`orderid`=?,`isOrder`=?,`sex`=?,`conversationId`=?,`age`=?,`patientNickname`=?,`lastWorkingTime`=?,`lastWorkingName`=?,`telephone`=?,`headphoto`=?,`portrait`=?,`orderstep`=?,`buytime`=? WHERE `patientId`=?";
  }

  /**
   * Removes the row by its patientId, bound at position 1.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PatientModel` WHERE `patientId`=?";
  }

  /**
   * patientId is a TEXT primary key, so SQLite rejects a second plain INSERT with the same value,
   * and IF NOT EXISTS leaves an existing table untouched. No column is AUTOINCREMENT, so nothing
   * is written back to the model after an insert.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PatientModel`(`patientFace` TEXT, `lastMessage` TEXT, `lastTime` TEXT, `unread` INTEGER, `sendSequence` INTEGER, `receiveSequence` INTEGER, `patientId` TEXT, `patientName` TEXT, `orderid` TEXT, `isOrder` TEXT, `sex` TEXT, `conversationId` TEXT, `age` TEXT, `patientNickname` TEXT, `lastWorkingTime` TEXT, `lastWorkingName` TEXT, `telephone` TEXT, `headphoto` TEXT, `portrait` TEXT, `orderstep` TEXT, `buytime` TEXT, PRIMARY KEY(`patientId`))";
  }
}
