/*
 * Carries one quiz question with its options list and its type, and implements Parcelable so the
 * whole tree can be written into and rebuilt from a Parcel. writeToParcel emits the nine fields in
 * a fixed order and the Parcel constructor reads them back in that same order. The options are
 * nested through QuizQuestionOptionsItem's own Parcelable code and the type through
 * QuizQuestionType's, so each of those classes must keep its own write and read order in step as
 * well.
 */
package com.quabevex.modules.myexam.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class QuestionResponse implements Parcelable{
	private int quizId;
	private List<QuizQuestionOptionsItem> quizQuestionOptions;
	private int quizFileSectionId;
	private int sortOrder;
	private QuizQuestionType quizQuestionType;
	private int id;
	private String text;
	private int questionTypeId;
	private String answerDescription;

	public void setQuizId(int quizId){
		this.quizId = quizId;
	}

	public int getQuizId(){
		return quizId;
	}

	public void setQuizQuestionOptions(List<QuizQuestionOptionsItem> quizQuestionOptions){
		this.quizQuestionOptions = quizQuestionOptions;
	}

	public List<QuizQuestionOptionsItem> getQuizQuestionOptions(){
		return quizQuestionOptions;
	}

	public void setQuizFileSectionId(int quizFileSectionId){
		this.quizFileSectionId = quizFileSectionId;
	}

	public int getQuizFileSectionId(){
		return quizFileSectionId;
	}

	public void setSortOrder(int sortOrder){
		this.sortOrder = sortOrder;
	}

	public int getSortOrder(){
		return sortOrder;
	}

	public void setQuizQuestionType(QuizQuestionType quizQuestionType){
		this.quizQuestionType = quizQuestionType;
	}

	public QuizQuestionType getQuizQuestionType(){
		return quizQuestionType;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setText(String text){
		this.text = text;
	}

	public String getText(){
		return text;
	}

	public void setQuestionTypeId(int questionTypeId){
		this.questionTypeId = questionTypeId;
	}

	public int getQuestionTypeId(){
		return questionTypeId;
	}

	public void setAnswerDescription(String answerDescription){
		this.answerDescription = answerDescription;
	}

	public String getAnswerDescription(){
		return answerDescription;
	}

	/**
	 * Lists print through each item's toString inside the quotes, so one question's dump includes
	 * all its options.
	 */
	@Override
 	public String toString(){
		return 
			"QuestionResponse{" +
			"quizId = '" + quizId + '\'' + 
			",quizQuestionOptions = '" + quizQuestionOptions + '\'' + 
			",quizFileSectionId = '" + quizFileSectionId + '\'' + 
			",sortOrder = '" + sortOrder + '\'' + 
			",quizQuestionType = '" + quizQuestionType + '\'' + 
			",id = '" + id + '\'' + 
			",text = '" + text + '\'' + 
			",questionTypeId = '" + questionTypeId + '\'' + 
			",answerDescription = '" + answerDescription + '\'' + 
			"}";
		}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.quizId);
		// writeList writes the element count and then each item as a tagged value, so
		// QuizQuestionOptionsItem's Parcelable code runs once per option; a null list is written
		// with count -1.
		dest.writeList(this.quizQuestionOptions);
		dest.writeInt(this.quizFileSectionId);
		dest.writeInt(this.sortOrder);
		// The type is written with its class name so readParcelable can locate its CREATOR; a null
		// type comes back as null.
		dest.writeParcelable(this.quizQuestionType, flags);
		dest.writeInt(this.id);
		dest.writeString(this.text);
		dest.writeInt(this.questionTypeId);
		dest.writeString(this.answerDescription);
	}

	public QuestionResponse() {
	}

	protected QuestionResponse(Parcel in) {
		this.quizId = in.readInt();
		// The list is created before readList fills it, so a null list written on the other side
		// comes back empty, not null.
		this.quizQuestionOptions = new ArrayList<QuizQuestionOptionsItem>();
		// The class loader is what lets each option's CREATOR be located.
		in.readList(this.quizQuestionOptions, QuizQuestionOptionsItem.class.getClassLoader());
		this.quizFileSectionId = in.readInt();
		this.sortOrder = in.readInt();
		this.quizQuestionType = in.readParcelable(QuizQuestionType.class.getClassLoader());
		this.id = in.readInt();
		this.text = in.readString();
		this.questionTypeId = in.readInt();
		this.answerDescription = in.readString();
	}

	public static final Parcelable.Creator<QuestionResponse> CREATOR = new Parcelable.Creator<QuestionResponse>() {
		@Override
		public QuestionResponse createFromParcel(Parcel source) {
			return new QuestionResponse(source);
		}

		@Override
		public QuestionResponse[] newArray(int size) {
			return new QuestionResponse[size];
		}
	};
}
