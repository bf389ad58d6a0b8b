/*
 * Holds one answer option of a question, with quizQuestionId, sortOrder, text and an isCorrect
 * flag, and implements Parcelable so QuestionResponse can carry it inside a parcelled list.
 * writeToParcel and the Parcel constructor handle the five fields in one fixed order, which must
 * stay identical in both.
 */
package com.quabevex.modules.myexam.models;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class QuizQuestionOptionsItem implements Parcelable{
	private int quizQuestionId;
	private int sortOrder;
	private int id;
	private String text;
	private boolean isCorrect;

	public void setQuizQuestionId(int quizQuestionId){
		this.quizQuestionId = quizQuestionId;
	}

	public int getQuizQuestionId(){
		return quizQuestionId;
	}

	public void setSortOrder(int sortOrder){
		this.sortOrder = sortOrder;
	}

	public int getSortOrder(){
		return sortOrder;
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

	public void setIsCorrect(boolean isCorrect){
		this.isCorrect = isCorrect;
	}

	public boolean isIsCorrect(){
		return isCorrect;
	}

	/**
	 * Prints every field quoted, isCorrect as true or false; QuestionResponse's toString embeds
	 * this once per option.
	 */
	@Override
 	public String toString(){
		return 
			"QuizQuestionOptionsItem{" + 
			"quizQuestionId = '" + quizQuestionId + '\'' + 
			",sortOrder = '" + sortOrder + '\'' + 
			",id = '" + id + '\'' +
			",text = '" + text + '\'' + 
			",isCorrect = '" + isCorrect + '\'' + 
			"}";
		}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.quizQuestionId);
		dest.writeInt(this.sortOrder);
		dest.writeInt(this.id);
		dest.writeString(this.text);
		// isCorrect travels as one byte, 1 or 0; reading treats any nonzero byte as true.
		dest.writeByte(this.isCorrect ? (byte) 1 : (byte) 0);
	}

	/**
	 * A fresh option has zeros, null text and isCorrect false until the setters run.
	 */
	public QuizQuestionOptionsItem() {
	}

	protected QuizQuestionOptionsItem(Parcel in) {
		this.quizQuestionId = in.readInt();
		this.sortOrder = in.readInt();
		this.id = in.readInt();
		this.text = in.readString();
		this.isCorrect = in.readByte() != 0;
	}

	public static final Parcelable.Creator<QuizQuestionOptionsItem> CREATOR = new Parcelable.Creator<QuizQuestionOptionsItem>() {
		@Override
		public QuizQuestionOptionsItem createFromParcel(Parcel source) {
			return new QuizQuestionOptionsItem(source);
		}

		@Override
		public QuizQuestionOptionsItem[] newArray(int size) {
			return new QuizQuestionOptionsItem[size];
		}
	};
}
