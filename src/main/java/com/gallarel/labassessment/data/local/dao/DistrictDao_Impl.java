/*
 * Implements DistrictDao on a RoomDatabase for tblDistrict, moving the three text columns
 * distCode, distName and consultant between table rows and DistrictModel. The constructor builds
 * the insert adapter, the update adapter and a shared DELETE statement once, and the write methods
 * reuse them. Each write runs in its own transaction, and a failure before
 * setTransactionSuccessful rolls it back. Blocking reads bind arguments into a pooled
 * RoomSQLiteQuery, walk a Cursor and build one DistrictModel per row in the order code, name,
 * consultant. The LiveData read keeps its query acquired and runs it again whenever the
 * invalidation tracker reports a change to tblDistrict.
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

import com.gallarel.labassessment.data.local.model.DistrictModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DistrictDao_Impl implements DistrictDao {
  // Every method uses this database for transactions, queries, the query executor and the
  // invalidation tracker.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDistrictModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDistrictModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DistrictDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because of OR IGNORE, a row that breaks a table constraint is skipped without an error, and
    // the stored row stays as it was. Positions 1 to 3 follow the column list in the query, so
    // adding a column means changing both the query and the binding.
    this.__insertionAdapterOfDistrictModel = new EntityInsertionAdapter<DistrictModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `tblDistrict`(`distCode`,`distName`,`consultant`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DistrictModel value) {
        if (value.distCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.distCode);
        }
        if (value.getDistName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDistName());
        }
        if (value.getConsultant() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConsultant());
        }
      }
    };
    // distCode is bound twice, as the new value (1) and as the WHERE match (4). An update can
    // therefore rewrite distName and consultant but never move a row to another code. A model with
    // a null distCode binds NULL, and because NULL = NULL is not true in SQL it updates nothing.
    this.__updateAdapterOfDistrictModel = new EntityDeletionOrUpdateAdapter<DistrictModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `tblDistrict` SET `distCode` = ?,`distName` = ?,`consultant` = ? WHERE `distCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DistrictModel value) {
        if (value.distCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.distCode);
        }
        if (value.getDistName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDistName());
        }
        if (value.getConsultant() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConsultant());
        }
        if (value.distCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.distCode);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tblDistrict";
        return _query;
      }
    };
  }

  // Returns the rowid of the new row, or -1 when the insert was ignored because of a conflict.
  @Override
  public long insert(DistrictModel districtModel) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDistrictModel.insertAndReturnId(districtModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All rows share one transaction. A conflict on one row only skips that row, but an exception
  // rolls back every row this call had already inserted.
  @Override
  public void insert(DistrictModel... districtModel) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDistrictModel.insert(districtModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DistrictModel districtModels) {
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, and it is dropped here, so a caller cannot
      // tell whether any row matched.
      __updateAdapterOfDistrictModel.handle(districtModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally. The shared statement therefore goes back for reuse even when the delete throws.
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
  public DistrictModel findDistrictById(String districtCode) {
    // LIMIT 1 keeps at most one row. A null code binds NULL, which matches no row, so the method
    // returns null exactly as for an unknown code. For example, "D01" with no such row makes
    // moveToFirst return false, and the method returns null.
    final String _sql = "SELECT * FROM tblDistrict WHERE distCode = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (districtCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, districtCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query. getColumnIndexOrThrow throws
      // IllegalArgumentException if SELECT * no longer yields a column with that name.
      final int _cursorIndexOfDistCode = _cursor.getColumnIndexOrThrow("distCode");
      final int _cursorIndexOfDistName = _cursor.getColumnIndexOrThrow("distName");
      final int _cursorIndexOfConsultant = _cursor.getColumnIndexOrThrow("consultant");
      final DistrictModel _result;
      if(_cursor.moveToFirst()) {
        final String _tmpDistCode;
        _tmpDistCode = _cursor.getString(_cursorIndexOfDistCode);
        final String _tmpDistName;
        _tmpDistName = _cursor.getString(_cursorIndexOfDistName);
        final String _tmpConsultant;
        _tmpConsultant = _cursor.getString(_cursorIndexOfConsultant);
        _result = new DistrictModel(_tmpDistCode,_tmpDistName,_tmpConsultant);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed first, and then the statement goes back to the RoomSQLiteQuery pool,
      // so neither may be used after this point.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<DistrictModel>> getAllDistrictModels() {
    // There is no ORDER BY, so rows come in whatever order SQLite returns them, unlike
    // getAllDistrictModelList, which sorts by distName. This statement is acquired once and reused
    // by every recompute.
    final String _sql = "SELECT * FROM tblDistrict ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<DistrictModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<DistrictModel> compute() {
        // The observer is created and registered only on the first compute, which runs on the
        // query executor. The tracker holds it weakly, and the _observer field keeps it reachable
        // from this object.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tblDistrict") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate marks the data stale so compute runs again and the LiveData emits a
              // fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDistCode = _cursor.getColumnIndexOrThrow("distCode");
          final int _cursorIndexOfDistName = _cursor.getColumnIndexOrThrow("distName");
          final int _cursorIndexOfConsultant = _cursor.getColumnIndexOrThrow("consultant");
          // The list is sized to the row count so it does not grow while filling. An empty table
          // yields an empty list, never null.
          final List<DistrictModel> _result = new ArrayList<DistrictModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DistrictModel _item;
            final String _tmpDistCode;
            _tmpDistCode = _cursor.getString(_cursorIndexOfDistCode);
            final String _tmpDistName;
            _tmpDistName = _cursor.getString(_cursorIndexOfDistName);
            final String _tmpConsultant;
            _tmpConsultant = _cursor.getString(_cursorIndexOfConsultant);
            _item = new DistrictModel(_tmpDistCode,_tmpDistName,_tmpConsultant);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement cannot be released in compute because every recompute reuses it. It goes
      // back to the pool only when the garbage collector finalizes this object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<DistrictModel> getAllDistrictModelList() {
    // This is a blocking read sorted by distName. Unless the column declares another collation,
    // SQLite's BINARY ordering puts uppercase before lowercase, so "Zeta" comes before "alpha".
    final String _sql = "SELECT * FROM tblDistrict ORDER BY distName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDistCode = _cursor.getColumnIndexOrThrow("distCode");
      final int _cursorIndexOfDistName = _cursor.getColumnIndexOrThrow("distName");
      final int _cursorIndexOfConsultant = _cursor.getColumnIndexOrThrow("consultant");
      final List<DistrictModel> _result = new ArrayList<DistrictModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DistrictModel _item;
        final String _tmpDistCode;
        _tmpDistCode = _cursor.getString(_cursorIndexOfDistCode);
        final String _tmpDistName;
        _tmpDistName = _cursor.getString(_cursorIndexOfDistName);
        final String _tmpConsultant;
        _tmpConsultant = _cursor.getString(_cursorIndexOfConsultant);
        _item = new DistrictModel(_tmpDistCode,_tmpDistName,_tmpConsultant);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
