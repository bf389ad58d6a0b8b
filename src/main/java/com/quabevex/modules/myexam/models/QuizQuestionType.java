/*
 * Holds a question type's integer id and carries it through an Android Parcel. writeToParcel
 * writes the single int and the Parcel constructor reads it back, so any field added later must be
 * written and read in the same order.
 */
package com.quabevex.modules.myexam.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The type of a quiz question; id 1 is a single-choice question. Parcelled inside QuestionResponse.
 */
public class QuizQuestionType implements Parcelable {

    private int id;

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
    }

    public QuizQuestionType() {
    }

    protected QuizQuestionType(Parcel in) {
        this.id = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; newArray
     * only allocates the array and leaves every element null.
     */
    public static final Parcelable.Creator<QuizQuestionType> CREATOR = new Parcelable.Creator<QuizQuestionType>() {
        @Override
        public QuizQuestionType createFromParcel(Parcel source) {
            return new QuizQuestionType(source);
        }

        @Override
        public QuizQuestionType[] newArray(int size) {
            return new QuizQuestionType[size];
        }
    };
}
