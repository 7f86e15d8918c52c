/*
 * Holds one level row, with its database id, name and completion percentage, and can travel
 * through a Parcel by way of CREATOR.
 */
package com.telrivio.gkgameintelugu;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelsData implements Parcelable {
    /**
     * Set from the table's id column by getAllLevels, and left at 0 for objects built from JSON
     * before insertion.
     */
    private int ID ;
    private String level;
    private double percentage;

    public LevelsData(){

    }

    /**
     * Reads fields in the order writeToParcel writes them, name then percentage. The id is not in
     * the parcel, so it stays 0 after unparceling.
     */
    public LevelsData(Parcel source) {
        level = source.readString();
        percentage = source.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(level);
        dest.writeDouble(percentage);
    }

    public LevelsData(String level, double percentage) {
        this.level = level;
        this.percentage = percentage;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Parcelable.Creator<LevelsData> CREATOR = new Parcelable.Creator<LevelsData>() {

        @Override
        public LevelsData createFromParcel(Parcel source) {
            return new LevelsData(source);
        }

        @Override
        public LevelsData[] newArray(int size) {
            return new LevelsData[size];
        }
    };
}
