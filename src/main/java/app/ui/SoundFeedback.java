/*
 * Plays audible feedback from three lazily created sources: a ToneGenerator for DTMF digits, a
 * second ToneGenerator for a confirmation tone, and the system default Ringtone. stopTone and
 * stopConfirmTone stop and release their generator and clear the field, so the next play builds a
 * new one. The ringtone is shared through a play count. Plays while it sounds raise the count and
 * stops lower it, and the ringtone is stopped and dropped only when the count reaches 0. The class
 * is also a Matcher2 over Call events, keyed on the callId fixed at construction.
 */
package app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.provider.Settings;

import com.dradenix.R;

/**
 * Controls sound feedback.
 *
 */
public final class SoundFeedback implements Matcher2<Call> {
    /**
     * Each constant below copies the R.attr id of the same name, so its value is whatever the
     * resource build assigns.
     */
    public static final int actionBarDivider = R.attr.actionBarDivider;
    public static final int actionBarItemBackground = R.attr.actionBarItemBackground;
    public static final int actionBarSize = R.attr.actionBarSize;
    public static final int actionBarSplitStyle = R.attr.actionBarSplitStyle;
    public static final int actionBarStyle = R.attr.actionBarStyle;
    public static final int actionBarTabBarStyle = R.attr.actionBarTabBarStyle;
    public static final int actionBarTabStyle = R.attr.actionBarTabStyle;
    public static final int actionBarTabTextStyle = R.attr.actionBarTabTextStyle;
    public static final int actionBarWidgetTheme = R.attr.actionBarWidgetTheme;
    public static final int actionButtonStyle = R.attr.actionButtonStyle;
    public static final int actionDropDownStyle = R.attr.actionDropDownStyle;
    public static final int actionLayout = R.attr.actionLayout;
    public static final int actionMenuTextAppearance = R.attr.actionMenuTextAppearance;
    public static final int actionMenuTextColor = R.attr.actionMenuTextColor;
    public static final int actionModeBackground = R.attr.actionModeBackground;
    public static final int actionModeCloseButtonStyle = R.attr.actionModeCloseButtonStyle;
    public static final int actionModeCloseDrawable = R.attr.actionModeCloseDrawable;
    public static final int actionModeCopyDrawable = R.attr.actionModeCopyDrawable;
    public static final int actionModeCutDrawable = R.attr.actionModeCutDrawable;
    public static final int actionModeFindDrawable = R.attr.actionModeFindDrawable;
    public static final int actionModePasteDrawable = R.attr.actionModePasteDrawable;
    public static final int actionModePopupWindowStyle = R.attr.actionModePopupWindowStyle;
    public static final int actionModeSelectAllDrawable = R.attr.actionModeSelectAllDrawable;
    public static final int actionModeShareDrawable = R.attr.actionModeShareDrawable;
    public static final int actionModeSplitBackground = R.attr.actionModeSplitBackground;
    public static final int actionModeStyle = R.attr.actionModeStyle;
    public static final int actionModeWebSearchDrawable = R.attr.actionModeWebSearchDrawable;
    public static final int actionOverflowButtonStyle = R.attr.actionOverflowButtonStyle;
    public static final int actionProviderClass = R.attr.actionProviderClass;
    public static final int actionViewClass = R.attr.actionViewClass;
    public static final int activityChooserViewStyle = R.attr.activityChooserViewStyle;
    public static final int background = R.attr.background;
    public static final int backgroundSplit = R.attr.backgroundSplit;
    public static final int backgroundStacked = R.attr.backgroundStacked;
    public static final int buttonBarButtonStyle = R.attr.buttonBarButtonStyle;
    public static final int buttonBarStyle = R.attr.buttonBarStyle;
    public static final int customNavigationLayout = R.attr.customNavigationLayout;
    public static final int disableChildrenWhenDisabled = R.attr.disableChildrenWhenDisabled;
    public static final int displayOptions = R.attr.displayOptions;
    public static final int divider = R.attr.divider;
    public static final int dividerHorizontal = R.attr.dividerHorizontal;
    public static final int dividerPadding = R.attr.dividerPadding;
    public static final int dividerVertical = R.attr.dividerVertical;
    public static final int dropDownListViewStyle = R.attr.dropDownListViewStyle;
    public static final int dropdownListPreferredItemHeight = R.attr.dropdownListPreferredItemHeight;
    public static final int expandActivityOverflowButtonDrawable = R.attr.expandActivityOverflowButtonDrawable;
    public static final int height = R.attr.height;
    public static final int homeAsUpIndicator = R.attr.homeAsUpIndicator;
    public static final int homeLayout = R.attr.homeLayout;
    public static final int icon = R.attr.icon;
    public static final int iconifiedByDefault = R.attr.iconifiedByDefault;
    public static final int indeterminateProgressStyle = R.attr.indeterminateProgressStyle;
    public static final int initialActivityCount = R.attr.initialActivityCount;
    public static final int isLightTheme = R.attr.isLightTheme;
    public static final int itemPadding = R.attr.itemPadding;
    public static final int listChoiceBackgroundIndicator = R.attr.listChoiceBackgroundIndicator;
    public static final int listPopupWindowStyle = R.attr.listPopupWindowStyle;
    public static final int listPreferredItemHeight = R.attr.listPreferredItemHeight;
    public static final int listPreferredItemHeightLarge = R.attr.listPreferredItemHeightLarge;
    public static final int listPreferredItemHeightSmall = R.attr.listPreferredItemHeightSmall;
    public static final int listPreferredItemPaddingLeft = R.attr.listPreferredItemPaddingLeft;
    public static final int listPreferredItemPaddingRight = R.attr.listPreferredItemPaddingRight;
    public static final int logo = R.attr.logo;
    public static final int navigationMode = R.attr.navigationMode;
    public static final int paddingEnd = R.attr.paddingEnd;
    public static final int paddingStart = R.attr.paddingStart;
    public static final int panelMenuListTheme = R.attr.panelMenuListTheme;
    public static final int panelMenuListWidth = R.attr.panelMenuListWidth;
    public static final int popupMenuStyle = R.attr.popupMenuStyle;
    public static final int popupPromptView = R.attr.popupPromptView;
    public static final int progressBarPadding = R.attr.progressBarPadding;
    public static final int progressBarStyle = R.attr.progressBarStyle;
    public static final int prompt = R.attr.prompt;
    public static final int queryHint = R.attr.queryHint;
    public static final int searchDropdownBackground = R.attr.searchDropdownBackground;
    public static final int searchResultListItemHeight = R.attr.searchResultListItemHeight;
    public static final int searchViewAutoCompleteTextView = R.attr.searchViewAutoCompleteTextView;
    public static final int searchViewCloseIcon = R.attr.searchViewCloseIcon;
    public static final int searchViewEditQuery = R.attr.searchViewEditQuery;
    public static final int searchViewEditQueryBackground = R.attr.searchViewEditQueryBackground;
    public static final int searchViewGoIcon = R.attr.searchViewGoIcon;
    public static final int searchViewSearchIcon = R.attr.searchViewSearchIcon;
    public static final int searchViewTextField = R.attr.searchViewTextField;
    public static final int searchViewTextFieldRight = R.attr.searchViewTextFieldRight;
    public static final int searchViewVoiceIcon = R.attr.searchViewVoiceIcon;
    public static final int selectableItemBackground = R.attr.selectableItemBackground;
    public static final int showAsAction = R.attr.showAsAction;
    public static final int showDividers = R.attr.showDividers;
    public static final int spinnerDropDownItemStyle = R.attr.spinnerDropDownItemStyle;
    public static final int spinnerMode = R.attr.spinnerMode;
    public static final int spinnerStyle = R.attr.spinnerStyle;
    public static final int subtitle = R.attr.subtitle;
    public static final int subtitleTextStyle = R.attr.subtitleTextStyle;
    public static final int textAllCaps = R.attr.textAllCaps;
    public static final int textAppearanceLargePopupMenu = R.attr.textAppearanceLargePopupMenu;
    public static final int textAppearanceListItem = R.attr.textAppearanceListItem;
    public static final int textAppearanceListItemSmall = R.attr.textAppearanceListItemSmall;
    public static final int textAppearanceSearchResultSubtitle = R.attr.textAppearanceSearchResultSubtitle;
    public static final int textAppearanceSearchResultTitle = R.attr.textAppearanceSearchResultTitle;
    public static final int textAppearanceSmallPopupMenu = R.attr.textAppearanceSmallPopupMenu;
    public static final int textColorSearchUrl = R.attr.textColorSearchUrl;
    public static final int title = R.attr.title;
    public static final int titleTextStyle = R.attr.titleTextStyle;
    public static final int windowActionBar = R.attr.windowActionBar;
    public static final int windowActionBarOverlay = R.attr.windowActionBarOverlay;
    public static final int windowFixedHeightMajor = R.attr.windowFixedHeightMajor;
    public static final int windowFixedHeightMinor = R.attr.windowFixedHeightMinor;
    public static final int windowFixedWidthMajor = R.attr.windowFixedWidthMajor;
    public static final int windowFixedWidthMinor = R.attr.windowFixedWidthMinor;
    public static final int windowSplitActionBar = R.attr.windowSplitActionBar;
    /**
     * Volume for both ToneGenerators, on the 0 to 100 scale that ToneGenerator uses.
     */
    private static final int TONE_VOLUME = 50;

