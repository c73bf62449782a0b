/*
 * Click handler for a five-star rating row on HomeActivity. Clicking star n (0 to 3) gives stars 1
 * to n+1 the same filled image id and the rest ic_tab_unseleted_bg, updates the rating image,
 * styles the submit view and stores selectedIndex 1. Any other index fills all five stars and
 * stores 2. DialogOptionClickListener later reads selectedIndex to choose between the feedback
 * screen and the in-app review request.
 */
package com.video.player.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TabClickListener implements View.OnClickListener {
    public final int starIndex;
    public final HomeActivity homeActivity;
    public final TextView submitView;
    /**
     * ratingImage is the extra image that changes with each choice, separate from the five stars.
     */
    public final ImageView ratingImage;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    /**
     * Argument order matters: the second image argument is star1, the last image argument is
     * star5, and starIndex comes last.
     */
    public TabClickListener(HomeActivity M, TextView textView, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, int i) {
        this.starIndex = i;
        this.homeActivity = M;
        this.submitView = textView;
        this.ratingImage = imageView;
        this.star1 = imageView2;
        this.star2 = imageView3;
        this.star3 = imageView4;
        this.star4 = imageView5;
        this.star5 = imageView6;
    }

    @Override
    public final void onClick(View view) {
        // The locals reverse the field order, with imageView5 as star1 and imageView as star5, so
        // the fill pattern below grows from imageView5 towards imageView.
        int i = this.starIndex;
        ImageView imageView = this.star5;
        ImageView imageView2 = this.star4;
        ImageView imageView3 = this.star3;
        ImageView imageView4 = this.star2;
        ImageView imageView5 = this.star1;
        ImageView imageView6 = this.ratingImage;
        TextView textView = this.submitView;
        HomeActivity MainActivity = this.homeActivity;
        switch (i) {
            // starIndex 0 fills only star1.
            case 0:
                // A value of 1 for any of the first four stars makes DialogOptionClickListener
                // open the feedback screen.
                MainActivity.selectedIndex = Integer.valueOf(1);
                // Every case gives the submit view color6 and the ic_tab_seleted_bg background.
                textView.setTextColor(MainActivity.getResources().getColor(R.color.color6));
                textView.setBackground(MainActivity.getResources().getDrawable(R.drawable.ic_tab_seleted_bg));
                imageView6.setImageResource(R.drawable.ic_home_tab_icon_sele);
                imageView5.setImageResource(2131232952);
                imageView4.setImageResource(R.drawable.ic_tab_unseleted_bg);
                imageView3.setImageResource(R.drawable.ic_tab_unseleted_bg);
                imageView2.setImageResource(R.drawable.ic_tab_unseleted_bg);
                imageView.setImageResource(R.drawable.ic_tab_unseleted_bg);
                return;
            case 1:
                MainActivity.selectedIndex = Integer.valueOf(1);
                textView.setTextColor(MainActivity.getResources().getColor(R.color.color6));
                textView.setBackground(MainActivity.getResources().getDrawable(R.drawable.ic_tab_seleted_bg));
                imageView6.setImageResource(R.drawable.ic_home_tab_icon_sele);
                imageView5.setImageResource(2131232952);
                imageView4.setImageResource(2131232952);
                imageView3.setImageResource(R.drawable.ic_tab_unseleted_bg);
                imageView2.setImageResource(R.drawable.ic_tab_unseleted_bg);
                imageView.setImageResource(R.drawable.ic_tab_unseleted_bg);
                return;
            // Example with starIndex 2: star1, star2 and star3 take the filled id, star4 and star5
            // return to ic_tab_unseleted_bg, and the rating image gets its own resource id.
            case 2:
                MainActivity.selectedIndex = Integer.valueOf(1);
                textView.setTextColor(MainActivity.getResources().getColor(R.color.color6));
                textView.setBackground(MainActivity.getResources().getDrawable(R.drawable.ic_tab_seleted_bg));
                imageView6.setImageResource(2131230898);
                imageView5.setImageResource(2131232952);
                imageView4.setImageResource(2131232952);
                imageView3.setImageResource(2131232952);
                imageView2.setImageResource(R.drawable.ic_tab_unseleted_bg);
                imageView.setImageResource(R.drawable.ic_tab_unseleted_bg);
                return;
            case 3:
                MainActivity.selectedIndex = Integer.valueOf(1);
                textView.setTextColor(MainActivity.getResources().getColor(R.color.color6));
                textView.setBackground(MainActivity.getResources().getDrawable(R.drawable.ic_tab_seleted_bg));
                imageView6.setImageResource(2131230896);
                imageView5.setImageResource(2131232952);
                imageView4.setImageResource(2131232952);
                imageView3.setImageResource(2131232952);
                imageView2.setImageResource(2131232952);
                imageView.setImageResource(R.drawable.ic_tab_unseleted_bg);
                return;
            // Any index outside 0 to 3 fills every star and stores selectedIndex 2, which sends
            // the dialog's option-0 button into the in-app review path.
            default:
                MainActivity.selectedIndex = Integer.valueOf(2);
                textView.setTextColor(MainActivity.getResources().getColor(R.color.color6));
                textView.setBackground(MainActivity.getResources().getDrawable(R.drawable.ic_tab_seleted_bg));
                imageView6.setImageResource(2131230899);
                imageView5.setImageResource(2131232952);
                imageView4.setImageResource(2131232952);
                imageView3.setImageResource(2131232952);
                imageView2.setImageResource(2131232952);
                imageView.setImageResource(2131232952);
                return;
        }
    }
}
