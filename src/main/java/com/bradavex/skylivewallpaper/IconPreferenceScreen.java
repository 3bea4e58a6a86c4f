/*
 * Preference row that shows an icon read from its XML attributes in the ImageView with id icon
 * inside the preference_icon layout. The constructor reads the drawable once. onBindView shows it
 * when both the view and the icon exist, and setIcon swaps it and asks for a rebind.
 */
package com.bradavex.skylivewallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class IconPreferenceScreen extends Preference {
    private Drawable icon;

    public IconPreferenceScreen(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconPreferenceScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayoutResource( R.layout.preference_icon );

        final TypedArray typedArray =
            context.obtainStyledAttributes(attrs, IconResources.iconIds, defStyle, 0);
        // Index 0 matches the first entry of IconResources.iconIds. It is null when the attribute
        // is absent, and onBindView then leaves the image untouched.
        icon = typedArray.getDrawable(0);
        // After recycle, typedArray must not be read again, so the drawable is fetched first.
        typedArray.recycle();
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        final ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        if (imageView != null && icon != null)
            imageView.setImageDrawable(icon);
    }

    @Override
    public void setIcon(Drawable newIcon) {
        // Going from null to null, or to an equal object, changes nothing and skips notifyChanged.
        if ((newIcon == null && icon != null) ||
            (newIcon != null && !newIcon.equals(icon))) {
                icon = newIcon;
                notifyChanged();
        }
    }
}
