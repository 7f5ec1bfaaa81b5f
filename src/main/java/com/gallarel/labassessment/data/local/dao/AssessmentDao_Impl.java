/*
 * Implements AssessmentDao by turning each method into SQLite work on tblAssessment through one
 * shared RoomDatabase handle. Writes go through an insertion adapter and an update adapter, which
 * bind an AssessmentModel's twelve columns in a fixed order, or through reusable shared statements
 * for the fixed DELETE and UPDATE queries. Each write runs in its own transaction, which commits
 * only if setTransactionSuccessful is reached. Reads acquire a pooled query, bind their arguments
 * and map cursor rows back into AssessmentModel objects. The question list is rebuilt from its
 * stored string with ListQuestionTypeConverter, and the cursor is closed and the query released in
 * finally.
 */
package com.gallarel.labassessment.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallarel.labassessment.data.local.model.AssessmentModel;
import com.gallarel.labassessment.data.local.model.ListQuestionTypeConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssessmentDao_Impl implements AssessmentDao {
  // Database handle that every adapter, shared statement and query in this class runs against; its
  // transactions wrap each write method.
  private final RoomDatabase __db;

  // Binds the twelve columns for INSERT OR IGNORE; placeholder positions 1 to 12 must stay in the
  // same order as the column list in its createQuery.
  private final EntityInsertionAdapter __insertionAdapterOfAssessmentModel;

  // Binds the same twelve SET values plus the id a second time for the WHERE clause, so a row is
  // matched by its id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAssessmentModel;

  // Each shared statement holds one fixed query that is acquired, bound, executed and released on
  // every call, so its compiled form can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAssessment;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAssessmentSync;

  private final SharedSQLiteStatement __preparedStmtOfUpdateImageSync;

  // Builds every adapter and shared statement up front against the given database; no SQL runs
  // here, only when a DAO method is called.
  public AssessmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssessmentModel = new EntityInsertionAdapter<AssessmentModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `tblAssessment`(`id`,`distCode`,`labCode`,`questionModelList`,`userId`,`date`,`labName`,`districtName`,`labType`,`labCategory`,`assSyncStatus`,`imageSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssessmentModel value) {
        // bindString is only ever given a non-null value; a null field is bound as SQL NULL
        // instead, and the same pattern repeats for every column below.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.getDistCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDistCode());
        }
        if (value.getLabCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabCode());
        }
        final String _tmp;
        // The question list is stored as one string column, so whatever the converter returns,
        // null included, decides what lands in column 4.
        _tmp = ListQuestionTypeConverter.questionToString(value.getQuestionModelList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getLabName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabName());
        }
        if (value.getDistrictName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDistrictName());
        }
        if (value.getLabType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLabType());
        }
        if (value.getLabCategory() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLabCategory());
        }
        if (value.getAssSyncStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAssSyncStatus());
        }
        if (value.getImageSyncStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImageSyncStatus());
        }
      }
    };
    this.__updateAdapterOfAssessmentModel = new EntityDeletionOrUpdateAdapter<AssessmentModel>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR IGNORE skips a row whose new values would break a constraint instead of
        // failing the call; id is set to the same value it is matched by.
        return "UPDATE OR IGNORE `tblAssessment` SET `id` = ?,`distCode` = ?,`labCode` = ?,`questionModelList` = ?,`userId` = ?,`date` = ?,`labName` = ?,`districtName` = ?,`labType` = ?,`labCategory` = ?,`assSyncStatus` = ?,`imageSyncStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssessmentModel value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.getDistCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDistCode());
        }
        if (value.getLabCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabCode());
        }
        final String _tmp;
        _tmp = ListQuestionTypeConverter.questionToString(value.getQuestionModelList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getLabName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabName());
        }
        if (value.getDistrictName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDistrictName());
        }
        if (value.getLabType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLabType());
        }
        if (value.getLabCategory() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLabCategory());
        }
        if (value.getAssSyncStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAssSyncStatus());
        }
        if (value.getImageSyncStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImageSyncStatus());
        }
        // Position 13 is the WHERE id, bound from the same field as position 1; a model with a
        // null id matches no row, because id = NULL is never true in SQL.
        if (value.id == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tblAssessment";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAssessment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tblAssessment WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAssessmentSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the status and placeholder 2 the id, which is why updateAssessmentSync
        // binds status first.
        final String _query = "UPDATE tblAssessment SET  assSyncStatus=?  WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateImageSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tblAssessment SET  imageSyncStatus=?  WHERE id =?";
        return _query;
      }
    };
  }

  @Override
  public long insert(AssessmentModel assessmentModel) {
    // The row is committed only when setTransactionSuccessful runs; an exception skips that call
    // and endTransaction then rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when the IGNORE strategy drops the row, for example on a
      // duplicate key.
      long _result = __insertionAdapterOfAssessmentModel.insertAndReturnId(assessmentModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(AssessmentModel... assessmentModels) {
    __db.beginTransaction();
    try {
      // All models go in under one transaction; a conflicting one is skipped by IGNORE while the
      // rest are still written, but an exception from any of them rolls back all.
      __insertionAdapterOfAssessmentModel.insert(assessmentModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AssessmentModel assessmentModel) {
    __db.beginTransaction();
    try {
      // handle runs the update for this one model; a model whose id matches no row changes nothing
      // and raises no error.
      __updateAdapterOfAssessmentModel.handle(assessmentModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is released in finally after endTransaction, so it goes back to its shared
    // slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteAssessment(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAssessment.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted: 0 when no row has that id, and also when id is null.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAssessment.release(_stmt);
    }
  }

  @Override
  public void updateAssessmentSync(String assId, String status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAssessmentSync.acquire();
    // The SQL puts status before id, so the binding order is the reverse of the parameter order
    // (assId, status).
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (assId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assId);
    }
    __db.beginTransaction();
    try {
      // An unknown assId updates zero rows without error, and the void return gives the caller no
      // way to tell.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAssessmentSync.release(_stmt);
    }
  }

  @Override
  public void updateImageSync(String assId, String status) {
    // Same flow as updateAssessmentSync but writes imageSyncStatus, so the two sync flags of one
    // row can change independently.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateImageSync.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (assId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateImageSync.release(_stmt);
    }
  }

  @Override
  public AssessmentModel findAssessmentById(String id) {
    final String _sql = "SELECT * FROM tblAssessment WHERE id = ? LIMIT 1";
    // The query object comes from a shared pool, sized for one argument, and must be released
    // after the cursor is closed, as the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The read runs outside any transaction, unlike the write methods above.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before any row is read; getColumnIndexOrThrow
      // throws if the result lacks one of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistCode = _cursor.getColumnIndexOrThrow("distCode");
      final int _cursorIndexOfLabCode = _cursor.getColumnIndexOrThrow("labCode");
      final int _cursorIndexOfQuestionModelList = _cursor.getColumnIndexOrThrow("questionModelList");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfLabName = _cursor.getColumnIndexOrThrow("labName");
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfLabType = _cursor.getColumnIndexOrThrow("labType");
      final int _cursorIndexOfLabCategory = _cursor.getColumnIndexOrThrow("labCategory");
      final int _cursorIndexOfAssSyncStatus = _cursor.getColumnIndexOrThrow("assSyncStatus");
      final int _cursorIndexOfImageSyncStatus = _cursor.getColumnIndexOrThrow("imageSyncStatus");
      final AssessmentModel _result;
      // With LIMIT 1 the cursor holds at most one row; no row, including the null-id case, yields
      // null rather than an empty model.
      if(_cursor.moveToFirst()) {
        _result = new AssessmentModel();
        // id is assigned as a field while every other column goes through its setter.
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.setDistCode(_cursor.getString(_cursorIndexOfDistCode));
        _result.setLabCode(_cursor.getString(_cursorIndexOfLabCode));
        // The stored string is turned back into the question list by the same converter class the
        // adapters use to write it.
        _result.setQuestionModelList(ListQuestionTypeConverter.stringToQuestionModels(_cursor.getString(_cursorIndexOfQuestionModelList)));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.setLabName(_cursor.getString(_cursorIndexOfLabName));
        _result.setDistrictName(_cursor.getString(_cursorIndexOfDistrictName));
        _result.setLabType(_cursor.getString(_cursorIndexOfLabType));
        _result.setLabCategory(_cursor.getString(_cursorIndexOfLabCategory));
        _result.setAssSyncStatus(_cursor.getString(_cursorIndexOfAssSyncStatus));
        _result.setImageSyncStatus(_cursor.getString(_cursorIndexOfImageSyncStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AssessmentModel findAssessment(String dCode, String lCode) {
    // Both codes must match, and a null for either never matches; if several rows share the pair,
    // LIMIT 1 without ORDER BY returns whichever row SQLite reads first.
    final String _sql = "SELECT * FROM tblAssessment WHERE (distCode = ? and labCode= ?)LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (dCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dCode);
    }
    _argIndex = 2;
    if (lCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistCode = _cursor.getColumnIndexOrThrow("distCode");
      final int _cursorIndexOfLabCode = _cursor.getColumnIndexOrThrow("labCode");
      final int _cursorIndexOfQuestionModelList = _cursor.getColumnIndexOrThrow("questionModelList");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfLabName = _cursor.getColumnIndexOrThrow("labName");
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfLabType = _cursor.getColumnIndexOrThrow("labType");
      final int _cursorIndexOfLabCategory = _cursor.getColumnIndexOrThrow("labCategory");
      final int _cursorIndexOfAssSyncStatus = _cursor.getColumnIndexOrThrow("assSyncStatus");
      final int _cursorIndexOfImageSyncStatus = _cursor.getColumnIndexOrThrow("imageSyncStatus");
      final AssessmentModel _result;
      if(_cursor.moveToFirst()) {
        _result = new AssessmentModel();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.setDistCode(_cursor.getString(_cursorIndexOfDistCode));
        _result.setLabCode(_cursor.getString(_cursorIndexOfLabCode));
        _result.setQuestionModelList(ListQuestionTypeConverter.stringToQuestionModels(_cursor.getString(_cursorIndexOfQuestionModelList)));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.setLabName(_cursor.getString(_cursorIndexOfLabName));
        _result.setDistrictName(_cursor.getString(_cursorIndexOfDistrictName));
        _result.setLabType(_cursor.getString(_cursorIndexOfLabType));
        _result.setLabCategory(_cursor.getString(_cursorIndexOfLabCategory));
        _result.setAssSyncStatus(_cursor.getString(_cursorIndexOfAssSyncStatus));
        _result.setImageSyncStatus(_cursor.getString(_cursorIndexOfImageSyncStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AssessmentModel> getAssessmentList() {
    // Rows are sorted ascending by the stored date values, and SQLite places NULL dates ahead of
    // all others in ascending order.
    final String _sql = "SELECT * FROM tblAssessment ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistCode = _cursor.getColumnIndexOrThrow("distCode");
      final int _cursorIndexOfLabCode = _cursor.getColumnIndexOrThrow("labCode");
      final int _cursorIndexOfQuestionModelList = _cursor.getColumnIndexOrThrow("questionModelList");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfLabName = _cursor.getColumnIndexOrThrow("labName");
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfLabType = _cursor.getColumnIndexOrThrow("labType");
      final int _cursorIndexOfLabCategory = _cursor.getColumnIndexOrThrow("labCategory");
      final int _cursorIndexOfAssSyncStatus = _cursor.getColumnIndexOrThrow("assSyncStatus");
      final int _cursorIndexOfImageSyncStatus = _cursor.getColumnIndexOrThrow("imageSyncStatus");
      // The list is presized from the row count; an empty table yields an empty list, never null.
      final List<AssessmentModel> _result = new ArrayList<AssessmentModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row, the first included,
      // exactly once.
      while(_cursor.moveToNext()) {
        final AssessmentModel _item;
        _item = new AssessmentModel();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.setDistCode(_cursor.getString(_cursorIndexOfDistCode));
        _item.setLabCode(_cursor.getString(_cursorIndexOfLabCode));
        _item.setQuestionModelList(ListQuestionTypeConverter.stringToQuestionModels(_cursor.getString(_cursorIndexOfQuestionModelList)));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _item.setLabName(_cursor.getString(_cursorIndexOfLabName));
        _item.setDistrictName(_cursor.getString(_cursorIndexOfDistrictName));
        _item.setLabType(_cursor.getString(_cursorIndexOfLabType));
        _item.setLabCategory(_cursor.getString(_cursorIndexOfLabCategory));
        _item.setAssSyncStatus(_cursor.getString(_cursorIndexOfAssSyncStatus));
        _item.setImageSyncStatus(_cursor.getString(_cursorIndexOfImageSyncStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
