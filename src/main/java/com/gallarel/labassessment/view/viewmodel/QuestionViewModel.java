/*
 * Keeps the question bank in the local database through QuestionDao. Remote Question records are
 * converted into QuestionModel rows, with their options rebuilt as OptionModel objects that start
 * unselected. Answer methods set the answer on the model passed in and then write that model back
 * with update. Screens can also read all questions, filter them by lab category and types, or
 * clear the stored answers.
 */
package com.gallarel.labassessment.view.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.gallarel.labassessment.data.local.LabAssessmentDB;
import com.gallarel.labassessment.data.local.dao.QuestionDao;
import com.gallarel.labassessment.data.local.model.AnswerModel;
import com.gallarel.labassessment.data.local.model.OptionModel;
import com.gallarel.labassessment.data.local.model.QuestionModel;
import com.gallarel.labassessment.data.remote.Option;
import com.gallarel.labassessment.data.remote.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionViewModel extends AndroidViewModel {

    private QuestionDao questionDao;
    /**
     * Fetched once in the constructor, so every caller of getQuestionModelList observes the same
     * LiveData.
     */
    private LiveData<List<QuestionModel>> questionsLiveData;

    public QuestionViewModel(@NonNull Application application) {
        super(application);

        LabAssessmentDB db = LabAssessmentDB.getDatabase(application);
        questionDao = db.questionDao();
        questionsLiveData = questionDao.getAllQuestionModels();
    }

    public LiveData<List<QuestionModel>> getQuestionModelList() {
        return questionsLiveData;
    }
    public List<QuestionModel> getAllQuestion(){
        return questionDao.getQuestionList();
    }

    /**
     * The four lab fields are passed unchanged to the DAO query that filters the questions.
     */
    public List<QuestionModel> getAllQuestionByLabType(String labCategory, String labType,String labTypeSecond,String labTypeThird){
        return questionDao.getQuestionList(labCategory,labType,labTypeSecond, labTypeThird);
    }

    /**
     * Clears the answers of the stored questions in one DAO call.
     */
    public void setAnswerListNull() {
        questionDao.updateListAnswerWithNull();

    }

    public void insert(QuestionModel... questionModels) {
        questionDao.insert(questionModels);
    }

    /**
     * One insert per remote question; its options go through convertOptionModel, so saved answers
     * always start empty.
     */
    public void insert(List<Question> questionList){
        for (Question question: questionList) {
            questionDao.insert(new QuestionModel(question.getId(),question.getQno(),question.getText(),
                    question.getSection(),question.getType(),question.getSkipAllowed(),convertOptionModel(question.getOptions()),
                    question.getSubSection(),question.getCategory(),question.getLabType(),question.getHasComment()));
        }
    }

    public void update(QuestionModel question) {
        questionDao.update(question);
    }

    /**
     * Replaces the question's single answer with a new AnswerModel built from the id and text,
     * then saves the question.
     */
    public void updateAnswer(QuestionModel question,String id,String answerText) {
        question.setAnswerModel(new AnswerModel(id,answerText));
        questionDao.update(question);
    }
    /**
     * Replaces the whole answer list and saves; null or empty lists are stored as given.
     */
    public void updateMultiCheckAnswer(QuestionModel question,List<AnswerModel> answerModelList) {
        question.setAnswerList(answerModelList);
        questionDao.update(question);
    }

    public void deleteAll() {
        questionDao.deleteAll();
    }

    /**
     * Each option's list index is its first constructor argument, so three options get 0, 1 and 2;
     * the file path starts empty and both flags start false. A null or empty input gives an empty
     * list.
     */
    public List<OptionModel> convertOptionModel(List<Option> optionList){

        List<OptionModel> optionModelList = new ArrayList<>();
        if (optionList != null && optionList.size() > 0) {
            for (int i = 0; i <optionList.size();i++) {
                Option option = optionList.get(i);
                optionModelList.add(new OptionModel(i,option.getText(),option.getScore(),option.isAttachImage(),"",false,false));
            }
        }

        return optionModelList;
    }

}
