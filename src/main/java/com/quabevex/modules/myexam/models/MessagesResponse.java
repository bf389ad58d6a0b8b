/*
 * Plain holder for a conversation summary: the latest message text, its time kept as an unparsed
 * string, and a WithUser value, all set and read through accessors with no checks.
 */
package com.quabevex.modules.myexam.models;

public class MessagesResponse{
	private String lastMessage;
	private String lastMessageTime;
	private WithUser withUser;

	public void setLastMessage(String lastMessage){
		this.lastMessage = lastMessage;
	}

	public String getLastMessage(){
		return lastMessage;
	}

	public void setLastMessageTime(String lastMessageTime){
		this.lastMessageTime = lastMessageTime;
	}

	public String getLastMessageTime(){
		return lastMessageTime;
	}

	public void setWithUser(WithUser withUser){
		this.withUser = withUser;
	}

	public WithUser getWithUser(){
		return withUser;
	}

	/**
	 * Quotes every value; withUser prints through its own toString, and unset fields print as
	 * null.
	 */
	@Override
 	public String toString(){
		return 
			"MessagesResponse{" + 
			"lastMessage = '" + lastMessage + '\'' + 
			",lastMessageTime = '" + lastMessageTime + '\'' + 
			",withUser = '" + withUser + '\'' + 
			"}";
		}
}
