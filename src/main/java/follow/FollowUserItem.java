package follow;

/**
 * One row of a followers or following list (get_partnerfollowers / get_partnerfollowing), as
 * FollowListListener reads it.
 */
public final class FollowUserItem {
    /** 1 when the signed-in user follows this user. */
    public int isFollow;
    public int followers;
    public int userId;
    public int followingId;
    public String name;
    public String photo;
}
