/*
 * Gives screens access to stored districts through DistrictDao: a LiveData list fetched once in
 * the constructor, plus direct queries, inserts, update and clear-all. The list overload turns
 * remote District records into DistrictModel rows, one insert call per record.
 */
package com.gallarel.labassessment.view.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.gallarel.labassessment.data.local.LabAssessmentDB;
import com.gallarel.labassessment.data.local.dao.DistrictDao;
import com.gallarel.labassessment.data.local.model.DistrictModel;
import com.gallarel.labassessment.data.remote.District;

import java.util.List;

public class DistrictViewModel extends AndroidViewModel {

    private DistrictDao districtDao;
    /**
     * Fetched once, so every caller of getDistrictList observes the same LiveData.
     */
    private LiveData<List<DistrictModel>> districtsLiveData;

    public DistrictViewModel(@NonNull Application application) {
        super(application);

        LabAssessmentDB db = LabAssessmentDB.getDatabase(application);
        districtDao = db.districtDao();
        districtsLiveData = districtDao.getAllDistrictModels();
    }

    public LiveData<List<DistrictModel>> getDistrictList() {
        return districtsLiveData;
    }

    /**
     * Plain list read, unlike the LiveData kept above.
     */
    public List<DistrictModel> getAllDistrict(){
        return districtDao.getAllDistrictModelList();
    }

    public DistrictModel findDistrictById(String districtId){
        return districtDao.findDistrictById(districtId);
    }

    public void insert(DistrictModel... districtModels) {
        districtDao.insert(districtModels);
    }

    public void insert(List<District> districtList){
        // Each district is stored with its code, name and consultant; how a repeated code is
        // handled is up to the DAO's insert.
        for (District district: districtList) {
            districtDao.insert(new DistrictModel(district.getCode(), district.getName(), district.getConsultant()));
        }
    }
    public void update(DistrictModel districtModel) {
        districtDao.update(districtModel);
    }

    public void deleteAll() {
        districtDao.deleteAll();
    }
}
