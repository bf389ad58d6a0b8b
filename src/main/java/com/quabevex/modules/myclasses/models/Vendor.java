/*
 * Holds one vendor's details: its name, website and picture links as text, its identifiers, and an
 * authorized flag. Each field has a setter that stores its argument and a getter that returns it.
 * toString prints all nine fields.
 */
package com.quabevex.modules.myclasses.models;

@SuppressWarnings("unused")
public class Vendor {

	private String website;
	private String vendorPictureUrl;
	private int tenantId;
	private String name;
	/**
	 * Two separate identifiers, id and vendorId, are stored here, and nothing keeps them equal.
	 */
	private int vendorId;
	private String logo;
	private boolean authorizedVendor;
	/**
	 * Independent of the logo text field, so setting one does not update the other.
	 */
	private int vendorLogoAttachmentId;
	private int id;

	public void setWebsite(String website){
		this.website = website;
	}

	public String getWebsite(){
		return website;
	}

	public void setVendorPictureUrl(String vendorPictureUrl){
		this.vendorPictureUrl = vendorPictureUrl;
	}

	public String getVendorPictureUrl(){
		return vendorPictureUrl;
	}

	public void setTenantId(int tenantId){
		this.tenantId = tenantId;
	}

	public int getTenantId(){
		return tenantId;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setVendorId(int vendorId){
		this.vendorId = vendorId;
	}

	public int getVendorId(){
		return vendorId;
	}

	public void setLogo(String logo){
		this.logo = logo;
	}

	public String getLogo(){
		return logo;
	}

	public void setAuthorizedVendor(boolean authorizedVendor){
		this.authorizedVendor = authorizedVendor;
	}

	/**
	 * The getter takes a single is prefix because this field name has none of its own, unlike the
	 * doubled names in Course and Training.
	 */
	public boolean isAuthorizedVendor(){
		return authorizedVendor;
	}

	public void setVendorLogoAttachmentId(int vendorLogoAttachmentId){
		this.vendorLogoAttachmentId = vendorLogoAttachmentId;
	}

	public int getVendorLogoAttachmentId(){
		return vendorLogoAttachmentId;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	@Override
 	public String toString(){
		// Every value is wrapped in single quotes, so an unset text field prints as 'null'.
		return 
			"Vendor{" + 
			"website = '" + website + '\'' + 
			",vendorPictureUrl = '" + vendorPictureUrl + '\'' + 
			",tenantId = '" + tenantId + '\'' + 
			",name = '" + name + '\'' + 
			",vendorId = '" + vendorId + '\'' + 
			",logo = '" + logo + '\'' + 
			",authorizedVendor = '" + authorizedVendor + '\'' + 
			",vendorLogoAttachmentId = '" + vendorLogoAttachmentId + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
