/*
 * Room data-access interface for PaintArt rows keyed by fileName. It covers inserts, reads of all
 * rows or of rows with a given completion status, a lookup by fileName, a status update and
 * deletes. Every method is synchronous and returns plain objects or lists.
 */
package com.lormetor.paintartdrawing.RoomData;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DaoAccess {

    /**
     * A fileName that is already stored makes the insert abort with an exception.
     */
    @Insert
    void insertOnlySinglePBN(PaintArt paintArt);

    @Insert
    void insertMultiplePBNs(List<PaintArt> paintArtList);

    /**
     * Matches the status exactly; passing null matches no rows.
     */
    @Query("SELECT * FROM PaintArt WHERE completeStatus = :completeStatus")
    List<PaintArt> getAll(String completeStatus);

    @Query("SELECT * FROM PaintArt")
    List<PaintArt> getAll();

    @Query("SELECT * FROM PaintArt WHERE fileName = :fileName")
    PaintArt fetchOnePbnbyPbnId(String fileName);

    @Query("UPDATE PaintArt SET completeStatus = :completeStatus WHERE fileName = :fileName")
    void updatePBNStatusByPbnId(String fileName, String completeStatus);

    @Query("DELETE FROM PaintArt WHERE fileName = :fileName")
    void deletePbnByPbnId(String fileName);

    @Update
    void updatePBN(PaintArt paintArt);

    @Delete
    void deletePBN(PaintArt paintArt);

}
