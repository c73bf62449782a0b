package app.callback;

/**
 * Told which row of a list was picked: a category, a language, a tag chip, a gallery video. The
 * shared dispatcher and the tag screen's selection listener implement it.
 */
public interface LabelActionListener {

    void onItemSelected(int position);
}
