package app.listener;

import android.view.View;

/**
 * Row callbacks of the folder and playlist lists: OnMyClick1 is a tap on the row, OnMyClick2 a tap
 * on its menu button, which passes the clicked view as the popup anchor.
 */
public interface PlaylistClickListener {
    void OnMyClick1(int position, Object data);

    void OnMyClick2(int position, Object data, View view);
}
