package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Touch interceptor for the popups of DropDownPopup and PopupWrapper: a touch outside the popup
 * dismisses it and is consumed.
 */
final class PopupTouchListener implements View.OnTouchListener {
    private final PopupWindow popupWindow;

    PopupTouchListener(DropDownPopup popup) {
        popupWindow = popup.popupWindow;
    }

    PopupTouchListener(PopupWrapper<?> popup) {
        popupWindow = popup.popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
