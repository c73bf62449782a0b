/*
 * One listener is made per star, and each holds all five star views, so any click redraws the
 * whole row and clears the fill of an earlier, higher choice. pendingAction is the value
 * RateDialogListener's rate button later acts on.
 */
package j8;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayerhd.StartActivity;

/**
 * Star of StartActivity's rating dialog: fills the stars up to this one, shows the matching
 * emoji, enables the rate button and records the choice in pendingAction (2 for five stars,
 * otherwise 1), as the home screen's rating dialog does.
 */
public final class RateStarListener implements View.OnClickListener {
    public final StartActivity activity;
    public final TextView rateText;
    public final ImageView emoji;
    public final ImageView[] stars;
    public final int rating;

    public RateStarListener(StartActivity activity, TextView rateText, ImageView emoji, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, int rating) {
        this.activity = activity;
        this.rateText = rateText;
        this.emoji = emoji;
        // Order matters: index i fills when i < rating, so rating 3 fills stars 0 to 2 and empties
        // 3 and 4.
        this.stars = new ImageView[]{star1, star2, star3, star4, star5};
        this.rating = rating;
    }

    @Override
    public void onClick(View view) {
        // Only exactly 5 records 2; every other value, including 0, records 1.
        activity.pendingAction = rating == 5 ? 2 : 1;
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < rating ? R.drawable.star_filled : R.drawable.ic_tab_unseleted_bg);
        }
        switch (rating) {
            case 3:
                emoji.setImageResource(R.drawable.emoji_rating_3);
                break;
            case 4:
                emoji.setImageResource(R.drawable.emoji_rating_4);
                break;
            case 5:
                emoji.setImageResource(R.drawable.emoji_rating_5);
                break;
            // Ratings 1 and 2, and any value outside 3 to 5, share this drawable.
            default:
                emoji.setImageResource(R.drawable.ic_home_tab_icon_sele);
                break;
        }
        // The rate text takes the enabled look on every click; nothing here restores the old look.
        rateText.setTextColor(activity.getResources().getColor(R.color.color6));
        rateText.setBackground(activity.getResources().getDrawable(R.drawable.ic_tab_seleted_bg));
    }
}
