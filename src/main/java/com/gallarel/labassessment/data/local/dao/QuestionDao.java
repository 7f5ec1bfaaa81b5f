/*
 * Declares the Room access contract for the tblQuestion table: lookup of one row by id, an
 * observable list of all rows, inserts and updates that skip conflicting rows, a bulk delete, a
 * bulk answer-list reset, and two list queries sorted by qno.
 */
package com.gallarel.labassessment.data.local.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.gallarel.labassessment.data.local.model.QuestionModel;

import java.util.List;

@Dao
public interface QuestionDao {

    @Query("SELECT * FROM tblQuestion WHERE id = :id LIMIT 1")
    QuestionModel findQuestionById(int id);
    @Query("SELECT * FROM tblQuestion ")
    LiveData<List<QuestionModel>> getAllQuestionModels();
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(QuestionModel questionModel);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(QuestionModel... objects);

    @Update(onConflict =  OnConflictStrategy.IGNORE)
    void update(QuestionModel questionModel);

    @Query("DELETE FROM tblQuestion")
    void deleteAll();

    @Query("Update tblQuestion set answerList = NULL ")
    void updateListAnswerWithNull();

    @Query("SELECT * FROM tblQuestion ORDER BY qno ASC")
    List<QuestionModel> getQuestionList();
    /**
     * Keeps rows of the given category whose labType equals any of the three arguments or is
     * 'General'. A null argument matches nothing, since SQL '= NULL' is never true.
     */
    @Query("SELECT * FROM tblQuestion WHERE (category =:catagory  And (labType = :labType1 OR labType = :labType2 OR labType = 'General' OR labType = :labType3)) ORDER BY qno ASC")
    List<QuestionModel> getQuestionList(String catagory, String labType1, String labType2, String labType3);
}
