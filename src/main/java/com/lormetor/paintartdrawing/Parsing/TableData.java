/*
 * One element of the "Table" array. Gson fills the fields by the JSON names given in
 * @SerializedName, so "FileName" lands in uniqueFileName and "MainImage" in mainThumbnail. A
 * missing key leaves categoryID at 0 and the text fields null. The setters allow rows to be built
 * by hand.
 */
package com.lormetor.paintartdrawing.Parsing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TableData {

    @Expose
    @SerializedName("CategoryID")
    int categoryID;

    @Expose
    @SerializedName("CategoryName")
    String categoryName;

    @SerializedName("FileName")
    @Expose
    String uniqueFileName;

    @Expose
    @SerializedName("Thumbnail")
    String thumbnail;

    @Expose
    @SerializedName("MainImage")
    String mainThumbnail;


    public int getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getMainThumbnail() {
        return mainThumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUniqueFileName() {
        return uniqueFileName;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setMainThumbnail(String mainThumbnail) {
        this.mainThumbnail = mainThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUniqueFileName(String uniqueFileName) {
        this.uniqueFileName = uniqueFileName;
    }
}
