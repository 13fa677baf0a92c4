/*
 * Shows a content view in a PopupWindow tied to a CompoundButton, either as a drop-down under the
 * button or at screen coordinates worked out from the button's on-screen rectangle. The
 * constructor creates the window and its touch interceptor. Callers then supply a view through
 * setContentView or setContentLayout and call a show method. Each show method first applies the
 * window setup, through prepareContent or inline, then positions the window. Positioning combines
 * the anchor rectangle from getLocationOnScreen, the content's measured size and, for horizontal
 * centering, the display width from the WindowManager. dismiss closes the window.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dradenix.R;

public final class DropDownPopup {

    /**
     * Attribute resource ids copied from the generated R.attr class and exposed as public int
     * constants.
     */
    public final static int actionBarDivider = R.attr.actionBarDivider;
    public final static int actionBarItemBackground = R.attr.actionBarItemBackground;
    public final static int actionBarSize = R.attr.actionBarSize;
    public final static int actionBarSplitStyle = R.attr.actionBarSplitStyle;
    public final static int actionBarStyle = R.attr.actionBarStyle;
    public final static int actionBarTabBarStyle = R.attr.actionBarTabBarStyle;
    public final static int actionBarTabStyle = R.attr.actionBarTabStyle;
    public final static int actionBarTabTextStyle = R.attr.actionBarTabTextStyle;
    public final static int actionBarWidgetTheme = R.attr.actionBarWidgetTheme;
    public final static int actionButtonStyle = R.attr.actionButtonStyle;
    public final static int actionDropDownStyle = R.attr.actionDropDownStyle;
    public final static int actionLayout = R.attr.actionLayout;
    public final static int actionMenuTextAppearance = R.attr.actionMenuTextAppearance;
    public final static int actionMenuTextColor = R.attr.actionMenuTextColor;
    public final static int actionModeBackground = R.attr.actionModeBackground;
    public final static int actionModeCloseButtonStyle = R.attr.actionModeCloseButtonStyle;
    public final static int actionModeCloseDrawable = R.attr.actionModeCloseDrawable;
    public final static int actionModeCopyDrawable = R.attr.actionModeCopyDrawable;
    public final static int actionModeCutDrawable = R.attr.actionModeCutDrawable;
    public final static int actionModeFindDrawable = R.attr.actionModeFindDrawable;
    public final static int actionModePasteDrawable = R.attr.actionModePasteDrawable;
    public final static int actionModePopupWindowStyle = R.attr.actionModePopupWindowStyle;
    public final static int actionModeSelectAllDrawable = R.attr.actionModeSelectAllDrawable;
    public final static int actionModeShareDrawable = R.attr.actionModeShareDrawable;
    public final static int actionModeSplitBackground = R.attr.actionModeSplitBackground;
    public final static int actionModeStyle = R.attr.actionModeStyle;
    public final static int actionModeWebSearchDrawable = R.attr.actionModeWebSearchDrawable;
    public final static int actionOverflowButtonStyle = R.attr.actionOverflowButtonStyle;
    public final static int actionProviderClass = R.attr.actionProviderClass;
    public final static int actionViewClass = R.attr.actionViewClass;
    public final static int activityChooserViewStyle = R.attr.activityChooserViewStyle;
    public final static int animend = R.attr.animend;
    public final static int animstart = R.attr.animstart;
    public final static int background = R.attr.background;
    public final static int backgroundSplit = R.attr.backgroundSplit;
    public final static int backgroundStacked = R.attr.backgroundStacked;
    public final static int boardcolor = R.attr.boardcolor;
    public final static int boardwidth = R.attr.boardwidth;
    public final static int buttonBarButtonStyle = R.attr.buttonBarButtonStyle;
    public final static int buttonBarStyle = R.attr.buttonBarStyle;
    public final static int centerdrawble = R.attr.centerdrawble;
    public final static int character = R.attr.character;
    public final static int customNavigationLayout = R.attr.customNavigationLayout;
    public final static int disableChildrenWhenDisabled = R.attr.disableChildrenWhenDisabled;
    public final static int displayOptions = R.attr.displayOptions;
    public final static int divider = R.attr.divider;
    public final static int dividerHorizontal = R.attr.dividerHorizontal;
    public final static int dividerPadding = R.attr.dividerPadding;
    public final static int dividerVertical = R.attr.dividerVertical;
    public final static int dropDownListViewStyle = R.attr.dropDownListViewStyle;
    public final static int dropdownListPreferredItemHeight = R.attr.dropdownListPreferredItemHeight;
    public final static int expandActivityOverflowButtonDrawable = R.attr.expandActivityOverflowButtonDrawable;
    public final static int focusDrawble = R.attr.focusDrawble;
    public final static int height = R.attr.height;
    public final static int homeAsUpIndicator = R.attr.homeAsUpIndicator;
    public final static int homeLayout = R.attr.homeLayout;
    public final static int icon = R.attr.icon;
    public final static int iconifiedByDefault = R.attr.iconifiedByDefault;
    public final static int indeterminateProgressStyle = R.attr.indeterminateProgressStyle;
    public final static int initialActivityCount = R.attr.initialActivityCount;
    public final static int isLightTheme = R.attr.isLightTheme;
    public final static int itemPadding = R.attr.itemPadding;
    public final static int listChoiceBackgroundIndicator = R.attr.listChoiceBackgroundIndicator;
    public final static int listPopupWindowStyle = R.attr.listPopupWindowStyle;
    public final static int listPreferredItemHeight = R.attr.listPreferredItemHeight;
    public final static int listPreferredItemHeightLarge = R.attr.listPreferredItemHeightLarge;
    public final static int listPreferredItemHeightSmall = R.attr.listPreferredItemHeightSmall;
    public final static int listPreferredItemPaddingLeft = R.attr.listPreferredItemPaddingLeft;
    public final static int listPreferredItemPaddingRight = R.attr.listPreferredItemPaddingRight;
    public final static int logo = R.attr.logo;
    public final static int max_port = R.attr.max_port;
    public final static int min_port = R.attr.min_port;
    public final static int navigationMode = R.attr.navigationMode;
    public final static int paddingEnd = R.attr.paddingEnd;
    public final static int paddingStart = R.attr.paddingStart;
    public final static int panelMenuListTheme = R.attr.panelMenuListTheme;
    public final static int panelMenuListWidth = R.attr.panelMenuListWidth;
    public final static int popupMenuStyle = R.attr.popupMenuStyle;
    public final static int popupPromptView = R.attr.popupPromptView;
    public final static int progressBarPadding = R.attr.progressBarPadding;
    public final static int progressBarStyle = R.attr.progressBarStyle;
    public final static int prompt = R.attr.prompt;
    public final static int queryHint = R.attr.queryHint;
    public final static int rotationdrawble = R.attr.rotationdrawble;
    public final static int searchDropdownBackground = R.attr.searchDropdownBackground;
    public final static int searchResultListItemHeight = R.attr.searchResultListItemHeight;
    public final static int searchViewAutoCompleteTextView = R.attr.searchViewAutoCompleteTextView;
    public final static int searchViewCloseIcon = R.attr.searchViewCloseIcon;
    public final static int searchViewEditQuery = R.attr.searchViewEditQuery;
    public final static int searchViewEditQueryBackground = R.attr.searchViewEditQueryBackground;
    public final static int searchViewGoIcon = R.attr.searchViewGoIcon;
    public final static int searchViewSearchIcon = R.attr.searchViewSearchIcon;
    public final static int searchViewTextField = R.attr.searchViewTextField;
    public final static int searchViewTextFieldRight = R.attr.searchViewTextFieldRight;
    public final static int searchViewVoiceIcon = R.attr.searchViewVoiceIcon;
    public final static int selectableItemBackground = R.attr.selectableItemBackground;
    public final static int showAsAction = R.attr.showAsAction;
    public final static int showDividers = R.attr.showDividers;
    public final static int spinnerDropDownItemStyle = R.attr.spinnerDropDownItemStyle;
    public final static int spinnerMode = R.attr.spinnerMode;
    public final static int spinnerStyle = R.attr.spinnerStyle;
    public final static int subtitle = R.attr.subtitle;
    public final static int subtitleTextStyle = R.attr.subtitleTextStyle;
    public final static int textAllCaps = R.attr.textAllCaps;
    public final static int textAppearanceLargePopupMenu = R.attr.textAppearanceLargePopupMenu;
    public final static int textAppearanceListItem = R.attr.textAppearanceListItem;
    public final static int textAppearanceListItemSmall = R.attr.textAppearanceListItemSmall;
    public final static int textAppearanceSearchResultSubtitle = R.attr.textAppearanceSearchResultSubtitle;
    public final static int textAppearanceSearchResultTitle = R.attr.textAppearanceSearchResultTitle;
    public final static int textAppearanceSmallPopupMenu = R.attr.textAppearanceSmallPopupMenu;
    public final static int textColorSearchUrl = R.attr.textColorSearchUrl;
    public final static int title = R.attr.title;
    public final static int titleTextStyle = R.attr.titleTextStyle;
    public final static int windowActionBar = R.attr.windowActionBar;
    public final static int windowActionBarOverlay = R.attr.windowActionBarOverlay;
    public final static int windowFixedHeightMajor = R.attr.windowFixedHeightMajor;
    public final static int windowFixedHeightMinor = R.attr.windowFixedHeightMinor;
    public final static int windowFixedWidthMajor = R.attr.windowFixedWidthMajor;
    public final static int windowFixedWidthMinor = R.attr.windowFixedWidthMinor;
    public final static int windowSplitActionBar = R.attr.windowSplitActionBar;

    /**
     * Button the popup is positioned against. Its context also creates the window and the layout
     * inflater.
     */
    public CompoundButton anchor;
    /**
     * Created by the button constructor. The no-argument constructor leaves it null, and every
     * show, dismiss and setter method calls into it.
     */
    public PopupWindow popupWindow;
    /**
     * When null, the show methods give the window a new empty BitmapDrawable instead, so the
     * window always has a background drawable before it is shown.
     */
    public Drawable backgroundDrawable;
    /**
     * Must be set before any show method runs. prepareContent and showAboveAnchorCentered throw
     * IllegalStateException while it is null.
     */
    public View contentView;
    /**
     * Supplies the display width that showCenteredOnScreen uses to center the window horizontally.
     */
    public WindowManager windowManager;
    
    /**
     * Installs a PopupTouchListener that holds this instance as the window's touch interceptor, so
     * it sees touch events sent to the popup before they are dispatched.
     */
    public DropDownPopup(CompoundButton button)
    {
    	backgroundDrawable = null;
        anchor = button;
        popupWindow = new PopupWindow(button.getContext());
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        windowManager = (WindowManager)button.getContext().getSystemService(Context.WINDOW_SERVICE);
    }
    
    /**
     * Sets the left and top margins to x and y and the right and bottom margins to x plus the
     * layout width and y plus the layout height. It then replaces the view's params with
     * RelativeLayout params built from them. For x 10, y 20, width 100 and height 50, the margins
     * are 10, 20, 110 and 70. The view must already have layout params.
     */
    private static void applyMargins(View view, int x, int y) {
        ViewGroup.MarginLayoutParams   oMarginLayoutParams = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        oMarginLayoutParams.setMargins(x, y, x + oMarginLayoutParams.width, y + oMarginLayoutParams.height);
        view.setLayoutParams(new RelativeLayout.LayoutParams(oMarginLayoutParams));
      }

    /**
     * Leaves every field null. The window and anchor must be assigned before any show or dismiss
     * call.
     */
    public DropDownPopup() {
    }
    
    /**
     * Sets the left margin to x and the right margin to x plus the view's layout width. For x 10
     * and width 100 they are 10 and 110. The result replaces the view's params as RelativeLayout
     * params.
     */
    private static void applyLeftMargin(View view, int x) {
        ViewGroup.MarginLayoutParams oMarginLayoutParams = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        oMarginLayoutParams.setMargins(x, oMarginLayoutParams.topMargin, x + oMarginLayoutParams.width, oMarginLayoutParams.bottomMargin);
        view.setLayoutParams(new RelativeLayout.LayoutParams(oMarginLayoutParams));
      }
    
    /**
     * Closes the window. PopupWindow then notifies any listener registered through
     * setOnDismissListener.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
    
    private static void dumbAnimation()
    {
    	 
    }

    private static void dumpAnimation()
    {
    	 
    }
    
    /**
     * Window setup shared by the drop-down and screen-centered show methods: background,
     * wrap-content size, touch and focus flags, then the content view. With no content view it
     * throws before changing anything on the window.
     */
    public final void prepareContent() {
        if (contentView == null) {
          throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // A caller-supplied background from setBackground wins. Otherwise an empty BitmapDrawable
        // is used so that a background is always present.
        if (backgroundDrawable == null) {
          popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
          popupWindow.setBackgroundDrawable(backgroundDrawable);
        }

        // Both dimensions wrap the content, so the window takes the content's measured size.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Touchable, focusable and outside-touchable let the window receive input and the touches
        // that land outside it.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
    }

    /**
     * The drawable is only stored here. It takes effect at the next prepareContent or
     * showAboveAnchorCentered call.
     */
    private void setBackground(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    /**
     * The string "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. The layout is
     * inflated with no parent, so LayoutInflater gives its root no layout params from the XML. The
     * view becomes both the stored content and the window's content.
     */
    private void setContentLayout(int layout) {
        LayoutInflater inflater = (LayoutInflater)anchor.getContext().getSystemService("layout_inflater");
        contentView = inflater.inflate(layout, null);
        popupWindow.setContentView(contentView);
    }

    /**
     * The window gets the view at once, and the show methods set it again during setup.
     */
    public final void setContentView(View contentView) {
        this.contentView = contentView;
        popupWindow.setContentView(contentView);
    }

    /**
     * Passed straight to the window, which calls the listener whenever it is dismissed.
     */
    private void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Same setup, animation and zero offsets as showAsDropDown.
     */
    private void showDropDownLeftAnimated() {
        prepareContent();
        popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Left);
        popupWindow.showAsDropDown(anchor, 0, 0);
    }	

    /**
     * Shows the window below the anchor, with its left edge at the anchor's left and no extra
     * offset, using the left pop-down animation.
     */
    public final void showAsDropDown() {
        prepareContent();
        popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Left);
        popupWindow.showAsDropDown(anchor, 0, 0);
    }
    
    /**
     * Shows a window as wide as its parent with its bottom at the anchor's top, and moves the view
     * with id indicate so it sits centered over the anchor. Setup is the same as prepareContent
     * except that the width is MATCH_PARENT and the animation is the center pop-up style.
     */
    private void showAboveAnchorCentered() 
    {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
          }
          if (backgroundDrawable == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
          } else {
            popupWindow.setBackgroundDrawable(backgroundDrawable);
          }

          popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
          popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

          popupWindow.setTouchable(true);
          popupWindow.setFocusable(true);
          popupWindow.setOutsideTouchable(true);
          popupWindow.setContentView(contentView);
          popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Center);
          
          // getLocationOnScreen fills the anchor's left and top in screen pixels, and adding its
          // width and height gives the rectangle. Location (40, 600) with size 120 by 48 gives
          // left 40, top 600, right 160, bottom 648.
          int location[] = new int[2];
          anchor.getLocationOnScreen(location);
          Rect rect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
          
          // Measuring with UNSPECIFIED specs makes the content report its natural size before it
          // has been laid out in the window.
          contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
          // The content must contain an ImageView with id indicate. Otherwise findViewById returns
          // null and the measure call throws.
          ImageView indicator = (ImageView)(contentView.findViewById(R.id.indicate));
          indicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
          int delta = ((indicator.getMeasuredWidth()));
          
          ImageView localImageView = (ImageView)contentView.findViewById(R.id.indicate);
          
          // Puts the indicator's left edge at rect.left + (anchor width - indicator width) / 2.
          // With left 40, anchor width 120 and an indicator 24 wide, the x is 40 + 48 = 88. The
          // value is a screen x applied as the indicator's x inside the content.
          localImageView.setX(rect.left + (rect.width() - delta) / 2);
          int x = contentView.getMeasuredWidth();
          int y;
          
          y=contentView.getMeasuredHeight();
          
          // Gravity.TOP with a y offset of the anchor's top minus the content height puts the
          // window's bottom at the anchor's top. Top 600 and height 200 give y 400.
          popupWindow.showAtLocation(anchor, Gravity.TOP, 0, rect.top - y + 0);
    }
    
    /**
     * Delegates to showCenteredOnScreen.
     */
    private void showCentered()
    {
    	showCenteredOnScreen();
    }
    //gravity center on the screen
    public final void showCenteredOnScreen()
    {
          prepareContent();
          popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
          
          int location[] = new int[2];
          anchor.getLocationOnScreen(location);
          Rect rect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
          
          // The content is measured without constraints, which gives its width j and height k
          // before it is shown.
          contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
          
          int j = contentView.getMeasuredWidth();
          int k = contentView.getMeasuredHeight();
          
          // Horizontal center: a 1080-pixel display and a 400-pixel content width give x = 340.
          // Content wider than the display makes x negative.
          int x = (windowManager.getDefaultDisplay().getWidth() - j) / 2 + 0;
          // By default the window's bottom meets the anchor's top: top 600 and height 200 give y
          // 400.
          int y = rect.top - k + 0;

          // When the content is taller than the anchor's top coordinate, placing it above would
          // start off screen, so it goes just below the anchor instead. For example, top 150 and
          // height 200 put it at rect.bottom.
          if(k > rect.top)
          {
        	  y = rect.bottom + 0;
        	  popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
          }
          
          // NO_GRAVITY makes x and y offsets from the top-left of the window.
          popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
   
}
