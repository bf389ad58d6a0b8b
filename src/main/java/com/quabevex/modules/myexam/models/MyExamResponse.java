/*
 * Carries one exam entry's fields and implements Parcelable so an entry can be written into and
 * rebuilt from an Android Parcel. writeToParcel and the Parcel constructor move the same ten
 * fields in the same order, and CREATOR calls that constructor to rebuild an instance. Ints,
 * strings and a boolean sent as a byte must stay aligned position by position, because values in a
 * Parcel carry no names.
 */
package com.quabevex.modules.myexam.models;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class MyExamResponse implements Parcelable{
	private int quizStatusId;
	private int passingScore;
	private String description;
	private String number;
	private boolean showDescription;
	/**
	 * Stored separately from numberOfQuestions; nothing here keeps the two equal, and both are
	 * parcelled.
	 */
	private int noOfQuestions;
	private String name;
	private int id;
	private int numberOfQuestions;
	private int quizFileId;

	public void setQuizStatusId(int quizStatusId){
		this.quizStatusId = quizStatusId;
	}

	public int getQuizStatusId(){
		return quizStatusId;
	}

	public void setPassingScore(int passingScore){
		this.passingScore = passingScore;
	}

	public int getPassingScore(){
		return passingScore;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setNumber(String number){
		this.number = number;
	}

	public String getNumber(){
		return number;
	}

	public void setShowDescription(boolean showDescription){
		this.showDescription = showDescription;
	}

	public boolean isShowDescription(){
		return showDescription;
	}

	public void setNoOfQuestions(int noOfQuestions){
		this.noOfQuestions = noOfQuestions;
	}

	public int getNoOfQuestions(){
		return noOfQuestions;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setNumberOfQuestions(int numberOfQuestions){
		this.numberOfQuestions = numberOfQuestions;
	}

	public int getNumberOfQuestions(){
		return numberOfQuestions;
	}

	public void setQuizFileId(int quizFileId){
		this.quizFileId = quizFileId;
	}

	public int getQuizFileId(){
		return quizFileId;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is the read order: a new field must go at the same position here and in the
		// Parcel constructor, or every later field is read shifted.
		dest.writeInt(this.quizStatusId);
		dest.writeInt(this.passingScore);
		dest.writeString(this.description);
		dest.writeString(this.number);
		// The boolean goes out as one byte, 1 for true and 0 for false; the constructor maps any
		// nonzero byte back to true.
		dest.writeByte(this.showDescription ? (byte) 1 : (byte) 0);
		dest.writeInt(this.noOfQuestions);
		dest.writeString(this.name);
		dest.writeInt(this.id);
		dest.writeInt(this.numberOfQuestions);
		dest.writeInt(this.quizFileId);
	}

	/**
	 * Leaves ints at 0, strings null and showDescription false until the setters run.
	 */
	public MyExamResponse() {
	}

	protected MyExamResponse(Parcel in) {
		this.quizStatusId = in.readInt();
		this.passingScore = in.readInt();
		this.description = in.readString();
		this.number = in.readString();
		this.showDescription = in.readByte() != 0;
		this.noOfQuestions = in.readInt();
		this.name = in.readString();
		this.id = in.readInt();
		this.numberOfQuestions = in.readInt();
		this.quizFileId = in.readInt();
	}

	public static final Parcelable.Creator<MyExamResponse> CREATOR = new Parcelable.Creator<MyExamResponse>() {
		@Override
		public MyExamResponse createFromParcel(Parcel source) {
			return new MyExamResponse(source);
		}

		@Override
		public MyExamResponse[] newArray(int size) {
			return new MyExamResponse[size];
		}
	};
}
