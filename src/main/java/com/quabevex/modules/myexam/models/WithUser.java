/*
 * Plain holder for the other party of a conversation, read through getters only; no setter exists,
 * so the fields keep whatever the object was built with.
 */
package com.quabevex.modules.myexam.models;

/**
 * The other user of a conversation.
 */
public class WithUser {

    private String userId;
    private String firstName;
    private String lastName;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
