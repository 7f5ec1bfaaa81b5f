/*
 * Defines the on-device SQLite storage for labs, districts, questions and assessments on top of
 * the LabAssessmentDB base. createOpenHelper builds a RoomOpenHelper delegate that creates the
 * four tables with their unique indexes, drops them, and runs registered callbacks on create and
 * open. After a migration, it compares each table's real schema against the expected one and fails
 * on any mismatch. createInvalidationTracker watches the same four tables, and clearAllTables
 * deletes their rows in one transaction before compacting the file. The four DAO accessors each
 * create their DAO lazily, at most once per database object, using double-checked locking on this.
 */
package com.gallarel.labassessment.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.gallarel.labassessment.data.local.dao.AssessmentDao;
import com.gallarel.labassessment.data.local.dao.AssessmentDao_Impl;
import com.gallarel.labassessment.data.local.dao.DistrictDao;
import com.gallarel.labassessment.data.local.dao.DistrictDao_Impl;
import com.gallarel.labassessment.data.local.dao.LabsDao;
import com.gallarel.labassessment.data.local.dao.LabsDao_Impl;
import com.gallarel.labassessment.data.local.dao.QuestionDao;
import com.gallarel.labassessment.data.local.dao.QuestionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LabAssessmentDB_Impl extends LabAssessmentDB {
  // Null until the first labsDao() call. It is volatile so that an instance assigned inside the
  // synchronized block is fully visible to threads that read it on the unlocked fast path.
  private volatile LabsDao _labsDao;

  private volatile DistrictDao _districtDao;

  private volatile QuestionDao _questionDao;

  private volatile AssessmentDao _assessmentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The first string must equal the identity_hash written into
    // room_master_table below, because RoomOpenHelper compares the stored value with it when
    // opening an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Labs are keyed by labCode, with distCode and labName required. The category and the
        // three type columns may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblLab` (`labCode` TEXT NOT NULL, `distCode` TEXT NOT NULL, `labName` TEXT NOT NULL, `labCategory` TEXT, `labType` TEXT, `labTypeSecond` TEXT, `labTypeThird` TEXT, PRIMARY KEY(`labCode`))");
        // The index name and uniqueness must match the Index that validateMigration expects for
        // tblLab, or validation after a migration fails.
        _db.execSQL("CREATE UNIQUE INDEX `index_tblLab_labCode` ON `tblLab` (`labCode`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblDistrict` (`distCode` TEXT NOT NULL, `distName` TEXT NOT NULL, `consultant` TEXT NOT NULL, PRIMARY KEY(`distCode`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_tblDistrict_distCode` ON `tblDistrict` (`distCode`)");
        // qno is REAL, so question numbers such as 2.5 are stored exactly. options, answerModel,
        // answerList and pathList are plain TEXT columns, so any structured value must reach this
        // table as a string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblQuestion` (`id` INTEGER NOT NULL, `qno` REAL NOT NULL, `text` TEXT, `section` TEXT, `type` TEXT, `skipAllowed` TEXT, `subSection` TEXT, `category` TEXT, `labType` TEXT, `comment` TEXT, `showComment` INTEGER NOT NULL, `options` TEXT, `answerModel` TEXT, `answerList` TEXT, `pathList` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_tblQuestion_id` ON `tblQuestion` (`id`)");
        // No foreign keys tie distCode or labCode to tblDistrict or tblLab. An assessment
        // therefore keeps its own copies of labName, districtName, labType and labCategory, and it
        // survives deletion of its lab or district.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblAssessment` (`id` TEXT NOT NULL, `distCode` TEXT NOT NULL, `labCode` TEXT NOT NULL, `questionModelList` TEXT, `userId` TEXT, `date` TEXT, `labName` TEXT, `districtName` TEXT, `labType` TEXT, `labCategory` TEXT, `assSyncStatus` TEXT, `imageSyncStatus` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_tblAssessment_id` ON `tblAssessment` (`id`)");
        // room_master_table holds the schema hash that RoomOpenHelper checks on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 combined with INSERT OR REPLACE keeps exactly one hash row, even when
        // this step runs more than once.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"698b764d1d8276b3ba308a6f79775885\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drop order does not matter because no table references another. Each table's index is
        // removed along with it.
        _db.execSQL("DROP TABLE IF EXISTS `tblLab`");
        _db.execSQL("DROP TABLE IF EXISTS `tblDistrict`");
        _db.execSQL("DROP TABLE IF EXISTS `tblQuestion`");
        _db.execSQL("DROP TABLE IF EXISTS `tblAssessment`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is inherited from the base class and is null when no callbacks were
        // registered, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first so that the invalidation tracker setup and the open
        // callbacks that follow work against this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes the name, the declared SQL type, the NOT NULL flag, and the position
        // within the primary key (1 for the first key column, 0 for non-key columns). The map
        // capacity of 7 equals tblLab's column count.
        final HashMap<String, TableInfo.Column> _columnsTblLab = new HashMap<String, TableInfo.Column>(7);
        _columnsTblLab.put("labCode", new TableInfo.Column("labCode", "TEXT", true, 1));
        _columnsTblLab.put("distCode", new TableInfo.Column("distCode", "TEXT", true, 0));
        _columnsTblLab.put("labName", new TableInfo.Column("labName", "TEXT", true, 0));
        _columnsTblLab.put("labCategory", new TableInfo.Column("labCategory", "TEXT", false, 0));
        _columnsTblLab.put("labType", new TableInfo.Column("labType", "TEXT", false, 0));
        _columnsTblLab.put("labTypeSecond", new TableInfo.Column("labTypeSecond", "TEXT", false, 0));
        _columnsTblLab.put("labTypeThird", new TableInfo.Column("labTypeThird", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblLab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblLab = new HashSet<TableInfo.Index>(1);
        _indicesTblLab.add(new TableInfo.Index("index_tblLab_labCode", true, Arrays.asList("labCode")));
        final TableInfo _infoTblLab = new TableInfo("tblLab", _columnsTblLab, _foreignKeysTblLab, _indicesTblLab);
        // TableInfo.read inspects the live schema of tblLab. equals then compares its columns,
        // foreign keys and indices against the expected description.
        final TableInfo _existingTblLab = TableInfo.read(_db, "tblLab");
        // A migration that, for example, leaves labName nullable or drops index_tblLab_labCode
        // makes the two descriptions differ. Opening then stops with both schemas printed in the
        // message.
        if (!_infoTblLab.equals(_existingTblLab)) {
          throw new IllegalStateException("Migration didn't properly handle tblLab(com.gallarel.labassessment.data.local.model.LabModel).\n"
                  + " Expected:\n" + _infoTblLab + "\n"
                  + " Found:\n" + _existingTblLab);
        }
        final HashMap<String, TableInfo.Column> _columnsTblDistrict = new HashMap<String, TableInfo.Column>(3);
        // distCode is the sole primary key column, so it is marked with position 1.
        _columnsTblDistrict.put("distCode", new TableInfo.Column("distCode", "TEXT", true, 1));
        _columnsTblDistrict.put("distName", new TableInfo.Column("distName", "TEXT", true, 0));
        _columnsTblDistrict.put("consultant", new TableInfo.Column("consultant", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblDistrict = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblDistrict = new HashSet<TableInfo.Index>(1);
        _indicesTblDistrict.add(new TableInfo.Index("index_tblDistrict_distCode", true, Arrays.asList("distCode")));
        final TableInfo _infoTblDistrict = new TableInfo("tblDistrict", _columnsTblDistrict, _foreignKeysTblDistrict, _indicesTblDistrict);
        final TableInfo _existingTblDistrict = TableInfo.read(_db, "tblDistrict");
        if (!_infoTblDistrict.equals(_existingTblDistrict)) {
          throw new IllegalStateException("Migration didn't properly handle tblDistrict(com.gallarel.labassessment.data.local.model.DistrictModel).\n"
                  + " Expected:\n" + _infoTblDistrict + "\n"
                  + " Found:\n" + _existingTblDistrict);
        }
        // There are 15 entries, one per column created for tblQuestion. Changing a column's type
        // or nullability means updating the CREATE statement, this description and a migration
        // together.
        final HashMap<String, TableInfo.Column> _columnsTblQuestion = new HashMap<String, TableInfo.Column>(15);
        _columnsTblQuestion.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTblQuestion.put("qno", new TableInfo.Column("qno", "REAL", true, 0));
        _columnsTblQuestion.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsTblQuestion.put("section", new TableInfo.Column("section", "TEXT", false, 0));
        _columnsTblQuestion.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsTblQuestion.put("skipAllowed", new TableInfo.Column("skipAllowed", "TEXT", false, 0));
        _columnsTblQuestion.put("subSection", new TableInfo.Column("subSection", "TEXT", false, 0));
        _columnsTblQuestion.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsTblQuestion.put("labType", new TableInfo.Column("labType", "TEXT", false, 0));
        _columnsTblQuestion.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
        // showComment is the only required INTEGER besides id. A migrated table that declares it
        // nullable fails this check.
        _columnsTblQuestion.put("showComment", new TableInfo.Column("showComment", "INTEGER", true, 0));
        _columnsTblQuestion.put("options", new TableInfo.Column("options", "TEXT", false, 0));
        _columnsTblQuestion.put("answerModel", new TableInfo.Column("answerModel", "TEXT", false, 0));
        _columnsTblQuestion.put("answerList", new TableInfo.Column("answerList", "TEXT", false, 0));
        _columnsTblQuestion.put("pathList", new TableInfo.Column("pathList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblQuestion = new HashSet<TableInfo.Index>(1);
        _indicesTblQuestion.add(new TableInfo.Index("index_tblQuestion_id", true, Arrays.asList("id")));
        final TableInfo _infoTblQuestion = new TableInfo("tblQuestion", _columnsTblQuestion, _foreignKeysTblQuestion, _indicesTblQuestion);
        final TableInfo _existingTblQuestion = TableInfo.read(_db, "tblQuestion");
        if (!_infoTblQuestion.equals(_existingTblQuestion)) {
          throw new IllegalStateException("Migration didn't properly handle tblQuestion(com.gallarel.labassessment.data.local.model.QuestionModel).\n"
                  + " Expected:\n" + _infoTblQuestion + "\n"
                  + " Found:\n" + _existingTblQuestion);
        }
        // These 12 columns must mirror the tblAssessment CREATE statement exactly, including the
        // NOT NULL flags on id, distCode and labCode.
        final HashMap<String, TableInfo.Column> _columnsTblAssessment = new HashMap<String, TableInfo.Column>(12);
        _columnsTblAssessment.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTblAssessment.put("distCode", new TableInfo.Column("distCode", "TEXT", true, 0));
        _columnsTblAssessment.put("labCode", new TableInfo.Column("labCode", "TEXT", true, 0));
        _columnsTblAssessment.put("questionModelList", new TableInfo.Column("questionModelList", "TEXT", false, 0));
        _columnsTblAssessment.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsTblAssessment.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsTblAssessment.put("labName", new TableInfo.Column("labName", "TEXT", false, 0));
        _columnsTblAssessment.put("districtName", new TableInfo.Column("districtName", "TEXT", false, 0));
        _columnsTblAssessment.put("labType", new TableInfo.Column("labType", "TEXT", false, 0));
        _columnsTblAssessment.put("labCategory", new TableInfo.Column("labCategory", "TEXT", false, 0));
        _columnsTblAssessment.put("assSyncStatus", new TableInfo.Column("assSyncStatus", "TEXT", false, 0));
        _columnsTblAssessment.put("imageSyncStatus", new TableInfo.Column("imageSyncStatus", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblAssessment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblAssessment = new HashSet<TableInfo.Index>(1);
        _indicesTblAssessment.add(new TableInfo.Index("index_tblAssessment_id", true, Arrays.asList("id")));
        final TableInfo _infoTblAssessment = new TableInfo("tblAssessment", _columnsTblAssessment, _foreignKeysTblAssessment, _indicesTblAssessment);
        final TableInfo _existingTblAssessment = TableInfo.read(_db, "tblAssessment");
        if (!_infoTblAssessment.equals(_existingTblAssessment)) {
          throw new IllegalStateException("Migration didn't properly handle tblAssessment(com.gallarel.labassessment.data.local.model.AssessmentModel).\n"
                  + " Expected:\n" + _infoTblAssessment + "\n"
                  + " Found:\n" + _existingTblAssessment);
        }
      }
    }, "698b764d1d8276b3ba308a6f79775885", "a47336aa8947e8aa65e1e946b0862d82");
    // The helper is configured with the database name and context from the Room configuration,
    // plus the callback above, which drives creation, opening and migration checks.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides which SQLite open helper implementation
    // actually manages the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables. Writes to them notify observers, while queries
    // naming any other table get no notifications.
    return new InvalidationTracker(this, "tblLab","tblDistrict","tblQuestion","tblAssessment");
  }

  @Override
  public void clearAllTables() {
    // This fails when called on the main thread, because the deletes and VACUUM below can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes run in one transaction, so either all tables are emptied or, on failure,
      // none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tblLab`");
      _db.execSQL("DELETE FROM `tblDistrict`");
      _db.execSQL("DELETE FROM `tblQuestion`");
      _db.execSQL("DELETE FROM `tblAssessment`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint writes logged changes into the main file so that the following
      // VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller is still in an outer transaction,
      // compaction is skipped and the rows are still deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LabsDao labsDao() {
    // This is the fast path without locking. Once _labsDao is set, later calls never enter the
    // synchronized block.
    if (_labsDao != null) {
      return _labsDao;
    } else {
      synchronized(this) {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two separate LabsDao instances.
        if(_labsDao == null) {
          // The DAO is given this database, so its operations go through this instance.
          _labsDao = new LabsDao_Impl(this);
        }
        return _labsDao;
      }
    }
  }

  @Override
  public DistrictDao districtDao() {
    // Same double-checked pattern as labsDao(): an unlocked read first, then creation under the
    // lock on this.
    if (_districtDao != null) {
      return _districtDao;
    } else {
      synchronized(this) {
        // This re-check under the lock keeps exactly one DistrictDao per database object.
        if(_districtDao == null) {
          _districtDao = new DistrictDao_Impl(this);
        }
        return _districtDao;
      }
    }
  }

  @Override
  public QuestionDao questionDao() {
    // Returns the cached QuestionDao when present. Otherwise it creates one under the same lock
    // used by the other accessors.
    if (_questionDao != null) {
      return _questionDao;
    } else {
      synchronized(this) {
        if(_questionDao == null) {
          _questionDao = new QuestionDao_Impl(this);
        }
        return _questionDao;
      }
    }
  }

  @Override
  public AssessmentDao assessmentDao() {
    // AssessmentDao follows the same lazy, single-instance rule. All four accessors synchronize on
    // this, so first-time creation of different DAOs is serialized.
    if (_assessmentDao != null) {
      return _assessmentDao;
    } else {
      synchronized(this) {
        if(_assessmentDao == null) {
          _assessmentDao = new AssessmentDao_Impl(this);
        }
        return _assessmentDao;
      }
    }
  }
}
