/*
 * Shows one message in a themed dialog with a positive and a negative button, and forwards button
 * taps to an optional ActionListener. The constructor stores the context and message, blocks
 * cancelling by outside touches and prepares an inflater. onCreate then inflates the layout, sets
 * it as content and runs animateView. It then calls bindViews before setupWindow, because
 * setupWindow writes into the message view that bindViews looks up. Colours and button backgrounds
 * all come from the AppSettings singleton, and a tap never dismisses the dialog here.
 */
package ui.dialog;

import app.resources.AppSettings;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fenvaro.musiclib.view.dialog.BaseDialog;

public class MessageDialog extends BaseDialog implements View.OnClickListener {
    private View _contentView;
    private ActionListener _listener;
    private Context _context;
    private int _kind;
    private String _message;
    private LayoutInflater _inflater;
    private TextView _negativeButton;
    private TextView _messageView;
    private TextView _positiveButton;

    public interface ActionListener {
        void onNegative();

        void onPositive();
    }

    public MessageDialog(Context context, int kind, String message) {
        super(context);
        _context = context;
        _kind = kind;
        _message = message;
        // A touch outside the window does not cancel the dialog.
        setCanceledOnTouchOutside(false);
        _inflater = LayoutInflater.from(context);
    }

    private void setupWindow() {
        // Joining with a string literal means a null message is shown as the word null instead of
        // reaching setText as null.
        _messageView.setText("" + _message);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is seven eighths of the screen width in pixels, truncated to int; a 1080 px wide
        // screen gives 945 px.
        attributes.width = (int) (_context.getResources().getDisplayMetrics().widthPixels * 7.0f / 8.0f);
        window.setAttributes(attributes);
    }

    private void bindViews() {
        // Needs _contentView from onCreate, and assumes each of these ids exists in the inflated
        // layout.
        _messageView = _contentView.findViewById(ViewIds.messageText);
        _positiveButton = _contentView.findViewById(ViewIds.positiveButton);
        _negativeButton = _contentView.findViewById(ViewIds.negativeButton);

        _positiveButton.setOnClickListener(this);
        _negativeButton.setOnClickListener(this);

        LinearLayout _containerView = _contentView.findViewById(ViewIds.dialogContainer);
        TextView textView = _contentView.findViewById(ViewIds.hintText);

        // Container, card and button backgrounds all use the same background colour, so the
        // buttons blend into the dialog body.
        _containerView.setBackgroundColor(AppSettings.getInstance().getBackgroundColor(getContext()));
        _messageView.setTextColor(ContextCompat.getColor(getContext(), AppSettings.getInstance().getTitleColorId()));
        textView.setTextColor(ContextCompat.getColor(getContext(), AppSettings.getInstance().getSubtitleColorId()));

        // Both button parents are cast to CardView just below, so each button must sit directly
        // inside a CardView in the layout, or the cast fails.
        _positiveButton.setTextColor(AppSettings.getInstance().getButtonTextColor());
        _negativeButton.setTextColor(AppSettings.getInstance().getButtonTextColor());

        ((CardView) _positiveButton.getParent()).setCardBackgroundColor(AppSettings.getInstance().getBackgroundColor(getContext()));
        ((CardView) _negativeButton.getParent()).setCardBackgroundColor(AppSettings.getInstance().getBackgroundColor(getContext()));

        _positiveButton.setBackgroundResource(AppSettings.getInstance().getButtonBackgroundRes());
        _negativeButton.setBackgroundResource(AppSettings.getInstance().getButtonBackgroundRes());
    }

    /**
     * May be called before or after the dialog is shown, and may pass null; onClick checks the
     * listener on every tap.
     */
    public void setListener(ActionListener listener) {
        _listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps are told apart by view id. Any other id is ignored, and with no listener set a tap
        // does nothing.
        int id = view.getId();
        if (id == ViewIds.positiveButton) {
            if (_listener != null) {
                _listener.onPositive();
            }
        } else if (id == ViewIds.negativeButton) {
            if (_listener != null) {
                _listener.onNegative();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the window width is set separately in setupWindow.
        _contentView = _inflater.inflate(LayoutIds.messageDialog, null);
        setContentView(_contentView);
        animateView(_contentView);

        // bindViews must run first, because setupWindow writes the message into the view that
        // bindViews finds.
        bindViews();
        setupWindow();
    }
}
