/*
 * Declares the DBFlow database that the models in this package register with, and the column
 * additions applied to tables on devices that hold an older schema. Each nested migration is bound
 * to one schema version and one model class. It queues ADD COLUMN steps in onPreMigrate for the
 * columns that model gained at that version. VERSION is the current schema number, which DBFlow
 * compares with the number stored on the device when it opens the database.
 */
package com.solnerio.bjhzy.db;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Database(name = AppDataBase.NAME, version = AppDataBase.VERSION)
public class AppDataBase {
	/**
	 * Used as the name of the database DBFlow opens, so changing it leaves rows already stored
	 * under the old name out of reach.
	 */
	static final String NAME = "Hzy_DataBase";

	/**
	 * Applied to installs upgrading across version 2; each name must match the patient model's
	 * column name so later selects and saves in DBFlowHelper find it.
	 */
	@Migration(version = 2, database = AppDataBase.class)
	public static class Migration2UserData extends AlterTableMigration<PatientModel> {

		public Migration2UserData(Class<PatientModel> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.TEXT, "age");
			addColumn(SQLiteType.TEXT, "patientNickname");
			addColumn(SQLiteType.TEXT, "lastWorkingTime");
			addColumn(SQLiteType.TEXT, "lastWorkingName");
			addColumn(SQLiteType.TEXT, "telephone");
			addColumn(SQLiteType.TEXT, "headphoto");
			addColumn(SQLiteType.TEXT, "portrait");
			addColumn(SQLiteType.TEXT, "orderstep");
			addColumn(SQLiteType.TEXT, "buytime");
		}
	}
	@Migration(version = 8, database = AppDataBase.class)
	public static class SaveShareListHerbalData extends AlterTableMigration<SaveShareListHerbalModel> {

		public SaveShareListHerbalData(Class<SaveShareListHerbalModel> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.TEXT, "mBrandId");
			addColumn(SQLiteType.TEXT, "mTypeId");

			addColumn(SQLiteType.TEXT, "mBrandIdTwo");
			addColumn(SQLiteType.TEXT, "mTypeIdTwo");

			addColumn(SQLiteType.TEXT, "mBrandIdThree");
			addColumn(SQLiteType.TEXT, "mTypeIdThree");
			addColumn(SQLiteType.TEXT, "PatientName");
			addColumn(SQLiteType.TEXT, "PatientAge");
			addColumn(SQLiteType.TEXT, "PatientSex");
			addColumn(SQLiteType.TEXT, "arguedisease");
			addColumn(SQLiteType.TEXT, "doctorconclusion");
			addColumn(SQLiteType.TEXT, "Patientadvice");
			addColumn(SQLiteType.INTEGER, "proportion");
			addColumn(SQLiteType.TEXT, "mTotalDosage");
			addColumn(SQLiteType.TEXT, "mTakeTime");
			addColumn(SQLiteType.TEXT, "mDayDosage");
			addColumn(SQLiteType.TEXT, "fyTime");
			addColumn(SQLiteType.TEXT, "oneAdvice");
			addColumn(SQLiteType.TEXT, "mTotalDosageTwo");
			addColumn(SQLiteType.TEXT, "mTakeTimeTwo");
			addColumn(SQLiteType.TEXT, "mDayDosageTwo");
			addColumn(SQLiteType.TEXT, "fyTimeTwo");
			addColumn(SQLiteType.TEXT, "oneAdviceTwo");

			addColumn(SQLiteType.TEXT, "mTotalDosageThree");
			addColumn(SQLiteType.TEXT, "mTakeTimeThree");
			addColumn(SQLiteType.TEXT, "mDayDosageThree");
			addColumn(SQLiteType.TEXT, "fyTimeThree");
			addColumn(SQLiteType.TEXT, "oneAdviceThree");

			addColumn(SQLiteType.TEXT, "isvisiable");
			// fzTime and enquiryMoney are INTEGER because writeHerbalList stores both as ints,
			// enquiryMoney after truncating a double.
			addColumn(SQLiteType.INTEGER, "fzTime");
			addColumn(SQLiteType.INTEGER, "enquiryMoney");
		}
	}
	@Migration(version = 10, database = AppDataBase.class)
	public static class SaveJPushModelHerbalData extends AlterTableMigration<JPushModel> {

		public SaveJPushModelHerbalData(Class<JPushModel> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.BLOB, "isCheck");
			addColumn(SQLiteType.BLOB, "isExaMine");
		}
	}
	/**
	 * A new migration is applied on upgrade only if this number is raised to at least that
	 * migration's version.
	 */
	static final int VERSION = 14;
}
