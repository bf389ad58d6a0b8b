/*
 * Wraps a list of exam entries with a separate total, which is stored apart from data and so need
 * not equal data.size(); data stays null until set.
 */
package com.quabevex.modules.myexam.models;

import java.util.List;

public class MyExamDataResponse{
	private int total;
	private List<MyExamResponse> data;

	public void setTotal(int total){
		this.total = total;
	}

	public int getTotal(){
		return total;
	}

	public void setData(List<MyExamResponse> data){
		this.data = data;
	}

	public List<MyExamResponse> getData(){
		return data;
	}

	@Override
 	public String toString(){
		return 
			"MyExamDataResponse{" + 
			"total = '" + total + '\'' + 
			",data = '" + data + '\'' + 
			"}";
		}
}
