/*
 * Declares the Room data-access contract for tblLab: conflict-ignoring insert and update, a full
 * delete, a lookup by labCode, and reads of all labs or of one district's labs.
 */
package com.gallarel.labassessment.data.local.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.gallarel.labassessment.data.local.model.LabModel;

import java.util.List;

@Dao
public interface LabsDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(LabModel labModel);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    void update(LabModel labModel);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(LabModel... labModel);

    @Query("DELETE FROM tblLab")
    void deleteAll();


    @Query("SELECT * FROM tblLab WHERE labCode = :id LIMIT 1")
    LabModel findLabById(String id);

    @Query("SELECT * FROM tblLab")
    LiveData<List<LabModel>> getAllLabModels();

    @Query("SELECT * FROM tblLab ORDER BY labName")
    List<LabModel> getAllLabModelsList();

    /**
     * Matches rows on the distCode column and sorts them by labName. A null argument matches no
     * row and yields an empty list.
     */
    @Query("SELECT * FROM tblLab WHERE distCode = :distCode ORDER BY labName")
    List<LabModel> getAllLabOfDistrict(String distCode);
}
