/*
 * Shows the images of one media-store bucket, chosen by the "bucketId" extra, as a three-column
 * grid with the newest first, and passes a picked cover path back to the caller. onCreate binds
 * the views, reads the extra and then starts loader 1. That loader's cursor fills mAllID with
 * image IDs, which go to the adapter. Tapping a cell opens ImageDetailActivity with the whole ID
 * array. When that screen replies RESULT_OK with data, the loader is torn down and the reply's
 * "key_cover_path" becomes this screen's own result.
 */
package com.fenvaro.musiclib.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.Logger;
import lib.media.music.R;
import lib.media.music.adapter.image.LocalImageAdapter;
import app.media.library.util.CoverSaver;

public class ImageShowActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener , LocalImageAdapter.OnItemClickListener{
    private RecyclerView recyclerView;
    private LocalImageAdapter adapter;
    private long[] mAllID;
    private ImageView backIcon;
    private String bucketId;

    /**
     * Must run before initRecycleView, because onCreateLoader uses bucketId as its selection
     * argument.
     */
    private void loadIntent(){
        bucketId = getIntent().getStringExtra("bucketId");
    }

    private void initRecycleView(){
        recyclerView.setLayoutManager(new GridLayoutManager(this , 3));
        // mAllID is still null here; the real IDs reach the adapter later through setImageIds in
        // onLoadFinished.
        adapter = new LocalImageAdapter(this , mAllID);
        recyclerView.setAdapter(adapter);
        // Loader id 1 is the one destroyed in onActivityResult, and its callbacks come back to
        // this activity.
        getLoaderManager().initLoader(1 , null , this);
        adapter.setOnItemClickListener(this);
    }

    private void findView(){
        recyclerView = (RecyclerView)findViewById(R.id.image_recyclerView);
        backIcon = (ImageView)findViewById(R.id.iv_show_back);
        backIcon.setOnClickListener(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        CursorLoader mCursorLoader = null;
        String[] mImageColumns = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATA,
        };

        String mImageOrderBy = MediaStore.Images.Media.DATE_ADDED + " desc";
        // Only rows whose BUCKET_ID equals bucketId are returned, sorted by DATE_ADDED descending,
        // so index 0 is the newest image.
        mCursorLoader = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mImageColumns, MediaStore.Images.Media.BUCKET_ID + "=? ", new String[]{bucketId}, mImageOrderBy);
        return mCursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null) {
            int count = cursor.getCount();
            // The array is sized to the row count, and the num < count guard keeps writes inside
            // it; for example, 5 rows fill indices 0 to 4.
            mAllID = new long[count];
            int num = 0;
            // On a fresh cursor, moveToNext lands on the first row; an empty cursor skips the loop
            // and leaves a zero-length array.
            if (cursor.moveToNext()){
                int image_ID = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                do {
                    long id = cursor.getLong(image_ID);
                    if (num < count){
                        mAllID[num++] = id;
                    }
                }while (cursor.moveToNext());
            }
        }
        // When the cursor is null, the adapter gets whatever mAllID already held.
        adapter.setImageIds(mAllID);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onItemClick(int position) {
        try {
            Intent imageDetail = new Intent(this, ImageDetailActivity.class);
            // The full ID array and the tapped index are sent, so the detail screen sees the same
            // newest-first order.
            imageDetail.putExtra("imageList",mAllID);
            imageDetail.putExtra("clickPosition", position);
            startActivityForResult(imageDetail , 102);
        }catch (Throwable e){
            Logger.log("ImageShowActivity", "异常##"+e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK reply that carries data ends this screen.
        if (resultCode == RESULT_OK) {
            Logger.debug("MusicCommon_onActivityResult");
            if (data != null) {
                // Destroying the loader first stops further onLoadFinished calls while the screen
                // is closing.
                getLoaderManager().destroyLoader(1);
                mAllID = null;
                Intent intent = new Intent();
                intent.putExtra("key_cover_path", data.getStringExtra("key_cover_path"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so that this pair of animations is used for the exit.
        overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_show_back) {
            finish();
            overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the color is in place when the layout is shown.
        CoverSaver.applyColor(this, R.color.colorPrimary);
        setContentView(R.layout.activity_image_show);
        findView();
        loadIntent();
        initRecycleView();
    }
}
