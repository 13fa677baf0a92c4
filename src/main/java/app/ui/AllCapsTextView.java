/*
 * Shows text in capitals when the boolean read at index 0 of StyleAttrs.CompatTextView is true, by
 * installing a transformation method that upper-cases the displayed text with the configuration
 * locale.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public class AllCapsTextView extends TextView {
    public AllCapsTextView(Context context) {
        this(context, null);
    }

    public AllCapsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllCapsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values come from the XML attributes and then the default style attribute; index 0 is
        // read as a boolean that defaults to false, and the array is recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs,StyleAttrs.CompatTextView, defStyleAttr, 0);
        boolean allCaps = a.getBoolean(0, false);
        a.recycle();
        if (allCaps) {
            setTransformationMethod(new AllCapsTransformation(context));
        }
    }

    static class AllCapsTransformation implements TransformationMethod {
        private final Locale locale;

        public AllCapsTransformation(Context context) {
            // The locale is captured once here, so a later configuration change does not alter
            // casing for this view.
            locale = context.getResources().getConfiguration().locale;
        }

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // Null passes through as null; other text is turned into a plain String, so any spans
            // are dropped.
            return source == null ? null : source.toString().toUpperCase(locale);
        }

        @Override
        public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                Rect previouslyFocusedRect) {

        }
    }
}
