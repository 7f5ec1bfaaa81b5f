/*
 * Declares the data-access operations on the tblAssessment table, which AssessmentDao_Impl below
 * carries out. It inserts and updates whole AssessmentModel rows under the IGNORE strategy and
 * deletes either all rows or one row by id. It sets the assSyncStatus or the imageSyncStatus
 * column for one id, looks up one row by id or by district and lab code, and returns every row
 * ordered by date.
 */
package com.gallarel.labassessment.data.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.gallarel.labassessment.data.local.model.AssessmentModel;

import java.util.List;

@Dao
public interface AssessmentDao {

    @Insert(
            onConflict = OnConflictStrategy.IGNORE
    )
    long insert(AssessmentModel assessmentModel);

    @Insert(
            onConflict = OnConflictStrategy.IGNORE
    )
    void insert(AssessmentModel... assessmentModels);

    @Update(
            onConflict = OnConflictStrategy.IGNORE
    )
    void update(AssessmentModel assessmentModel);

    @Query("DELETE FROM tblAssessment")
    void deleteAll();

    @Query("DELETE FROM tblAssessment WHERE id = :id")
    int deleteAssessment(String id);

    /**
     * Changes only the assessment sync column, so the image sync column and the rest of the row
     * keep their values.
     */
    @Query("UPDATE tblAssessment SET  assSyncStatus=:status  WHERE id =:assId")
    void updateAssessmentSync(String assId, String status);

    @Query("UPDATE tblAssessment SET  imageSyncStatus=:status  WHERE id =:assId")
    void updateImageSync(String assId, String status);

    @Query("SELECT * FROM tblAssessment WHERE id = :id LIMIT 1")
    AssessmentModel findAssessmentById(String id);

    @Query("SELECT * FROM tblAssessment WHERE (distCode = :dCode and labCode= :lCode)LIMIT 1")
    AssessmentModel findAssessment(String dCode, String lCode);

    @Query("SELECT * FROM tblAssessment ORDER BY date ASC")
    List<AssessmentModel> getAssessmentList();
}
