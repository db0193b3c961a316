/*
 * Callbacks an activity hands to a pluggable delegate: an enabled check plus hooks for attach,
 * configuration change, content being set, content moving between parent views, and destroy.
 */
package app.ui.delegate;

import android.content.res.Configuration;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public interface ActivityDelegate {
   boolean isEnabled();

   void onAttach(AppCompatActivity activity);

   void onConfigurationChanged(AppCompatActivity activity, Configuration newConfig);

   void onContentSet(AppCompatActivity activity, ViewGroup contentView);

   void onDestroy();

   void onViewSwapped(AppCompatActivity activity, ViewGroup oldParent, ViewGroup newParent);
}