    /**
     * Set only by the private Context constructor. While it is null, playRingtone can never create
     * a ringtone.
     */
    private Context context;
    private Ringtone ringtone;
    /**
     * A first play sets this to 1, and two more plays while the ringtone sounds raise it to 3.
     * Only the third stopRingtone after that stops the ringtone.
     */
    private int ringtonePlayCount = 0;

    /**
     * The two generators are separate, so stopTone never cuts off the confirmation tone and
     * stopConfirmTone never cuts off a DTMF tone.
     */
    private ToneGenerator toneGenerator;
    private ToneGenerator confirmToneGenerator;
    /**
     * Compared by matchesEvent. It is 0 unless the instance was built through the private long
     * constructor.
     */
    private long callId;

    /**
     * This is the only way an instance gets a Context, which playRingtone needs to resolve the
     * default ringtone.
     */
    private SoundFeedback(Context ctx) {
        context = ctx;
    }

    /**
     * This leaves context null and callId 0. As a result playRingtone never plays, and matches
     * only accepts a call id of 0.
     */
    public SoundFeedback() {
    }

    /**
     * Play feedback sound.
     */
    private boolean playFeedback() {
        // The confirmation tone starts before the ringtone and both can sound together. The result
        // is true whatever either call managed to do.
        playConfirmTone();
        playRingtone();
        return true;
    }

