/*
 * Draws the letters A to Z in 26 equal-height cells down the view and maps touches to them.
 * onTouchEvent turns the finger's y position into a cell index, stores it in selected and notifies
 * the listener, and onDraw paints that letter in the accent colour. An up or cancel event resets
 * selected to -1 and reports the release.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A-Z index: touching or dragging over it reports the letter under the finger, and
 * lifting the finger reports the release.
 */
public class LetterView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private static final int NORMAL_COLOR = Color.rgb(0x66, 0x66, 0x66);
    private static final int SELECTED_COLOR = Color.rgb(0xFF, 0x8A, 0x00);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is highlighted; any other value is an index into LETTERS.
     */
    private int selected = -1;
    private OnLetterListener listener;

    public interface OnLetterListener {
        void onLetterSelected(String letter);

        void onLetterReleased();
    }

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterListener(OnLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        // The text is 80% of a cell but never above 12 sp. For example, a 520 px view gives 20 px
        // cells and a 16 px size before the sp cap is applied.
        paint.setTextSize(Math.min(cell * 0.8F, 12 * getResources().getDisplayMetrics().scaledDensity));
        // Subtracting the midpoint of ascent and descent from the cell centre puts each glyph's
        // vertical middle on that centre.
        float centerOffset = (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawText(LETTERS[i], getWidth() / 2F, cell * i + cell / 2 - centerOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Scales y to the 26 cells, so y 100 in a 520 px view gives index 5, the letter F.
                // Clamping keeps drags above or below the view on A or Z.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // Dragging within one letter's cell reports it only once.
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterSelected(LETTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                if (listener != null) {
                    listener.onLetterReleased();
                }
                break;
        }
        // The event is always consumed, so the view keeps receiving the move and up events of the
        // gesture.
        return true;
    }
}
