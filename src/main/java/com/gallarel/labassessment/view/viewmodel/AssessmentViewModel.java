/*
 * Gives screens access to stored assessments through AssessmentDao and turns them into upload
 * requests. A question's answers live inside the assessment's question list, so the update methods
 * change one element of that list and then write the whole assessment back with update.
 * createAssessmentRequest copies the lab fields, reformats the date, recomputes the total score
 * from the stored copy found by id, and sends only the selected options of each question.
 * getAssessmentListToUpload and getAssessmentModelToUpload both start from a map of assessment ids
 * to checked flags.
 */
package com.gallarel.labassessment.view.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.gallarel.labassessment.data.local.LabAssessmentDB;
import com.gallarel.labassessment.data.local.dao.AssessmentDao;
import com.gallarel.labassessment.data.local.model.AnswerModel;
import com.gallarel.labassessment.data.local.model.AssessmentModel;
import com.gallarel.labassessment.data.local.model.OptionModel;
import com.gallarel.labassessment.data.local.model.QuestionModel;
import com.gallarel.labassessment.data.remote.AssessmentRequest;
import com.gallarel.labassessment.data.remote.Option;
import com.gallarel.labassessment.data.remote.PostQuestion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AssessmentViewModel extends AndroidViewModel {

    private AssessmentDao assessmentDao;

    public AssessmentViewModel(@NonNull Application application) {
        super(application);

        // All DAO calls in this class go through the database instance returned for the
        // application.
        LabAssessmentDB db = LabAssessmentDB.getDatabase(application);
        assessmentDao = db.assessmentDao();
    }

    public List<AssessmentModel> assessmentModelList() {
        return assessmentDao.getAssessmentList();
    }

    public void insert(AssessmentModel model) {
        assessmentDao.insert(model);
    }

    public AssessmentModel findAssessment(String labCode, String date) {
        return assessmentDao.findAssessment(labCode, date);
    }

    public AssessmentModel findAssessmentById(String assessmentId) {
        return assessmentDao.findAssessmentById(assessmentId);
    }

    public void updateAssessmentSync(String assessmentId, String syncStatus) {
        assessmentDao.updateAssessmentSync(assessmentId, syncStatus);
    }

    public void updateImageSync(String assessmentId, String syncStatus) {
        assessmentDao.updateImageSync(assessmentId, syncStatus);
    }

    public void update(AssessmentModel model) {
        assessmentDao.update(model);
    }

    public void deleteAssessment(String assessmentId) {
        assessmentDao.deleteAssessment(assessmentId);
    }


    /**
     * qstPos is a list index, so it must lie within the question list; the whole assessment is
     * then saved again.
     */
    public void updateMultiCheckAnswer(AssessmentModel assessmentModel, int qstPos, List<AnswerModel> answerModelList) {
        List<QuestionModel> questionModelList = assessmentModel.getQuestionModelList();
        questionModelList.get(qstPos).setAnswerList(answerModelList);
        assessmentModel.setQuestionModelList(questionModelList);

        assessmentDao.update(assessmentModel);
    }

    public ArrayList<QuestionModel> getQuestionList(String assessmentId) {
        // The stored list is cast to ArrayList, and an unknown id gives a null assessment before
        // the list is read.
        return (ArrayList<QuestionModel>) assessmentDao.findAssessmentById(assessmentId).getQuestionModelList();
    }

    /**
     * Replaces the options, comment and image paths of the question at index qstPos, then saves
     * the whole assessment.
     */
    public void updateOption(AssessmentModel assessmentModel, int qstPos, String comment, List<OptionModel> options, List<String> pathList) {
        List<QuestionModel> questionModelList = assessmentModel.getQuestionModelList();
        questionModelList.get(qstPos).setOptions(options);
        questionModelList.get(qstPos).setComment(comment);
        questionModelList.get(qstPos).setPathList(pathList);
        assessmentModel.setQuestionModelList(questionModelList);
        assessmentDao.update(assessmentModel);
    }

    /**
     * Here qstPos is compared with each question's id, not its index; every question and option
     * whose ids match gets the server path, and the assessment is saved even when nothing matched.
     */
    public void updateOption(String assessmentId, int qstPos, int optionId, String imageServerPath) {

        AssessmentModel assessmentModel = assessmentDao.findAssessmentById(assessmentId);

        List<QuestionModel> questionModelList = assessmentModel.getQuestionModelList();

        for (QuestionModel model: questionModelList) {
            if (model.getId() == qstPos){
                List<OptionModel> options = model.getOptions();

                for (OptionModel optionModel: options) {
                    if (optionModel.getId() == optionId){
                        optionModel.setImageServerPath(imageServerPath);
                    }
                }
            }
        }

        assessmentDao.update(assessmentModel);
    }


    public void deleteAll() {
        assessmentDao.deleteAll();
    }

    /**
     * Reads the assessment again by id, so changes not yet saved do not count; only selected
     * options with a positive score are added, and null options are skipped.
     */
    public double getTotalScore(String assessmentId) {

        AssessmentModel assessmentModel = assessmentDao.findAssessmentById(assessmentId);
        List<QuestionModel> questionModelList = assessmentModel.getQuestionModelList();
        double score = 0.0;

        for (QuestionModel questionModel: questionModelList) {
            for (OptionModel optionModel : questionModel.getOptions()) {
                if (optionModel != null) {
                    if (optionModel.isSelected()) {
                        if (optionModel.getScore() > 0) {
                            score += optionModel.getScore();
                        }
                    }
                }
            }
        }

        // Rounds to two decimals, e.g. 7.456 becomes 745.6, then 746, then 7.46.
        return Math.round(score * 100.0) / 100.0; //Give 2 digits after point
    }


    /**
     * Only ids mapped to true are kept, and the set drops repeats; HashSet order is not the map's
     * order, and an id with no stored assessment adds null.
     */
    public ArrayList<AssessmentModel> getAssessmentList(HashMap<String, Boolean> itemList) {
        Set<String> set = new HashSet<>();
        ArrayList<AssessmentModel> modelList = new ArrayList<>();

        for (Map.Entry<String, Boolean> entry : itemList.entrySet()) {
            boolean checked = entry.getValue();
            if (checked) {
                set.add(entry.getKey());
            }
        }
        for (String id : set) {
            modelList.add(assessmentDao.findAssessmentById(id));
        }

        return modelList;
    }

    /**
     * Null entries from ids with no stored assessment are skipped, so the result can be shorter
     * than the checked ids.
     */
    public List<AssessmentRequest> getAssessmentListToUpload(HashMap<String, Boolean> checkedAssessmentMap) {
        List<AssessmentModel> assessmentList = getAssessmentList(checkedAssessmentMap);
        List<AssessmentRequest> uploadAssessmentList = new ArrayList<>();

        for (int i = 0; i < assessmentList.size(); i++) {
            if (assessmentList.get(i) != null) {
                uploadAssessmentList.add(createAssessmentRequest(assessmentList.get(i)));
            }
        }

        return uploadAssessmentList;
    }

    /**
     * Same selection as getAssessmentList, returned without building requests.
     */
    public List<AssessmentModel> getAssessmentModelToUpload(HashMap<String, Boolean> checkedMap) {
        return getAssessmentList(checkedMap);
    }

    /**
     * Builds the upload payload for one assessment, with one PostQuestion per stored question in
     * list order.
     */
    public AssessmentRequest createAssessmentRequest(AssessmentModel model) {
        AssessmentRequest assessmentRequest;
        List<PostQuestion> questionRequest;
        List<QuestionModel> questionModelList;

        //Init AssessmentRequest Model
        assessmentRequest = new AssessmentRequest();
        PostQuestion postQuestion;

        questionModelList = model.getQuestionModelList();
        questionRequest = new ArrayList<>();
        assessmentRequest.setId(model.getId());
        assessmentRequest.setDate(convertDateFormat(model.getDate()));
        assessmentRequest.setDistCode(model.getDistCode());
        assessmentRequest.setLabCode(model.getLabCode());
        assessmentRequest.setLabName(model.getLabName());
        assessmentRequest.setDistName(model.getDistrictName());
        assessmentRequest.setLabType(model.getLabType());
        assessmentRequest.setLabCategory(model.getLabCategory());

        // The score comes from the stored copy found by the model's id, not from the model passed
        // in.
        double score = getTotalScore(model.getId());
        assessmentRequest.setTotalScore(score);

        List<Option> optionRequestList;
        for (int i = 0; i < questionModelList.size(); i++) {
            postQuestion = new PostQuestion();
            QuestionModel qm = questionModelList.get(i);
            postQuestion.setId(qm.getId());
            postQuestion.setText(qm.getText());
            postQuestion.setCategory(qm.getCategory());
            postQuestion.setQno(qm.getQno());
            postQuestion.setSection(qm.getSection());
            // Lab type and skip-allowed are sent as fixed values, whatever the question holds.
            postQuestion.setLabType("");
            postQuestion.setType(qm.getType());
            postQuestion.setSubSection(qm.getSubSection());
            postQuestion.setSkipAllowed("0");
            // The question's comment is sent as its remarks.
            postQuestion.setRemarks(qm.getComment());

            optionRequestList = new ArrayList<>();
            List<OptionModel> modelList = qm.getOptions();
            Option option;
            // A question with a null option list is sent with an empty one.
            if (modelList != null) {
                // Each question sends one option for every selected option.
                for (int j = 0; j < qm.getOptions().size(); j++) {
                    OptionModel optionModel = qm.getOptions().get(j);
                    if (optionModel.isSelected()) {
                        option = new Option();
                        // The numeric score is sent as text.
                        option.setScore(String.valueOf(optionModel.getScore()));
                        option.setText(optionModel.getText());
                        // The local file path is what is copied here; the option's server image
                        // path is not.
                        option.setLocalFilePath(optionModel.getFilePath());
                        option.setId(optionModel.getId());
                        optionRequestList.add(option);
                    }
                }
            }

            postQuestion.setOptions(optionRequestList);
            questionRequest.add(postQuestion);
        }
        assessmentRequest.setQuestions(questionRequest);

        return assessmentRequest;
    }

    /**
     * Turns "dd-MMM-yyyy" into "yyyy-MM-dd", e.g. "05-Mar-2021" becomes "2021-03-05", with month
     * names read in the default locale; a date that doesn't parse, such as one saved under another
     * language, is sent as it was saved.
     */
    public String convertDateFormat(String startDate){
        Date date = null;
        try {
            date = new SimpleDateFormat("dd-MMM-yyyy").parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return date == null ? startDate : sdf.format(date );

    }



}
