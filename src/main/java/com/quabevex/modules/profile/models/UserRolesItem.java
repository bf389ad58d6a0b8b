package com.quabevex.modules.profile.models;

/**
 * One element of a profile's userRoles list; nothing in the app reads a role's fields, so Gson
 * skips them.
 */
public class UserRolesItem {
}
