/*
 * Implements LabsDao against tblLab on a RoomDatabase, moving seven text columns between table
 * rows and LabModel: labCode, distCode, labName, labCategory, labType, labTypeSecond and
 * labTypeThird. The constructor builds an insert adapter, an update adapter and a shared DELETE
 * statement once. Each write method runs inside its own transaction, which commits only after
 * setTransactionSuccessful. Blocking reads acquire a pooled RoomSQLiteQuery, bind any argument,
 * map the cursor and release both in finally. getAllLabModels instead returns LiveData whose query
 * stays acquired and runs again on the query executor whenever tblLab changes.
 */
package com.gallarel.labassessment.data.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallarel.labassessment.data.local.model.LabModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LabsDao_Impl implements LabsDao {
  // Every method uses this database for transactions, queries, the query executor and the
  // invalidation tracker.
  private final RoomDatabase __db;

  // Built once in the constructor. Each call compiles or reuses its INSERT statement and binds one
  // LabModel into it.
  private final EntityInsertionAdapter __insertionAdapterOfLabModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLabModel;

  // Used only by deleteAll. acquire hands out the compiled DELETE, and release returns it for the
  // next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LabsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because of OR IGNORE, a row that breaks a table constraint is skipped without an error. Each
    // null getter maps to bindNull, so a null field is stored as SQL NULL. Indexes 1 to 7 follow
    // the column list in the query, so adding a column means changing both.
    this.__insertionAdapterOfLabModel = new EntityInsertionAdapter<LabModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `tblLab`(`labCode`,`distCode`,`labName`,`labCategory`,`labType`,`labTypeSecond`,`labTypeThird`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabModel value) {
        if (value.getLabCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLabCode());
        }
        if (value.getDistCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDistCode());
        }
        if (value.getLabName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabName());
        }
        if (value.getLabCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabCategory());
        }
        if (value.getLabType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLabType());
        }
        if (value.getLabTypeSecond() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabTypeSecond());
        }
        if (value.getLabTypeThird() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabTypeThird());
        }
      }
    };
    // labCode fills both SET (1) and WHERE (8) from the same getter. This adapter rewrites the
    // other six columns of the row with that code but cannot move a row to another code. Example:
    // a LabModel with labCode "L7" and a new labName changes only the row already keyed "L7". If
    // no such row exists, nothing changes and no error is raised.
    this.__updateAdapterOfLabModel = new EntityDeletionOrUpdateAdapter<LabModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `tblLab` SET `labCode` = ?,`distCode` = ?,`labName` = ?,`labCategory` = ?,`labType` = ?,`labTypeSecond` = ?,`labTypeThird` = ? WHERE `labCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabModel value) {
        if (value.getLabCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLabCode());
        }
        if (value.getDistCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDistCode());
        }
        if (value.getLabName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabName());
        }
        if (value.getLabCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabCategory());
        }
        if (value.getLabType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLabType());
        }
        if (value.getLabTypeSecond() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabTypeSecond());
        }
        if (value.getLabTypeThird() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabTypeThird());
        }
        if (value.getLabCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLabCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tblLab";
        return _query;
      }
    };
  }

  // Returns the rowid of the new row, or -1 when the insert was ignored. A caller can test for -1
  // to learn that a conflicting lab was already stored.
  @Override
  public long insert(LabModel labModel) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfLabModel.insertAndReturnId(labModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The whole array goes in one transaction, and an empty array commits an empty transaction. An
  // exception part-way through rolls back the rows this call had already inserted.
  @Override
  public void insert(LabModel... labModel) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLabModel.insert(labModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(LabModel labModels) {
    __db.beginTransaction();
    try {
      // The affected-row count that handle returns is discarded, so a labCode matching no row
      // passes without notice.
      __updateAdapterOfLabModel.handle(labModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired outside the try and released after endTransaction, so the delete is committed or
    // rolled back before the statement goes back for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LabModel findLabById(String labCode) {
    // LIMIT 1 keeps at most one row. A null labCode binds NULL, which in SQL equals nothing, so
    // the lookup then finds no row.
    final String _sql = "SELECT * FROM tblLab WHERE labCode = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (labCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, labCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are resolved by name, and getColumnIndexOrThrow throws IllegalArgumentException if
      // one is missing from SELECT *. The LabModel constructor below takes the seven values in
      // this exact order, so swapping two arguments would silently put data into the wrong field.
      final int _cursorIndexOfLabCode = _cursor.getColumnIndexOrThrow("labCode");
      final int _cursorIndexOfDistCode = _cursor.getColumnIndexOrThrow("distCode");
      final int _cursorIndexOfLabName = _cursor.getColumnIndexOrThrow("labName");
      final int _cursorIndexOfLabCategory = _cursor.getColumnIndexOrThrow("labCategory");
      final int _cursorIndexOfLabType = _cursor.getColumnIndexOrThrow("labType");
      final int _cursorIndexOfLabTypeSecond = _cursor.getColumnIndexOrThrow("labTypeSecond");
      final int _cursorIndexOfLabTypeThird = _cursor.getColumnIndexOrThrow("labTypeThird");
      final LabModel _result;
      // An empty cursor makes moveToFirst return false, and the method returns null, so callers
      // must check for null.
      if(_cursor.moveToFirst()) {
        final String _tmpLabCode;
        _tmpLabCode = _cursor.getString(_cursorIndexOfLabCode);
        final String _tmpDistCode;
        _tmpDistCode = _cursor.getString(_cursorIndexOfDistCode);
        final String _tmpLabName;
        _tmpLabName = _cursor.getString(_cursorIndexOfLabName);
        final String _tmpLabCategory;
        _tmpLabCategory = _cursor.getString(_cursorIndexOfLabCategory);
        final String _tmpLabType;
        _tmpLabType = _cursor.getString(_cursorIndexOfLabType);
        final String _tmpLabTypeSecond;
        _tmpLabTypeSecond = _cursor.getString(_cursorIndexOfLabTypeSecond);
        final String _tmpLabTypeThird;
        _tmpLabTypeThird = _cursor.getString(_cursorIndexOfLabTypeThird);
        _result = new LabModel(_tmpLabCode,_tmpDistCode,_tmpLabName,_tmpLabCategory,_tmpLabType,_tmpLabTypeSecond,_tmpLabTypeThird);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool only after the cursor is closed, and it must not be
      // touched afterwards.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<LabModel>> getAllLabModels() {
    // There is no ORDER BY, so row order is whatever SQLite returns, unlike getAllLabModelsList.
    // The statement is acquired once here and shared by every recompute below.
    final String _sql = "SELECT * FROM tblLab";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<LabModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<LabModel> compute() {
        // Registration happens on the first compute and only once, on the query executor. The
        // tracker keeps only a weak reference, and the _observer field holds the strong one from
        // this object.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tblLab") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change reported for tblLab marks the data stale, so compute runs again and
              // observers receive a new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfLabCode = _cursor.getColumnIndexOrThrow("labCode");
          final int _cursorIndexOfDistCode = _cursor.getColumnIndexOrThrow("distCode");
          final int _cursorIndexOfLabName = _cursor.getColumnIndexOrThrow("labName");
          final int _cursorIndexOfLabCategory = _cursor.getColumnIndexOrThrow("labCategory");
          final int _cursorIndexOfLabType = _cursor.getColumnIndexOrThrow("labType");
          final int _cursorIndexOfLabTypeSecond = _cursor.getColumnIndexOrThrow("labTypeSecond");
          final int _cursorIndexOfLabTypeThird = _cursor.getColumnIndexOrThrow("labTypeThird");
          // The capacity comes from the row count, so the list does not grow while filling. An
          // empty table gives an empty list, never null.
          final List<LabModel> _result = new ArrayList<LabModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LabModel _item;
            final String _tmpLabCode;
            _tmpLabCode = _cursor.getString(_cursorIndexOfLabCode);
            final String _tmpDistCode;
            _tmpDistCode = _cursor.getString(_cursorIndexOfDistCode);
            final String _tmpLabName;
            _tmpLabName = _cursor.getString(_cursorIndexOfLabName);
            final String _tmpLabCategory;
            _tmpLabCategory = _cursor.getString(_cursorIndexOfLabCategory);
            final String _tmpLabType;
            _tmpLabType = _cursor.getString(_cursorIndexOfLabType);
            final String _tmpLabTypeSecond;
            _tmpLabTypeSecond = _cursor.getString(_cursorIndexOfLabTypeSecond);
            final String _tmpLabTypeThird;
            _tmpLabTypeThird = _cursor.getString(_cursorIndexOfLabTypeThird);
            _item = new LabModel(_tmpLabCode,_tmpDistCode,_tmpLabName,_tmpLabCategory,_tmpLabType,_tmpLabTypeSecond,_tmpLabTypeThird);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must stay acquired for the next
          // recompute.
          _cursor.close();
        }
      }

      // The shared statement is returned to the pool only when the garbage collector finalizes
      // this object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<LabModel> getAllLabModelsList() {
    // This blocking read is sorted by labName. Under SQLite's default BINARY collation, unless the
    // column declares another, "Zeta" sorts before "alpha".
    final String _sql = "SELECT * FROM tblLab ORDER BY labName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLabCode = _cursor.getColumnIndexOrThrow("labCode");
      final int _cursorIndexOfDistCode = _cursor.getColumnIndexOrThrow("distCode");
      final int _cursorIndexOfLabName = _cursor.getColumnIndexOrThrow("labName");
      final int _cursorIndexOfLabCategory = _cursor.getColumnIndexOrThrow("labCategory");
      final int _cursorIndexOfLabType = _cursor.getColumnIndexOrThrow("labType");
      final int _cursorIndexOfLabTypeSecond = _cursor.getColumnIndexOrThrow("labTypeSecond");
      final int _cursorIndexOfLabTypeThird = _cursor.getColumnIndexOrThrow("labTypeThird");
      final List<LabModel> _result = new ArrayList<LabModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LabModel _item;
        final String _tmpLabCode;
        _tmpLabCode = _cursor.getString(_cursorIndexOfLabCode);
        final String _tmpDistCode;
        _tmpDistCode = _cursor.getString(_cursorIndexOfDistCode);
        final String _tmpLabName;
        _tmpLabName = _cursor.getString(_cursorIndexOfLabName);
        final String _tmpLabCategory;
        _tmpLabCategory = _cursor.getString(_cursorIndexOfLabCategory);
        final String _tmpLabType;
        _tmpLabType = _cursor.getString(_cursorIndexOfLabType);
        final String _tmpLabTypeSecond;
        _tmpLabTypeSecond = _cursor.getString(_cursorIndexOfLabTypeSecond);
        final String _tmpLabTypeThird;
        _tmpLabTypeThird = _cursor.getString(_cursorIndexOfLabTypeThird);
        _item = new LabModel(_tmpLabCode,_tmpDistCode,_tmpLabName,_tmpLabCategory,_tmpLabType,_tmpLabTypeSecond,_tmpLabTypeThird);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LabModel> getAllLabOfDistrict(String distCode) {
    // Filters on distCode and sorts by labName. A null distCode binds NULL, which matches no lab,
    // so the method returns an empty list, as it does for a code with no labs.
    final String _sql = "SELECT * FROM tblLab WHERE distCode = ? ORDER BY labName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (distCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, distCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLabCode = _cursor.getColumnIndexOrThrow("labCode");
      final int _cursorIndexOfDistCode = _cursor.getColumnIndexOrThrow("distCode");
      final int _cursorIndexOfLabName = _cursor.getColumnIndexOrThrow("labName");
      final int _cursorIndexOfLabCategory = _cursor.getColumnIndexOrThrow("labCategory");
      final int _cursorIndexOfLabType = _cursor.getColumnIndexOrThrow("labType");
      final int _cursorIndexOfLabTypeSecond = _cursor.getColumnIndexOrThrow("labTypeSecond");
      final int _cursorIndexOfLabTypeThird = _cursor.getColumnIndexOrThrow("labTypeThird");
      // The list is sized from the filtered row count, so it is empty when no lab has the given
      // distCode.
      final List<LabModel> _result = new ArrayList<LabModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LabModel _item;
        final String _tmpLabCode;
        _tmpLabCode = _cursor.getString(_cursorIndexOfLabCode);
        final String _tmpDistCode;
        _tmpDistCode = _cursor.getString(_cursorIndexOfDistCode);
        final String _tmpLabName;
        _tmpLabName = _cursor.getString(_cursorIndexOfLabName);
        final String _tmpLabCategory;
        _tmpLabCategory = _cursor.getString(_cursorIndexOfLabCategory);
        final String _tmpLabType;
        _tmpLabType = _cursor.getString(_cursorIndexOfLabType);
        final String _tmpLabTypeSecond;
        _tmpLabTypeSecond = _cursor.getString(_cursorIndexOfLabTypeSecond);
        final String _tmpLabTypeThird;
        _tmpLabTypeThird = _cursor.getString(_cursorIndexOfLabTypeThird);
        _item = new LabModel(_tmpLabCode,_tmpDistCode,_tmpLabName,_tmpLabCategory,_tmpLabType,_tmpLabTypeSecond,_tmpLabTypeThird);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor before releasing the statement keeps the pooled query out of reuse
      // until its results are no longer read.
      _statement.release();
    }
  }
}
