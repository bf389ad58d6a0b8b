package com.quabevex.modules.community.models;

import com.quabevex.modules.profile.models.ProfileResponse;

/**
 * One study buddy; a buddy is a user, so the fields (id, firstName, lastName, fullName,
 * profilePicture, ...) are those of the user's profile.
 */
public class StudyBuddyResponse extends ProfileResponse {
}
