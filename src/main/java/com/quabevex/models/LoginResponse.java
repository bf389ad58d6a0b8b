/*
 * Holds a login reply as Gson maps it from JSON: the access token and its type, the user's name,
 * roles, email and picture path, plus token timing values. Setters and getters only store and
 * return each value. toString prints every field under its JSON key name rather than its Java
 * name.
 */
package com.quabevex.models;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("userRoles")
    private String userRoles;

    @SerializedName("profilePicture")
    private String profilePicture;

    @SerializedName("emailAddress")
    private String emailAddress;

    /**
     * A key that starts with a dot cannot be a Java identifier, so this annotation is the only way
     * Gson can bind ".expires" (and ".issued" below). The value is kept as the raw string and is
     * never parsed into a date here.
     */
    @SerializedName(".expires")
    private String expires;

    @SerializedName("token_type")
    private String tokenType;

    /**
     * This is a primitive int, so a reply without "expires_in" leaves it at 0 rather than null.
     */
    @SerializedName("expires_in")
    private int expiresIn;

    @SerializedName(".issued")
    private String issued;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setUserRoles(String userRoles) {
        this.userRoles = userRoles;
    }

    public String getUserRoles() {
        return userRoles;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getExpires() {
        return expires;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setIssued(String issued) {
        this.issued = issued;
    }

    public String getIssued() {
        return issued;
    }

    @Override
    public String toString() {
        // Every value, including the int expiresIn, is wrapped in single quotes. For example, an
        // expiresIn of 3600 prints as expires_in = '3600'.
        return
                "LoginResponse{" +
                        "access_token = '" + accessToken + '\'' +
                        ",firstName = '" + firstName + '\'' +
                        ",lastName = '" + lastName + '\'' +
                        ",userRoles = '" + userRoles + '\'' +
                        ",profilePicture = '" + profilePicture + '\'' +
                        ",emailAddress = '" + emailAddress + '\'' +
                        ",.expires = '" + expires + '\'' +
                        ",token_type = '" + tokenType + '\'' +
                        ",expires_in = '" + expiresIn + '\'' +
                        ",.issued = '" + issued + '\'' +
                        "}";
    }
}
