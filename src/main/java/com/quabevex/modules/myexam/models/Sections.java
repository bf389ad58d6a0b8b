/*
 * Plain holder for a section record: name, id, numberOfQuestions and quizFileId, plus who created
 * and last changed it and when, with both times kept as unparsed strings. Unlike the exam and
 * question models it does not implement Parcelable, and its setters accept any value without
 * checks.
 */
package com.quabevex.modules.myexam.models;

public class Sections{
	private String createdBy;
	private String lastModifiedBy;
	private String name;
	private int id;
	private int numberOfQuestions;
	private String createdOn;
	/**
	 * Shares its name with the field in MyExamResponse, but nothing in this class links the two.
	 */
	private int quizFileId;
	private String lastModifiedOn;

	public void setCreatedBy(String createdBy){
		this.createdBy = createdBy;
	}

	public String getCreatedBy(){
		return createdBy;
	}

	public void setLastModifiedBy(String lastModifiedBy){
		this.lastModifiedBy = lastModifiedBy;
	}

	public String getLastModifiedBy(){
		return lastModifiedBy;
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

	public void setCreatedOn(String createdOn){
		this.createdOn = createdOn;
	}

	public String getCreatedOn(){
		return createdOn;
	}

	public void setQuizFileId(int quizFileId){
		this.quizFileId = quizFileId;
	}

	public int getQuizFileId(){
		return quizFileId;
	}

	public void setLastModifiedOn(String lastModifiedOn){
		this.lastModifiedOn = lastModifiedOn;
	}

	public String getLastModifiedOn(){
		return lastModifiedOn;
	}

	/**
	 * Each value is single-quoted, ints included, and null strings print as null.
	 */
	@Override
 	public String toString(){
		return 
			"Sections{" + 
			"createdBy = '" + createdBy + '\'' + 
			",lastModifiedBy = '" + lastModifiedBy + '\'' + 
			",name = '" + name + '\'' + 
			",id = '" + id + '\'' + 
			",numberOfQuestions = '" + numberOfQuestions + '\'' + 
			",createdOn = '" + createdOn + '\'' + 
			",quizFileId = '" + quizFileId + '\'' + 
			",lastModifiedOn = '" + lastModifiedOn + '\'' + 
			"}";
		}
}
