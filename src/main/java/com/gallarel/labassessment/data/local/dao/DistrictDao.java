/*
 * Declares the data-access operations on the tblDistrict table: IGNORE inserts and updates of
 * DistrictModel rows, a delete of all rows and a single lookup by district code. It also offers
 * two full reads, one as LiveData and one as a plain list sorted by distName.
 */
package com.gallarel.labassessment.data.local.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.gallarel.labassessment.data.local.model.DistrictModel;

import java.util.List;

@Dao
public interface DistrictDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(DistrictModel districtModel);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(DistrictModel... districtModels);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    void update(DistrictModel districtModel);

    @Query("DELETE FROM tblDistrict")
    void deleteAll();

    @Query("SELECT * FROM tblDistrict WHERE distCode = :distCode LIMIT 1")
    DistrictModel findDistrictById(String distCode);

    /**
     * Unordered, and returned as LiveData, so observers receive the rows again whenever the table
     * changes.
     */
    @Query("SELECT * FROM tblDistrict ")
    LiveData<List<DistrictModel>> getAllDistrictModels();

    @Query("SELECT * FROM tblDistrict ORDER BY distName")
    List<DistrictModel> getAllDistrictModelList();
}
