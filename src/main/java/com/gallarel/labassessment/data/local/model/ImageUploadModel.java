/*
 * Room entity for one image in tblImage, keyed by id, linking a file to an assessment code, a
 * question id and an option id. It records where the file sits on the device and, once known, its
 * server path and a synced flag. The constructor sets only the local side, leaving serverPath null
 * and isSynced false until their setters are called.
 */
package com.gallarel.labassessment.data.local.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "tblImage",indices = {@Index(value = "id",unique = true)})
public class ImageUploadModel {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    String id;

    @NonNull
    @ColumnInfo(name = "asssCode")
    String asssCode;

    @NonNull
    @ColumnInfo(name = "qId")
    int qId;

    @ColumnInfo(name = "oId")
    int oId;

    @ColumnInfo(name = "localPath")
    String localPath;

    @ColumnInfo(name = "serverPath")
    String serverPath;

    // Stored under the column name synced; Room keeps the boolean as an integer, 0 or 1.
    @ColumnInfo(name = "synced")
    boolean isSynced;

    // Every argument is copied as given; a null localPath is stored as null, because that column
    // has no NOT NULL mark.
    public ImageUploadModel(@NonNull String id, @NonNull String asssCode, @NonNull int qId, int oId, String localPath) {
        this.id = id;
        this.asssCode = asssCode;
        this.qId = qId;
        this.oId = oId;
        this.localPath = localPath;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getAsssCode() {
        return asssCode;
    }

    public void setAsssCode(@NonNull String asssCode) {
        this.asssCode = asssCode;
    }

    @NonNull
    public int getqId() {
        return qId;
    }

    public void setqId(@NonNull int qId) {
        this.qId = qId;
    }

    public int getoId() {
        return oId;
    }

    public void setoId(int oId) {
        this.oId = oId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }
}
