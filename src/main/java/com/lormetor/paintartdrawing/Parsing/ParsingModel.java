/*
 * Top-level object of the category response. Its JSON "Table" array becomes a list of TableData,
 * and the list stays null when the key is missing.
 */
package com.lormetor.paintartdrawing.Parsing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParsingModel {


    @SerializedName("Table")
    @Expose
    private List<TableData> Table = null;

    public List<TableData> getTable() {
        return Table;
    }

    public void setTable(List<TableData> table) {
        Table = table;
    }
}
