/*
 * Builds a confirmation dialog with an icon, a title, a message and three buttons, and forwards
 * button clicks to an ActionListener. The constructor stores the texts and colors and at once
 * inflates and fills the content view, so the Context passed in must already be usable.
 * onCreateDialog later only places that prepared view into the dialog the superclass creates.
 * Clicks are routed by view id to the matching listener method.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resid.IdRes;
import app.resid.LayoutRes;

import app.util.ImageLoader;

public class ConfirmDialog extends BaseDialog {

    TextView tertiaryButton;

    TextView secondaryButton;

    TextView primaryButton;

    View dialogView;

    ImageView iconView;

    private Context context;
    private String title;
    private String message;

    private int buttonColor;
    private int textColor;
    private int iconResId;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private boolean showPrimary;

    private ActionListener listener;

    public ConfirmDialog(Context context, String primaryText, String secondaryText, String tertiaryText, String title, String message, int buttonColor, int textColor, int iconResId, boolean showIcon, boolean showTitle) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.buttonColor = buttonColor;
        this.textColor = textColor;
        this.iconResId = iconResId;
        this.showPrimary = showTitle;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;

        // Views are filled here, at construction. Only the listener is read later, at click time,
        // so setListener may be called after the constructor.
        bindViews();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // dialogView was inflated with a null root and has no parent yet, which setContentView
        // needs in order to attach it.
        dialog.setContentView(dialogView);
        return dialog;
    }

    public void bindViews() {
        // Bind views
        dialogView = LayoutInflater.from(context).inflate(LayoutRes.confirmDialog,null);
        iconView = (ImageView) dialogView.findViewById(IdRes.dialogIcon);
        // An icon id of 0 means no icon is loaded, and the view keeps whatever the layout gives
        // it.
        if (iconResId != 0)
            ImageLoader.load(context, iconView, iconResId);
        tertiaryButton = dialogView.findViewById(IdRes.tertiaryButton);
        secondaryButton = dialogView.findViewById(IdRes.secondaryButton);
        primaryButton = dialogView.findViewById(IdRes.primaryButton);

        // A null or empty label leaves the button text from the layout unchanged. The same rule
        // applies to all three buttons.
        if (primaryText != null && !primaryText.isEmpty())
            primaryButton.setText(primaryText);

        if (secondaryText != null && !secondaryText.isEmpty())
            secondaryButton.setText(secondaryText);

        if (tertiaryText != null && !tertiaryText.isEmpty())
            tertiaryButton.setText(tertiaryText);

        // showPrimary sets the primary button's visibility both ways, so the layout's default
        // visibility for it has no effect.
        if (!showPrimary) {
            primaryButton.setVisibility(View.GONE);
        }
        else primaryButton.setVisibility(View.VISIBLE);

        TextView tvTitle = dialogView.findViewById(IdRes.dialogTitle);
        tvTitle.setText(title);

        TextView tvMsg = dialogView.findViewById(IdRes.dialogMessage);
        tvMsg.setText(message);

        // Only the title and message take textColor; the buttons keep their layout colors.
        tvTitle.setTextColor(textColor);
        tvMsg.setTextColor(textColor);

        // Set listener

        tertiaryButton.setOnClickListener(new ButtonClickListener());
        secondaryButton.setOnClickListener(new ButtonClickListener());
        primaryButton.setOnClickListener(new ButtonClickListener());
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * One class serves all three buttons by checking the clicked view's id. listener is called
     * without a null check, so it must be set before any button is pressed.
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // An id that matches none of the three buttons does nothing.
            int i = v.getId();
            if (i == IdRes.tertiaryButton) {
                listener.onTertiaryClick();

            } else if (i == IdRes.secondaryButton) {
                listener.onSecondaryClick();

            } else if (i == IdRes.primaryButton) {
                listener.onPrimaryClick();
            }
        }
    }

    public interface ActionListener {
        void onPrimaryClick();
        void onSecondaryClick();
        void onTertiaryClick();
    }
}
