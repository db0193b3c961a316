/*
 * Gives typed access to the views of a numeric keypad layout: ten key cards, a delete card, ten
 * labels, a container, the password input view, two tip texts and two buttons. inflate inflates
 * the layout, attaches it to a parent only on request and passes the result to bind. bind resolves
 * each of the 27 children by id in a fixed order and either builds the binding or throws naming
 * the first id that was not found. The ids it looks up come from three separate id holder classes,
 * and every one must be present in the inflated layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the password_verify layout (set or change a PIN): the keypad keys number0Layout..number9Layout with their digit labels (textView1 is 0, textView2..textView10 are 1..9), the delete key, the dots, the tips and the re-enter and next buttons.
 */
public final class PasswordVerifyBinding implements ViewBinding {
    /**
     * Top view; bind casts the view it was given to ConstraintLayout before it is stored here.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Each numberNLayout is bound to the id of the same name in resources.ViewIds, so
     * number0Layout takes number0Layout.
     */
    public final com.google.android.material.card.MaterialCardView number0Layout;

    public final com.google.android.material.card.MaterialCardView number1Layout;

    public final com.google.android.material.card.MaterialCardView number2Layout;

    public final com.google.android.material.card.MaterialCardView number3Layout;

    public final com.google.android.material.card.MaterialCardView number4Layout;

    public final com.google.android.material.card.MaterialCardView number5Layout;

    public final com.google.android.material.card.MaterialCardView number6Layout;

    public final com.google.android.material.card.MaterialCardView number7Layout;

    public final com.google.android.material.card.MaterialCardView number8Layout;

    public final com.google.android.material.card.MaterialCardView number9Layout;

    /**
     * Bound to resources.ViewIds.numberDeleteLayout and looked up right after number9Layout.
     */
    public final com.google.android.material.card.MaterialCardView numberDeleteLayout;

    /**
     * Label fields share their number with their ids, textView1 with area7_key_text1 up to
     * textView10 with area7_key_text10. The card fields run from 0 to 9, so the Nth label in field
     * order is textViewN while the Nth card is number(N-1)Layout.
     */
    public final com.google.android.material.textview.MaterialTextView textView1;

    public final com.google.android.material.textview.MaterialTextView textView2;

    public final com.google.android.material.textview.MaterialTextView textView3;

    public final com.google.android.material.textview.MaterialTextView textView4;

    public final com.google.android.material.textview.MaterialTextView textView5;

    public final com.google.android.material.textview.MaterialTextView textView6;

    public final com.google.android.material.textview.MaterialTextView textView7;

    public final com.google.android.material.textview.MaterialTextView textView8;

    public final com.google.android.material.textview.MaterialTextView textView9;

    public final com.google.android.material.textview.MaterialTextView textView10;

    /**
     * A plain platform LinearLayout, bound to number_container_layout.
     */
    public final android.widget.LinearLayout numberContainerLayout;

    public final com.fenvaro.notes.encryption.weight.NumberPasswordInputView passwordInput;

    /**
     * The two tip texts, bound to set_number_tip_title_tv and set_number_tip_desc_tv.
     */
    public final com.google.android.material.textview.MaterialTextView setNumberTipTitleTv;

    public final com.google.android.material.textview.MaterialTextView setNumberTipDescTv;

    /**
     * The last two lookups; both buttons use ids from resources.ViewIds.
     */
    public final com.google.android.material.button.MaterialButton reenterBt;

    public final com.google.android.material.button.MaterialButton nextBt;

