/*
 * Value object for one game from the game center, filled by Gson from the JSON keys id, url,
 * title, iconUrl, adUrl and orientation, and passed between components as a Parcelable. Two games
 * are equal when both id and url match, and lint limits orientation to the two constants.
 */
package com.fenvaro.promotiongame.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Game implements Parcelable {

    @SerializedName("id")
    private int mId;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("iconUrl")
    private String mIconUrl;

    @SerializedName("adUrl")
    private String mAdUrl;

    @SerializedName("orientation")
    private int mOrientation;

    /**
     * Orientation values; 1 is also the value GameListActivity maps to landscape.
     */
    public static final int ORIENTATION_PORTRAIT = 0;

    public static final int ORIENTATION_LANDSCAPE = 1;

    /**
     * Only id and orientation are set; all string fields stay null.
     */
    public Game(int id, int orientation) {
        mId = id;
        mOrientation = orientation;
    }

    public String getAdUrl() {
        return mAdUrl;
    }

    public int getId() {
        return mId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    @Orientation
    public int getOrientation() {
        return mOrientation;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setAdUrl(String adUrl) {
        mAdUrl = adUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Game)) {
            return false;
        }

        Game game = (Game) obj;

        // Example: two games with id 7 and urls a and b are unequal but share a hash code, which
        // stays consistent because hashCode uses only the id. TextUtils.equals treats two null
        // urls as equal.
        return TextUtils.equals(game.getUrl(), getUrl()) && game.getId() == getId();
    }

    @Override
    public int hashCode() {
        return Integer.valueOf(getId()).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order the Parcel constructor reads them; changing one side
        // without the other shifts every later value.
        dest.writeInt(this.mId);
        dest.writeString(this.mUrl);
        dest.writeString(this.mTitle);
        dest.writeString(this.mIconUrl);
        dest.writeInt(this.mOrientation);
    }

    protected Game(Parcel in) {
        this.mId = in.readInt();
        this.mUrl = in.readString();
        this.mTitle = in.readString();
        this.mIconUrl = in.readString();
        this.mOrientation = in.readInt();
    }

    public static final Parcelable.Creator<Game> CREATOR = new Parcelable.Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel source) {
            return new Game(source);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

    /**
     * Source retention means only lint checks these values; nothing is enforced at runtime.
     */
    @IntDef(value = {ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {

    }
}
