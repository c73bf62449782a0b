package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reels post as the backend lists it. The parsers fill it from a post object of the
 * response; StoryPagerAdapter hands it to StoryPlayerFragment as a Parcelable. The counts are
 * kept as the text the screens show, and the action callbacks replace them with the new totals.
 */
public final class PostItem implements Parcelable {
    /** "filetype". */
    public String fileType;
    /** "image": the media URL that is played and downloaded. */
    public String videoUrl;
    /** "thumbnail". */
    public String thumbnailUrl;
    /** "description": the caption. */
    public String caption;
    /** "lang_id". */
    public String langId;
    /** "photo": the uploader's avatar. */
    public String avatarUrl;
    /** "title". */
    public String title;
    /** "shares". */
    public String shareCount;
    /** "lang_flag". */
    public String langFlag;
    /** "downloads". */
    public String viewCount;
    /** "islike": 1 when the signed-in user likes the post. */
    public int likedState;
    /** "user_id": the uploader. */
    public String userId;
    /** "name": the uploader's name. */
    public String username;
    /** "id": the post. */
    public String id;
    /** "categories_tag". */
    public String categoriesTag;
    /** "likes", as formatted by AppConfig.formatCount. */
    public String likeCount;
    /** "updated_at", as AppConfig.timeAgo words it. */
    public String subtitle;

    public PostItem(String fileType, String videoUrl, String thumbnailUrl, String caption, String langId, String avatarUrl, String title, String shareCount, String langFlag, String viewCount, int likedState, String userId, String username, String id, String categoriesTag, String likeCount, String subtitle) {
        this.fileType = fileType;
        this.videoUrl = videoUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.caption = caption;
        this.langId = langId;
        this.avatarUrl = avatarUrl;
        this.title = title;
        this.shareCount = shareCount;
        this.langFlag = langFlag;
        this.viewCount = viewCount;
        this.likedState = likedState;
        this.userId = userId;
        this.username = username;
        this.id = id;
        this.categoriesTag = categoriesTag;
        this.likeCount = likeCount;
        this.subtitle = subtitle;
    }

    public static final Creator<PostItem> CREATOR = new Creator<PostItem>() {
        @Override
        public PostItem createFromParcel(Parcel in) {
            // Read back in the order writeToParcel wrote.
            return new PostItem(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public PostItem[] newArray(int size) {
            return new PostItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileType);
        dest.writeString(videoUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(caption);
        dest.writeString(langId);
        dest.writeString(avatarUrl);
        dest.writeString(title);
        dest.writeString(shareCount);
        dest.writeString(langFlag);
        dest.writeString(viewCount);
        dest.writeInt(likedState);
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(id);
        dest.writeString(categoriesTag);
        dest.writeString(likeCount);
        dest.writeString(subtitle);
    }
}
