/*
 * An edit text that, once given a list of sectors, appends each sector's block lines to its own
 * text and paints a red marker beside each block line. setSectorData stores the list and resets
 * mSectorStartLine. The next onDraw records the current line count, appends a newline per sector
 * and each block followed by a newline, and later draws reuse that start line so the text is added
 * only once. onMeasure sizes the markers from the bounds of the '#' glyph: the edit text size sets
 * the line height, and the sector text size sets the width.
 */
package com.quavinor.nfcwriter.view.dumpeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatEditText;

import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.bean.SectorData;

import java.util.List;

public class DumpEditor extends androidx.appcompat.widget.AppCompatEditText implements TextWatcher {

    private List<SectorData> mSectorDataList;
    private int mSectorTextSize = 36;
    private int sectorTextPadding = 46;
    private int mSectorTextColor = Color.WHITE;
    private int mSectorBgColor = Color.argb(0xff, 218, 105, 112);

    private Paint mSectorPaint;
    private Paint mEditTextPaint;

    /**
     * Marker width: the bounds width of '#' at mSectorTextSize plus sectorTextPadding.
     */
    private int singleLineWidth;
    /**
     * Vertical step per line for the markers: the bounds height of '#' at the edit text size.
     */
    private int singleLineHeight;
    private Rect mEditRect;
    private Rect sectorRect;
    /**
     * -1 means the current list's text has not been appended yet; it otherwise holds the line
     * count taken just before appending.
     */
    private int mSectorStartLine = -1;


    public DumpEditor(Context context) {
        this(context, null);
    }

    public DumpEditor(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.editTextStyle);
    }

    public DumpEditor(Context context, AttributeSet attributeSet, int styleAttr) {
        super(context, attributeSet, styleAttr);

        mEditRect = new Rect();
        sectorRect = new Rect();
        mSectorPaint = new Paint();
        mEditTextPaint = new Paint();
    }

    /**
     * Takes effect at the next measure, where the marker width is recomputed from this size.
     */
    public void setSectorTextSize(int newSize) {
        mSectorTextSize = newSize;
    }

    public void setSectorTextColor(@ColorInt int newColor) {
        mSectorTextColor = newColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = 0;
        int parentHeight = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 获取TextView上的字体大小
        mEditTextPaint.setTextSize(getTextSize());
        // 获取字体的宽高
        mEditTextPaint.getTextBounds("#", 0, 1, mEditRect);
        // 确定行高
        singleLineHeight = mEditRect.height();
        // 扇区标记的宽度
        mSectorPaint.setTextSize(mSectorTextSize);
        mSectorPaint.getTextBounds("#", 0, 1, sectorRect);
        // Example: if '#' measures 20 px wide at size 36, singleLineWidth is 20 + 46 = 66.
        singleLineWidth = sectorRect.width() + sectorTextPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is painted or appended, and mSectorStartLine keeps its value.
        if (mSectorDataList == null || mSectorDataList.size() <= 0) {
            return;
        }
        int totalLength = 0;
        // 计算整个字体的长度
        totalLength = getLineCount() * singleLineHeight;
        // Sector text is appended only on the first draw after setSectorData; later draws reuse the line count.
        boolean appendText = mSectorStartLine < 0;
        if (appendText) {
            mSectorStartLine = getLineCount();
        }
        int currentLineCount = mSectorStartLine;
        for (SectorData data : mSectorDataList) {
            int sectorIndex = data.getSectorNum();
            String sectorText = getContext().getString(R.string.text_sector) + sectorIndex;

            if (appendText) {
                append("\n");
            }
            // This step counts the separator line added for the sector before its blocks.
            currentLineCount++;

            // 遍历每个块数据
            for (String block : data.getBlockData()) {
                // 扇区的矩形部分
                mSectorPaint.setColor(Color.RED);
                Rect rect = new Rect(0, (currentLineCount - 1) * singleLineHeight, singleLineWidth, currentLineCount * singleLineHeight);
                canvas.drawRect(rect, mSectorPaint);
                if (appendText) {
                    append(block + "\n");
                }
                currentLineCount++;
            }

            // 扇区的文字部分
            mSectorPaint.reset();
            mSectorPaint.setColor(mSectorTextColor);
            Rect textRect = new Rect();


            mSectorPaint.getTextBounds(sectorText, 0, sectorText.length(), textRect);
            mSectorPaint.setTextSize(mSectorTextSize);
            mSectorPaint.setAntiAlias(true);
        }
    }

    /**
     * Supplying a new list re-arms appending: the next draw adds the new sectors' text after
     * whatever the field already holds.
     */
    public void setSectorData(List<SectorData> sectorData) {
        mSectorDataList = sectorData;
        mSectorStartLine = -1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // 文本改变后，开启重绘
    @Override
    public void afterTextChanged(Editable s) {
        // Requests a redraw so the markers are repainted against the changed text.
        invalidate();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
