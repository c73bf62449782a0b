package app.model;

import java.util.ArrayList;

import model.PostItem;

/**
 * A reels user's profile as getUserInfo returns it: the counts, the follow state and one page of
 * the user's posts. UserProfileListener fills it; the profile and slider screens read it.
 */
public final class UserProfile {
    public String gmail;
    /** "blockeduser". */
    public String blockedUser;
    public String gender;
    public String mobile;
    /** "photo". */
    public String profilePicUrl;
    /** "created_at". */
    public String createdAt;
    public String locale;
    /** "posts": how many posts the user has in all. */
    public int videoCount;
    /** "isFollow": 1 when the signed-in user follows this user. */
    public int followStatus;
    public int followers;
    public int following;
    public String name;
    /** "posts_list": this page of the user's posts. */
    public ArrayList<PostItem> videos;
    public int id;
    /** "languges". */
    public String languages;
    public int status;

    public UserProfile(String gmail, String blockedUser, String gender, String mobile, String profilePicUrl, String createdAt, String locale, int videoCount, int followStatus, int followers, int following, String name, ArrayList<PostItem> videos, int id, String languages, int status) {
        this.gmail = gmail;
        this.blockedUser = blockedUser;
        this.gender = gender;
        this.mobile = mobile;
        this.profilePicUrl = profilePicUrl;
        this.createdAt = createdAt;
        this.locale = locale;
        this.videoCount = videoCount;
        this.followStatus = followStatus;
        this.followers = followers;
        this.following = following;
        this.name = name;
        this.videos = videos;
        this.id = id;
        this.languages = languages;
        this.status = status;
    }
}
