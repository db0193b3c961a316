/*
 * Makes show(transaction, tag) return -1 instead of throwing when committing the transaction
 * raises IllegalStateException, as after state has been saved.
 */
package app.ui.dialog3;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

public abstract class SafeDialogFragment extends DialogFragment
{
    @Override
    public int show(FragmentTransaction transaction, String tag)
    { 
        try
        {
            return super.show(transaction, tag);
        }
        catch (IllegalStateException e)
        {
            return -1;
        }
    }
}
