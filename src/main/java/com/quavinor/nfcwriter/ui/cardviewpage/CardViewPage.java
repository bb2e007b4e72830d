/*
 * Pager that enlarges and raises cards as they slide past. On each scroll callback it works out
 * which card is being left and which is arriving, then sets each card's scale between 1.0 and 1.1
 * and its elevation between the adapter's base and eight times that base. The adapter set on it
 * must implement CardAdapter, because the cast in onPageScrolled fails with any other adapter.
 */
package com.quavinor.nfcwriter.ui.cardviewpage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class CardViewPage extends ViewPager {
    private CardAdapter mCardAdapter;

    private float mLastOffset;

    public CardViewPage(Context context) {
        super(context);
    }

    public CardViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);

        mCardAdapter = (CardAdapter) getAdapter();

        if(mCardAdapter==null){
            return;
        }

        int realCurrentPosition;
        int nextPosition;
        float currentPositionOffset;
        // An offset that fell since the last call means a backward drag, so position+1 is the card
        // being left and position is the card arriving. For example, offset 0.7 then 0.6 makes
        // position+1 current, with currentPositionOffset 0.4.
        if (mLastOffset > offset) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            currentPositionOffset = 1 - offset;
        } else {
            realCurrentPosition = position;
            nextPosition = position + 1;
            currentPositionOffset = offset;
        }

        /**
         * control next page
         */
        if (nextPosition > getAdapter().getCount() - 1
                || realCurrentPosition > getAdapter().getCount() - 1) {
            return;
        }

        CardView currentCard = mCardAdapter.getCardViewAt(realCurrentPosition);
        if (currentCard != null) {

            // For a forward offset of 0.3, the current card gets realOffset 0.7, scale 1.07 and
            // elevation base × 5.9 (1 + 7 × 0.7). The next card gets scale 1.03 and base × 3.1.
            float realOffset = 1 - currentPositionOffset;

            float scale = (float) (realOffset * 0.1 + 1.0);

            currentCard.setScaleX(scale);
            currentCard.setScaleY(scale);
            currentCard.setCardElevation((mCardAdapter.getBaseElevation() + mCardAdapter.getBaseElevation() * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * realOffset));
        }

        CardView nextCard = mCardAdapter.getCardViewAt(nextPosition);

        // We might be scrolling fast enough so that the next (or previous) card
        // was already destroyed or a card from a random position is now in view.
        if (nextCard != null) {

            float realOffset = currentPositionOffset;

            float scale = (float) (realOffset * 0.1 + 1.0);

            nextCard.setScaleX(scale);
            nextCard.setScaleY(scale);
            nextCard.setCardElevation((mCardAdapter.getBaseElevation() + mCardAdapter.getBaseElevation() * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * (realOffset)));
        }

        // Stored only after both cards are updated, so the early returns keep the previous offset
        // for the next direction check.
        mLastOffset = offset;
    }
}
