/*
 * Declares what a card pager needs from its adapter: the page count, the card view at each
 * position, and a base elevation.
 */
package com.quavinor.nfcwriter.ui.cardviewpage;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    int getCount();

    CardView getCardViewAt(int position);

    float getBaseElevation();
}
