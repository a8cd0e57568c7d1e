/*
 * Defines the SQLite schema behind AppDatabase and provides a cached DAO object for each group of
 * tables. createOpenHelper puts a RoomOpenHelper delegate into the open-helper factory taken from
 * the configuration. That delegate creates or drops the eight entity tables, checks after a
 * migration that each table has the expected columns, and on every open records the connection and
 * starts change tracking. createInvalidationTracker lists the same eight tables so that writes to
 * them can reach observers, and clearAllTables empties them in one transaction. The eight DAO
 * getters share the instance monitor and each caches its object in a volatile field, so every
 * caller gets the same DAO for a given database object.
 */
package com.excel.mlearn.excelearn.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.excel.mlearn.excelearn.database.Resource.ResourceDataDAO;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataDAO_Impl;
import com.excel.mlearn.excelearn.database.categories.CategoriesDataDAO;
import com.excel.mlearn.excelearn.database.categories.CategoriesDataDAO_Impl;
import com.excel.mlearn.excelearn.database.course.CourseDataDAO;
import com.excel.mlearn.excelearn.database.course.CourseDataDAO_Impl;
import com.excel.mlearn.excelearn.database.data_access_objects.OfflineResourceDAO;
import com.excel.mlearn.excelearn.database.data_access_objects.OfflineResourceDAO_Impl;
import com.excel.mlearn.excelearn.database.sco_player.daos.UploadableDataDAO;
import com.excel.mlearn.excelearn.database.sco_player.daos.UploadableDataDAO_Impl;
import com.excel.mlearn.excelearn.database.sco_player.daos.UserProgressDataDAO;
import com.excel.mlearn.excelearn.database.sco_player.daos.UserProgressDataDAO_Impl;
import com.excel.mlearn.excelearn.database.sco_player.daos.UserTrackDataDAO;
import com.excel.mlearn.excelearn.database.sco_player.daos.UserTrackDataDAO_Impl;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataDAO;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its getter first runs, and then holds that one instance for as
  // long as this database object exists. volatile lets the unlocked fast path in the getter see a
  // fully built DAO that another thread assigned inside the lock.
  private volatile UserProgressDataDAO _userProgressDataDAO;

  // Cache for userTrackDataDAO(), filled on its first call under the instance lock and read
  // without the lock afterwards.
  private volatile UserTrackDataDAO _userTrackDataDAO;

  // Cache for uploadableDataDAO(), following the same null-until-first-use rule as the other DAO
  // fields.
  private volatile UploadableDataDAO _uploadableDataDAO;

  // Cache for categoriesDataDAO(); once set it is never cleared or replaced by any code here.
  private volatile CategoriesDataDAO _categoriesDataDAO;

  // Cache for programsDataDAO(), assigned only inside the synchronized block of its getter.
  private volatile ProgramsDataDAO _programsDataDAO;

  // Cache for resourceDataDAO(), with the same volatile publication as the fields above.
  private volatile ResourceDataDAO _resourceDataDAO;

  // Cache for offlineResourceDAO(), built lazily on first request.
  private volatile OfflineResourceDAO _offlineResourceDAO;

  // Cache for courseDataDAO(), the last of the eight lazily built DAOs.
  private volatile CourseDataDAO _courseDataDAO;

  // RoomDatabase calls this while it initialises. The helper it returns has not opened the file
  // yet. The database is opened, created or upgraded on the first getWritableDatabase or
  // getReadableDatabase call, and that is when the delegate methods below run.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(3) declares schema version 3. A file with a lower stored version gets the
    // configured migrations and then validateMigration, while a new file gets createAllTables and
    // then onCreate. The first string at the end of this call is the identity hash that
    // RoomOpenHelper compares on open with the value stored in room_master_table. The second is a
    // legacy hash it also accepts. If a table below changes while the version and hash stay the
    // same, the open fails with a mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs on a brand-new database file. It also runs after a destructive rebuild, once
      // dropAllTables has removed the old tables. Every statement uses IF NOT EXISTS, so a table
      // that is already present is left as it is and no error is raised.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it on insert and never reuses
        // a value, even after rows are deleted. The other fourteen columns are nullable TEXT,
        // which matches the fifteen Column entries checked in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scoUserProgressData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` TEXT, `productID` TEXT, `courseID` TEXT, `courseAssetID` TEXT, `CSAssetID` TEXT, `batchID` TEXT, `packageID` TEXT, `sessionCourseID` TEXT, `elementName` TEXT, `elementValue` TEXT, `insertedDate` TEXT, `appCode` TEXT, `courseUserId` TEXT, `scoSessionID` TEXT)");
        // Every cmi_ column is nullable TEXT. Number-like values such as cmi_score_raw are
        // therefore stored and compared as text, and an ORDER BY on them sorts by characters: '10'
        // comes before '9'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scoUserTrackData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` TEXT, `productID` TEXT, `courseID` TEXT, `courseAssetID` TEXT, `CSAssetID` TEXT, `batchID` TEXT, `packageID` TEXT, `sessionCourseID` TEXT, `createdDate` TEXT, `appCode` TEXT, `cmi_id` TEXT, `cmi_name` TEXT, `cmi_lesson_status` TEXT, `cmi_session_time` TEXT, `cmi_total_time` TEXT, `cmi_lesson_location` TEXT, `cmi_score_min` TEXT, `cmi_score_max` TEXT, `cmi_score_raw` TEXT, `cmi_entry` TEXT, `cmi_exit` TEXT, `cmi_credit` TEXT, `cmi_launch_data` TEXT, `cmi_lesson_mode` TEXT, `cmi_suspend_data` TEXT, `cmi_comments` TEXT)");
        // uploadStatus is the only NOT NULL column apart from the key, so every insert must give
        // it a value. data and taskID may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scoUploadableData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT, `taskID` TEXT, `uploadStatus` INTEGER NOT NULL)");
        // This is the only table whose key has no AUTOINCREMENT. id is a plain INTEGER NOT NULL
        // primary key, so the inserting code supplies it, and two rows with the same id cannot
        // exist together. `order` is backquoted because ORDER is an SQL keyword, and any query
        // that names the column must quote it the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoriesDataTable` (`name` TEXT, `id` INTEGER NOT NULL, `userID` TEXT, `logo` TEXT, `inProgress` TEXT, `notStarted` TEXT, `completed` TEXT, `overallProgression` TEXT, `enrolledUserCount` TEXT, `CompletedCourses` TEXT, `timeSpent` TEXT, `totalPrograms` TEXT, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // primaryId is the autoincrement key, and nothing keeps id unique, so several rows may
        // carry the same id and a lookup by id alone can return more than one row. Because a
        // column named RowId exists, the name rowid in SQL against this table refers to that
        // ordinary column, not to SQLite's internal row id. primaryId is the way to reach the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProgramsDataTable` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `userID` TEXT, `logo` TEXT, `name` TEXT, `description` TEXT, `shortDescription` TEXT, `provider` TEXT, `enrolledUserCount` INTEGER NOT NULL, `hasChild` TEXT, `nodeType` TEXT, `startDate` TEXT, `endDate` TEXT, `parentId` INTEGER NOT NULL, `nodeCompletionPercent` TEXT, `applicationCode` TEXT, `lmsUserId` TEXT, `referenceId` TEXT, `lmsProductId` TEXT, `Points` TEXT, `ProductCategoryID` INTEGER NOT NULL, `productCode` TEXT, `isDownloaded` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `isChildrenDownloaded` INTEGER NOT NULL, `preferences` TEXT, `ProductID` INTEGER NOT NULL, `ProductName` TEXT, `ProductShortDescription` TEXT, `ProgressPercent` REAL NOT NULL, `RowId` INTEGER NOT NULL, `downloadType` TEXT, `order` INTEGER NOT NULL, `isSequenceEnabled` INTEGER NOT NULL, `NoofAssetsTagged` INTEGER NOT NULL, `NoofCoursesTagged` INTEGER NOT NULL, `CategoryID` TEXT, `CertificateID` INTEGER NOT NULL, `LogoPath` TEXT, `ProductDescription` TEXT, `CompletionStatus` INTEGER NOT NULL, `EnrollmentID` INTEGER NOT NULL, `NoofAssetsCompleted` INTEGER NOT NULL, `EnrollmentType` INTEGER NOT NULL, `UserRating` REAL NOT NULL, `TotalUserGivenRating` INTEGER NOT NULL, `IsCertificateEnabled` INTEGER NOT NULL, `IsEnforceSequencing` INTEGER NOT NULL, `IsFeedbackEnabled` INTEGER NOT NULL, `AverageStarRating` REAL NOT NULL, `assetID` INTEGER NOT NULL, `IsEnabledStarRating` INTEGER NOT NULL)");
        // isComplete is nullable TEXT here, while offlineResources has a column of the same name
        // declared INTEGER NOT NULL. The only NOT NULL columns besides id are categoryId, orderId,
        // isBookmarked, isEncrypted and isSco.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ResourceDataTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` TEXT, `assetId` TEXT, `assetName` TEXT, `assetPath` TEXT, `enrollmentId` TEXT, `version` TEXT, `startDate` TEXT, `endDate` TEXT, `isComplete` TEXT, `packageId` TEXT, `rowType` TEXT, `batchId` TEXT, `CSAssetId` TEXT, `courseAssetId` TEXT, `rowLevel` TEXT, `sessionCourseId` TEXT, `courseUserId` TEXT, `categoryId` INTEGER NOT NULL, `programId` TEXT, `courseID` TEXT, `parentId` TEXT, `orderId` INTEGER NOT NULL, `isBookmarked` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `isSco` INTEGER NOT NULL, `videoDetailID` TEXT, `contentCategory` TEXT, `videoPath` TEXT)");
        // The key column is literally named rowid. As an INTEGER PRIMARY KEY it is SQLite's own
        // row id under its usual name, and the separate id column is just nullable TEXT that
        // nothing keeps unique. hiearchyId and onlineHiearchyId keep that spelling, and queries
        // must use it exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offlineResources` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `parentId` TEXT, `hiearchyId` TEXT, `level` INTEGER NOT NULL, `assetName` TEXT, `assetPath` TEXT, `enrollmentId` TEXT, `lmsUserId` TEXT, `downloadedDate` TEXT, `version` TEXT, `startDate` TEXT, `endDate` TEXT, `isComplete` INTEGER NOT NULL, `appCode` TEXT, `rowType` TEXT, `onlineHiearchyId` TEXT, `isDownloaded` INTEGER NOT NULL, `CSAssetId` TEXT, `courseAssetId` TEXT, `packageId` TEXT, `batchId` TEXT, `sessionCourseId` TEXT, `packagePath` TEXT, `downloadedMappingId` TEXT, `courseUserId` TEXT, `isBookmarked` INTEGER NOT NULL)");
        // Like ProgramsDataTable, this table keys on an autoincrement primaryId and keeps id as a
        // non-unique INTEGER. programId is INTEGER NOT NULL here, whereas ResourceDataTable stores
        // programId as nullable TEXT. assetID is TEXT here but INTEGER NOT NULL in
        // ProgramsDataTable, so the same name has a different type in each table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CourseDataTable` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `userID` TEXT, `toolbar_logo` TEXT, `name` TEXT, `description` TEXT, `shortDescription` TEXT, `provider` TEXT, `enrolledUserCount` INTEGER NOT NULL, `hasChild` TEXT, `nodeType` TEXT, `startDate` TEXT, `endDate` TEXT, `assetID` TEXT, `programId` INTEGER NOT NULL, `nodeCompletionPercent` TEXT, `cType` TEXT, `link` TEXT, `applicationCode` TEXT, `lmsUserId` TEXT, `referenceId` TEXT, `lmsProductId` TEXT, `points` TEXT, `productCode` TEXT, `batchSessionId` TEXT, `digitalAssetId` TEXT, `packagePath` TEXT, `zipFilePath` TEXT, `packageSize` TEXT, `isDownloaded` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `isChildrenDownloaded` INTEGER NOT NULL, `isTestNode` INTEGER NOT NULL, `isTestCompleted` INTEGER NOT NULL, `isSubmitionsOver` INTEGER NOT NULL, `preferences` TEXT, `downloadType` TEXT, `order` INTEGER NOT NULL, `isSequenceEnabled` INTEGER NOT NULL, `noOfAssetsTagged` INTEGER NOT NULL, `noOfAssetsCompleted` INTEGER NOT NULL, `noOfCoursesTagged` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `ContentCategory` TEXT, `isCLTNode` INTEGER NOT NULL, `TrainingEventId` INTEGER NOT NULL, `isCourseNode` INTEGER NOT NULL, `RegistrationStatus` INTEGER NOT NULL, `EventStatusid` INTEGER NOT NULL, `isCourseFeedbackNeeded` INTEGER NOT NULL, `isCertificateEnabled` INTEGER NOT NULL, `packageIdentifier` TEXT, `Progression` TEXT, `packageVersion` TEXT)");
        // room_master_table is not an entity table. It is left out of dropAllTables,
        // clearAllTables and the invalidation tracker, and it holds the identity hash that
        // RoomOpenHelper reads back when the database is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single hash row, so running this again
        // after a destructive rebuild overwrites the stored hash and adds no second row. The value
        // must equal the first hash string passed to RoomOpenHelper, or the next open reports a
        // schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a4cfba470d67b1518bc0faef53a67405\")");
      }

      // Called when RoomOpenHelper rebuilds the database destructively, just before
      // createAllTables runs again, and every row in these tables is lost. IF EXISTS lets it
      // finish even when some tables are missing. No foreign keys link the tables, so the drop
      // order does not matter.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `scoUserProgressData`");
        _db.execSQL("DROP TABLE IF EXISTS `scoUserTrackData`");
        _db.execSQL("DROP TABLE IF EXISTS `scoUploadableData`");
        _db.execSQL("DROP TABLE IF EXISTS `CategoriesDataTable`");
        _db.execSQL("DROP TABLE IF EXISTS `ProgramsDataTable`");
        _db.execSQL("DROP TABLE IF EXISTS `ResourceDataTable`");
        _db.execSQL("DROP TABLE IF EXISTS `offlineResources`");
        _db.execSQL("DROP TABLE IF EXISTS `CourseDataTable`");
      }

      // Runs only after createAllTables on a new file, not on later opens, so a callback's
      // onCreate sees the freshly created, empty tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was added through the builder, hence the guard. The
        // index loop calls the callbacks in list order.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after any create or upgrade step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the connection in mDatabase first makes it available through this RoomDatabase
        // before the tracker and the callbacks below use it.
        mDatabase = _db;
        // Sets up the invalidation tracker on this connection before any registered callback gets
        // the database.
        internalInitInvalidationTracker(_db);
        // Same null guard and ordered loop as in onCreate, but these callbacks run on every open,
        // not only the first.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations have brought an older file up to version 3. For each table it builds
      // the expected shape and compares it with what TableInfo.read finds in the file, stopping at
      // the first table that differs. A migration that forgets a column, uses another type or
      // leaves off a NOT NULL fails here, before any DAO query runs on the file.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column(name, type, notNull, primaryKeyPosition). Position 1 marks the single key column
        // and 0 marks every other column. The notNull flags must match the NOT NULL markers in the
        // CREATE statement above. The map's initial size is only a capacity hint, and the
        // comparison depends on the entries put in, not on that number.
        final HashMap<String, TableInfo.Column> _columnsScoUserProgressData = new HashMap<String, TableInfo.Column>(15);
        // id has notNull true because its CREATE statement spells out NOT NULL. Any column listed
        // here but missing from the file, or present under another type, makes the equality check
        // below fail.
        _columnsScoUserProgressData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsScoUserProgressData.put("userID", new TableInfo.Column("userID", "TEXT", false, 0));
        _columnsScoUserProgressData.put("productID", new TableInfo.Column("productID", "TEXT", false, 0));
        _columnsScoUserProgressData.put("courseID", new TableInfo.Column("courseID", "TEXT", false, 0));
        _columnsScoUserProgressData.put("courseAssetID", new TableInfo.Column("courseAssetID", "TEXT", false, 0));
        _columnsScoUserProgressData.put("CSAssetID", new TableInfo.Column("CSAssetID", "TEXT", false, 0));
        _columnsScoUserProgressData.put("batchID", new TableInfo.Column("batchID", "TEXT", false, 0));
        _columnsScoUserProgressData.put("packageID", new TableInfo.Column("packageID", "TEXT", false, 0));
        _columnsScoUserProgressData.put("sessionCourseID", new TableInfo.Column("sessionCourseID", "TEXT", false, 0));
        _columnsScoUserProgressData.put("elementName", new TableInfo.Column("elementName", "TEXT", false, 0));
        _columnsScoUserProgressData.put("elementValue", new TableInfo.Column("elementValue", "TEXT", false, 0));
        _columnsScoUserProgressData.put("insertedDate", new TableInfo.Column("insertedDate", "TEXT", false, 0));
        _columnsScoUserProgressData.put("appCode", new TableInfo.Column("appCode", "TEXT", false, 0));
        _columnsScoUserProgressData.put("courseUserId", new TableInfo.Column("courseUserId", "TEXT", false, 0));
        _columnsScoUserProgressData.put("scoSessionID", new TableInfo.Column("scoSessionID", "TEXT", false, 0));
        // The empty foreign-key and index sets describe a table with neither, matching the CREATE
        // statement, which declares no foreign keys and creates no index.
        final HashSet<TableInfo.ForeignKey> _foreignKeysScoUserProgressData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScoUserProgressData = new HashSet<TableInfo.Index>(0);
        // The expected TableInfo holds the name, columns, foreign keys and indices together, so
        // one equals call compares all of them.
        final TableInfo _infoScoUserProgressData = new TableInfo("scoUserProgressData", _columnsScoUserProgressData, _foreignKeysScoUserProgressData, _indicesScoUserProgressData);
        // TableInfo.read asks SQLite for the columns, foreign keys and indices this table really
        // has in the migrated file. If the table is missing, the read finds no columns and the
        // comparison fails.
        final TableInfo _existingScoUserProgressData = TableInfo.read(_db, "scoUserProgressData");
        // Throwing IllegalStateException here stops the open, so DAO queries never run against a
        // table whose shape differs. The message prints both the expected and the found shape, so
        // the differing column can be spotted by comparing them.
        if (!_infoScoUserProgressData.equals(_existingScoUserProgressData)) {
          throw new IllegalStateException("Migration didn't properly handle scoUserProgressData(com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserProgressDataTable).\n"
                  + " Expected:\n" + _infoScoUserProgressData + "\n"
                  + " Found:\n" + _existingScoUserProgressData);
        }
        // Same check for scoUserTrackData with its 27 columns. As in the CREATE statement, only id
        // is marked notNull.
        final HashMap<String, TableInfo.Column> _columnsScoUserTrackData = new HashMap<String, TableInfo.Column>(27);
        _columnsScoUserTrackData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsScoUserTrackData.put("userID", new TableInfo.Column("userID", "TEXT", false, 0));
        _columnsScoUserTrackData.put("productID", new TableInfo.Column("productID", "TEXT", false, 0));
        _columnsScoUserTrackData.put("courseID", new TableInfo.Column("courseID", "TEXT", false, 0));
        _columnsScoUserTrackData.put("courseAssetID", new TableInfo.Column("courseAssetID", "TEXT", false, 0));
        _columnsScoUserTrackData.put("CSAssetID", new TableInfo.Column("CSAssetID", "TEXT", false, 0));
        _columnsScoUserTrackData.put("batchID", new TableInfo.Column("batchID", "TEXT", false, 0));
        _columnsScoUserTrackData.put("packageID", new TableInfo.Column("packageID", "TEXT", false, 0));
        _columnsScoUserTrackData.put("sessionCourseID", new TableInfo.Column("sessionCourseID", "TEXT", false, 0));
        _columnsScoUserTrackData.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0));
        _columnsScoUserTrackData.put("appCode", new TableInfo.Column("appCode", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_id", new TableInfo.Column("cmi_id", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_name", new TableInfo.Column("cmi_name", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_lesson_status", new TableInfo.Column("cmi_lesson_status", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_session_time", new TableInfo.Column("cmi_session_time", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_total_time", new TableInfo.Column("cmi_total_time", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_lesson_location", new TableInfo.Column("cmi_lesson_location", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_score_min", new TableInfo.Column("cmi_score_min", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_score_max", new TableInfo.Column("cmi_score_max", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_score_raw", new TableInfo.Column("cmi_score_raw", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_entry", new TableInfo.Column("cmi_entry", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_exit", new TableInfo.Column("cmi_exit", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_credit", new TableInfo.Column("cmi_credit", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_launch_data", new TableInfo.Column("cmi_launch_data", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_lesson_mode", new TableInfo.Column("cmi_lesson_mode", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_suspend_data", new TableInfo.Column("cmi_suspend_data", "TEXT", false, 0));
        _columnsScoUserTrackData.put("cmi_comments", new TableInfo.Column("cmi_comments", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScoUserTrackData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScoUserTrackData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScoUserTrackData = new TableInfo("scoUserTrackData", _columnsScoUserTrackData, _foreignKeysScoUserTrackData, _indicesScoUserTrackData);
        final TableInfo _existingScoUserTrackData = TableInfo.read(_db, "scoUserTrackData");
        if (!_infoScoUserTrackData.equals(_existingScoUserTrackData)) {
          throw new IllegalStateException("Migration didn't properly handle scoUserTrackData(com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserTrackDataTable).\n"
                  + " Expected:\n" + _infoScoUserTrackData + "\n"
                  + " Found:\n" + _existingScoUserTrackData);
        }
        // scoUploadableData has four columns. uploadStatus is the one non-key column with notNull
        // true, matching INTEGER NOT NULL in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsScoUploadableData = new HashMap<String, TableInfo.Column>(4);
        _columnsScoUploadableData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsScoUploadableData.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsScoUploadableData.put("taskID", new TableInfo.Column("taskID", "TEXT", false, 0));
        // If a migration created uploadStatus without NOT NULL, this entry would no longer match
        // and the open would fail below.
        _columnsScoUploadableData.put("uploadStatus", new TableInfo.Column("uploadStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScoUploadableData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScoUploadableData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScoUploadableData = new TableInfo("scoUploadableData", _columnsScoUploadableData, _foreignKeysScoUploadableData, _indicesScoUploadableData);
        final TableInfo _existingScoUploadableData = TableInfo.read(_db, "scoUploadableData");
        if (!_infoScoUploadableData.equals(_existingScoUploadableData)) {
          throw new IllegalStateException("Migration didn't properly handle scoUploadableData(com.excel.mlearn.excelearn.database.sco_player.tables.ScoUploadableDataTable).\n"
                  + " Expected:\n" + _infoScoUploadableData + "\n"
                  + " Found:\n" + _existingScoUploadableData);
        }
        // name is listed before id, as in the CREATE statement. Because the columns sit in a map
        // keyed by name, their order plays no part in the comparison.
        final HashMap<String, TableInfo.Column> _columnsCategoriesDataTable = new HashMap<String, TableInfo.Column>(13);
        _columnsCategoriesDataTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        // Key position 1 on id matches the table-level PRIMARY KEY(`id`) clause. The column
        // description records only the key position, type and null flag, not AUTOINCREMENT, so a
        // key's AUTOINCREMENT setting is not checked here.
        _columnsCategoriesDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCategoriesDataTable.put("userID", new TableInfo.Column("userID", "TEXT", false, 0));
        _columnsCategoriesDataTable.put("logo", new TableInfo.Column("logo", "TEXT", false, 0));
        _columnsCategoriesDataTable.put("inProgress", new TableInfo.Column("inProgress", "TEXT", false, 0));
        _columnsCategoriesDataTable.put("notStarted", new TableInfo.Column("notStarted", "TEXT", false, 0));
        _columnsCategoriesDataTable.put("completed", new TableInfo.Column("completed", "TEXT", false, 0));
        _columnsCategoriesDataTable.put("overallProgression", new TableInfo.Column("overallProgression", "TEXT", false, 0));
        _columnsCategoriesDataTable.put("enrolledUserCount", new TableInfo.Column("enrolledUserCount", "TEXT", false, 0));
        _columnsCategoriesDataTable.put("CompletedCourses", new TableInfo.Column("CompletedCourses", "TEXT", false, 0));
        _columnsCategoriesDataTable.put("timeSpent", new TableInfo.Column("timeSpent", "TEXT", false, 0));
        _columnsCategoriesDataTable.put("totalPrograms", new TableInfo.Column("totalPrograms", "TEXT", false, 0));
        // order needs no backquotes in this map key. Only the SQL statements need the quoting.
        _columnsCategoriesDataTable.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoriesDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoriesDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoriesDataTable = new TableInfo("CategoriesDataTable", _columnsCategoriesDataTable, _foreignKeysCategoriesDataTable, _indicesCategoriesDataTable);
        final TableInfo _existingCategoriesDataTable = TableInfo.read(_db, "CategoriesDataTable");
        if (!_infoCategoriesDataTable.equals(_existingCategoriesDataTable)) {
          throw new IllegalStateException("Migration didn't properly handle CategoriesDataTable(com.excel.mlearn.excelearn.database.categories.CategoriesDataTable).\n"
                  + " Expected:\n" + _infoCategoriesDataTable + "\n"
                  + " Found:\n" + _existingCategoriesDataTable);
        }
        // With 52 columns, ProgramsDataTable is the second widest checked table, after
        // CourseDataTable, and primaryId alone forms its key.
        final HashMap<String, TableInfo.Column> _columnsProgramsDataTable = new HashMap<String, TableInfo.Column>(52);
        _columnsProgramsDataTable.put("primaryId", new TableInfo.Column("primaryId", "INTEGER", true, 1));
        // id has notNull true but key position 0, so it is an ordinary column and the schema lets
        // many rows share one id.
        _columnsProgramsDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("userID", new TableInfo.Column("userID", "TEXT", false, 0));
        _columnsProgramsDataTable.put("logo", new TableInfo.Column("logo", "TEXT", false, 0));
        _columnsProgramsDataTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsProgramsDataTable.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsProgramsDataTable.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0));
        _columnsProgramsDataTable.put("provider", new TableInfo.Column("provider", "TEXT", false, 0));
        _columnsProgramsDataTable.put("enrolledUserCount", new TableInfo.Column("enrolledUserCount", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("hasChild", new TableInfo.Column("hasChild", "TEXT", false, 0));
        _columnsProgramsDataTable.put("nodeType", new TableInfo.Column("nodeType", "TEXT", false, 0));
        _columnsProgramsDataTable.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0));
        _columnsProgramsDataTable.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0));
        _columnsProgramsDataTable.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("nodeCompletionPercent", new TableInfo.Column("nodeCompletionPercent", "TEXT", false, 0));
        _columnsProgramsDataTable.put("applicationCode", new TableInfo.Column("applicationCode", "TEXT", false, 0));
        _columnsProgramsDataTable.put("lmsUserId", new TableInfo.Column("lmsUserId", "TEXT", false, 0));
        _columnsProgramsDataTable.put("referenceId", new TableInfo.Column("referenceId", "TEXT", false, 0));
        _columnsProgramsDataTable.put("lmsProductId", new TableInfo.Column("lmsProductId", "TEXT", false, 0));
        _columnsProgramsDataTable.put("Points", new TableInfo.Column("Points", "TEXT", false, 0));
        _columnsProgramsDataTable.put("ProductCategoryID", new TableInfo.Column("ProductCategoryID", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("productCode", new TableInfo.Column("productCode", "TEXT", false, 0));
        _columnsProgramsDataTable.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("isChildrenDownloaded", new TableInfo.Column("isChildrenDownloaded", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("preferences", new TableInfo.Column("preferences", "TEXT", false, 0));
        _columnsProgramsDataTable.put("ProductID", new TableInfo.Column("ProductID", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("ProductName", new TableInfo.Column("ProductName", "TEXT", false, 0));
        _columnsProgramsDataTable.put("ProductShortDescription", new TableInfo.Column("ProductShortDescription", "TEXT", false, 0));
        // ProgressPercent, UserRating and AverageStarRating are the three REAL columns of this
        // table, and a migration must create them as REAL NOT NULL for the check to pass.
        _columnsProgramsDataTable.put("ProgressPercent", new TableInfo.Column("ProgressPercent", "REAL", true, 0));
        // RowId has key position 0: it is an ordinary INTEGER NOT NULL column, not the table's
        // key.
        _columnsProgramsDataTable.put("RowId", new TableInfo.Column("RowId", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0));
        _columnsProgramsDataTable.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("isSequenceEnabled", new TableInfo.Column("isSequenceEnabled", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("NoofAssetsTagged", new TableInfo.Column("NoofAssetsTagged", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("NoofCoursesTagged", new TableInfo.Column("NoofCoursesTagged", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("CategoryID", new TableInfo.Column("CategoryID", "TEXT", false, 0));
        _columnsProgramsDataTable.put("CertificateID", new TableInfo.Column("CertificateID", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("LogoPath", new TableInfo.Column("LogoPath", "TEXT", false, 0));
        _columnsProgramsDataTable.put("ProductDescription", new TableInfo.Column("ProductDescription", "TEXT", false, 0));
        _columnsProgramsDataTable.put("CompletionStatus", new TableInfo.Column("CompletionStatus", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("EnrollmentID", new TableInfo.Column("EnrollmentID", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("NoofAssetsCompleted", new TableInfo.Column("NoofAssetsCompleted", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("EnrollmentType", new TableInfo.Column("EnrollmentType", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("UserRating", new TableInfo.Column("UserRating", "REAL", true, 0));
        _columnsProgramsDataTable.put("TotalUserGivenRating", new TableInfo.Column("TotalUserGivenRating", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("IsCertificateEnabled", new TableInfo.Column("IsCertificateEnabled", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("IsEnforceSequencing", new TableInfo.Column("IsEnforceSequencing", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("IsFeedbackEnabled", new TableInfo.Column("IsFeedbackEnabled", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("AverageStarRating", new TableInfo.Column("AverageStarRating", "REAL", true, 0));
        // assetID is checked as INTEGER here, but CourseDataTable's check further down expects
        // TEXT for the same name.
        _columnsProgramsDataTable.put("assetID", new TableInfo.Column("assetID", "INTEGER", true, 0));
        _columnsProgramsDataTable.put("IsEnabledStarRating", new TableInfo.Column("IsEnabledStarRating", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProgramsDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProgramsDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProgramsDataTable = new TableInfo("ProgramsDataTable", _columnsProgramsDataTable, _foreignKeysProgramsDataTable, _indicesProgramsDataTable);
        final TableInfo _existingProgramsDataTable = TableInfo.read(_db, "ProgramsDataTable");
        if (!_infoProgramsDataTable.equals(_existingProgramsDataTable)) {
          throw new IllegalStateException("Migration didn't properly handle ProgramsDataTable(com.excel.mlearn.excelearn.program.model.model.ProgramsDataTable).\n"
                  + " Expected:\n" + _infoProgramsDataTable + "\n"
                  + " Found:\n" + _existingProgramsDataTable);
        }
        // ResourceDataTable has 29 columns. Besides id, the notNull entries are categoryId,
        // orderId, isBookmarked, isEncrypted and isSco.
        final HashMap<String, TableInfo.Column> _columnsResourceDataTable = new HashMap<String, TableInfo.Column>(29);
        _columnsResourceDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsResourceDataTable.put("userID", new TableInfo.Column("userID", "TEXT", false, 0));
        _columnsResourceDataTable.put("assetId", new TableInfo.Column("assetId", "TEXT", false, 0));
        _columnsResourceDataTable.put("assetName", new TableInfo.Column("assetName", "TEXT", false, 0));
        _columnsResourceDataTable.put("assetPath", new TableInfo.Column("assetPath", "TEXT", false, 0));
        _columnsResourceDataTable.put("enrollmentId", new TableInfo.Column("enrollmentId", "TEXT", false, 0));
        _columnsResourceDataTable.put("version", new TableInfo.Column("version", "TEXT", false, 0));
        _columnsResourceDataTable.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0));
        _columnsResourceDataTable.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0));
        // isComplete is checked as nullable TEXT here, while the offlineResources check expects
        // INTEGER with notNull true for the same name.
        _columnsResourceDataTable.put("isComplete", new TableInfo.Column("isComplete", "TEXT", false, 0));
        _columnsResourceDataTable.put("packageId", new TableInfo.Column("packageId", "TEXT", false, 0));
        _columnsResourceDataTable.put("rowType", new TableInfo.Column("rowType", "TEXT", false, 0));
        _columnsResourceDataTable.put("batchId", new TableInfo.Column("batchId", "TEXT", false, 0));
        _columnsResourceDataTable.put("CSAssetId", new TableInfo.Column("CSAssetId", "TEXT", false, 0));
        _columnsResourceDataTable.put("courseAssetId", new TableInfo.Column("courseAssetId", "TEXT", false, 0));
        _columnsResourceDataTable.put("rowLevel", new TableInfo.Column("rowLevel", "TEXT", false, 0));
        _columnsResourceDataTable.put("sessionCourseId", new TableInfo.Column("sessionCourseId", "TEXT", false, 0));
        _columnsResourceDataTable.put("courseUserId", new TableInfo.Column("courseUserId", "TEXT", false, 0));
        // categoryId must be INTEGER NOT NULL here, although programId, courseID and parentId just
        // below are nullable TEXT.
        _columnsResourceDataTable.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsResourceDataTable.put("programId", new TableInfo.Column("programId", "TEXT", false, 0));
        _columnsResourceDataTable.put("courseID", new TableInfo.Column("courseID", "TEXT", false, 0));
        _columnsResourceDataTable.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0));
        _columnsResourceDataTable.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0));
        _columnsResourceDataTable.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0));
        _columnsResourceDataTable.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", true, 0));
        _columnsResourceDataTable.put("isSco", new TableInfo.Column("isSco", "INTEGER", true, 0));
        _columnsResourceDataTable.put("videoDetailID", new TableInfo.Column("videoDetailID", "TEXT", false, 0));
        _columnsResourceDataTable.put("contentCategory", new TableInfo.Column("contentCategory", "TEXT", false, 0));
        _columnsResourceDataTable.put("videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResourceDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResourceDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResourceDataTable = new TableInfo("ResourceDataTable", _columnsResourceDataTable, _foreignKeysResourceDataTable, _indicesResourceDataTable);
        final TableInfo _existingResourceDataTable = TableInfo.read(_db, "ResourceDataTable");
        if (!_infoResourceDataTable.equals(_existingResourceDataTable)) {
          throw new IllegalStateException("Migration didn't properly handle ResourceDataTable(com.excel.mlearn.excelearn.database.Resource.ResourceDataTable).\n"
                  + " Expected:\n" + _infoResourceDataTable + "\n"
                  + " Found:\n" + _existingResourceDataTable);
        }
        // offlineResources has 27 columns. Its key is registered under the name rowid, exactly as
        // the CREATE statement declares it.
        final HashMap<String, TableInfo.Column> _columnsOfflineResources = new HashMap<String, TableInfo.Column>(27);
        _columnsOfflineResources.put("rowid", new TableInfo.Column("rowid", "INTEGER", true, 1));
        // The id column in this table is nullable TEXT with key position 0, so it is an ordinary
        // value column and not the row's key.
        _columnsOfflineResources.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsOfflineResources.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0));
        _columnsOfflineResources.put("hiearchyId", new TableInfo.Column("hiearchyId", "TEXT", false, 0));
        _columnsOfflineResources.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsOfflineResources.put("assetName", new TableInfo.Column("assetName", "TEXT", false, 0));
        _columnsOfflineResources.put("assetPath", new TableInfo.Column("assetPath", "TEXT", false, 0));
        _columnsOfflineResources.put("enrollmentId", new TableInfo.Column("enrollmentId", "TEXT", false, 0));
        _columnsOfflineResources.put("lmsUserId", new TableInfo.Column("lmsUserId", "TEXT", false, 0));
        _columnsOfflineResources.put("downloadedDate", new TableInfo.Column("downloadedDate", "TEXT", false, 0));
        _columnsOfflineResources.put("version", new TableInfo.Column("version", "TEXT", false, 0));
        _columnsOfflineResources.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0));
        _columnsOfflineResources.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0));
        // isComplete must be INTEGER NOT NULL in this table, unlike the TEXT column of the same
        // name in ResourceDataTable.
        _columnsOfflineResources.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0));
        _columnsOfflineResources.put("appCode", new TableInfo.Column("appCode", "TEXT", false, 0));
        _columnsOfflineResources.put("rowType", new TableInfo.Column("rowType", "TEXT", false, 0));
        _columnsOfflineResources.put("onlineHiearchyId", new TableInfo.Column("onlineHiearchyId", "TEXT", false, 0));
        _columnsOfflineResources.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0));
        _columnsOfflineResources.put("CSAssetId", new TableInfo.Column("CSAssetId", "TEXT", false, 0));
        _columnsOfflineResources.put("courseAssetId", new TableInfo.Column("courseAssetId", "TEXT", false, 0));
        _columnsOfflineResources.put("packageId", new TableInfo.Column("packageId", "TEXT", false, 0));
        _columnsOfflineResources.put("batchId", new TableInfo.Column("batchId", "TEXT", false, 0));
        _columnsOfflineResources.put("sessionCourseId", new TableInfo.Column("sessionCourseId", "TEXT", false, 0));
        _columnsOfflineResources.put("packagePath", new TableInfo.Column("packagePath", "TEXT", false, 0));
        _columnsOfflineResources.put("downloadedMappingId", new TableInfo.Column("downloadedMappingId", "TEXT", false, 0));
        _columnsOfflineResources.put("courseUserId", new TableInfo.Column("courseUserId", "TEXT", false, 0));
        _columnsOfflineResources.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineResources = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineResources = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineResources = new TableInfo("offlineResources", _columnsOfflineResources, _foreignKeysOfflineResources, _indicesOfflineResources);
        final TableInfo _existingOfflineResources = TableInfo.read(_db, "offlineResources");
        if (!_infoOfflineResources.equals(_existingOfflineResources)) {
          throw new IllegalStateException("Migration didn't properly handle offlineResources(com.excel.mlearn.excelearn.database.entity.DatabaseOfflineResourceEntity).\n"
                  + " Expected:\n" + _infoOfflineResources + "\n"
                  + " Found:\n" + _existingOfflineResources);
        }
        // CourseDataTable has 54 columns, the most of any checked table, and primaryId alone forms
        // its key.
        final HashMap<String, TableInfo.Column> _columnsCourseDataTable = new HashMap<String, TableInfo.Column>(54);
        _columnsCourseDataTable.put("primaryId", new TableInfo.Column("primaryId", "INTEGER", true, 1));
        // As in ProgramsDataTable, id is notNull with key position 0, so the schema allows
        // repeated ids.
        _columnsCourseDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsCourseDataTable.put("userID", new TableInfo.Column("userID", "TEXT", false, 0));
        _columnsCourseDataTable.put("toolbar_logo", new TableInfo.Column("toolbar_logo", "TEXT", false, 0));
        _columnsCourseDataTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCourseDataTable.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsCourseDataTable.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0));
        _columnsCourseDataTable.put("provider", new TableInfo.Column("provider", "TEXT", false, 0));
        _columnsCourseDataTable.put("enrolledUserCount", new TableInfo.Column("enrolledUserCount", "INTEGER", true, 0));
        _columnsCourseDataTable.put("hasChild", new TableInfo.Column("hasChild", "TEXT", false, 0));
        _columnsCourseDataTable.put("nodeType", new TableInfo.Column("nodeType", "TEXT", false, 0));
        _columnsCourseDataTable.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0));
        _columnsCourseDataTable.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0));
        // assetID is TEXT here, while ProgramsDataTable expects INTEGER for the same name.
        _columnsCourseDataTable.put("assetID", new TableInfo.Column("assetID", "TEXT", false, 0));
        // programId is INTEGER NOT NULL here, while ResourceDataTable stores a column of the same
        // name as nullable TEXT.
        _columnsCourseDataTable.put("programId", new TableInfo.Column("programId", "INTEGER", true, 0));
        _columnsCourseDataTable.put("nodeCompletionPercent", new TableInfo.Column("nodeCompletionPercent", "TEXT", false, 0));
        _columnsCourseDataTable.put("cType", new TableInfo.Column("cType", "TEXT", false, 0));
        _columnsCourseDataTable.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsCourseDataTable.put("applicationCode", new TableInfo.Column("applicationCode", "TEXT", false, 0));
        _columnsCourseDataTable.put("lmsUserId", new TableInfo.Column("lmsUserId", "TEXT", false, 0));
        _columnsCourseDataTable.put("referenceId", new TableInfo.Column("referenceId", "TEXT", false, 0));
        _columnsCourseDataTable.put("lmsProductId", new TableInfo.Column("lmsProductId", "TEXT", false, 0));
        _columnsCourseDataTable.put("points", new TableInfo.Column("points", "TEXT", false, 0));
        _columnsCourseDataTable.put("productCode", new TableInfo.Column("productCode", "TEXT", false, 0));
        _columnsCourseDataTable.put("batchSessionId", new TableInfo.Column("batchSessionId", "TEXT", false, 0));
        _columnsCourseDataTable.put("digitalAssetId", new TableInfo.Column("digitalAssetId", "TEXT", false, 0));
        _columnsCourseDataTable.put("packagePath", new TableInfo.Column("packagePath", "TEXT", false, 0));
        _columnsCourseDataTable.put("zipFilePath", new TableInfo.Column("zipFilePath", "TEXT", false, 0));
        _columnsCourseDataTable.put("packageSize", new TableInfo.Column("packageSize", "TEXT", false, 0));
        _columnsCourseDataTable.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0));
        _columnsCourseDataTable.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        _columnsCourseDataTable.put("isChildrenDownloaded", new TableInfo.Column("isChildrenDownloaded", "INTEGER", true, 0));
        _columnsCourseDataTable.put("isTestNode", new TableInfo.Column("isTestNode", "INTEGER", true, 0));
        _columnsCourseDataTable.put("isTestCompleted", new TableInfo.Column("isTestCompleted", "INTEGER", true, 0));
        _columnsCourseDataTable.put("isSubmitionsOver", new TableInfo.Column("isSubmitionsOver", "INTEGER", true, 0));
        _columnsCourseDataTable.put("preferences", new TableInfo.Column("preferences", "TEXT", false, 0));
        _columnsCourseDataTable.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0));
        _columnsCourseDataTable.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsCourseDataTable.put("isSequenceEnabled", new TableInfo.Column("isSequenceEnabled", "INTEGER", true, 0));
        _columnsCourseDataTable.put("noOfAssetsTagged", new TableInfo.Column("noOfAssetsTagged", "INTEGER", true, 0));
        _columnsCourseDataTable.put("noOfAssetsCompleted", new TableInfo.Column("noOfAssetsCompleted", "INTEGER", true, 0));
        _columnsCourseDataTable.put("noOfCoursesTagged", new TableInfo.Column("noOfCoursesTagged", "INTEGER", true, 0));
        _columnsCourseDataTable.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsCourseDataTable.put("ContentCategory", new TableInfo.Column("ContentCategory", "TEXT", false, 0));
        _columnsCourseDataTable.put("isCLTNode", new TableInfo.Column("isCLTNode", "INTEGER", true, 0));
        _columnsCourseDataTable.put("TrainingEventId", new TableInfo.Column("TrainingEventId", "INTEGER", true, 0));
        _columnsCourseDataTable.put("isCourseNode", new TableInfo.Column("isCourseNode", "INTEGER", true, 0));
        _columnsCourseDataTable.put("RegistrationStatus", new TableInfo.Column("RegistrationStatus", "INTEGER", true, 0));
        _columnsCourseDataTable.put("EventStatusid", new TableInfo.Column("EventStatusid", "INTEGER", true, 0));
        _columnsCourseDataTable.put("isCourseFeedbackNeeded", new TableInfo.Column("isCourseFeedbackNeeded", "INTEGER", true, 0));
        _columnsCourseDataTable.put("isCertificateEnabled", new TableInfo.Column("isCertificateEnabled", "INTEGER", true, 0));
        _columnsCourseDataTable.put("packageIdentifier", new TableInfo.Column("packageIdentifier", "TEXT", false, 0));
        _columnsCourseDataTable.put("Progression", new TableInfo.Column("Progression", "TEXT", false, 0));
        _columnsCourseDataTable.put("packageVersion", new TableInfo.Column("packageVersion", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseDataTable = new TableInfo("CourseDataTable", _columnsCourseDataTable, _foreignKeysCourseDataTable, _indicesCourseDataTable);
        final TableInfo _existingCourseDataTable = TableInfo.read(_db, "CourseDataTable");
        // CourseDataTable is checked last, so getting past this point without an exception means
        // all eight tables matched.
        if (!_infoCourseDataTable.equals(_existingCourseDataTable)) {
          throw new IllegalStateException("Migration didn't properly handle CourseDataTable(com.excel.mlearn.excelearn.database.course.CourseDataTable).\n"
                  + " Expected:\n" + _infoCourseDataTable + "\n"
                  + " Found:\n" + _existingCourseDataTable);
        }
      }
    }, "a4cfba470d67b1518bc0faef53a67405", "dd6dc0f2d3a8054a9f7816e807331b45");
    // The configuration carries the context, the database name from the builder and the callback
    // built above. Under SupportSQLiteOpenHelper's rules, a null name gives an in-memory database,
    // and the same callback then builds its schema.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration decides which SQLite implementation backs the
    // helper. This method supplies only the callback, so a different factory keeps the same schema
    // handling.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists each entity table by its exact SQL name. A table left out here would not report its
  // changes to observers, so a new table belongs both here and in createAllTables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "scoUserProgressData","scoUserTrackData","scoUploadableData","CategoriesDataTable","ProgramsDataTable","ResourceDataTable","offlineResources","CourseDataTable");
  }

  // Deletes every row from the eight entity tables but keeps the tables themselves and
  // room_master_table, so the schema and stored identity hash stay valid and the database can be
  // used right away.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes, checkpoint and VACUUM below can take a while on a large file.
    super.assertNotMainThread();
    // getWritableDatabase may open the file here, running the create or migration steps first if
    // this is the first access.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starting the transaction through RoomDatabase, not directly on _db, means all eight
      // deletes commit or roll back together inside a transaction that RoomDatabase itself began.
      super.beginTransaction();
      // No foreign keys exist among these tables, so the delete order is free. DELETE does not
      // reset AUTOINCREMENT counters: if scoUserProgressData last handed out id 40, the first
      // insert after clearing still gets 41.
      _db.execSQL("DELETE FROM `scoUserProgressData`");
      _db.execSQL("DELETE FROM `scoUserTrackData`");
      _db.execSQL("DELETE FROM `scoUploadableData`");
      _db.execSQL("DELETE FROM `CategoriesDataTable`");
      _db.execSQL("DELETE FROM `ProgramsDataTable`");
      _db.execSQL("DELETE FROM `ResourceDataTable`");
      _db.execSQL("DELETE FROM `offlineResources`");
      _db.execSQL("DELETE FROM `CourseDataTable`");
      // Reached only when every DELETE succeeded. If one throws, this is skipped and
      // endTransaction rolls all of them back, after which the finally block still runs and the
      // exception propagates to the caller.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded, so the connection is never left
      // inside this transaction.
      super.endTransaction();
      // A full WAL checkpoint copies the committed deletions from the write-ahead log into the
      // main database file before VACUUM rebuilds it. The query returns a cursor that is closed at
      // once, since only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When clearAllTables was called while an outer
      // transaction was still open, the connection is still in a transaction here, so VACUUM is
      // skipped and the file keeps its size.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the database file without the pages freed by the mass delete, shrinking
        // it on disk.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the unlocked read returns an existing DAO at once, and only
  // callers that find null take the lock.
  @Override
  public UserProgressDataDAO userProgressDataDAO() {
    if (_userProgressDataDAO != null) {
      return _userProgressDataDAO;
    } else {
      // The lock is this database object, and all eight getters share it, so first calls for
      // different DAOs made at the same moment wait on one another briefly.
      synchronized(this) {
        // The second null check inside the lock stops two threads that both saw null outside from
        // each building an instance.
        if(_userProgressDataDAO == null) {
          // Assigning to the volatile field inside the lock publishes the finished object to the
          // unlocked fast path above.
          _userProgressDataDAO = new UserProgressDataDAO_Impl(this);
        }
        // Returns from inside the lock, so a thread that waited gets the instance another thread
        // just built.
        return _userProgressDataDAO;
      }
    }
  }

  // Same double-checked pattern as userProgressDataDAO, caching UserTrackDataDAO_Impl in its own
  // field.
  @Override
  public UserTrackDataDAO userTrackDataDAO() {
    if (_userTrackDataDAO != null) {
      return _userTrackDataDAO;
    } else {
      synchronized(this) {
        if(_userTrackDataDAO == null) {
          _userTrackDataDAO = new UserTrackDataDAO_Impl(this);
        }
        return _userTrackDataDAO;
      }
    }
  }

  // Same lazy, locked creation for the uploadable-data DAO. Every later call returns the first
  // instance.
  @Override
  public UploadableDataDAO uploadableDataDAO() {
    if (_uploadableDataDAO != null) {
      return _uploadableDataDAO;
    } else {
      synchronized(this) {
        if(_uploadableDataDAO == null) {
          _uploadableDataDAO = new UploadableDataDAO_Impl(this);
        }
        return _uploadableDataDAO;
      }
    }
  }

  // Same pattern for the categories DAO. The null check under the lock makes only one instance per
  // database object.
  @Override
  public CategoriesDataDAO categoriesDataDAO() {
    if (_categoriesDataDAO != null) {
      return _categoriesDataDAO;
    } else {
      synchronized(this) {
        if(_categoriesDataDAO == null) {
          _categoriesDataDAO = new CategoriesDataDAO_Impl(this);
        }
        return _categoriesDataDAO;
      }
    }
  }

  // Same pattern for the programs DAO, built on first request and then served from its volatile
  // field.
  @Override
  public ProgramsDataDAO programsDataDAO() {
    if (_programsDataDAO != null) {
      return _programsDataDAO;
    } else {
      synchronized(this) {
        if(_programsDataDAO == null) {
          _programsDataDAO = new ProgramsDataDAO_Impl(this);
        }
        return _programsDataDAO;
      }
    }
  }

  // Same pattern for the resource DAO. After the first call the lock is no longer taken.
  @Override
  public ResourceDataDAO resourceDataDAO() {
    if (_resourceDataDAO != null) {
      return _resourceDataDAO;
    } else {
      synchronized(this) {
        if(_resourceDataDAO == null) {
          _resourceDataDAO = new ResourceDataDAO_Impl(this);
        }
        return _resourceDataDAO;
      }
    }
  }

  // Same pattern for the offline-resource DAO, guarded by the shared instance lock.
  @Override
  public OfflineResourceDAO offlineResourceDAO() {
    if (_offlineResourceDAO != null) {
      return _offlineResourceDAO;
    } else {
      synchronized(this) {
        if(_offlineResourceDAO == null) {
          _offlineResourceDAO = new OfflineResourceDAO_Impl(this);
        }
        return _offlineResourceDAO;
      }
    }
  }

  // Same pattern for the course DAO, the last of the eight cached getters.
  @Override
  public CourseDataDAO courseDataDAO() {
    if (_courseDataDAO != null) {
      return _courseDataDAO;
    } else {
      synchronized(this) {
        if(_courseDataDAO == null) {
          _courseDataDAO = new CourseDataDAO_Impl(this);
        }
        return _courseDataDAO;
      }
    }
  }
}
