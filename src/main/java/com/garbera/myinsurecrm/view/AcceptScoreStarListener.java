/*
 * Handles a tap on one of the accept-score stars in a CustomerServiceInfoActivity. It redraws
 * every star in starContainer as lit or dark by comparing tags, and stores the tapped star's tag
 * as the customer's accept score.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garbera.myinsurecrm.R;

class AcceptScoreStarListener implements View.OnClickListener {
    AcceptScoreStarListener(
            CustomerServiceInfoActivity activity,
            ViewGroup starContainer) {
        this.activity = activity;
        this.starContainer = starContainer;
    }

    @Override
    public void onClick(View view) {
        // Stars whose tag is greater than the clicked star's tag turn dark, and the rest light up.
        // With tags 1 to 5, tapping tag 3 lights three.
        for (int i = 0; i < this.starContainer.getChildCount(); i++) {
            // Every child must be an ImageView, or this cast fails.
            ImageView starView = (ImageView) this.starContainer
                    .getChildAt(i);
            // Only tags are compared, so the order of the children does not matter, and the tapped
            // view is read only for its tag.
            if (Integer.parseInt((String) starView.getTag()) > Integer
                    .parseInt((String) view.getTag())) {
                starView.setImageResource(R.drawable.star_dark);
            } else {
                starView.setImageResource(R.drawable.star_light);
            }
            // The accept score becomes the clicked tag, and every tag must be a numeric String.
            // With no stars in the container, the score stays unchanged.
            this.activity.customer.setAcceptScore(Integer
                    .parseInt((String) view.getTag()));
        }
    }

    final CustomerServiceInfoActivity activity;
    final ViewGroup starContainer;
}
