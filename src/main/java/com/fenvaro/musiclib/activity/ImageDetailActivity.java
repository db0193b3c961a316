/*
 * The id array from the intent backs both the pager's adapter and the button handler. Each page
 * loads its picture through Glide from the id's MediaStore content URI. The button looks up the
 * current page's file path in MediaStore and returns it to the caller.
 */
package com.fenvaro.musiclib.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import audioplayer.musicplayer.bassboost.R;

/**
 * One picture of an album at a time (opened by ImageShowActivity with the album's image ids,
 * "imageList", and the tapped one, "clickPosition"); swiping moves through the album. "Use as
 * cover" returns the shown picture's file path as "key_cover_path".
 */
public class ImageDetailActivity extends BaseActivity implements View.OnClickListener {

    private long[] imageIds;
    private ViewPager2 pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d2_activity_image_detail);
        imageIds = getIntent().getLongArrayExtra("imageList");
        if (imageIds == null) {
            // A missing extra gives an empty pager instead of a null array that the adapter and
            // click handler would both fail on.
            imageIds = new long[0];
        }
        pager = findViewById(R.id.d2_image_detail_pager);
        pager.setAdapter(new PictureAdapter());
        // Opens on the tapped picture without a swipe animation.
        pager.setCurrentItem(getIntent().getIntExtra("clickPosition", 0), false);
        findViewById(R.id.d2_image_detail_use).setOnClickListener(this);
    }

    private static Uri uriOf(long id) {
        // Appends the id to the external images URI. The same URI serves both picture loading and
        // the path lookup.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public void onClick(View v) {
        int position = pager.getCurrentItem();
        // Guards the empty list, where current item 0 has no id behind it.
        if (position < 0 || position >= imageIds.length) return;
        String path = null;
        try (Cursor cursor = getContentResolver().query(uriOf(imageIds[position]),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no path is found, because there is no row or the query failed, the screen stays
        // open and returns nothing.
        if (path == null) return;
        Intent intent = new Intent();
        intent.putExtra("key_cover_path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {

        @Override
        public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new PictureHolder(view);
        }

        @Override
        public void onBindViewHolder(PictureHolder holder, int position) {
            // Glide ties the load to this activity's lifecycle, so pending loads stop when the
            // screen is destroyed.
            Glide.with(ImageDetailActivity.this).load(uriOf(imageIds[position])).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return imageIds.length;
        }

        class PictureHolder extends RecyclerView.ViewHolder {
            PictureHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
