/*
 * Declares the Room data-access contract for tblImage, which lookups match on its asssCode column.
 * Inserts and updates skip rows that break a table constraint. Reads come either as LiveData that
 * follows table changes or as a plain list.
 */
package com.gallarel.labassessment.data.local.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.gallarel.labassessment.data.local.model.ImageUploadModel;

import java.util.List;

@Dao
public interface ImageDao {
    /**
     * Returns the new rowid, or -1 when the row is ignored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(ImageUploadModel imageUploadModel);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    void update(ImageUploadModel imageUploadModel);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(ImageUploadModel... imageUploadModels);

    @Query("DELETE FROM tblImage")
    void deleteAll();


    @Query("SELECT * FROM tblImage WHERE asssCode = :id LIMIT 1")
    ImageUploadModel findImageByAssessmentCode(String id);

    @Query("SELECT * FROM tblImage ")
    LiveData<List<ImageUploadModel>> getAllImageModels();

    @Query("SELECT * FROM tblImage")
    List<ImageUploadModel> getAllImageModelsList();
}
