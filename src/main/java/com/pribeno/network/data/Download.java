/*
 * Holds one download's progress, current and total byte counts and file path, and lets it pass
 * between Android components as a Parcelable. writeToParcel writes the four fields in a fixed
 * order, and CREATOR hands the Parcel to the Parcel constructor, which reads them back in that
 * same order. The public fields and setters let callers update the object in place.
 */
package com.pribeno.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Download implements Parcelable {


    public int progress;

    public long currentFileSize;

    public long totalFileSize;

    public String filePath;

    public long getCurrentFileSize() {

        return currentFileSize;
    }

    public String getFilePath() {

        return filePath;
    }

    public int getProgress() {

        return progress;
    }

    public long getTotalFileSize() {

        return totalFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {

        this.currentFileSize = currentFileSize;
    }

    public void setFilePath(String filePath) {

        this.filePath = filePath;
    }

    public void setProgress(int progress) {

        this.progress = progress;
    }

    public void setTotalFileSize(long totalFileSize) {

        this.totalFileSize = totalFileSize;
    }

    public Download(){}

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order is int, long, long, String, and the Parcel constructor reads exactly this
        // sequence. Adding or reordering a field here must be matched there, or every later value
        // is read misaligned.
        dest.writeInt(progress);
        dest.writeLong(currentFileSize);
        dest.writeLong(totalFileSize);
        dest.writeString(filePath);
    }

    public static final Parcelable.Creator<Download> CREATOR = new Parcelable.Creator<Download>(){

        @Override
        public Download createFromParcel(Parcel source) {

            return new Download(source);
        }

        @Override
        public Download[] newArray(int size) {

            return new Download[size];
        }
    };

    public Download(Parcel in){
        this.progress = in.readInt();
        this.currentFileSize = in.readLong();
        this.totalFileSize = in.readLong();
        this.filePath = in.readString();
    }
}
