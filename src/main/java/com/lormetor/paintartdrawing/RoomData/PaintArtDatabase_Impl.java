/*
 * Implements the database over SQLite. The open helper creates the PaintArt table keyed by
 * fileName, drops it on a destructive rebuild, and stores the opened connection before starting
 * the invalidation tracker on it. daoAccess creates one DaoAccess_Impl on first use and shares it
 * with every later caller. clearAllTables empties the table inside a transaction.
 */
package com.lormetor.paintartdrawing.RoomData;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * PaintArtDatabase over SQLite, written in the form Room generates, beside DaoAccess_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PaintArtDatabase_Impl extends PaintArtDatabase {
  private volatile DaoAccess _daoAccess;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 matches the version declared on PaintArtDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // fileName is the primary key, so each picture has at most one row; besides it, only
        // puzzleFileNumber is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PaintArt` (`fileName` TEXT NOT NULL, `completeStatus` TEXT, `pathCoContent` TEXT, `midCoContent` TEXT, `doneIndexPosition` TEXT, `puzzleFileNumber` INTEGER NOT NULL, PRIMARY KEY(`fileName`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `PaintArt`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened connection is stored before the tracker is set up on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers of the PaintArt table are told when it changes.
    return new InvalidationTracker(this, "PaintArt");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PaintArt`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction in finally closes the transaction even when the delete throws; without
      // setTransactionSuccessful it rolls back.
      super.endTransaction();
    }
  }

  @Override
  public DaoAccess daoAccess() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built object,
    // and the lock stops two threads from each creating one.
    if (_daoAccess != null) {
      return _daoAccess;
    }
    synchronized (this) {
      if (_daoAccess == null) {
        _daoAccess = new DaoAccess_Impl(this);
      }
      return _daoAccess;
    }
  }
}
