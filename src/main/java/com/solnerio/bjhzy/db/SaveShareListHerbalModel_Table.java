/*
 * Maps SaveShareListHerbalModel objects to and from a SQLite table of 34 columns keyed by the text
 * column patientId, as a DBFlow ModelAdapter. The static block builds one Property per column.
 * ALL_COLUMN_PROPERTIES lists them in the same order that the insert, update and creation SQL
 * strings name their columns and that the bind methods number their placeholders. Writes run the
 * SQL strings returned here, with the bind methods filling each placeholder from the model's
 * fields; reads go through loadFromCursor, which copies named columns into a model made by
 * newInstance. Delete, update and exists find a row only by patientId, so column order and bind
 * positions must change together in every method.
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

/**
 * Column metadata and every SQL string are fixed literals in this class, so the schema lives here;
 * the DatabaseDefinition passed to the constructor ties the adapter to its database.
 */
public final class SaveShareListHerbalModel_Table extends ModelAdapter<SaveShareListHerbalModel> {
    /**
     * Each public Property names one column and carries its Java type, so query code can build
     * typed conditions such as an equality on patientId without writing column strings by hand.
     */
    public static final Property<String> PatientAge;
    public static final Property<String> PatientName;
    public static final Property<String> PatientSex;
    /**
     * Holds every column in table order; it is filled last in the static block because it reads
     * the other Property fields, which would still be null if the array were built before them.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;
    public static final Property<String> Patientadvice;
    public static final Property<String> arguedisease;
    public static final Property<String> doctorconclusion;
    /**
     * Properties typed Integer map to INTEGER columns and to int fields on the model, written
     * through bindLong after widening and read back with getIntOrDefault.
     */
    public static final Property<Integer> enquiryMoney;
    public static final Property<String> fyTime;
    public static final Property<String> fyTimeThree;
    public static final Property<String> fyTimeTwo;
    public static final Property<Integer> fzTime;
    public static final Property<String> isvisiable;
    /**
     * Declared as String like most columns here; any meaning it has is left to the model and its
     * callers, since this adapter only stores and loads the text.
     */
    public static final Property<String> jsonHerbal;
    public static final Property<String> mBrandId;
    public static final Property<String> mBrandIdThree;
    public static final Property<String> mBrandIdTwo;
    public static final Property<String> mDayDosage;
    public static final Property<String> mDayDosageThree;
    public static final Property<String> mDayDosageTwo;
    public static final Property<String> mTakeTime;
    public static final Property<String> mTakeTimeThree;
    public static final Property<String> mTakeTimeTwo;
    public static final Property<String> mTotalDosage;
    public static final Property<String> mTotalDosageThree;
    public static final Property<String> mTotalDosageTwo;
    public static final Property<String> mTypeId;
    public static final Property<String> mTypeIdThree;
    public static final Property<String> mTypeIdTwo;
    public static final Property<String> oneAdvice;
    public static final Property<String> oneAdviceThree;
    public static final Property<String> oneAdviceTwo;
    /**
     * The primary key of the table; delete, update, exists and getPrimaryConditionClause match
     * rows on this column alone.
     */
    public static final Property<String> patientId;
    public static final Property<Integer> proportion;
    /**
     * The only Long column: its field is a long, so it is bound and read as a 64-bit integer with
     * no cast.
     */
    public static final Property<Long> sendTime;