    /**
     * Twenty-eight positional parameters with long runs of the same type. Swapping two cards or
     * two labels, here or in the call at the end of bind, still compiles but wires the wrong view.
     * The order must match both the field list and that call.
     */
    private PasswordVerifyBinding(
            androidx.constraintlayout.widget.ConstraintLayout root,
            com.google.android.material.card.MaterialCardView number0Layout,
            com.google.android.material.card.MaterialCardView number1Layout,
            com.google.android.material.card.MaterialCardView number2Layout,
            com.google.android.material.card.MaterialCardView number3Layout,
            com.google.android.material.card.MaterialCardView number4Layout,
            com.google.android.material.card.MaterialCardView number5Layout,
            com.google.android.material.card.MaterialCardView number6Layout,
            com.google.android.material.card.MaterialCardView number7Layout,
            com.google.android.material.card.MaterialCardView number8Layout,
            com.google.android.material.card.MaterialCardView number9Layout,
            com.google.android.material.card.MaterialCardView numberDeleteLayout,
            com.google.android.material.textview.MaterialTextView textView1,
            com.google.android.material.textview.MaterialTextView textView2,
            com.google.android.material.textview.MaterialTextView textView3,
            com.google.android.material.textview.MaterialTextView textView4,
            com.google.android.material.textview.MaterialTextView textView5,
            com.google.android.material.textview.MaterialTextView textView6,
            com.google.android.material.textview.MaterialTextView textView7,
            com.google.android.material.textview.MaterialTextView textView8,
            com.google.android.material.textview.MaterialTextView textView9,
            com.google.android.material.textview.MaterialTextView textView10,
            android.widget.LinearLayout numberContainerLayout,
            com.fenvaro.notes.encryption.weight.NumberPasswordInputView passwordInput,
            com.google.android.material.textview.MaterialTextView setNumberTipTitleTv,
            com.google.android.material.textview.MaterialTextView setNumberTipDescTv,
            com.google.android.material.button.MaterialButton reenterBt,
            com.google.android.material.button.MaterialButton nextBt) {
        this.root = root;
        // Assignments mirror the parameter list one to one; any added field needs a parameter, an
        // assignment and a lookup in bind.
        this.number0Layout = number0Layout;
        this.number1Layout = number1Layout;
        this.number2Layout = number2Layout;
        this.number3Layout = number3Layout;
        this.number4Layout = number4Layout;
        this.number5Layout = number5Layout;
        this.number6Layout = number6Layout;
        this.number7Layout = number7Layout;
        this.number8Layout = number8Layout;
        this.number9Layout = number9Layout;
        this.numberDeleteLayout = numberDeleteLayout;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.numberContainerLayout = numberContainerLayout;
        this.passwordInput = passwordInput;
        this.setNumberTipTitleTv = setNumberTipTitleTv;
        this.setNumberTipDescTv = setNumberTipDescTv;
        this.reenterBt = reenterBt;
        this.nextBt = nextBt;
    }

