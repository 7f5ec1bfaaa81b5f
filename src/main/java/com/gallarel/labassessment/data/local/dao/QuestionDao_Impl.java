/*
 * Implements the question DAO over a RoomDatabase. Each write goes through the insertion adapter,
 * the update adapter or one of two reusable fixed statements, and runs in its own transaction.
 * Each read binds its arguments to a pooled RoomSQLiteQuery and resolves every column index by
 * name. It then builds QuestionModel objects row by row, turning four text columns back into
 * options, answer model, answer list and path list through the converter classes. The bind code
 * and the read loops mirror each other, so a new column must be added to both sides. The LiveData
 * query reruns itself whenever the invalidation tracker reports that tblQuestion changed.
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

import com.gallarel.labassessment.data.local.model.AnswerTypeConverter;
import com.gallarel.labassessment.data.local.model.ListAnswerTypeConverter;
import com.gallarel.labassessment.data.local.model.OptionModel;
import com.gallarel.labassessment.data.local.model.OptionTypeConverter;
import com.gallarel.labassessment.data.local.model.PathListConverter;
import com.gallarel.labassessment.data.local.model.QuestionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Each public method either wraps one write in a begin, setSuccessful and end transaction, or
 * reads through a cursor that is closed in a finally block. The adapters and shared statements are
 * built once per instance and reused by every call.
 */
@SuppressWarnings("unchecked")
public final class QuestionDao_Impl implements QuestionDao {

    /**
     * Database that supplies the transactions, cursors, query executor and invalidation tracker
     * used by every method.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR IGNORE text and the column binding that both insert overloads share.
     */
    private final EntityInsertionAdapter __insertionAdapterOfQuestionModel;

