/*
 * Serializable holder for one video's name, path, duration, size, height, width and parent folder,
 * all kept as strings.
 */
package com.video.player.videoplayerhd.FragmentFolder;

import java.io.Serializable;

public class VideoData implements Serializable {
    private String m_name;
    private String m_path;

    private String m_duration;
    private String m_size;
    private String m_height ;
    private String m_widht ;
    private String m_perent_folder ;


    /**
     * Values are stored exactly as given, with no parsing or null check, and no setters exist, so
     * an instance never changes after construction.
     */
    public VideoData(String m_name, String m_path, String m_duration, String m_size, String m_height, String m_widht, String m_perent_folder) {
        this.m_name = m_name;
        this.m_path = m_path;
        this.m_duration = m_duration;
        this.m_size = m_size;
        this.m_height = m_height;
        this.m_widht = m_widht;
        this.m_perent_folder = m_perent_folder;

    }

    public String getM_duration() {
        return m_duration;
    }

    public String getM_height() {
        return m_height;
    }

    public String getM_name() {
        return m_name;
    }

    public String getM_path() {
        return m_path;
    }

    public String getM_perent_folder() {
        return m_perent_folder;
    }

    public String getM_size() {
        return m_size;
    }

    public String getM_widht() {
        return m_widht;
    }
}
