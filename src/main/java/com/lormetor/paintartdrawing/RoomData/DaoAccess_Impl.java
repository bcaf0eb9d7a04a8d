/*
 * Implements DaoAccess on top of a RoomDatabase. The constructor prepares the SQL holders: an
 * insertion adapter, delete and update adapters keyed on fileName, and two shared statements for
 * the status update and the delete by fileName. Every write opens a transaction, marks it
 * successful only after the statement returns, and ends it in finally, so an exception rolls the
 * write back. Every read binds its arguments into a pooled RoomSQLiteQuery, copies each cursor row
 * into a new PaintArt through its setters, and closes the cursor and releases the query in
 * finally.
 */
package com.lormetor.paintartdrawing.RoomData;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoAccess_Impl implements DaoAccess {
  // Database used by every method for transactions, queries and compiled statements.
  private final RoomDatabase __db;

  // Binds a PaintArt into the six-column insert. Both the single insert and the list insert use
  // it.
  private final EntityInsertionAdapter __insertionAdapterOfPaintArt;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPaintArt;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPaintArt;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePBNStatusByPbnId;

  private final SharedSQLiteStatement __preparedStmtOfDeletePbnByPbnId;

  public DaoAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaintArt = new EntityInsertionAdapter<PaintArt>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row whose fileName already exists breaks the primary key, so the
        // statement throws and the surrounding transaction is not committed. The placeholder order
        // here fixes bind indexes 1 to 6 below.
        return "INSERT OR ABORT INTO `PaintArt`(`fileName`,`completeStatus`,`pathCoContent`,`midCoContent`,`doneIndexPosition`,`puzzleFileNumber`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaintArt value) {
        // Each nullable text field goes through bindNull when it is null and through bindString
        // otherwise. fileName is checked the same way even though the entity marks it @NonNull.
        if (value.getFileName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileName());
        }
        if (value.getCompleteStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCompleteStatus());
        }
        if (value.getPathCoContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPathCoContent());
        }
        if (value.getMidCoContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMidCoContent());
        }
        if (value.getDoneIndexPosition() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDoneIndexPosition());
        }
        // puzzleFileNumber is a primitive int, so it is never null and is bound with bindLong.
        stmt.bindLong(6, value.getPuzzleFileNumber());
      }
    };
    // Deletes by primary key only; no other field of the passed object is read.
    this.__deletionAdapterOfPaintArt = new EntityDeletionOrUpdateAdapter<PaintArt>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PaintArt` WHERE `fileName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaintArt value) {
        if (value.getFileName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileName());
        }
      }
    };
    this.__updateAdapterOfPaintArt = new EntityDeletionOrUpdateAdapter<PaintArt>(__db) {
      @Override
      public String createQuery() {
        // All six columns are rewritten, and the row is chosen by fileName. The object's fileName
        // must already be in the table, or nothing changes.
        return "UPDATE OR ABORT `PaintArt` SET `fileName` = ?,`completeStatus` = ?,`pathCoContent` = ?,`midCoContent` = ?,`doneIndexPosition` = ?,`puzzleFileNumber` = ? WHERE `fileName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaintArt value) {
        if (value.getFileName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileName());
        }
        if (value.getCompleteStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCompleteStatus());
        }
        if (value.getPathCoContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPathCoContent());
        }
        if (value.getMidCoContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMidCoContent());
        }
        if (value.getDoneIndexPosition() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDoneIndexPosition());
        }
        stmt.bindLong(6, value.getPuzzleFileNumber());
        // Parameter 7 is the WHERE key and repeats the fileName bound as parameter 1, so this
        // statement cannot move a row to a new fileName.
        if (value.getFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileName());
        }
      }
    };
    // Compiled once and then reused: acquire hands out the statement, release returns it, and each
    // call rebinds every parameter.
    this.__preparedStmtOfUpdatePBNStatusByPbnId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE PaintArt SET completeStatus = ? WHERE fileName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePbnByPbnId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM PaintArt WHERE fileName = ?";
        return _query;
      }
    };
  }

  // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
  // discards the change.
  @Override
  public void insertOnlySinglePBN(PaintArt paintArt) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaintArt.insert(paintArt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list shares one transaction. For example, with three rows whose second repeats a
  // stored fileName, the abort throws, the transaction is never marked successful, and the first
  // row is rolled back too, so zero rows are added.
  @Override
  public void insertMultiplePBNs(List<PaintArt> paintArtList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaintArt.insert(paintArtList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePBN(PaintArt paintArt) {
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is dropped here. A fileName that is not
      // in the table deletes nothing and raises no error.
      __deletionAdapterOfPaintArt.handle(paintArt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePBN(PaintArt paintArt) {
    __db.beginTransaction();
    try {
      // Its affected-row count is ignored as well, so an object whose fileName is not stored
      // updates nothing.
      __updateAdapterOfPaintArt.handle(paintArt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePBNStatusByPbnId(String fileName, String completeStatus) {
    // The statement is acquired before the transaction begins and released in finally after the
    // transaction ends, so it goes back for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePBNStatusByPbnId.acquire();
    __db.beginTransaction();
    try {
      // The SQL puts completeStatus at parameter 1 and fileName at parameter 2, the reverse of
      // this method's argument order. Keep these indexes in step with the query text.
      int _argIndex = 1;
      if (completeStatus == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, completeStatus);
      }
      _argIndex = 2;
      if (fileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileName);
      }
      // The count of changed rows is ignored, so an unknown fileName leaves the table as it was.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePBNStatusByPbnId.release(_stmt);
    }
  }

  @Override
  public void deletePbnByPbnId(String fileName) {
    // Follows the same acquire, bind, execute and release steps as updatePBNStatusByPbnId, with
    // fileName as its only parameter.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePbnByPbnId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (fileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePbnByPbnId.release(_stmt);
    }
  }

  @Override
  public List<PaintArt> getAll(String completeStatus) {
    final String _sql = "SELECT * FROM PaintArt WHERE completeStatus = ?";
    // Takes a pooled query object with one argument slot. It must be released exactly once, which
    // happens in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null status binds NULL. Because completeStatus = NULL is never true in SQL, the result is
    // then an empty list rather than the rows whose status is null.
    if (completeStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, completeStatus);
    }
    // Reads run without a transaction, unlike the writes above.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. A missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfCompleteStatus = _cursor.getColumnIndexOrThrow("completeStatus");
      final int _cursorIndexOfPathCoContent = _cursor.getColumnIndexOrThrow("pathCoContent");
      final int _cursorIndexOfMidCoContent = _cursor.getColumnIndexOrThrow("midCoContent");
      final int _cursorIndexOfDoneIndexPosition = _cursor.getColumnIndexOrThrow("doneIndexPosition");
      final int _cursorIndexOfPuzzleFileNumber = _cursor.getColumnIndexOrThrow("puzzleFileNumber");
      // The cursor count only sizes the list. Rows are added as moveToNext advances, so no match
      // gives an empty list, never null.
      final List<PaintArt> _result = new ArrayList<PaintArt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PaintArt _item;
        _item = new PaintArt();
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpCompleteStatus;
        _tmpCompleteStatus = _cursor.getString(_cursorIndexOfCompleteStatus);
        _item.setCompleteStatus(_tmpCompleteStatus);
        final String _tmpPathCoContent;
        _tmpPathCoContent = _cursor.getString(_cursorIndexOfPathCoContent);
        _item.setPathCoContent(_tmpPathCoContent);
        final String _tmpMidCoContent;
        _tmpMidCoContent = _cursor.getString(_cursorIndexOfMidCoContent);
        _item.setMidCoContent(_tmpMidCoContent);
        final String _tmpDoneIndexPosition;
        _tmpDoneIndexPosition = _cursor.getString(_cursorIndexOfDoneIndexPosition);
        _item.setDoneIndexPosition(_tmpDoneIndexPosition);
        final int _tmpPuzzleFileNumber;
        // puzzleFileNumber is the only column read with getInt; every other column is read as
        // text.
        _tmpPuzzleFileNumber = _cursor.getInt(_cursorIndexOfPuzzleFileNumber);
        _item.setPuzzleFileNumber(_tmpPuzzleFileNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, both on a normal return and on
      // an exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PaintArt> getAll() {
    final String _sql = "SELECT * FROM PaintArt";
    // The query has no arguments, so the pooled object is taken with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfCompleteStatus = _cursor.getColumnIndexOrThrow("completeStatus");
      final int _cursorIndexOfPathCoContent = _cursor.getColumnIndexOrThrow("pathCoContent");
      final int _cursorIndexOfMidCoContent = _cursor.getColumnIndexOrThrow("midCoContent");
      final int _cursorIndexOfDoneIndexPosition = _cursor.getColumnIndexOrThrow("doneIndexPosition");
      final int _cursorIndexOfPuzzleFileNumber = _cursor.getColumnIndexOrThrow("puzzleFileNumber");
      final List<PaintArt> _result = new ArrayList<PaintArt>(_cursor.getCount());
      // Uses the same column-to-setter mapping as getAll(String). A change to the PaintArt columns
      // must be made in both loops and in fetchOnePbnbyPbnId.
      while(_cursor.moveToNext()) {
        final PaintArt _item;
        _item = new PaintArt();
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpCompleteStatus;
        _tmpCompleteStatus = _cursor.getString(_cursorIndexOfCompleteStatus);
        _item.setCompleteStatus(_tmpCompleteStatus);
        final String _tmpPathCoContent;
        _tmpPathCoContent = _cursor.getString(_cursorIndexOfPathCoContent);
        _item.setPathCoContent(_tmpPathCoContent);
        final String _tmpMidCoContent;
        _tmpMidCoContent = _cursor.getString(_cursorIndexOfMidCoContent);
        _item.setMidCoContent(_tmpMidCoContent);
        final String _tmpDoneIndexPosition;
        _tmpDoneIndexPosition = _cursor.getString(_cursorIndexOfDoneIndexPosition);
        _item.setDoneIndexPosition(_tmpDoneIndexPosition);
        final int _tmpPuzzleFileNumber;
        _tmpPuzzleFileNumber = _cursor.getInt(_cursorIndexOfPuzzleFileNumber);
        _item.setPuzzleFileNumber(_tmpPuzzleFileNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PaintArt fetchOnePbnbyPbnId(String fileName) {
    final String _sql = "SELECT * FROM PaintArt WHERE fileName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fileName binds NULL, which matches no row, so the method then returns null.
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfCompleteStatus = _cursor.getColumnIndexOrThrow("completeStatus");
      final int _cursorIndexOfPathCoContent = _cursor.getColumnIndexOrThrow("pathCoContent");
      final int _cursorIndexOfMidCoContent = _cursor.getColumnIndexOrThrow("midCoContent");
      final int _cursorIndexOfDoneIndexPosition = _cursor.getColumnIndexOrThrow("doneIndexPosition");
      final int _cursorIndexOfPuzzleFileNumber = _cursor.getColumnIndexOrThrow("puzzleFileNumber");
      final PaintArt _result;
      // fileName is the primary key, so at most one row matches. Only the first row is read, and
      // when there is no row the method returns null, which callers must check.
      if(_cursor.moveToFirst()) {
        _result = new PaintArt();
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpCompleteStatus;
        _tmpCompleteStatus = _cursor.getString(_cursorIndexOfCompleteStatus);
        _result.setCompleteStatus(_tmpCompleteStatus);
        final String _tmpPathCoContent;
        _tmpPathCoContent = _cursor.getString(_cursorIndexOfPathCoContent);
        _result.setPathCoContent(_tmpPathCoContent);
        final String _tmpMidCoContent;
        _tmpMidCoContent = _cursor.getString(_cursorIndexOfMidCoContent);
        _result.setMidCoContent(_tmpMidCoContent);
        final String _tmpDoneIndexPosition;
        _tmpDoneIndexPosition = _cursor.getString(_cursorIndexOfDoneIndexPosition);
        _result.setDoneIndexPosition(_tmpDoneIndexPosition);
        final int _tmpPuzzleFileNumber;
        _tmpPuzzleFileNumber = _cursor.getInt(_cursorIndexOfPuzzleFileNumber);
        _result.setPuzzleFileNumber(_tmpPuzzleFileNumber);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
