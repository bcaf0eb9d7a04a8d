/*
 * Room entity stored in the PaintArt table, one row per fileName. DaoAccess_Impl builds objects
 * through the empty constructor and the setters on reads, and reads the getters on writes. Text
 * columns may be null, and puzzleFileNumber starts at 0 when it is never set.
 */
package com.lormetor.paintartdrawing.RoomData;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class PaintArt {

    /**
     * Primary key: an insert aborts on a repeated value, and updates and deletes find their row by
     * it.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "fileName")
    private String fileName;

    /**
     * Compared as an exact string by getAll(String) and overwritten by updatePBNStatusByPbnId.
     */
    @ColumnInfo(name = "completeStatus")
    private String completeStatus;

    @ColumnInfo(name = "pathCoContent")
    private String pathCoContent;

    @ColumnInfo(name = "midCoContent")
    private String midCoContent;

    @ColumnInfo(name = "doneIndexPosition")
    private String doneIndexPosition;

    /**
     * A primitive int, so a row saved without a set value stores 0.
     */
    @ColumnInfo(name = "puzzleFileNumber")
    private  int puzzleFileNumber = 0;

    public PaintArt() {
    }

    public String getCompleteStatus() {
        return completeStatus;
    }

    public String getDoneIndexPosition() {
        return doneIndexPosition;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMidCoContent() {
        return midCoContent;
    }

    public String getPathCoContent() {
        return pathCoContent;
    }

    public int getPuzzleFileNumber() {
        return puzzleFileNumber;
    }

    public void setCompleteStatus(String completeStatus) {
        this.completeStatus = completeStatus;
    }

    public void setDoneIndexPosition(String doneIndexPosition) {
        this.doneIndexPosition = doneIndexPosition;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMidCoContent(String midCoContent) {
        this.midCoContent = midCoContent;
    }

    public void setPathCoContent(String pathCoContent) {
        this.pathCoContent = pathCoContent;
    }

    public void setPuzzleFileNumber(int puzzleFileNumber) {
        this.puzzleFileNumber = puzzleFileNumber;
    }
}
