/*
 * Wraps an Android PopupWindow tied to an anchor view and shows it either as a drop-down under the
 * anchor or horizontally centred on screen above or below the anchor; it can also carry an
 * arbitrary object of type T. Callers build it with the View constructor, give it content through
 * setContentView, and then call showDropDown or showCentered. Both run prepare first, which throws
 * IllegalStateException if no content was set and then applies the background, wrap-content size,
 * focus and outside-touch settings. A null background field is replaced by an empty BitmapDrawable
 * at show time.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dradenix.R;

public class PopupWrapper<T> {
    public PopupWindow popupWindow;
    public WindowManager windowManager;
    public View anchorView;
    public Drawable background = null;
    public View contentView;
    /**
     * Payload set by the T constructor; the other constructors leave it null.
     */
    public T wrappedObject;
    /**
     * Only this constructor creates the PopupWindow and WindowManager and sets the anchor. With
     * the other constructors they stay null, so a wrapper that shows a popup is built with this one.
     */
    public PopupWrapper(View anchorView) {
        this.anchorView = anchorView;
        this.popupWindow = new PopupWindow(anchorView.getContext());
        // Used only by showCentered, to read the display width when centring the popup.
        this.windowManager = (WindowManager) anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);
        // The listener is given this wrapper and installed as the touch interceptor, so touches on
        // the popup window reach it before normal dispatch.
        PopupTouchListener listener = new PopupTouchListener(this); 
        this.popupWindow.setTouchInterceptor(listener);
    }
    /**
     * Rejects null, so a wrapper built this way returns a non-null object from getWrappedObject
     * unless the public field is later reassigned.
     */
    public PopupWrapper(T object) {
        if (object == null) {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.wrappedObject = object;
    }
    public PopupWrapper() {
    }
    public T getWrappedObject() {
        return this.wrappedObject;
    }
    private static void applyMargins(View v, int left, int top) {
        ViewGroup.MarginLayoutParams lParam = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
        lParam.setMargins(left, top, left + lParam.width, top + lParam.height);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(lParam);
        v.setLayoutParams(rp);
    }
    private static void setLeftMargin(View v, int left) {
        ViewGroup.MarginLayoutParams lParam = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
        lParam.setMargins(left, lParam.topMargin, left + lParam.width, lParam.bottomMargin);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(lParam);
        v.setLayoutParams(rp);
    }
    private void dismissPopup() {
        this.popupWindow.dismiss();
    }
    private static void noOpOne() {
    }
    private static void noOpTwo() {
    }
    /**
     * Configures the popup right before display, so it runs on each show call and overrides any
     * size, focus or content set earlier on popupWindow; focusable plus outside-touchable lets a
     * tap outside close the popup and keeps key events such as Back inside it.
     */
    public final void prepare() {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        if (background == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }
        // Wrap-content sizing makes the window take the measured size of contentView, the same
        // measurement showCentered uses to place it.
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
    }
    private void setBackground(Drawable drawable) {
        background = drawable;
    }
    private void inflateContent(int resourceId) {
        LayoutInflater     inflater;
        inflater = (LayoutInflater) this.anchorView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView  = inflater.inflate(resourceId, null);
        this.popupWindow.setContentView(this.contentView);
    }
    /**
     * Stores the view for prepare and also hands it to popupWindow at once, so it needs the anchor
     * constructor; on a wrapper built otherwise popupWindow is null and this throws
     * NullPointerException.
     */
    public final void setContentView(View cView) {
        contentView = cView;
        this.popupWindow.setContentView(cView);
    }
    private void setDismissListener(PopupWindow.OnDismissListener listener) {
        this.popupWindow.setOnDismissListener(listener);
    }
    private void showDropDownInternal() {
        this.prepare();
        this.popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Left);
        this.popupWindow.showAsDropDown(this.anchorView, 0, 0);
    }
    /**
     * Drops the popup directly under the anchor's bottom-left corner with no offset, using the
     * left pop-down animation.
     */
    public final void showDropDown() {
        this.prepare();
        this.popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Left);
        this.popupWindow.showAsDropDown(this.anchorView, 0, 0);
    }
    /**
     * The content must contain a view with id indicate, or the lookup below yields null.
     */
    private void showAboveWithIndicator(int xOffset, int yOffset) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        if (background == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Center);
        int [] mAnchorLoc =  new int[2];
        anchorView.getLocationOnScreen(mAnchorLoc);
        Rect anchorRect = new Rect(mAnchorLoc[0], mAnchorLoc[1], mAnchorLoc[0] + anchorView.getWidth(), mAnchorLoc[1] + anchorView.getHeight());
        contentView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ImageView indicate = (ImageView) contentView.findViewById(R.id.indicate);
        indicate.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        int indicateWidth = indicate.getMeasuredWidth();
        contentView.findViewById(R.id.indicate);
        indicate.setX(anchorRect.left + (anchorRect.width() - indicateWidth) / 2);
        contentView.getMeasuredWidth();
        int hm = contentView.getMeasuredHeight();
        this.popupWindow.showAtLocation(this.anchorView, Gravity.TOP, xOffset, anchorRect.top - hm + yOffset);
    }

    private void showCenterCall() {
        showCentered();
    }

    /**
     * Centres the popup horizontally on the whole display and places it just above the anchor; the
     * content is measured here because the popup's size is not known until it is laid out.
     */
    public final void showCentered() {
        this.prepare();

        this.popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
        int [] mAnchorLoc =  new int[2];
        anchorView.getLocationOnScreen(mAnchorLoc);
        Rect anchorRect = new Rect(mAnchorLoc[0], mAnchorLoc[1], mAnchorLoc[0] + anchorView.getWidth(), mAnchorLoc[1] + anchorView.getHeight());
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Content is measured with UNSPECIFIED specs, so wm and hm are its natural size without
        // any screen limit; content wider than the display makes xPos negative.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int wm = contentView.getMeasuredWidth();
        int hm = contentView.getMeasuredHeight();
        int xOffset = 0;
        int yOffset = 0;
        // Example: display 1080 wide and content 600 wide give xPos (1080 - 600) / 2 = 240; anchor
        // top at 900 and content 300 high give yPos 900 - 300 = 600, so the popup's bottom edge
        // meets the anchor's top.
        int xPos = xOffset + (this.windowManager.getDefaultDisplay().getWidth() - wm) / 2;
        int yPos = anchorRect.top - hm + yOffset;
        // Not enough room above the anchor: show below it instead
        if(hm > anchorRect.top) {
            // Example: anchor top 200 and content 300 high, 300 > 200, so yPos becomes the
            // anchor's bottom edge and the popup opens downward.
            yPos = anchorRect.bottom + yOffset;
            this.popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
        }

        // Gravity 0 means no gravity, so xPos and yPos are read as screen coordinates from the
        // top-left, matching the getLocationOnScreen values they were computed from.
        this.popupWindow.showAtLocation(this.anchorView, 0, xPos, yPos);
    }
}
