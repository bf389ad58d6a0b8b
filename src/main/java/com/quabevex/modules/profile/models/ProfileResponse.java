/*
 * Holds the user profile that Gson builds from the JSON of GET /api/user, which
 * ApiInterface.getUserProfileDetails returns as Call<ProfileResponse> through the Gson converter
 * that ApiClient installs. Gson fills the private fields by reflection using the @SerializedName
 * keys, so the setters and getters serve app code only. Each setter stores its argument as is, and
 * each getter returns the stored reference. toString joins every field into one line for logging
 * or debugging.
 */
package com.quabevex.modules.profile.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileResponse{

	@SerializedName("lastName")
	private String lastName;

	@SerializedName("country")
	private String country;

	@SerializedName("city")
	private String city;

	@SerializedName("twitterUrl")
	private String twitterUrl;

	@SerializedName("classSearchUrl")
	private String classSearchUrl;

	@SerializedName("briefBio")
	private String briefBio;

	/**
	 * Declared as List<Object>, so Gson builds each element from its JSON shape: an object becomes
	 * a map, a number a Double and a string a String. Callers must cast and inspect each element,
	 * since no model class is applied.
	 */
	@SerializedName("userCertificates")
	private List<Object> userCertificates;

	@SerializedName("emailAddress")
	private String emailAddress;

	@SerializedName("facebookUrl")
	private String facebookUrl;

	/**
	 * Typed Object, like languagesSpoken, travelRestrictions and resumeDocument, so the field
	 * holds whatever JSON value arrives: null, a string, a Double, a map or a list. Code reading
	 * it must check the runtime type first.
	 */
	@SerializedName("resumeId")
	private Object resumeId;

	@SerializedName("tenantName")
	private Object tenantName;

	@SerializedName("id")
	private String id;

	@SerializedName("languagesSpoken")
	private Object languagesSpoken;

	@SerializedName("state")
	private String state;

	@SerializedName("linkedInUrl")
	private String linkedInUrl;

	@SerializedName("fullName")
	private String fullName;

	@SerializedName("travelRestrictions")
	private Object travelRestrictions;

	@SerializedName("resumeDocument")
	private Object resumeDocument;

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("profilePicture")
	private String profilePicture;

	/**
	 * Unlike the Object-typed lists, each element here is deserialized into a UserRolesItem
	 * instance.
	 */
	@SerializedName("userRoles")
	private List<UserRolesItem> userRoles;

	@SerializedName("phoneNumber")
	private String phoneNumber;

	/**
	 * Kept as the raw JSON string; nothing here parses it, so any date handling happens in the
	 * caller.
	 */
	@SerializedName("createdDate")
	private String createdDate;

	/**
	 * A primitive int, so an absent key leaves 0, and a caller cannot tell a missing tenant id
	 * from an id of 0. The same holds for profilePictureAttachmentId.
	 */
	@SerializedName("tenantId")
	private int tenantId;

	@SerializedName("tenantIds")
	private List<Object> tenantIds;

	@SerializedName("fullBio")
	private String fullBio;

	@SerializedName("profilePictureAttachmentId")
	private int profilePictureAttachmentId;

	public void setLastName(String lastName){
		this.lastName = lastName;
	}

	public String getLastName(){
		return lastName;
	}

	public void setCountry(String country){
		this.country = country;
	}

	public String getCountry(){
		return country;
	}

	public void setCity(String city){
		this.city = city;
	}

	public String getCity(){
		return city;
	}

	public void setTwitterUrl(String twitterUrl){
		this.twitterUrl = twitterUrl;
	}

	public String getTwitterUrl(){
		return twitterUrl;
	}

	public void setClassSearchUrl(String classSearchUrl){
		this.classSearchUrl = classSearchUrl;
	}

	public String getClassSearchUrl(){
		return classSearchUrl;
	}

	public void setBriefBio(String briefBio){
		this.briefBio = briefBio;
	}

	public String getBriefBio(){
		return briefBio;
	}

	/**
	 * Stores the caller's list reference, not a copy, so later changes to that list show through
	 * getUserCertificates. The same applies to setUserRoles and setTenantIds.
	 */
	public void setUserCertificates(List<Object> userCertificates){
		this.userCertificates = userCertificates;
	}

	public List<Object> getUserCertificates(){
		return userCertificates;
	}

	public void setEmailAddress(String emailAddress){
		this.emailAddress = emailAddress;
	}

	public String getEmailAddress(){
		return emailAddress;
	}

	public void setFacebookUrl(String facebookUrl){
		this.facebookUrl = facebookUrl;
	}

	public String getFacebookUrl(){
		return facebookUrl;
	}

	public void setResumeId(Object resumeId){
		this.resumeId = resumeId;
	}

	public Object getResumeId(){
		return resumeId;
	}

	public void setTenantName(Object tenantName){
		this.tenantName = tenantName;
	}

	public Object getTenantName(){
		return tenantName;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setLanguagesSpoken(Object languagesSpoken){
		this.languagesSpoken = languagesSpoken;
	}

	public Object getLanguagesSpoken(){
		return languagesSpoken;
	}

	public void setState(String state){
		this.state = state;
	}

	public String getState(){
		return state;
	}

	public void setLinkedInUrl(String linkedInUrl){
		this.linkedInUrl = linkedInUrl;
	}

	public String getLinkedInUrl(){
		return linkedInUrl;
	}

	public void setFullName(String fullName){
		this.fullName = fullName;
	}

	public String getFullName(){
		return fullName;
	}

	public void setTravelRestrictions(Object travelRestrictions){
		this.travelRestrictions = travelRestrictions;
	}

	public Object getTravelRestrictions(){
		return travelRestrictions;
	}

	public void setResumeDocument(Object resumeDocument){
		this.resumeDocument = resumeDocument;
	}

	public Object getResumeDocument(){
		return resumeDocument;
	}

	public void setFirstName(String firstName){
		this.firstName = firstName;
	}

	public String getFirstName(){
		return firstName;
	}

	public void setProfilePicture(String profilePicture){
		this.profilePicture = profilePicture;
	}

	public String getProfilePicture(){
		return profilePicture;
	}

	public void setUserRoles(List<UserRolesItem> userRoles){
		this.userRoles = userRoles;
	}

	/**
	 * Returns the internal list itself, so adding or removing items changes this profile. It is
	 * null when the response had no userRoles key.
	 */
	public List<UserRolesItem> getUserRoles(){
		return userRoles;
	}

	public void setPhoneNumber(String phoneNumber){
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber(){
		return phoneNumber;
	}

	public void setCreatedDate(String createdDate){
		this.createdDate = createdDate;
	}

	public String getCreatedDate(){
		return createdDate;
	}

	public void setTenantId(int tenantId){
		this.tenantId = tenantId;
	}

	public int getTenantId(){
		return tenantId;
	}

	public void setTenantIds(List<Object> tenantIds){
		this.tenantIds = tenantIds;
	}

	public List<Object> getTenantIds(){
		return tenantIds;
	}

	public void setFullBio(String fullBio){
		this.fullBio = fullBio;
	}

	public String getFullBio(){
		return fullBio;
	}

	public void setProfilePictureAttachmentId(int profilePictureAttachmentId){
		this.profilePictureAttachmentId = profilePictureAttachmentId;
	}

	public int getProfilePictureAttachmentId(){
		return profilePictureAttachmentId;
	}

	@Override
 	public String toString(){
		// Wraps every value in single quotes, even ints and lists, and prints null fields as
		// 'null'; for example, tenantId 7 appears as tenantId = '7'. The output includes the
		// emailAddress and phoneNumber values, so those contact details appear wherever the string
		// is logged.
		return 
			"ProfileResponse{" + 
			"lastName = '" + lastName + '\'' + 
			",country = '" + country + '\'' + 
			",city = '" + city + '\'' + 
			",twitterUrl = '" + twitterUrl + '\'' + 
			",classSearchUrl = '" + classSearchUrl + '\'' + 
			",briefBio = '" + briefBio + '\'' + 
			",userCertificates = '" + userCertificates + '\'' + 
			",emailAddress = '" + emailAddress + '\'' + 
			",facebookUrl = '" + facebookUrl + '\'' + 
			",resumeId = '" + resumeId + '\'' + 
			",tenantName = '" + tenantName + '\'' + 
			",id = '" + id + '\'' + 
			",languagesSpoken = '" + languagesSpoken + '\'' + 
			",state = '" + state + '\'' + 
			",linkedInUrl = '" + linkedInUrl + '\'' + 
			",fullName = '" + fullName + '\'' + 
			",travelRestrictions = '" + travelRestrictions + '\'' + 
			",resumeDocument = '" + resumeDocument + '\'' + 
			",firstName = '" + firstName + '\'' + 
			",profilePicture = '" + profilePicture + '\'' + 
			",userRoles = '" + userRoles + '\'' + 
			",phoneNumber = '" + phoneNumber + '\'' + 
			",createdDate = '" + createdDate + '\'' + 
			",tenantId = '" + tenantId + '\'' + 
			",tenantIds = '" + tenantIds + '\'' + 
			",fullBio = '" + fullBio + '\'' + 
			",profilePictureAttachmentId = '" + profilePictureAttachmentId + '\'' + 
			"}";
		}
}
