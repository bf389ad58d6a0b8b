package com.quabevex.modules.myclasses.models;

import com.quabevex.modules.profile.models.ProfileResponse;

/**
 * The user who wrote a comment or a message; the fields (emailAddress, ...) are those of the
 * user's profile.
 */
public class User extends ProfileResponse {
}