    @NonNull
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Returns the view passed to bind, typed as ConstraintLayout.
        return root;
    }

    @NonNull
    public static PasswordVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. attachToRoot is fixed at false so the view is added
        // at most once, by the branch below.
        View view = inflater.inflate(res.LayoutIds.passwordVerify, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        // Runs after any attach, so a missing child throws while the view remains inside parent.
        return bind(view);
    }

    @NonNull
    public static PasswordVerifyBinding bind(@NonNull View rootView) {
        // Overwritten before every lookup, so at the throw it holds the id of the lookup that
        // returned null.
        int id;
        // A break from anywhere inside skips the return and goes to the throw; the return is
        // reached only once all 27 children are found.
        missingId: {
            id = resources.ViewIds.number0Layout;
            // findChildViewById searches below rootView, not rootView itself, and returns null
            // when no child has the id. A child of the wrong class instead fails with
            // ClassCastException at this assignment.
            com.google.android.material.card.MaterialCardView number0Layout = ViewBindings.findChildViewById(rootView, id);
            if (number0Layout == null)
                break missingId;
            // Lookups stop at the first null: a layout missing both number1Layout and nextBt
            // reports only number1Layout.
            id = resources.ViewIds.number1Layout;
            com.google.android.material.card.MaterialCardView number1Layout = ViewBindings.findChildViewById(rootView, id);
            if (number1Layout == null)
                break missingId;
            id = resources.ViewIds.number2Layout;
            com.google.android.material.card.MaterialCardView number2Layout = ViewBindings.findChildViewById(rootView, id);
            if (number2Layout == null)
                break missingId;
            id = resources.ViewIds.number3Layout;
            com.google.android.material.card.MaterialCardView number3Layout = ViewBindings.findChildViewById(rootView, id);
            if (number3Layout == null)
                break missingId;
            id = resources.ViewIds.number4Layout;
            com.google.android.material.card.MaterialCardView number4Layout = ViewBindings.findChildViewById(rootView, id);
            if (number4Layout == null)
                break missingId;
            id = resources.ViewIds.number5Layout;
            com.google.android.material.card.MaterialCardView number5Layout = ViewBindings.findChildViewById(rootView, id);
            if (number5Layout == null)
                break missingId;
            id = resources.ViewIds.number6Layout;
            com.google.android.material.card.MaterialCardView number6Layout = ViewBindings.findChildViewById(rootView, id);
            if (number6Layout == null)
                break missingId;
            id = resources.ViewIds.number7Layout;
            com.google.android.material.card.MaterialCardView number7Layout = ViewBindings.findChildViewById(rootView, id);
            if (number7Layout == null)
                break missingId;
            id = resources.ViewIds.number8Layout;
            com.google.android.material.card.MaterialCardView number8Layout = ViewBindings.findChildViewById(rootView, id);
            if (number8Layout == null)
                break missingId;
            id = resources.ViewIds.number9Layout;
            com.google.android.material.card.MaterialCardView number9Layout = ViewBindings.findChildViewById(rootView, id);
            if (number9Layout == null)
                break missingId;
            // The delete card comes after all ten key cards, so a layout missing number9Layout
            // never reaches this lookup.
            id = resources.ViewIds.numberDeleteLayout;
            com.google.android.material.card.MaterialCardView numberDeleteLayout = ViewBindings.findChildViewById(rootView, id);
            if (numberDeleteLayout == null)
                break missingId;
            // Labels switch to ids from a generated R class; each id must still be present in this
            // layout or bind throws.
            id = audioplayer.musicplayer.bassboost.R.id.area7_key_text1;
            com.google.android.material.textview.MaterialTextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.area7_key_text2;
            com.google.android.material.textview.MaterialTextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.area7_key_text3;
            com.google.android.material.textview.MaterialTextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.area7_key_text4;
            com.google.android.material.textview.MaterialTextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.area7_key_text5;
            com.google.android.material.textview.MaterialTextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.area7_key_text6;
            com.google.android.material.textview.MaterialTextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.area7_key_text7;
            com.google.android.material.textview.MaterialTextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.area7_key_text8;
            com.google.android.material.textview.MaterialTextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null)
                break missingId;
            // textView9 and textView10 close the label run; the label ids end at 10 while the card
            // ids end at 9.
            id = audioplayer.musicplayer.bassboost.R.id.area7_key_text9;
            com.google.android.material.textview.MaterialTextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.area7_key_text10;
            com.google.android.material.textview.MaterialTextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null)
                break missingId;
            // A child with this id must be a LinearLayout or a subclass, or the assignment throws
            // ClassCastException.
            id = audioplayer.musicplayer.bassboost.R.id.number_container_layout;
            android.widget.LinearLayout numberContainerLayout = ViewBindings.findChildViewById(rootView, id);
            if (numberContainerLayout == null)
                break missingId;
            // Uses app.R.id, a third id class, unlike every other lookup here.
            id = app.R.id.passwordInput;
            com.fenvaro.notes.encryption.weight.NumberPasswordInputView passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.set_number_tip_title_tv;
            com.google.android.material.textview.MaterialTextView setNumberTipTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (setNumberTipTitleTv == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.set_number_tip_desc_tv;
            com.google.android.material.textview.MaterialTextView setNumberTipDescTv = ViewBindings.findChildViewById(rootView, id);
            if (setNumberTipDescTv == null)
                break missingId;
            // Buttons are looked up last, after both tip texts; each must be a MaterialButton or
            // subclass.
            id = resources.ViewIds.reenterBt;
            com.google.android.material.button.MaterialButton reenterBt = ViewBindings.findChildViewById(rootView, id);
            if (reenterBt == null)
                break missingId;
            id = resources.ViewIds.nextBt;
            com.google.android.material.button.MaterialButton nextBt = ViewBindings.findChildViewById(rootView, id);
            if (nextBt == null)
                break missingId;
            // Arguments follow the constructor's order exactly. The cast requires the layout's top
            // view to be a ConstraintLayout, else ClassCastException after all lookups have
            // passed.
            return new PasswordVerifyBinding(
                    (androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    number0Layout,
                    number1Layout,
                    number2Layout,
                    number3Layout,
                    number4Layout,
                    number5Layout,
                    number6Layout,
                    number7Layout,
                    number8Layout,
                    number9Layout,
                    numberDeleteLayout,
                    textView1,
                    textView2,
                    textView3,
                    textView4,
                    textView5,
                    textView6,
                    textView7,
                    textView8,
                    textView9,
                    textView10,
                    numberContainerLayout,
                    passwordInput,
                    setNumberTipTitleTv,
                    setNumberTipDescTv,
                    reenterBt,
                    nextBt);
        }
        // Reached only through a break. getResourceName yields the package:type/name form of the
        // failing id, so a missing nextBt is reported by its resource name rather than its number.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