    static {
        // Each Property pairs the model class with the bare column name; these names must stay
        // identical to the ones in the SQL strings, the ContentValues keys and the cursor reads
        // below, or lookups will miss.
        patientId = new Property<>(SaveShareListHerbalModel.class, "patientId");
        sendTime = new Property<>(SaveShareListHerbalModel.class, "sendTime");
        jsonHerbal = new Property<>(SaveShareListHerbalModel.class, "jsonHerbal");
        mTypeId = new Property<>(SaveShareListHerbalModel.class, "mTypeId");
        mBrandId = new Property<>(SaveShareListHerbalModel.class, "mBrandId");
        mTypeIdTwo = new Property<>(SaveShareListHerbalModel.class, "mTypeIdTwo");
        mBrandIdTwo = new Property<>(SaveShareListHerbalModel.class, "mBrandIdTwo");
        mTypeIdThree = new Property<>(SaveShareListHerbalModel.class, "mTypeIdThree");
        mBrandIdThree = new Property<>(SaveShareListHerbalModel.class, "mBrandIdThree");
        mTotalDosage = new Property<>(SaveShareListHerbalModel.class, "mTotalDosage");
        mTakeTime = new Property<>(SaveShareListHerbalModel.class, "mTakeTime");
        mDayDosage = new Property<>(SaveShareListHerbalModel.class, "mDayDosage");
        fyTime = new Property<>(SaveShareListHerbalModel.class, "fyTime");
        oneAdvice = new Property<>(SaveShareListHerbalModel.class, "oneAdvice");
        mTotalDosageTwo = new Property<>(SaveShareListHerbalModel.class, "mTotalDosageTwo");
        mTakeTimeTwo = new Property<>(SaveShareListHerbalModel.class, "mTakeTimeTwo");
        mDayDosageTwo = new Property<>(SaveShareListHerbalModel.class, "mDayDosageTwo");
        fyTimeTwo = new Property<>(SaveShareListHerbalModel.class, "fyTimeTwo");
        oneAdviceTwo = new Property<>(SaveShareListHerbalModel.class, "oneAdviceTwo");
        mTotalDosageThree = new Property<>(SaveShareListHerbalModel.class, "mTotalDosageThree");
        mTakeTimeThree = new Property<>(SaveShareListHerbalModel.class, "mTakeTimeThree");
        mDayDosageThree = new Property<>(SaveShareListHerbalModel.class, "mDayDosageThree");
        fyTimeThree = new Property<>(SaveShareListHerbalModel.class, "fyTimeThree");
        oneAdviceThree = new Property<>(SaveShareListHerbalModel.class, "oneAdviceThree");
        PatientName = new Property<>(SaveShareListHerbalModel.class, "PatientName");
        PatientAge = new Property<>(SaveShareListHerbalModel.class, "PatientAge");
        PatientSex = new Property<>(SaveShareListHerbalModel.class, "PatientSex");
        arguedisease = new Property<>(SaveShareListHerbalModel.class, "arguedisease");
        doctorconclusion = new Property<>(SaveShareListHerbalModel.class, "doctorconclusion");
        Patientadvice = new Property<>(SaveShareListHerbalModel.class, "Patientadvice");
        proportion = new Property<>(SaveShareListHerbalModel.class, "proportion");
        fzTime = new Property<>(SaveShareListHerbalModel.class, "fzTime");
        isvisiable = new Property<>(SaveShareListHerbalModel.class, "isvisiable");
        enquiryMoney = new Property<>(SaveShareListHerbalModel.class, "enquiryMoney");
        // Order here runs patientId, sendTime, jsonHerbal through enquiryMoney, identical to the
        // column list of getCompiledStatementQuery and to positions 1 to 34 in both statement
        // binders.
        ALL_COLUMN_PROPERTIES = new IProperty[]{SaveShareListHerbalModel_Table.patientId, SaveShareListHerbalModel_Table.sendTime, SaveShareListHerbalModel_Table.jsonHerbal, SaveShareListHerbalModel_Table.mTypeId, SaveShareListHerbalModel_Table.mBrandId, SaveShareListHerbalModel_Table.mTypeIdTwo, SaveShareListHerbalModel_Table.mBrandIdTwo, SaveShareListHerbalModel_Table.mTypeIdThree, SaveShareListHerbalModel_Table.mBrandIdThree, SaveShareListHerbalModel_Table.mTotalDosage, SaveShareListHerbalModel_Table.mTakeTime, SaveShareListHerbalModel_Table.mDayDosage, SaveShareListHerbalModel_Table.fyTime, SaveShareListHerbalModel_Table.oneAdvice, SaveShareListHerbalModel_Table.mTotalDosageTwo, SaveShareListHerbalModel_Table.mTakeTimeTwo, SaveShareListHerbalModel_Table.mDayDosageTwo, SaveShareListHerbalModel_Table.fyTimeTwo, SaveShareListHerbalModel_Table.oneAdviceTwo, SaveShareListHerbalModel_Table.mTotalDosageThree, SaveShareListHerbalModel_Table.mTakeTimeThree, SaveShareListHerbalModel_Table.mDayDosageThree, SaveShareListHerbalModel_Table.fyTimeThree, SaveShareListHerbalModel_Table.oneAdviceThree, SaveShareListHerbalModel_Table.PatientName, SaveShareListHerbalModel_Table.PatientAge, SaveShareListHerbalModel_Table.PatientSex, SaveShareListHerbalModel_Table.arguedisease, SaveShareListHerbalModel_Table.doctorconclusion, SaveShareListHerbalModel_Table.Patientadvice, SaveShareListHerbalModel_Table.proportion, SaveShareListHerbalModel_Table.fzTime, SaveShareListHerbalModel_Table.isvisiable, SaveShareListHerbalModel_Table.enquiryMoney};
    }

