/*
 * Room database holding the single PaintArt table at schema version 1, reached through daoAccess.
 */
package com.lormetor.paintartdrawing.RoomData;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {PaintArt.class}, version = 1, exportSchema = false)
public abstract class PaintArtDatabase extends RoomDatabase {
    public abstract DaoAccess daoAccess();
}
