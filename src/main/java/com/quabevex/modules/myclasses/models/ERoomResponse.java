package com.quabevex.modules.myclasses.models;

import java.util.List;

/**
 * A training as its e-room shows it: the fields of Training (title, course, ...) plus the members
 * of the class.
 */
public class ERoomResponse extends Training {

    /**
     * The class members, each carrying a profile's name and picture.
     */
    private List<MembersItem> members;

    public List<MembersItem> getMembers() {
        return members;
    }
}