    /**
     * Start playing the desired tone.
     *
     * @param tone One of the ToneGenerator DTMF tones to play.
     */
    private void playTone(int tone) {
        if (toneGenerator == null) {
            // Creation is retried on every call while the field is null, so a failed construction
            // only skips this one tone.
            try {
                // Tones go to the voice-call audio stream, so their loudness follows the in-call
                // volume rather than the media or ringer volume.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, TONE_VOLUME);
            }
            catch (RuntimeException e) {
                // A RuntimeException from the constructor leaves the field null, so the check
                // below skips playing.
                toneGenerator = null;
            }
        }
        if (toneGenerator != null) {
            // Locks the generator instance, the same lock stopTone takes before releasing it.
            synchronized (toneGenerator) {
                // Only the twelve DTMF codes 0 to 9, S and P are played. Any other tone value,
                // such as TONE_DTMF_A, falls to default and sounds nothing.
                switch (tone) {
                    case ToneGenerator.TONE_DTMF_0:
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_0);
                    break;
                    case ToneGenerator.TONE_DTMF_1:
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_1);
                    break;
                    case ToneGenerator.TONE_DTMF_2:
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_2);
                    break;
                    case ToneGenerator.TONE_DTMF_3:
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_3);
                    break;
                    case ToneGenerator.TONE_DTMF_4:
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_4);
                    break;
                    case ToneGenerator.TONE_DTMF_5:
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_5);
                    break;
                    case ToneGenerator.TONE_DTMF_6:
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_6);
                    break;
                    case ToneGenerator.TONE_DTMF_7:
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_7);
                    break;
                    case ToneGenerator.TONE_DTMF_8:
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_8);
                    break;
                    case ToneGenerator.TONE_DTMF_9:
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_9);
                    break;
                    case ToneGenerator.TONE_DTMF_S:
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_S);
                    break;
                    case ToneGenerator.TONE_DTMF_P:
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_P);
                    break;
                    default:
                    break;
                }
            }
        }
    }

    /**
     * Stop the tone if it is played.
     */
    private void stopTone() {
        // When there is no generator, for example before any playTone or after a failed
        // construction, there is nothing to stop.
        if (toneGenerator != null) {
            synchronized (toneGenerator) {
                toneGenerator.stopTone();
                // Releasing and dropping the generator after stopping means the next playTone
                // builds a fresh one.
                toneGenerator.release();
                toneGenerator = null;
            }
        }
    }

    private void playRingtone() {
        // If the ringtone is already sounding, the call only raises the count, so the ringtone is
        // not restarted.
        if(ringtone != null && ringtone.isPlaying()) {
            ringtonePlayCount ++;
            return;
        } else
        if(ringtone == null && context != null) {
            try {
                // Resolves the system default ringtone setting. The resulting ringtone is reused
                // until stopRingtone clears it.
                ringtone = RingtoneManager.getRingtone(context, Settings.System.DEFAULT_RINGTONE_URI);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // getRingtone can return null, and a null context skips creation, so there may still be
        // nothing to play.
        if(ringtone == null) {
            return;
        }

        // A ringtone that is not sounding, also one that ended on its own, starts again with a
        // count of 1.
        synchronized(ringtone) {
            ringtonePlayCount = 1;
            ringtone.play();
        }
    }

    /**
     * With no ringtone, the count is left untouched. Otherwise each call lowers it by one.
     */
    private void stopRingtone() {
        if(ringtone != null) {
            synchronized(ringtone) {
                ringtonePlayCount --;
                // For example, a count of 2 drops to 1 and the ringtone keeps sounding. A count of
                // 1 drops to 0, and the ringtone is stopped and discarded.
                if(ringtonePlayCount <= 0) {
                    ringtone.stop();
                    // Dropping the reference means the next playRingtone creates a new Ringtone
                    // from the context.
                    ringtone = null;
                }
            }
        }
    }

    /**
     * Delegates to matchesEvent, so null input yields false rather than an exception.
     */
    @Override
    public final boolean matches(Call target) {
        return matchesEvent(target);
    }

    /**
     * Creates a matcher for one call id. context stays null, so this instance cannot play a
     * ringtone.
     */
    private SoundFeedback(long callId) {
        this.callId = callId;
    }

    /**
     * Returns true only for a non-null event of kind 5 or 6 whose callId equals this.callId.
     */
    private boolean matchesEvent(Call event) {
        // With this.callId set to 42, an Actions event of kind 6 with callId 42 matches. Kind 4,
        // callId 41 or a null event do not.
        if (event == null) {
            return false;
        }
        // Kinds 5 and 6 are the only ones treated as Actions. Any other kind is rejected before
        // the cast.
        if (event.kind != 5
            && event.kind != 6) {
            return false;
        }
        // An event of kind 5 or 6 that is not an Actions makes this cast throw ClassCastException.
        Actions call = (Actions) event;

        // A callId of -1 is always rejected, even when this.callId is also -1.
        return call.callId != -1L && call.callId == this.callId;
    }

    /**
     * Play the confirmation tone.
     *
     */
    private void playConfirmTone() {
        // Built lazily like the DTMF generator, and retried on each call while earlier
        // construction has failed.
        if (confirmToneGenerator == null) {
            try {
                confirmToneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, TONE_VOLUME);
            }
            catch (RuntimeException e) {
                confirmToneGenerator = null;
            }
        }
        // Skipped when construction failed, so a missing generator produces no confirmation tone
        // and no error.
        if (confirmToneGenerator != null) {
            synchronized (confirmToneGenerator) {
                // startTone is called without a duration. stopConfirmTone stops the tone and
                // releases the generator.
                confirmToneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
            }
        }
    }

    /**
     * Stop the tone if it is played.
     */
    private void stopConfirmTone() {
        // Does nothing when no confirmation generator exists yet.
        if (confirmToneGenerator != null) {
            synchronized (confirmToneGenerator) {
                confirmToneGenerator.stopTone();
                // Releasing and dropping the generator means the next playConfirmTone creates a
                // new one.
                confirmToneGenerator.release();
                confirmToneGenerator = null;
            }
        }
    }
}
