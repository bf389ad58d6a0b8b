/*
 * Holds one course's details as plain mutable fields, each with a getter and a setter. A course
 * sits inside a training and holds its own vendor. No method checks or converts a value: setters
 * store what they get and getters return it unchanged. toString lists every field as name =
 * 'value', quoting numbers and booleans too, and prints the vendor through the vendor's own
 * toString.
 */
package com.quabevex.modules.myclasses.models;

@SuppressWarnings("unused")
public class Course {

	/**
	 * Nested vendor object, which is null until set; toString then prints it as 'null'.
	 */
	private Vendor vendor;
	private String logo;
	private boolean hasSheet;
	private boolean certificateBased;
	private String name;
	private String description;
	private String helpingCertificates;
	private int id;
	private boolean isActive;
	/**
	 * Kept as the raw text received, with no parsing into a date type here.
	 */
	private String createdDate;
	private boolean isReplaced;
	/**
	 * Stored apart from the nested vendor, and nothing here keeps it equal to any of the vendor's
	 * own id fields.
	 */
	private int vendorId;
	private int categoryId;
	/**
	 * Prices are whole ints, so any fractional amount cannot be held; msrp and salePrice are not
	 * checked against each other.
	 */
	private int msrp;
	private String acronym;
	private String shortDescription;
	private boolean examBased;
	private int salePrice;
	private String createdByUserId;

	public void setCreatedByUserId(String createdByUserId){
		this.createdByUserId = createdByUserId;
	}

	public String getCreatedByUserId(){
		return createdByUserId;
	}

	public void setCertificateBased(boolean certificateBased){
		this.certificateBased = certificateBased;
	}

	public boolean isCertificateBased(){
		return certificateBased;
	}

	public void setSalePrice(int salePrice){
		this.salePrice = salePrice;
	}

	public int getSalePrice(){
		return salePrice;
	}

	public void setAcronym(String acronym){
		this.acronym = acronym;
	}

	public String getAcronym(){
		return acronym;
	}

	public void setVendorId(int vendorId){
		this.vendorId = vendorId;
	}

	public int getVendorId(){
		return vendorId;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setHelpingCertificates(String helpingCertificates){
		this.helpingCertificates = helpingCertificates;
	}

	public String getHelpingCertificates(){
		return helpingCertificates;
	}

	public void setShortDescription(String shortDescription){
		this.shortDescription = shortDescription;
	}

	public String getShortDescription(){
		return shortDescription;
	}

	/**
	 * The accessor is isIsReplaced because the boolean field already starts with is; the same
	 * doubling applies to isIsActive.
	 */
	public void setIsReplaced(boolean isReplaced){
		this.isReplaced = isReplaced;
	}

	public boolean isIsReplaced(){
		return isReplaced;
	}

	public void setIsActive(boolean isActive){
		this.isActive = isActive;
	}

	public boolean isIsActive(){
		return isActive;
	}

	public void setExamBased(boolean examBased){
		this.examBased = examBased;
	}

	public boolean isExamBased(){
		return examBased;
	}

	public void setCreatedDate(String createdDate){
		this.createdDate = createdDate;
	}

	public String getCreatedDate(){
		return createdDate;
	}

	/**
	 * The hasSheet flag follows the same pattern, giving the accessor name isHasSheet.
	 */
	public void setHasSheet(boolean hasSheet){
		this.hasSheet = hasSheet;
	}

	public boolean isHasSheet(){
		return hasSheet;
	}

	public void setVendor(Vendor vendor){
		this.vendor = vendor;
	}

	public Vendor getVendor(){
		return vendor;
	}

	public void setMsrp(int msrp){
		this.msrp = msrp;
	}

	public int getMsrp(){
		return msrp;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setLogo(String logo){
		this.logo = logo;
	}

	public String getLogo(){
		return logo;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setCategoryId(int categoryId){
		this.categoryId = categoryId;
	}

	public int getCategoryId(){
		return categoryId;
	}

	@Override
 	public String toString(){
		// Entries appear in a different order from the field declarations, so compare printed
		// dumps by field name, not by position. For example, a sale price of 40 prints as
		// salePrice = '40'.
		return 
			"Course{" + 
			"createdByUserId = '" + createdByUserId + '\'' + 
			",certificateBased = '" + certificateBased + '\'' + 
			",salePrice = '" + salePrice + '\'' + 
			",acronym = '" + acronym + '\'' + 
			",vendorId = '" + vendorId + '\'' + 
			",description = '" + description + '\'' + 
			",helpingCertificates = '" + helpingCertificates + '\'' + 
			",shortDescription = '" + shortDescription + '\'' + 
			",isReplaced = '" + isReplaced + '\'' + 
			",isActive = '" + isActive + '\'' + 
			",examBased = '" + examBased + '\'' + 
			",createdDate = '" + createdDate + '\'' + 
			",hasSheet = '" + hasSheet + '\'' + 
			",vendor = '" + vendor + '\'' + 
			",msrp = '" + msrp + '\'' + 
			",name = '" + name + '\'' + 
			",logo = '" + logo + '\'' + 
			",id = '" + id + '\'' + 
			",categoryId = '" + categoryId + '\'' + 
			"}";
		}
}
