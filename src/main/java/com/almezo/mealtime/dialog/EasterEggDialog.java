/*
 * Shows a build info dialog: a text filled with a fixed "release" label, the app version name and
 * the channel, plus an OK button that closes it; touching outside also cancels it.
 */
package com.almezo.mealtime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.almezo.base.util.AppInfoUtils;
import com.almezo.mealtime.R;

public class EasterEggDialog extends Dialog {

    private TextView contentView;
    private TextView okButton;

    /**
     * Instantiates a new EasterEggDialog.
     *
     * @param context the context
     */
    public EasterEggDialog(Context context) {
        this(context, R.style.AppTheme_DialogNoTitle);
    }

    /**
     * Instantiates a new EasterEggDialog.
     *
     * @param context the context
     */
    public EasterEggDialog(Context context, int theme) {
        super(context, theme);
        // The content view must be set before initViews, since its findViewById calls look inside
        // this layout.
        setContentView(R.layout.dialog_easter_egg);
        initViews();
    }

    private void initViews() {
        setCanceledOnTouchOutside(true);

        contentView = (TextView) findViewById(R.id.easter_egg_content);
        // The format resource receives three string arguments in this order: build label, version
        // name, channel.
        contentView.setText(String.format(getContext().getString(R.string.easter_egg_content), "release", AppInfoUtils.getVersionName(getContext()), AppInfoUtils.getChannel(getContext())));

        okButton = (TextView) findViewById(R.id.btn_sure);
        okButton.setOnClickListener(new EasterEggOkListener(this));
    }

}
