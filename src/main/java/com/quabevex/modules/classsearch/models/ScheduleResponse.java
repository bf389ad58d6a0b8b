package com.quabevex.modules.classsearch.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.quabevex.modules.myclasses.models.Course;

/**
 * A course as the class search lists it: the fields of Course plus its outline, prerequisites and
 * duration. Parcelable so that a tapped row can be handed to CourseDetailActivity; only the fields
 * that screen shows travel in the parcel.
 */
public class ScheduleResponse extends Course implements Parcelable {

    private String courseOutline;
    private String prerequisites;
    private String courseDuration;

    public String getCourseOutline() {
        return courseOutline;
    }

    public String getPrerequisites() {
        return prerequisites;
    }

    public String getCourseDuration() {
        return courseDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in ScheduleResponse(Parcel) exactly. A parcel
        // carries no field names, so one mismatch shifts every later value.
        dest.writeInt(getId());
        dest.writeString(getName());
        dest.writeString(getDescription());
        dest.writeInt(getSalePrice());
        dest.writeString(this.courseOutline);
        dest.writeString(this.prerequisites);
        dest.writeString(this.courseDuration);
    }

    public ScheduleResponse() {
    }

    /**
     * Reads in the order writeToParcel wrote. Course fields that are not written there keep their
     * defaults after unparcelling.
     */
    protected ScheduleResponse(Parcel in) {
        setId(in.readInt());
        setName(in.readString());
        setDescription(in.readString());
        setSalePrice(in.readInt());
        this.courseOutline = in.readString();
        this.prerequisites = in.readString();
        this.courseDuration = in.readString();
    }

    public static final Parcelable.Creator<ScheduleResponse> CREATOR = new Parcelable.Creator<ScheduleResponse>() {
        @Override
        public ScheduleResponse createFromParcel(Parcel source) {
            return new ScheduleResponse(source);
        }

        @Override
        public ScheduleResponse[] newArray(int size) {
            return new ScheduleResponse[size];
        }
    };
}
