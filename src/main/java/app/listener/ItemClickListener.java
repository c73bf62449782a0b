package app.listener;

import android.view.View;

/**
 * Row callbacks of the video lists: OnMyClick1 is a tap on the row, OnMyClick3 a tap on its menu
 * button, which passes the clicked view as the popup anchor.
 */
public interface ItemClickListener {
    void OnMyClick1(int position, Object data);

    void OnMyClick3(int position, Object data, View view);
}
