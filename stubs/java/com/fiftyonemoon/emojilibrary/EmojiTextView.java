// Stand-in for com.fiftyonemoon.emojilibrary.EmojiTextView (the emoji library is not served here):
// a TextView; the platform's own fonts draw emoji in the caption text.
package com.fiftyonemoon.emojilibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for captions that may hold emoji. Built from layout XML like any TextView.
 */
public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
