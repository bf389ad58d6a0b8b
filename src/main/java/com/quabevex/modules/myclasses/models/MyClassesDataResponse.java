/*
 * Wraps a total count and a list of class registrations, each with a getter and a setter. Nothing
 * ties the total to the size of the list.
 */
package com.quabevex.modules.myclasses.models;

import java.util.List;

@SuppressWarnings("unused")
public class MyClassesDataResponse {

	private int total;
	private List<MyClassesResponse> data;

	public void setTotal(int total){
		this.total = total;
	}

	public int getTotal(){
		return total;
	}

	public void setData(List<MyClassesResponse> data){
		this.data = data;
	}

	public List<MyClassesResponse> getData(){
		return data;
	}

	@Override
 	public String toString(){
		return 
			"ScheduleDataResponse{" + 
			"total = '" + total + '\'' + 
			",data = '" + data + '\'' + 
			"}";
		}
}
