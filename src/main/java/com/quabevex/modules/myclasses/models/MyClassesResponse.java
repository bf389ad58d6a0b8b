/*
 * Holds one registration record: its id, a numeric registration status, creation and last-update
 * times kept as text, and the nested training it refers to. Setters store values unchanged, and
 * toString prints every field, including the training through the training's own toString.
 */
package com.quabevex.modules.myclasses.models;

@SuppressWarnings("unused")
public class MyClassesResponse {

	private String createdDate;
	/**
	 * Raw numeric status code, with no mapping to named statuses in this class.
	 */
	private int registerationStatusId;
	private String lastUpdateDate;
	/**
	 * Null until set, in which case toString prints training = 'null'.
	 */
	private Training training;
	private int id;

	public void setCreatedDate(String createdDate){
		this.createdDate = createdDate;
	}

	public String getCreatedDate(){
		return createdDate;
	}

	public void setRegisterationStatusId(int registerationStatusId){
		this.registerationStatusId = registerationStatusId;
	}

	public int getRegisterationStatusId(){
		return registerationStatusId;
	}

	public void setLastUpdateDate(String lastUpdateDate){
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getLastUpdateDate(){
		return lastUpdateDate;
	}

	public void setTraining(Training training){
		this.training = training;
	}

	public Training getTraining(){
		return training;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	@Override
 	public String toString(){
		return 
			"MyClassesResponse{" + 
			"createdDate = '" + createdDate + '\'' + 
			",registerationStatusId = '" + registerationStatusId + '\'' + 
			",lastUpdateDate = '" + lastUpdateDate + '\'' + 
			",training = '" + training + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
