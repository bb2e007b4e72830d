/*
 * Text editor for sector dumps that paints a column of marker rectangles at the left edge beside
 * the block lines that setSectorData appends. setSectorData stores the list and, for each sector,
 * appends one blank separator line plus one line per block. onMeasure sets the row height from the
 * edit text size and the column width from the sector text size. onDraw works back from the total
 * line count to find where the appended rows start, then draws one rectangle per block line.
 * afterTextChanged only invalidates, so that the markers are redrawn.
 */
package com.quavinor.nfcwriter.ui.dumpeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.bean.SectorData;

import java.util.List;

public class DumpEditor extends AppCompatEditText implements TextWatcher {
    private int mSectorTextSize = 36;
    /**
     * Extra pixels added to the measured "#" width to form the marker column width.
     */
    private int sectorTextPadding = 46;
    private int mSectorTextColor = Color.WHITE;
    private int mSectorBgColor = Color.argb(255, 218, 105, 112);
    /**
     * These two are set only in onMeasure and stay zero until the first measure pass.
     */
    private int singleLineWidth;
    private int singleLineHeight;
    private Rect mEditRect;
    private Rect sectorRect;
    private Paint mSectorPaint;
    private Paint mEditTextPaint;
    private Rect mTextRect;
    /**
     * Held by reference, and onDraw relies on its block counts still matching the lines that
     * setSectorData appended.
     */
    private List<SectorData> mSectorDataList;

    public DumpEditor(Context context) {
        this(context, null);
    }

    public DumpEditor(Context context, AttributeSet attrs) {
        // Chains to the AppCompat edit text style attribute, so the usual EditText look is kept.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public DumpEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mEditRect = new Rect();
        sectorRect = new Rect();
        mSectorPaint = new Paint();
        mEditTextPaint = new Paint();
        mTextRect = new Rect();
    }

    public void setSectorTextSize(int mSectorTextSize) {
        this.mSectorTextSize = mSectorTextSize;
    }

    public void setSectorTextColor(int mSectorTextColor) {
        this.mSectorTextColor = mSectorTextColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Line height of the edit text and width of the sector marker column
        mEditTextPaint.setTextSize(super.getTextSize());
        // The row height is the bounds height of the "#" glyph, taken at the widget's own text
        // size.
        mEditTextPaint.getTextBounds("#", 0, 1, mEditRect);
        singleLineHeight = mEditRect.height();
        mSectorPaint.setTextSize(mSectorTextSize);
        mSectorPaint.getTextBounds("#", 0, 1, sectorRect);
        // For example, a "#" 20 px wide gives a 66 px column.
        singleLineWidth = sectorRect.width() + sectorTextPadding;


    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (mSectorDataList != null && mSectorDataList.size() > 0) {
            // Lines before the sector rows, which setSectorData appended once.
            int textLineCount = getLineCount();
            for (SectorData _sector : mSectorDataList) {
                // Each sector accounts for its blocks plus one separator line. For example, two
                // sectors of 4 blocks take 10 lines, so a line count of 15 leaves 5.
                textLineCount -= _sector.getBlockData().size() + 1;
            }
            int _previousOffset = textLineCount * singleLineHeight;
            for (SectorData _sector : mSectorDataList) {
                int _currentSectorNumber = _sector.getSectorNum();// 当前sector扇区位序
                String _currentSectorNumberString = getContext().getString(R.string.text_sector) + _currentSectorNumber;
                // Steps past the sector's separator line.
                textLineCount++;
                List<String> _blockDataList = _sector.getBlockData();
                for (String _block : _blockDataList) {
                    mSectorPaint.setColor(Color.RED);
                    // Marker rectangle beside the last text line
                    mTextRect.set(0, (textLineCount - 1) * singleLineHeight, singleLineWidth, textLineCount * singleLineHeight);
                    canvas.drawRect(mTextRect, mSectorPaint);
                    textLineCount++;


                }
                // reset also clears the text size and anti-aliasing, so both are set again below.
                mSectorPaint.reset();
                mSectorPaint.setColor(mSectorTextColor);
                mTextRect.setEmpty();
                mSectorPaint.getTextBounds(_currentSectorNumberString, 0, _currentSectorNumberString.length(), mTextRect);
                mSectorPaint.setTextSize(mSectorTextSize);
                mSectorPaint.setAntiAlias(true);
            }

        }

    }

    /**
     * Stores the list and appends each sector's block lines to the text once.
     */
    public void setSectorData(List<SectorData> sectorDataList) {
        this.mSectorDataList = sectorDataList;
        // A null list stores null and appends nothing, which turns off marker drawing in onDraw.
        if (sectorDataList != null) {
            for (SectorData _sector : sectorDataList) {
                append("\n");
                for (String _block : _sector.getBlockData()) {
                    append(_block + "\n");
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // A redraw is needed because a change in line count shifts every marker row.
        invalidate();

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }
}
