package com.quabevex.modules.myclasses.models;

import com.quabevex.modules.profile.models.ProfileResponse;

/**
 * One member of a training; a member is a user, so the fields (fullName, profilePicture, ...) are
 * those of the user's profile.
 */
public class MembersItem extends ProfileResponse {
}
