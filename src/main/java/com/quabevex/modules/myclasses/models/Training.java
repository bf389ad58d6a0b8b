/*
 * Holds one scheduled training as plain fields: its title, its course, start and end times as
 * text, student limits and counts, and several yes/no flags. Each field has a setter that stores
 * its argument and a getter that returns it, with no checks between related fields. So the minimum
 * may exceed the maximum, and the registered count may pass the maximum. toString prints the
 * nested course through the course's own toString, which in turn prints its vendor.
 */
package com.quabevex.modules.myclasses.models;

@SuppressWarnings("unused")
public class Training {

	private String createdByUserId;
	private boolean isPartnerDelivered;
	private int maximumStudents;
	private boolean isSharedCourse;
	private int minimumStudents;
	private String title;
	/**
	 * Raw numeric status code, with no named mapping in this class.
	 */
	private int trainingStatusTypeId;
	private String createdDate;
	private boolean isFree;
	/**
	 * A stored number that is not derived from any list here; it changes only through its setter.
	 */
	private int numberOfRegisteredStudents;
	private int tenantId;
	private String modifiedDate;
	private boolean showPartnership;
	private boolean isPublic;
	private Course course;
	/**
	 * Start and end are kept as the raw strings received, so comparing or ordering them needs
	 * parsing first.
	 */
	private String startTime;
	private int id;
	private String endTime;
	/**
	 * Kept alongside the nested course and never checked against that course's own id.
	 */
	private int courseId;

	public void setCreatedByUserId(String createdByUserId){
		this.createdByUserId = createdByUserId;
	}

	public String getCreatedByUserId(){
		return createdByUserId;
	}

	/**
	 * Accessors for is-prefixed fields get a doubled prefix, as in isIsPartnerDelivered, because
	 * the field name already starts with is.
	 */
	public void setIsPartnerDelivered(boolean isPartnerDelivered){
		this.isPartnerDelivered = isPartnerDelivered;
	}

	public boolean isIsPartnerDelivered(){
		return isPartnerDelivered;
	}

	public void setMaximumStudents(int maximumStudents){
		this.maximumStudents = maximumStudents;
	}

	public int getMaximumStudents(){
		return maximumStudents;
	}

	public void setIsSharedCourse(boolean isSharedCourse){
		this.isSharedCourse = isSharedCourse;
	}

	public boolean isIsSharedCourse(){
		return isSharedCourse;
	}

	public void setMinimumStudents(int minimumStudents){
		this.minimumStudents = minimumStudents;
	}

	public int getMinimumStudents(){
		return minimumStudents;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setTrainingStatusTypeId(int trainingStatusTypeId){
		this.trainingStatusTypeId = trainingStatusTypeId;
	}

	public int getTrainingStatusTypeId(){
		return trainingStatusTypeId;
	}

	public void setCreatedDate(String createdDate){
		this.createdDate = createdDate;
	}

	public String getCreatedDate(){
		return createdDate;
	}

	public void setIsFree(boolean isFree){
		this.isFree = isFree;
	}

	public boolean isIsFree(){
		return isFree;
	}

	public void setNumberOfRegisteredStudents(int numberOfRegisteredStudents){
		this.numberOfRegisteredStudents = numberOfRegisteredStudents;
	}

	public int getNumberOfRegisteredStudents(){
		return numberOfRegisteredStudents;
	}

	public void setTenantId(int tenantId){
		this.tenantId = tenantId;
	}

	public int getTenantId(){
		return tenantId;
	}

	public void setModifiedDate(String modifiedDate){
		this.modifiedDate = modifiedDate;
	}

	public String getModifiedDate(){
		return modifiedDate;
	}

	/**
	 * The showPartnership field has no is prefix, so its getter is the single-prefix
	 * isShowPartnership.
	 */
	public void setShowPartnership(boolean showPartnership){
		this.showPartnership = showPartnership;
	}

	public boolean isShowPartnership(){
		return showPartnership;
	}

	public void setIsPublic(boolean isPublic){
		this.isPublic = isPublic;
	}

	public boolean isIsPublic(){
		return isPublic;
	}

	public void setCourse(Course course){
		this.course = course;
	}

	public Course getCourse(){
		return course;
	}

	public void setStartTime(String startTime){
		this.startTime = startTime;
	}

	public String getStartTime(){
		return startTime;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setEndTime(String endTime){
		this.endTime = endTime;
	}

	public String getEndTime(){
		return endTime;
	}

	public void setCourseId(int courseId){
		this.courseId = courseId;
	}

	public int getCourseId(){
		return courseId;
	}

	@Override
 	public String toString(){
		// Numbers and booleans are quoted like text, so a limit of 20 prints as maximumStudents =
		// '20' and an unset course prints as course = 'null'.
		return 
			"Training{" + 
			"createdByUserId = '" + createdByUserId + '\'' + 
			",isPartnerDelivered = '" + isPartnerDelivered + '\'' + 
			",maximumStudents = '" + maximumStudents + '\'' + 
			",isSharedCourse = '" + isSharedCourse + '\'' + 
			",minimumStudents = '" + minimumStudents + '\'' + 
			",title = '" + title + '\'' + 
			",trainingStatusTypeId = '" + trainingStatusTypeId + '\'' + 
			",createdDate = '" + createdDate + '\'' + 
			",isFree = '" + isFree + '\'' + 
			",numberOfRegisteredStudents = '" + numberOfRegisteredStudents + '\'' + 
			",tenantId = '" + tenantId + '\'' + 
			",modifiedDate = '" + modifiedDate + '\'' + 
			",showPartnership = '" + showPartnership + '\'' + 
			",isPublic = '" + isPublic + '\'' + 
			",course = '" + course + '\'' + 
			",startTime = '" + startTime + '\'' + 
			",id = '" + id + '\'' + 
			",endTime = '" + endTime + '\'' + 
			",courseId = '" + courseId + '\'' + 
			"}";
		}
}
