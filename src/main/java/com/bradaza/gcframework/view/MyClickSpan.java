/*
 * Clickable text span with separate normal and pressed colours, no underline and a one-second
 * guard against repeated clicks. The movement method toggles the pressed flag before redraw, and
 * subclasses put their action in onMultiClick, which onClick calls at most once per second.
 */
package com.bradaza.gcframework.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class MyClickSpan extends ClickableSpan {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the window is shared by every span: clicks at 5000 and 5600 ms on two different
     * links run only the first.
     */
    private static long lastClickTime = 0;
    private int normalTextColor = 0;
    private int pressedTextColor = 0;
    private boolean isPressed = false;

    public MyClickSpan(int normalTextColor, int pressedTextColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
    }

    public abstract void onMultiClick(View widget);

    @Override
    public void onClick(View widget) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (isPressed) {
            ds.setColor(pressedTextColor);
        } else {
            ds.setColor(normalTextColor);
        }
        // No background is drawn behind the text.
        ds.bgColor = Color.TRANSPARENT;
        ds.setUnderlineText(false);
    }

    public void setPressed(boolean isSelected) {
        isPressed = isSelected;
    }
}
