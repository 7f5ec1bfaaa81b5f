/*
 * Gives screens access to stored labs through LabsDao: a LiveData list fetched once in the
 * constructor, plain lists of all labs or of one district, lookup by id, inserts, update and
 * clear-all. The list overload converts remote Lab records into LabModel rows, one insert call per
 * lab.
 */
package com.gallarel.labassessment.view.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.gallarel.labassessment.data.local.LabAssessmentDB;
import com.gallarel.labassessment.data.local.dao.LabsDao;
import com.gallarel.labassessment.data.local.model.LabModel;
import com.gallarel.labassessment.data.remote.Lab;

import java.util.List;

public class LabViewModel extends AndroidViewModel {

    private LabsDao labsDao;
    /**
     * Fetched once, so every caller of getLiveLabsList observes the same LiveData.
     */
    private LiveData<List<LabModel>> labsLiveData;

    public LabViewModel(@NonNull Application application) {
        super(application);

        LabAssessmentDB db = LabAssessmentDB.getDatabase(application);
        labsDao = db.labsDao();
        labsLiveData = labsDao.getAllLabModels();
    }

    public LabModel getLabById(String labId){
        return labsDao.findLabById(labId);
    }

    public LiveData<List<LabModel>> getLiveLabsList() {
        return labsLiveData;
    }

    public List<LabModel> getLabsList(){
        return labsDao.getAllLabModelsList();
    }

    /**
     * Plain list of the labs whose district code matches distCode.
     */
    public List<LabModel> getLabsListOfDistrict(String distCode){
        return labsDao.getAllLabOfDistrict(distCode);
    }

    public void insert(LabModel... labModels) {
        labsDao.insert(labModels);
    }

    /**
     * Each lab is stored with its code, district code, name, category and three lab-type fields;
     * how a repeated lab is handled is up to the DAO's insert.
     */
    public void insert(List<Lab> labList){
        for (Lab lab: labList) {
            labsDao.insert(new LabModel(lab.getLabCode(),lab.getDistCode(),lab.getLabName(),lab.getLabCategory(),
                    lab.getLabType(),lab.getLabTypeSecond(),lab.getLabTypeThird()));
        }
    }

    public void update(LabModel labModel) {
        labsDao.update(labModel);
    }

    public void deleteAll() {
        labsDao.deleteAll();
    }
}
