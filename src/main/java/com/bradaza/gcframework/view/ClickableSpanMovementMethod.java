/*
 * Tracks which MyClickSpan a finger is pressing in a TextView, so the span is drawn as pressed and
 * clicked only when the touch ends on it. A down event records the span, marks it pressed and
 * selects its text. Moving off it clears that state. Any other action releases the span and, only
 * while one is still held, hands the event to LinkMovementMethod to fire the click.
 */
package com.bradaza.gcframework.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableSpanMovementMethod extends LinkMovementMethod {
    /**
     * The span under the current gesture, or null when the down missed every span or the finger
     * slid away.
     */
    private MyClickSpan pressedSpan;

    // Maps the touch point to a text offset and returns the first span there.
    private MyClickSpan findClickedSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Touch coordinates are relative to the view, so padding is removed and scroll added; e.g.
        // x 50 with padding 16 and scroll 0 gives layout x 34.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        MyClickSpan[] link = buffer.getSpans(off, off, MyClickSpan.class);
        return link.length > 0 ? link[0] : null;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.pressedSpan = findClickedSpan(widget, buffer, event);
            if (this.pressedSpan != null) {
                this.pressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(this.pressedSpan), buffer.getSpanEnd(this.pressedSpan));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            MyClickSpan linkPressed = findClickedSpan(widget, buffer, event);
            // Clears only when a span was held and the finger is now over a different span or none
            // at all.
            if (!(this.pressedSpan == null || linkPressed == this.pressedSpan)) {
                this.pressedSpan.setPressed(false);
                this.pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (this.pressedSpan != null) {
                this.pressedSpan.setPressed(false);
                // LinkMovementMethod clicks the span under the finger on ACTION_UP; a release
                // after sliding off never gets here.
                super.onTouchEvent(widget, buffer, event);
            }
            this.pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Every event is consumed, even when no span was touched.
        return true;
    }
}
