package com.gallarel.labassessment.data.local;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.gallarel.labassessment.data.local.dao.AssessmentDao;
import com.gallarel.labassessment.data.local.dao.DistrictDao;
import com.gallarel.labassessment.data.local.dao.LabsDao;
import com.gallarel.labassessment.data.local.dao.QuestionDao;
import com.gallarel.labassessment.data.local.model.AssessmentModel;
import com.gallarel.labassessment.data.local.model.DistrictModel;
import com.gallarel.labassessment.data.local.model.LabModel;
import com.gallarel.labassessment.data.local.model.QuestionModel;

/**
 * Version 1 with no schema export.
 */
@Database(
        entities = {LabModel.class, DistrictModel.class, QuestionModel.class, AssessmentModel.class},
        version = 1,
        exportSchema = false)
public abstract class LabAssessmentDB extends RoomDatabase {

    public abstract LabsDao labsDao();
    public abstract DistrictDao districtDao();
    public abstract QuestionDao questionDao();
    public abstract AssessmentDao assessmentDao();

    private static volatile LabAssessmentDB sINSTANCE;

    public static LabAssessmentDB getDatabase(Context context) {
        if (sINSTANCE == null) {
            synchronized (LabAssessmentDB.class) {
                if (sINSTANCE == null) {
                    // Room builds the database only once; the outer null check skips the lock
                    // after that, and the inner check inside the lock stops two threads that both
                    // saw null from each building their own instance; the field is volatile, so the
                    // outer check sees only a finished instance. The application context is
                    // used so the singleton does not hold on to a shorter-lived context.
                    // allowMainThreadQueries lets DAO calls run on the UI thread.
                    sINSTANCE = Room.databaseBuilder(
                            context.getApplicationContext(),
                            LabAssessmentDB.class,
                            DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sINSTANCE;
    }


    private static final String DB_NAME = "LabAssessmentDB.db";

}
