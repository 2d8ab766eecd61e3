package com.eldavan.adfowue.tzdn.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

// In a full-screen window adjustResize does nothing: fit the content to the visible frame, above the keyboard.
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View child;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect frame = new Rect();
        child.getWindowVisibleDisplayFrame(frame);
        if (frame.bottom != usableHeightPrevious) {
            child.getLayoutParams().height = frame.bottom;
            child.requestLayout();
            usableHeightPrevious = frame.bottom;
        }
    }
}