    /**
     * Only passes the database definition up to ModelAdapter; this class holds no instance state
     * of its own, so all its methods work from static fields and their arguments.
     */
    public SaveShareListHerbalModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Fills the single placeholder of getDeleteStatementQuery with the key; bindStringOrNull binds
     * SQL NULL for a null patientId instead of throwing.
     */
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, SaveShareListHerbalModel saveShareListHerbalModel) {
        databaseStatement.bindStringOrNull(1, saveShareListHerbalModel.patientId);
    }

    /**
     * Binds every column at position start plus its 1-based column number, so with start 0
     * patientId lands at 1 and enquiryMoney at 34, matching the 34 placeholders of
     * getCompiledStatementQuery; a nonzero start shifts every position when the caller's statement
     * has other placeholders first.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, SaveShareListHerbalModel saveShareListHerbalModel, int start) {
        databaseStatement.bindStringOrNull(start + 1, saveShareListHerbalModel.patientId);
        // sendTime is already a long, so it needs no cast, unlike the three int columns bound
        // further down.
        databaseStatement.bindLong(start + 2, saveShareListHerbalModel.sendTime);
        // String columns use bindStringOrNull throughout, so a null field becomes SQL NULL rather
        // than an error.
        databaseStatement.bindStringOrNull(start + 3, saveShareListHerbalModel.jsonHerbal);
        databaseStatement.bindStringOrNull(start + 4, saveShareListHerbalModel.mTypeId);
        databaseStatement.bindStringOrNull(start + 5, saveShareListHerbalModel.mBrandId);
        databaseStatement.bindStringOrNull(start + 6, saveShareListHerbalModel.mTypeIdTwo);
        databaseStatement.bindStringOrNull(start + 7, saveShareListHerbalModel.mBrandIdTwo);
        databaseStatement.bindStringOrNull(start + 8, saveShareListHerbalModel.mTypeIdThree);
        databaseStatement.bindStringOrNull(start + 9, saveShareListHerbalModel.mBrandIdThree);
        databaseStatement.bindStringOrNull(start + 10, saveShareListHerbalModel.mTotalDosage);
        databaseStatement.bindStringOrNull(start + 11, saveShareListHerbalModel.mTakeTime);
        databaseStatement.bindStringOrNull(start + 12, saveShareListHerbalModel.mDayDosage);
        databaseStatement.bindStringOrNull(start + 13, saveShareListHerbalModel.fyTime);
        databaseStatement.bindStringOrNull(start + 14, saveShareListHerbalModel.oneAdvice);
        databaseStatement.bindStringOrNull(start + 15, saveShareListHerbalModel.mTotalDosageTwo);
        databaseStatement.bindStringOrNull(start + 16, saveShareListHerbalModel.mTakeTimeTwo);
        databaseStatement.bindStringOrNull(start + 17, saveShareListHerbalModel.mDayDosageTwo);
        databaseStatement.bindStringOrNull(start + 18, saveShareListHerbalModel.fyTimeTwo);
        databaseStatement.bindStringOrNull(start + 19, saveShareListHerbalModel.oneAdviceTwo);
        databaseStatement.bindStringOrNull(start + 20, saveShareListHerbalModel.mTotalDosageThree);
        databaseStatement.bindStringOrNull(start + 21, saveShareListHerbalModel.mTakeTimeThree);
        databaseStatement.bindStringOrNull(start + 22, saveShareListHerbalModel.mDayDosageThree);
        databaseStatement.bindStringOrNull(start + 23, saveShareListHerbalModel.fyTimeThree);
        databaseStatement.bindStringOrNull(start + 24, saveShareListHerbalModel.oneAdviceThree);
        databaseStatement.bindStringOrNull(start + 25, saveShareListHerbalModel.PatientName);
        databaseStatement.bindStringOrNull(start + 26, saveShareListHerbalModel.PatientAge);
        databaseStatement.bindStringOrNull(start + 27, saveShareListHerbalModel.PatientSex);
        databaseStatement.bindStringOrNull(start + 28, saveShareListHerbalModel.arguedisease);
        databaseStatement.bindStringOrNull(start + 29, saveShareListHerbalModel.doctorconclusion);
        databaseStatement.bindStringOrNull(start + 30, saveShareListHerbalModel.Patientadvice);
        // proportion, fzTime and enquiryMoney are int fields; the cast widens them with no change
        // in value, so 150 is stored as INTEGER 150 and a negative int stays negative.
        databaseStatement.bindLong(start + 31, (long)saveShareListHerbalModel.proportion);
        databaseStatement.bindLong(start + 32, (long)saveShareListHerbalModel.fzTime);
        databaseStatement.bindStringOrNull(start + 33, saveShareListHerbalModel.isvisiable);
        databaseStatement.bindLong(start + 34, (long)saveShareListHerbalModel.enquiryMoney);
    }

    /**
     * Builds the same 34 column values as a ContentValues map for paths that insert through the
     * Android content-values API; keys carry backticks like the SQL strings, and put picks its
     * overload by field type.
     */
    public final void bindToInsertValues(ContentValues contentValues, SaveShareListHerbalModel saveShareListHerbalModel) {
        contentValues.put("`patientId`", saveShareListHerbalModel.patientId);
        // The long sendTime is boxed to Long by this put overload; the int columns further down
        // are boxed to Integer the same way.
        contentValues.put("`sendTime`", saveShareListHerbalModel.sendTime);
        contentValues.put("`jsonHerbal`", saveShareListHerbalModel.jsonHerbal);
        contentValues.put("`mTypeId`", saveShareListHerbalModel.mTypeId);
        contentValues.put("`mBrandId`", saveShareListHerbalModel.mBrandId);
        contentValues.put("`mTypeIdTwo`", saveShareListHerbalModel.mTypeIdTwo);
        contentValues.put("`mBrandIdTwo`", saveShareListHerbalModel.mBrandIdTwo);
        contentValues.put("`mTypeIdThree`", saveShareListHerbalModel.mTypeIdThree);
        contentValues.put("`mBrandIdThree`", saveShareListHerbalModel.mBrandIdThree);
        contentValues.put("`mTotalDosage`", saveShareListHerbalModel.mTotalDosage);
        contentValues.put("`mTakeTime`", saveShareListHerbalModel.mTakeTime);
        contentValues.put("`mDayDosage`", saveShareListHerbalModel.mDayDosage);
        contentValues.put("`fyTime`", saveShareListHerbalModel.fyTime);
        contentValues.put("`oneAdvice`", saveShareListHerbalModel.oneAdvice);
        contentValues.put("`mTotalDosageTwo`", saveShareListHerbalModel.mTotalDosageTwo);
        contentValues.put("`mTakeTimeTwo`", saveShareListHerbalModel.mTakeTimeTwo);
        contentValues.put("`mDayDosageTwo`", saveShareListHerbalModel.mDayDosageTwo);
        contentValues.put("`fyTimeTwo`", saveShareListHerbalModel.fyTimeTwo);
        contentValues.put("`oneAdviceTwo`", saveShareListHerbalModel.oneAdviceTwo);
        contentValues.put("`mTotalDosageThree`", saveShareListHerbalModel.mTotalDosageThree);
        contentValues.put("`mTakeTimeThree`", saveShareListHerbalModel.mTakeTimeThree);
        contentValues.put("`mDayDosageThree`", saveShareListHerbalModel.mDayDosageThree);
        contentValues.put("`fyTimeThree`", saveShareListHerbalModel.fyTimeThree);
        contentValues.put("`oneAdviceThree`", saveShareListHerbalModel.oneAdviceThree);
        // A null string field is stored as an entry with a null value, so the key is still present
        // in the map.
        contentValues.put("`PatientName`", saveShareListHerbalModel.PatientName);
        contentValues.put("`PatientAge`", saveShareListHerbalModel.PatientAge);
        contentValues.put("`PatientSex`", saveShareListHerbalModel.PatientSex);
        contentValues.put("`arguedisease`", saveShareListHerbalModel.arguedisease);
        contentValues.put("`doctorconclusion`", saveShareListHerbalModel.doctorconclusion);
        contentValues.put("`Patientadvice`", saveShareListHerbalModel.Patientadvice);
        contentValues.put("`proportion`", saveShareListHerbalModel.proportion);
        contentValues.put("`fzTime`", saveShareListHerbalModel.fzTime);
        contentValues.put("`isvisiable`", saveShareListHerbalModel.isvisiable);
        contentValues.put("`enquiryMoney`", saveShareListHerbalModel.enquiryMoney);
    }

    /**
     * Fills the 35 placeholders of getUpdateStatementQuery with no start offset: positions 1 to 34
     * are the SET values in ALL_COLUMN_PROPERTIES order and position 35 is the WHERE key.
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, SaveShareListHerbalModel saveShareListHerbalModel) {
        // The key is written into the SET list too, so the update rewrites patientId along with
        // the other columns.
        databaseStatement.bindStringOrNull(1, saveShareListHerbalModel.patientId);
        databaseStatement.bindLong(2, saveShareListHerbalModel.sendTime);
        databaseStatement.bindStringOrNull(3, saveShareListHerbalModel.jsonHerbal);
        databaseStatement.bindStringOrNull(4, saveShareListHerbalModel.mTypeId);
        databaseStatement.bindStringOrNull(5, saveShareListHerbalModel.mBrandId);
        databaseStatement.bindStringOrNull(6, saveShareListHerbalModel.mTypeIdTwo);
        databaseStatement.bindStringOrNull(7, saveShareListHerbalModel.mBrandIdTwo);
        databaseStatement.bindStringOrNull(8, saveShareListHerbalModel.mTypeIdThree);
        databaseStatement.bindStringOrNull(9, saveShareListHerbalModel.mBrandIdThree);
        databaseStatement.bindStringOrNull(10, saveShareListHerbalModel.mTotalDosage);
        databaseStatement.bindStringOrNull(11, saveShareListHerbalModel.mTakeTime);
        databaseStatement.bindStringOrNull(12, saveShareListHerbalModel.mDayDosage);
        databaseStatement.bindStringOrNull(13, saveShareListHerbalModel.fyTime);
        databaseStatement.bindStringOrNull(14, saveShareListHerbalModel.oneAdvice);
        databaseStatement.bindStringOrNull(15, saveShareListHerbalModel.mTotalDosageTwo);
        databaseStatement.bindStringOrNull(16, saveShareListHerbalModel.mTakeTimeTwo);
        databaseStatement.bindStringOrNull(17, saveShareListHerbalModel.mDayDosageTwo);
        databaseStatement.bindStringOrNull(18, saveShareListHerbalModel.fyTimeTwo);
        databaseStatement.bindStringOrNull(19, saveShareListHerbalModel.oneAdviceTwo);
        databaseStatement.bindStringOrNull(20, saveShareListHerbalModel.mTotalDosageThree);
        databaseStatement.bindStringOrNull(21, saveShareListHerbalModel.mTakeTimeThree);
        databaseStatement.bindStringOrNull(22, saveShareListHerbalModel.mDayDosageThree);
        databaseStatement.bindStringOrNull(23, saveShareListHerbalModel.fyTimeThree);
        databaseStatement.bindStringOrNull(24, saveShareListHerbalModel.oneAdviceThree);
        databaseStatement.bindStringOrNull(25, saveShareListHerbalModel.PatientName);
        databaseStatement.bindStringOrNull(26, saveShareListHerbalModel.PatientAge);
        databaseStatement.bindStringOrNull(27, saveShareListHerbalModel.PatientSex);
        databaseStatement.bindStringOrNull(28, saveShareListHerbalModel.arguedisease);
        databaseStatement.bindStringOrNull(29, saveShareListHerbalModel.doctorconclusion);
        databaseStatement.bindStringOrNull(30, saveShareListHerbalModel.Patientadvice);
        // Same widening as in the insert binder, keeping insert and update storage of these int
        // columns identical.
        databaseStatement.bindLong(31, (long)saveShareListHerbalModel.proportion);
        databaseStatement.bindLong(32, (long)saveShareListHerbalModel.fzTime);
        databaseStatement.bindStringOrNull(33, saveShareListHerbalModel.isvisiable);
        databaseStatement.bindLong(34, (long)saveShareListHerbalModel.enquiryMoney);
        // The key is bound again for the WHERE clause. Both bindings read the same field, so the
        // update targets the row whose patientId equals the model's current value and sets that
        // key to itself; changing patientId on a model and then updating matches a different row
        // and does not rename the old one.
        databaseStatement.bindStringOrNull(35, saveShareListHerbalModel.patientId);
    }

    /**
     * Insert SQL with 34 placeholders; its column list order is the numbering that
     * bindToInsertStatement relies on, so adding or moving a column means editing both.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `SaveShareListHerbalModel`(`patientId`,`sendTime`,`jsonHerbal`,`mTypeId`,`mBrandId`,`mTypeIdTwo`,`mBrandIdTwo`,`mTypeIdThree`,`mBrandIdThree`,`mTotalDosage`,`mTakeTime`,`mDayDosage`,`fyTime`,`oneAdvice`,`mTotalDosageTwo`,`mTakeTimeTwo`,`mDayDosageTwo`,`fyTimeTwo`,`oneAdviceTwo`,`mTotalDosageThree`,`mTakeTimeThree`,`mDayDosageThree`,`fyTimeThree`,`oneAdviceThree`,`PatientName`,`PatientAge`,`PatientSex`,`arguedisease`,`doctorconclusion`,`Patientadvice`,`proportion`,`fzTime`,`isvisiable`,`enquiryMoney`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS makes repeated calls do nothing on an existing table, so a changed column list
     * here does not alter a table already on disk. String fields map to TEXT, the long and int
     * fields to INTEGER, and patientId is the primary key, which makes a second insert with the
     * same key conflict with the existing row.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `SaveShareListHerbalModel`(`patientId` TEXT, `sendTime` INTEGER, `jsonHerbal` TEXT, `mTypeId` TEXT, `mBrandId` TEXT, `mTypeIdTwo` TEXT, `mBrandIdTwo` TEXT, `mTypeIdThree` TEXT, `mBrandIdThree` TEXT, `mTotalDosage` TEXT, `mTakeTime` TEXT, `mDayDosage` TEXT, `fyTime` TEXT, `oneAdvice` TEXT, `mTotalDosageTwo` TEXT, `mTakeTimeTwo` TEXT, `mDayDosageTwo` TEXT, `fyTimeTwo` TEXT, `oneAdviceTwo` TEXT, `mTotalDosageThree` TEXT, `mTakeTimeThree` TEXT, `mDayDosageThree` TEXT, `fyTimeThree` TEXT, `oneAdviceThree` TEXT, `PatientName` TEXT, `PatientAge` TEXT, `PatientSex` TEXT, `arguedisease` TEXT, `doctorconclusion` TEXT, `Patientadvice` TEXT, `proportion` INTEGER, `fzTime` INTEGER, `isvisiable` TEXT, `enquiryMoney` INTEGER, PRIMARY KEY(`patientId`))";
    }

    /**
     * Deletes by key only, which is why bindToDeleteStatement fills just position 1.
     */
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `SaveShareListHerbalModel` WHERE `patientId`=?";
    }

    /**
     * Maps a column name to its Property for callers that hold only a name string.
     */
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks when the name lacks them, so both patientId and `patientId`
        // reach the same case; the match is case-sensitive, so patientid falls to the default.
        switch(QueryBuilder.quoteIfNeeded(columnName)) {
            case "`jsonHerbal`": {
                return SaveShareListHerbalModel_Table.jsonHerbal;
            }
            case "`PatientName`": {
                return SaveShareListHerbalModel_Table.PatientName;
            }
            case "`doctorconclusion`": {
                return SaveShareListHerbalModel_Table.doctorconclusion;
            }
            case "`PatientAge`": {
                return SaveShareListHerbalModel_Table.PatientAge;
            }
            case "`Patientadvice`": {
                return SaveShareListHerbalModel_Table.Patientadvice;
            }
            case "`enquiryMoney`": {
                return SaveShareListHerbalModel_Table.enquiryMoney;
            }
            case "`fyTimeTwo`": {
                return SaveShareListHerbalModel_Table.fyTimeTwo;
            }
            case "`fyTimeThree`": {
                return SaveShareListHerbalModel_Table.fyTimeThree;
            }
            case "`fzTime`": {
                return SaveShareListHerbalModel_Table.fzTime;
            }
            case "`sendTime`": {
                return SaveShareListHerbalModel_Table.sendTime;
            }
            case "`isvisiable`": {
                return SaveShareListHerbalModel_Table.isvisiable;
            }
            case "`PatientSex`": {
                return SaveShareListHerbalModel_Table.PatientSex;
            }
            case "`mBrandId`": {
                return SaveShareListHerbalModel_Table.mBrandId;
            }
            case "`mBrandIdThree`": {
                return SaveShareListHerbalModel_Table.mBrandIdThree;
            }
            case "`proportion`": {
                return SaveShareListHerbalModel_Table.proportion;
            }
            case "`mBrandIdTwo`": {
                return SaveShareListHerbalModel_Table.mBrandIdTwo;
            }
            case "`oneAdviceTwo`": {
                return SaveShareListHerbalModel_Table.oneAdviceTwo;
            }
            case "`oneAdviceThree`": {
                return SaveShareListHerbalModel_Table.oneAdviceThree;
            }
            case "`mDayDosage`": {
                return SaveShareListHerbalModel_Table.mDayDosage;
            }
            case "`arguedisease`": {
                return SaveShareListHerbalModel_Table.arguedisease;
            }
            case "`mDayDosageThree`": {
                return SaveShareListHerbalModel_Table.mDayDosageThree;
            }
            case "`mDayDosageTwo`": {
                return SaveShareListHerbalModel_Table.mDayDosageTwo;
            }
            // The key column is found here like any other, with no special handling.
            case "`patientId`": {
                return SaveShareListHerbalModel_Table.patientId;
            }
            case "`mTotalDosage`": {
                return SaveShareListHerbalModel_Table.mTotalDosage;
            }
            case "`oneAdvice`": {
                return SaveShareListHerbalModel_Table.oneAdvice;
            }
            case "`mTypeIdThree`": {
                return SaveShareListHerbalModel_Table.mTypeIdThree;
            }
            case "`mTakeTimeThree`": {
                return SaveShareListHerbalModel_Table.mTakeTimeThree;
            }
            case "`mTypeIdTwo`": {
                return SaveShareListHerbalModel_Table.mTypeIdTwo;
            }
            case "`mTypeId`": {
                return SaveShareListHerbalModel_Table.mTypeId;
            }
            case "`mTakeTime`": {
                return SaveShareListHerbalModel_Table.mTakeTime;
            }
            case "`mTotalDosageThree`": {
                return SaveShareListHerbalModel_Table.mTotalDosageThree;
            }
            case "`mTakeTimeTwo`": {
                return SaveShareListHerbalModel_Table.mTakeTimeTwo;
            }
            case "`fyTime`": {
                return SaveShareListHerbalModel_Table.fyTime;
            }
            case "`mTotalDosageTwo`": {
                return SaveShareListHerbalModel_Table.mTotalDosageTwo;
            }
            // Any name outside the 34 columns, including a column of another table, throws
            // IllegalArgumentException rather than returning null, so callers must not expect a
            // null for unknown names.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
            }
        }
    }

    /**
     * Returned already backtick-quoted, matching the table name inside each SQL string above.
     */
    public final String getTableName() {
        return "`SaveShareListHerbalModel`";
    }

    /**
     * Sets every column, including the key, and matches on patientId; the 35th placeholder is the
     * WHERE value that bindToUpdateStatement fills last.
     */
    public final String getUpdateStatementQuery() {
        return "UPDATE `SaveShareListHerbalModel` SET `patientId`=?,`sendTime`=?,`jsonHerbal`=?,`mTypeId`=?,`mBrandId`=?,`mTypeIdTwo`=?,`mBrandIdTwo`=?,`mTypeIdThree`=?,`mBrandIdThree`=?,`mTotalDosage`=?,`mTakeTime`=?,`mDayDosage`=?,`fyTime`=?,`oneAdvice`=?,`mTotalDosageTwo`=?,`mTakeTimeTwo`=?,`mDayDosageTwo`=?,`fyTimeTwo`=?,`oneAdviceTwo`=?,`mTotalDosageThree`=?,`mTakeTimeThree`=?,`mDayDosageThree`=?,`fyTimeThree`=?,`oneAdviceThree`=?,`PatientName`=?,`PatientAge`=?,`PatientSex`=?,`arguedisease`=?,`doctorconclusion`=?,`Patientadvice`=?,`proportion`=?,`fzTime`=?,`isvisiable`=?,`enquiryMoney`=? WHERE `patientId`=?";
    }

    /**
     * Counts rows matching getPrimaryConditionClause and reports whether the query returned data,
     * so only patientId is compared: a model whose other fields all differ from the stored row
     * still counts as existing.
     */
    public final boolean exists(SaveShareListHerbalModel saveShareListHerbalModel, DatabaseWrapper databaseWrapper) {
        return SQLite.selectCountOf().from(SaveShareListHerbalModel.class).where(this.getPrimaryConditionClause(saveShareListHerbalModel)).hasData(databaseWrapper);
    }

    /**
     * Hands out the shared static array itself, so writing into the returned array changes what
     * every later caller sees.
     */
    public final IProperty[] getAllColumnProperties() {
        return SaveShareListHerbalModel_Table.ALL_COLUMN_PROPERTIES;
    }

    /**
     * Tells the library which model type this adapter serves; it must match the generic parameter
     * of the class.
     */
    public final Class<SaveShareListHerbalModel> getModelClass() {
        return SaveShareListHerbalModel.class;
    }

    /**
     * Creates an empty model through the no-argument constructor; loadFromCursor then fills it
     * from a row.
     */
    public final SaveShareListHerbalModel newInstance() {
        return new SaveShareListHerbalModel();
    }

    /**
     * Copies each column of the cursor's current row into the model by column name, so the
     * cursor's column order does not matter and missing columns are tolerated. The OrDefault
     * getters fall back when a column is absent or NULL: string fields become null and numeric
     * fields become 0, so a row with NULL enquiryMoney loads as 0.
     */
    public final void loadFromCursor(FlowCursor flowCursor, SaveShareListHerbalModel saveShareListHerbalModel) {
        saveShareListHerbalModel.patientId = flowCursor.getStringOrDefault("patientId");
        // Read as a long to match the bindLong write; a NULL sendTime loads as 0.
        saveShareListHerbalModel.sendTime = flowCursor.getLongOrDefault("sendTime");
        saveShareListHerbalModel.jsonHerbal = flowCursor.getStringOrDefault("jsonHerbal");
        saveShareListHerbalModel.mTypeId = flowCursor.getStringOrDefault("mTypeId");
        saveShareListHerbalModel.mBrandId = flowCursor.getStringOrDefault("mBrandId");
        saveShareListHerbalModel.mTypeIdTwo = flowCursor.getStringOrDefault("mTypeIdTwo");
        saveShareListHerbalModel.mBrandIdTwo = flowCursor.getStringOrDefault("mBrandIdTwo");
        saveShareListHerbalModel.mTypeIdThree = flowCursor.getStringOrDefault("mTypeIdThree");
        saveShareListHerbalModel.mBrandIdThree = flowCursor.getStringOrDefault("mBrandIdThree");
        saveShareListHerbalModel.mTotalDosage = flowCursor.getStringOrDefault("mTotalDosage");
        saveShareListHerbalModel.mTakeTime = flowCursor.getStringOrDefault("mTakeTime");
        saveShareListHerbalModel.mDayDosage = flowCursor.getStringOrDefault("mDayDosage");
        saveShareListHerbalModel.fyTime = flowCursor.getStringOrDefault("fyTime");
        saveShareListHerbalModel.oneAdvice = flowCursor.getStringOrDefault("oneAdvice");
        saveShareListHerbalModel.mTotalDosageTwo = flowCursor.getStringOrDefault("mTotalDosageTwo");
        saveShareListHerbalModel.mTakeTimeTwo = flowCursor.getStringOrDefault("mTakeTimeTwo");
        saveShareListHerbalModel.mDayDosageTwo = flowCursor.getStringOrDefault("mDayDosageTwo");
        saveShareListHerbalModel.fyTimeTwo = flowCursor.getStringOrDefault("fyTimeTwo");
        saveShareListHerbalModel.oneAdviceTwo = flowCursor.getStringOrDefault("oneAdviceTwo");
        saveShareListHerbalModel.mTotalDosageThree = flowCursor.getStringOrDefault("mTotalDosageThree");
        saveShareListHerbalModel.mTakeTimeThree = flowCursor.getStringOrDefault("mTakeTimeThree");
        saveShareListHerbalModel.mDayDosageThree = flowCursor.getStringOrDefault("mDayDosageThree");
        saveShareListHerbalModel.fyTimeThree = flowCursor.getStringOrDefault("fyTimeThree");
        saveShareListHerbalModel.oneAdviceThree = flowCursor.getStringOrDefault("oneAdviceThree");
        saveShareListHerbalModel.PatientName = flowCursor.getStringOrDefault("PatientName");
        saveShareListHerbalModel.PatientAge = flowCursor.getStringOrDefault("PatientAge");
        saveShareListHerbalModel.PatientSex = flowCursor.getStringOrDefault("PatientSex");
        saveShareListHerbalModel.arguedisease = flowCursor.getStringOrDefault("arguedisease");
        saveShareListHerbalModel.doctorconclusion = flowCursor.getStringOrDefault("doctorconclusion");
        saveShareListHerbalModel.Patientadvice = flowCursor.getStringOrDefault("Patientadvice");
        // The three int columns are read with getIntOrDefault, mirroring the widened bindLong
        // writes in both binders.
        saveShareListHerbalModel.proportion = flowCursor.getIntOrDefault("proportion");
        saveShareListHerbalModel.fzTime = flowCursor.getIntOrDefault("fzTime");
        // isvisiable is a TEXT column, so it is read as a string here even though it sits between
        // the int columns.
        saveShareListHerbalModel.isvisiable = flowCursor.getStringOrDefault("isvisiable");
        saveShareListHerbalModel.enquiryMoney = flowCursor.getIntOrDefault("enquiryMoney");
    }

    /**
     * Builds the key condition that exists uses: an empty group joined with a single patientId
     * equality, so for a model whose patientId is p1 the condition compares the patientId column
     * to p1.
     */
    public final OperatorGroup getPrimaryConditionClause(SaveShareListHerbalModel saveShareListHerbalModel) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only the key takes part; no other field affects which row the condition selects.
        clause.and(SaveShareListHerbalModel_Table.patientId.eq(saveShareListHerbalModel.patientId));
        return clause;
    }
}
