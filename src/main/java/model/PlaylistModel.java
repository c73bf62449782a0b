package model;

import java.util.ArrayList;

/**
 * One row of the "playlist" table of player.db with the paths of its entries, as
 * app.video.ui.PlaylistDatabase.getPlaylists builds it.
 */
public class PlaylistModel {
    public int id;
    public String name;
    public ArrayList<String> paths = new ArrayList<>();
}
