/*
 * Wraps the question list for one selected exam as an ArrayList of QuestionResponse, which is
 * Parcelable; the field stays null until set.
 */
package com.quabevex.modules.myexam.models;

import java.util.ArrayList;

public class SelectedExamResponse{
	private ArrayList<QuestionResponse> quizQuestions;

	public void setQuizQuestions(ArrayList<QuestionResponse> quizQuestions){
		this.quizQuestions = quizQuestions;
	}

	public ArrayList<QuestionResponse> getQuizQuestions(){
		return quizQuestions;
	}

	@Override
 	public String toString(){
		return 
			"SelectedExamResponse{" + 
			"quizQuestions = '" + quizQuestions + '\'' + 
			"}";
		}
}