    /**
     * Holds the UPDATE OR IGNORE text keyed on id; only update uses it.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfQuestionModel;

    /**
     * Reusable statement for deleteAll; it is acquired before each use and released afterwards so
     * the next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Reusable statement that clears answerList on every row, with the same acquire and release
     * pairing as the delete statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateListAnswerWithNull;

    /**
     * Builds the four write helpers against the given database; the read queries are assembled per
     * call instead.
     */
    public QuestionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfQuestionModel = new EntityInsertionAdapter<QuestionModel>(__db) {
            @Override
            public String createQuery() {
                // The fifteen placeholders map one-to-one to the column list, and bind must fill
                // them in the same order. OR IGNORE means a row that would break a primary key or
                // uniqueness constraint is skipped without an error.
                return "INSERT OR IGNORE INTO `tblQuestion`(`id`,`qno`,`text`,`section`,`type`,`skipAllowed`,`subSection`,`category`,`labType`,`comment`,`showComment`,`options`,`answerModel`,`answerList`,`pathList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QuestionModel value) {
                // id is bound as given, widened from int to long; nothing here assigns a new id.
                stmt.bindLong(1, value.id);
                // qno is written as a double, so a fractional number such as 2.5 keeps its value
                // and later sorts between 2 and 3 in the qno-ordered queries.
                stmt.bindDouble(2, value.getQno());
                // Each nullable string column gets an explicit NULL bind, because bindString
                // rejects a null value.
                if (value.getText() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getText());
                }
                if (value.getSection() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSection());
                }
                if (value.getType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getType());
                }
                if (value.getSkipAllowed() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSkipAllowed());
                }
                if (value.getSubSection() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSubSection());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCategory());
                }
                if (value.getLabType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLabType());
                }
                if (value.comment == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.comment);
                }
                // showComment is a primitive int, so it is always bound and is never NULL.
                stmt.bindLong(11, value.showComment);
                final String _tmp;
                // Options are stored as text produced by the converter; a null result is written
                // as NULL and is later read back through stringToOptionModels.
                _tmp = OptionTypeConverter.OptionsToString(value.getOptions());
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp);
                }
                final String _tmp_1;
                // The single answer model is flattened to text the same way and stored in the
                // answerModel column.
                _tmp_1 = AnswerTypeConverter.AnswerToString(value.getAnswerModel());
                if (_tmp_1 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_1);
                }
                final String _tmp_2;
                // The answer list lives in its own column, which updateListAnswerWithNull clears
                // for all rows at once.
                _tmp_2 = ListAnswerTypeConverter.AnswersToString(value.getAnswerList());
                if (_tmp_2 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_2);
                }
                final String _tmp_3;
                // The path list is column 15, matching the last entry in the INSERT column list.
                _tmp_3 = PathListConverter.pathToString(value.getPathList());
                if (_tmp_3 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_3);
                }
            }
        };
        // Binds the same fifteen values as the insertion adapter, plus the id again for the WHERE
        // clause.
        this.__updateAdapterOfQuestionModel = new EntityDeletionOrUpdateAdapter<QuestionModel>(__db) {
            @Override
            public String createQuery() {
                // The SET writes id back to the same value it is matched on, so the key never
                // changes. A model whose id has no row updates nothing, and OR IGNORE skips an
                // update that would break a constraint.
                return "UPDATE OR IGNORE `tblQuestion` SET `id` = ?,`qno` = ?,`text` = ?,`section` = ?,`type` = ?,`skipAllowed` = ?,`subSection` = ?,`category` = ?,`labType` = ?,`comment` = ?,`showComment` = ?,`options` = ?,`answerModel` = ?,`answerList` = ?,`pathList` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QuestionModel value) {
                stmt.bindLong(1, value.id);
                stmt.bindDouble(2, value.getQno());
                if (value.getText() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getText());
                }
                if (value.getSection() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSection());
                }
                if (value.getType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getType());
                }
                if (value.getSkipAllowed() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSkipAllowed());
                }
                if (value.getSubSection() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSubSection());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCategory());
                }
                if (value.getLabType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLabType());
                }
                if (value.comment == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.comment);
                }
                stmt.bindLong(11, value.showComment);
                final String _tmp;
                _tmp = OptionTypeConverter.OptionsToString(value.getOptions());
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = AnswerTypeConverter.AnswerToString(value.getAnswerModel());
                if (_tmp_1 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = ListAnswerTypeConverter.AnswersToString(value.getAnswerList());
                if (_tmp_2 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = PathListConverter.pathToString(value.getPathList());
                if (_tmp_3 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_3);
                }
                // Parameter 16 feeds WHERE id = ?. With id 7, the statement rewrites only the row
                // whose id is 7.
                stmt.bindLong(16, value.id);
            }
        };
        // Deletes every question row with no filter; because the SQL is fixed, one statement can
        // be shared across calls.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tblQuestion";
                return _query;
            }
        };
        // Sets answerList to NULL on every row and leaves answerModel and all other columns
        // untouched.
        this.__preparedStmtOfUpdateListAnswerWithNull = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "Update tblQuestion set answerList = NULL ";
                return _query;
            }
        };
    }

    /**
     * Returns the rowid of the new row, or -1 when OR IGNORE skips a conflicting row.
     */
    @Override
    public long insert(QuestionModel QuestionModel) {
        // If insertAndReturnId throws, setTransactionSuccessful is never reached, and
        // endTransaction in the finally block rolls the insert back.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfQuestionModel.insertAndReturnId(QuestionModel);
            // The commit itself happens in endTransaction, so the return below still passes
            // through the finally block first.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(QuestionModel... objects) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfQuestionModel.insert(objects);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Matches the row by the model's id. The count of changed rows is not returned, so a missing
     * row passes silently.
     */
    @Override
    public void update(QuestionModel QuestionModel) {
        __db.beginTransaction();
        try {
            // handle binds the model through the update adapter and runs the statement once.
            __updateAdapterOfQuestionModel.handle(QuestionModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Acquires the shared statement before opening the transaction and releases it only after the
     * transaction ends, so the statement is free for the next caller even when execution throws.
     */
    @Override
    public void deleteAll() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows, which is discarded here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Clears the saved answer lists of all questions in one statement; rows keep their text,
     * options and answerModel.
     */
    @Override
    public void updateListAnswerWithNull() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateListAnswerWithNull.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateListAnswerWithNull.release(_stmt);
        }
    }

    /**
     * Returns the question with this id, or null when no row has it; LIMIT 1 stops after the first
     * match.
     */
    @Override
    public QuestionModel findQuestionById(int id) {
        final String _sql = "SELECT * FROM tblQuestion WHERE id = ? LIMIT 1";
        // Takes a pooled query object sized for one argument; release in the finally block hands
        // it back for reuse.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The query runs on the calling thread, and the method blocks until the cursor is
        // returned.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once per cursor. A renamed or missing column
            // makes getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfQno = _cursor.getColumnIndexOrThrow("qno");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfSection = _cursor.getColumnIndexOrThrow("section");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfSkipAllowed = _cursor.getColumnIndexOrThrow("skipAllowed");
            final int _cursorIndexOfSubSection = _cursor.getColumnIndexOrThrow("subSection");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfLabType = _cursor.getColumnIndexOrThrow("labType");
            final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
            final int _cursorIndexOfShowComment = _cursor.getColumnIndexOrThrow("showComment");
            final int _cursorIndexOfOptions = _cursor.getColumnIndexOrThrow("options");
            final int _cursorIndexOfAnswerModel = _cursor.getColumnIndexOrThrow("answerModel");
            final int _cursorIndexOfAnswerList = _cursor.getColumnIndexOrThrow("answerList");
            final int _cursorIndexOfPathList = _cursor.getColumnIndexOrThrow("pathList");
            final QuestionModel _result;
            // moveToFirst is false on an empty result, which is the only path to a null return.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final double _tmpQno;
                _tmpQno = _cursor.getDouble(_cursorIndexOfQno);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                final String _tmpSection;
                _tmpSection = _cursor.getString(_cursorIndexOfSection);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpSkipAllowed;
                _tmpSkipAllowed = _cursor.getString(_cursorIndexOfSkipAllowed);
                final String _tmpSubSection;
                _tmpSubSection = _cursor.getString(_cursorIndexOfSubSection);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                final String _tmpLabType;
                _tmpLabType = _cursor.getString(_cursorIndexOfLabType);
                final int _tmpShowComment;
                _tmpShowComment = _cursor.getInt(_cursorIndexOfShowComment);
                final List<OptionModel> _tmpOptions;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfOptions);
                _tmpOptions = OptionTypeConverter.stringToOptionModels(_tmp);
                // The constructor takes eleven values, including the decoded options. comment,
                // answerModel, answerList and pathList are not constructor arguments and are
                // filled in afterwards.
                _result = new QuestionModel(_tmpId,_tmpQno,_tmpText,_tmpSection,_tmpType,_tmpSkipAllowed,_tmpOptions,_tmpSubSection,_tmpCategory,_tmpLabType,_tmpShowComment);
                // comment is assigned straight to the field, while the other three late values go
                // through setters.
                _result.comment = _cursor.getString(_cursorIndexOfComment);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfAnswerModel);
                _result.setAnswerModel(AnswerTypeConverter.stringToAnswerModels(_tmp_1));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfAnswerList);
                // answerList can be NULL after updateListAnswerWithNull; that null is passed to
                // stringToAnswerModels and its result is stored as returned.
                _result.setAnswerList(ListAnswerTypeConverter.stringToAnswerModels(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfPathList);
                _result.setPathList(PathListConverter.stringToPath(_tmp_3));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object is released, whether a row was found,
            // none was found, or a read threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a LiveData that runs the query on the database's query executor and reruns it after
     * any write to tblQuestion. Every run shares the one statement object.
     */
    @Override
    public LiveData<List<QuestionModel>> getAllQuestionModels() {
        // There is no ORDER BY, so row order is whatever SQLite returns, unlike the two
        // qno-ordered list queries.
        final String _sql = "SELECT * FROM tblQuestion ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<QuestionModel>>(__db.getQueryExecutor()) {
            // Created on the first compute and kept for the life of this LiveData, so only one
            // observer is registered.
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<QuestionModel> compute() {
                // Registration happens inside compute, so the table is observed only after the
                // LiveData has run at least once.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("tblQuestion") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // invalidate() marks the cached list stale, so compute runs again and
                            // observers receive a fresh list.
                            invalidate();
                        }
                    };
                    // Registered weakly, so the tracker does not keep this LiveData alive once
                    // nothing else references it.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Unlike the one-shot queries, the statement is not released here, because the
                // next invalidation reuses it.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfQno = _cursor.getColumnIndexOrThrow("qno");
                    final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
                    final int _cursorIndexOfSection = _cursor.getColumnIndexOrThrow("section");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfSkipAllowed = _cursor.getColumnIndexOrThrow("skipAllowed");
                    final int _cursorIndexOfSubSection = _cursor.getColumnIndexOrThrow("subSection");
                    final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
                    final int _cursorIndexOfLabType = _cursor.getColumnIndexOrThrow("labType");
                    final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
                    final int _cursorIndexOfShowComment = _cursor.getColumnIndexOrThrow("showComment");
                    final int _cursorIndexOfOptions = _cursor.getColumnIndexOrThrow("options");
                    final int _cursorIndexOfAnswerModel = _cursor.getColumnIndexOrThrow("answerModel");
                    final int _cursorIndexOfAnswerList = _cursor.getColumnIndexOrThrow("answerList");
                    final int _cursorIndexOfPathList = _cursor.getColumnIndexOrThrow("pathList");
                    // getCount sizes the list up front; an empty table gives an empty list, never
                    // null.
                    final List<QuestionModel> _result = new ArrayList<QuestionModel>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row once,
                    // including the first.
                    while(_cursor.moveToNext()) {
                        final QuestionModel _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final double _tmpQno;
                        _tmpQno = _cursor.getDouble(_cursorIndexOfQno);
                        final String _tmpText;
                        _tmpText = _cursor.getString(_cursorIndexOfText);
                        final String _tmpSection;
                        _tmpSection = _cursor.getString(_cursorIndexOfSection);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpSkipAllowed;
                        _tmpSkipAllowed = _cursor.getString(_cursorIndexOfSkipAllowed);
                        final String _tmpSubSection;
                        _tmpSubSection = _cursor.getString(_cursorIndexOfSubSection);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        final String _tmpLabType;
                        _tmpLabType = _cursor.getString(_cursorIndexOfLabType);
                        final int _tmpShowComment;
                        _tmpShowComment = _cursor.getInt(_cursorIndexOfShowComment);
                        final List<OptionModel> _tmpOptions;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfOptions);
                        _tmpOptions = OptionTypeConverter.stringToOptionModels(_tmp);
                        _item = new QuestionModel(_tmpId,_tmpQno,_tmpText,_tmpSection,_tmpType,_tmpSkipAllowed,_tmpOptions,_tmpSubSection,_tmpCategory,_tmpLabType,_tmpShowComment);
                        _item.comment = _cursor.getString(_cursorIndexOfComment);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfAnswerModel);
                        _item.setAnswerModel(AnswerTypeConverter.stringToAnswerModels(_tmp_1));
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfAnswerList);
                        _item.setAnswerList(ListAnswerTypeConverter.stringToAnswerModels(_tmp_2));
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfPathList);
                        _item.setPathList(PathListConverter.stringToPath(_tmp_3));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed on each run; the statement outlives every compute.
                    _cursor.close();
                }
            }

            // The shared statement goes back to the pool only when the garbage collector finalizes
            // this object.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Returns every question sorted by qno ascending, read on the calling thread; rows with equal
     * qno come back in no guaranteed order.
     */
    @Override
    public List<QuestionModel> getQuestionList() {
        final String _sql = "SELECT * FROM tblQuestion ORDER BY qno ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfQno = _cursor.getColumnIndexOrThrow("qno");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfSection = _cursor.getColumnIndexOrThrow("section");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfSkipAllowed = _cursor.getColumnIndexOrThrow("skipAllowed");
            final int _cursorIndexOfSubSection = _cursor.getColumnIndexOrThrow("subSection");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfLabType = _cursor.getColumnIndexOrThrow("labType");
            final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
            final int _cursorIndexOfShowComment = _cursor.getColumnIndexOrThrow("showComment");
            final int _cursorIndexOfOptions = _cursor.getColumnIndexOrThrow("options");
            final int _cursorIndexOfAnswerModel = _cursor.getColumnIndexOrThrow("answerModel");
            final int _cursorIndexOfAnswerList = _cursor.getColumnIndexOrThrow("answerList");
            final int _cursorIndexOfPathList = _cursor.getColumnIndexOrThrow("pathList");
            // The mapping below is the same as in findQuestionById, except that it runs for every
            // row instead of only the first.
            final List<QuestionModel> _result = new ArrayList<QuestionModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final QuestionModel _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final double _tmpQno;
                _tmpQno = _cursor.getDouble(_cursorIndexOfQno);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                final String _tmpSection;
                _tmpSection = _cursor.getString(_cursorIndexOfSection);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpSkipAllowed;
                _tmpSkipAllowed = _cursor.getString(_cursorIndexOfSkipAllowed);
                final String _tmpSubSection;
                _tmpSubSection = _cursor.getString(_cursorIndexOfSubSection);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                final String _tmpLabType;
                _tmpLabType = _cursor.getString(_cursorIndexOfLabType);
                final int _tmpShowComment;
                _tmpShowComment = _cursor.getInt(_cursorIndexOfShowComment);
                final List<OptionModel> _tmpOptions;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfOptions);
                _tmpOptions = OptionTypeConverter.stringToOptionModels(_tmp);
                _item = new QuestionModel(_tmpId,_tmpQno,_tmpText,_tmpSection,_tmpType,_tmpSkipAllowed,_tmpOptions,_tmpSubSection,_tmpCategory,_tmpLabType,_tmpShowComment);
                _item.comment = _cursor.getString(_cursorIndexOfComment);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfAnswerModel);
                _item.setAnswerModel(AnswerTypeConverter.stringToAnswerModels(_tmp_1));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfAnswerList);
                _item.setAnswerList(ListAnswerTypeConverter.stringToAnswerModels(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfPathList);
                _item.setPathList(PathListConverter.stringToPath(_tmp_3));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Close then release, so the pooled query is reusable even if building a model throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Filters by category and lab type. A row qualifies when its category equals catagory and its
     * labType equals labType1, labType2 or labType3, or is 'General'. For example, with ('A',
     * 'Chem', null, 'Bio') the kept rows are category A with labType Chem, General or Bio, because
     * the null binding matches nothing.
     */
    @Override
    public List<QuestionModel> getQuestionList(String catagory, String labType1, String labType2,
            String labType3) {
        final String _sql = "SELECT * FROM tblQuestion WHERE (category =?  And (labType = ? OR labType = ? OR labType = 'General' OR labType = ?)) ORDER BY qno ASC";
        // The four placeholders are bound in order, category first and then the three lab types;
        // 'General' is a literal and needs no argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Each argument is bound as NULL when null. category = NULL is never true in SQL, so a
        // null catagory returns an empty list.
        if (catagory == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, catagory);
        }
        _argIndex = 2;
        if (labType1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, labType1);
        }
        _argIndex = 3;
        if (labType2 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, labType2);
        }
        _argIndex = 4;
        if (labType3 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, labType3);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfQno = _cursor.getColumnIndexOrThrow("qno");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfSection = _cursor.getColumnIndexOrThrow("section");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfSkipAllowed = _cursor.getColumnIndexOrThrow("skipAllowed");
            final int _cursorIndexOfSubSection = _cursor.getColumnIndexOrThrow("subSection");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfLabType = _cursor.getColumnIndexOrThrow("labType");
            final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
            final int _cursorIndexOfShowComment = _cursor.getColumnIndexOrThrow("showComment");
            final int _cursorIndexOfOptions = _cursor.getColumnIndexOrThrow("options");
            final int _cursorIndexOfAnswerModel = _cursor.getColumnIndexOrThrow("answerModel");
            final int _cursorIndexOfAnswerList = _cursor.getColumnIndexOrThrow("answerList");
            final int _cursorIndexOfPathList = _cursor.getColumnIndexOrThrow("pathList");
            // Rows arrive already ordered by qno, and appending keeps that order in the list.
            final List<QuestionModel> _result = new ArrayList<QuestionModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final QuestionModel _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final double _tmpQno;
                _tmpQno = _cursor.getDouble(_cursorIndexOfQno);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                final String _tmpSection;
                _tmpSection = _cursor.getString(_cursorIndexOfSection);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpSkipAllowed;
                _tmpSkipAllowed = _cursor.getString(_cursorIndexOfSkipAllowed);
                final String _tmpSubSection;
                _tmpSubSection = _cursor.getString(_cursorIndexOfSubSection);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                final String _tmpLabType;
                _tmpLabType = _cursor.getString(_cursorIndexOfLabType);
                final int _tmpShowComment;
                _tmpShowComment = _cursor.getInt(_cursorIndexOfShowComment);
                final List<OptionModel> _tmpOptions;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfOptions);
                _tmpOptions = OptionTypeConverter.stringToOptionModels(_tmp);
                _item = new QuestionModel(_tmpId,_tmpQno,_tmpText,_tmpSection,_tmpType,_tmpSkipAllowed,_tmpOptions,_tmpSubSection,_tmpCategory,_tmpLabType,_tmpShowComment);
                _item.comment = _cursor.getString(_cursorIndexOfComment);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfAnswerModel);
                _item.setAnswerModel(AnswerTypeConverter.stringToAnswerModels(_tmp_1));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfAnswerList);
                _item.setAnswerList(ListAnswerTypeConverter.stringToAnswerModels(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfPathList);
                _item.setPathList(PathListConverter.stringToPath(_tmp_3));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Close then release, as in the other one-shot reads, so the pooled statement is
            // reusable after this call.
            _cursor.close();
            _statement.release();
        }
    }
}
