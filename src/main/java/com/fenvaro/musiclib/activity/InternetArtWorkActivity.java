/*
 * Searches an image site for the "title" extra and lets the user pick a result as cover art.
 * onCreate binds the views, builds the full search URL and then sets up the grid. If a network is
 * available, it starts a SearchTask on the thread pool. That task fetches the page with Jsoup,
 * scrapes image URLs into imageUrls with one of two parsers chosen by useJsonParsing, and on the
 * main thread hands the list to the adapter or shows an error. A tap downloads the image on a new
 * thread and saves it, through MediaStoreCoverSaver on Android 10 and later or as a file before
 * that. Background work reports back by sending message 1 to UiHandler, which hides the progress
 * bar.
 */
package com.fenvaro.musiclib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cover.AlbumCoverDownloader;
import app.logging.Logger;
import app.resources.AppSettings;
import lib.media.music.R;
import lib.media.music.adapter.NetImageAdapter;
import app.skin.imageload.PreferenceStore;
import app.media.library.util.MediaStoreCoverSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Searches the web for images matching the title extra and shows them in a grid. The tapped image
 * is downloaded and saved, and its path is stored in PreferenceStore under artworkId. The path is
 * returned as "key_cover_path" (what MusicOperations and LibraryDetailActivity read).
 */
public class InternetArtWorkActivity extends BaseActivity implements View.OnClickListener, NetImageAdapter.OnImageClickListener {
    /**
     * Filled by AppSettings.loadBackground in setupViews.
     */
    private ImageView background;
    private RecyclerView recyclerView;
    // 网络搜索提示
    private TextView noNetText;
    // 数据加载提示
    private ProgressBar loadingBar;
    // 网络搜索更多选择
    private TextView connectionText;
    private LinearLayout llBack;
    /**
     * Shared with the adapter, filled by the parsers on the search thread and returned by
     * doInBackground; a repeated search appends to this same list without clearing it.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Created in setupViews; the download thread and the save callbacks send message 1 to it.
     */
    private UiHandler handler;
    // 数据适配器
    private NetImageAdapter imageAdapter;
    // The image search site is a setting (artworkServer); readIntentExtras puts its address in front.
    private String searchUrl = "/search?site=imghp&tbm=isch&source=hp&q=";
    /**
     * Taken from the "title" extra; it is appended to searchUrl for the request and put into the
     * link text.
     */
    private String queryKey;
    private AppSettings coverLoader;
    // 用于Jsoup更换请求header
    private String userAgent = "Mozilla/5.0 (Windows NT 5.1; en-US) AppleWebKit/535.12 (KHTML, like Gecko) Chrome/22.0.1229.79 Safari/535.12";
    /**
     * Stays 0 when the intent has no "id" extra. It is used as a string key in PreferenceStore.
     */
    private long artworkId = 0;
    /**
     * Kept so that onDestroy can cancel a search that is still running.
     */
    private SearchTask searchTask;
    // 查询结果出的最大张图片数
    private int maxResults = 21;
    /**
     * False selects parsePhoneSearchResults and the generic jsoup user agent; true selects
     * parseWebSearchResults and userAgent.
     */
    private boolean useJsonParsing = false;

    // 读取 Intent 传递过来的参数
    private void readIntentExtras() {
        queryKey = getIntent().getStringExtra("title");
        artworkId = getIntent().getLongExtra("id", 0);
        // The server prefix is added on each call, so this must run once, after bindViews and
        // before setupViews, because startSearch reads the finished URL.
        searchUrl = artworkServer() + searchUrl;
    }

    /** The image search site: the "artwork_server" setting, by default the stand-in on this machine. */
    private String artworkServer() {
        return AlbumCoverDownloader.server(this);
    }

    // 初始化界面、适配器和 Handler
    private void setupViews() {
        coverLoader = AppSettings.getInstance();
        coverLoader.loadBackground(this, background);
        // Shown here and hidden in onPostExecute, whatever the search result.
        loadingBar.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new NetImageAdapter(this, imageUrls);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnImageClickListener(this);

        connectionText.setText(Html.fromHtml("<a href=\"https://www.google.com/search?site=imghp&tbm=isch&source=hp&q="
                + queryKey + "\">" + getResources().getString(R.string.resource_click) + "</a> "));
        connectionText.setMovementMethod(LinkMovementMethod.getInstance());

        // Created before startSearch so that later message 1 sends have a target.
        handler = new UiHandler(this);
        startSearch();
    }

    // 绑定界面控件
    private void bindViews() {
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        noNetText = findViewById(R.id.tv_no_net);
        noNetText.setOnClickListener(this);
        loadingBar = findViewById(R.id.pb_loading);
        connectionText = findViewById(R.id.tv_cover_connection);
        connectionText.setOnClickListener(this);
        recyclerView = findViewById(R.id.net_recycler_view);
        background = findViewById(R.id.iv_internet_bg);
        RelativeLayout rlInternetBg = findViewById(R.id.rl_internet);
    }

    // 启动查询任务
    private void startSearch() {
        // With no network, noNetText shows connect_error; tapping it calls startSearch again.
        if (isNetworkAvailable(getApplication())) {
            noNetText.setVisibility(View.GONE);
            searchTask = new SearchTask(this);
            // The thread-pool executor lets this task run alongside other AsyncTasks instead of
            // waiting behind them in the serial queue.
            searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            noNetText.setVisibility(View.VISIBLE);
            noNetText.setText(R.string.connect_error);
        }
    }

    // 适配器回调 获取选中的图片
    @Override
    public void onImageClick(View view, int position, String s) {
        // A finished or failed download or save hides the bar again, through message 1.
        loadingBar.setVisibility(View.VISIBLE);
        downloadImage(s);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
            overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
        } else if (id == R.id.tv_no_net) {
            // Retries the search after a network error.
            startSearch();
        } else if (id == R.id.tv_cover_connection) {
            // The try block catches the case where no app can open the view intent.
            try {
                Uri uri = Uri.parse("https://www.baidu.com");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Throwable e) {
                Logger.log("", "异常##" + e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.activity_internet_art_work);
        bindViews();
        readIntentExtras();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clears any pending message 1 so the handler does not act after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        // cancel(true) also interrupts the worker thread; a task that is finished or not yet
        // started is left alone.
        if (searchTask != null && !searchTask.isCancelled()
                && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.cancel(true);
            searchTask = null;
        }
    }

    // 开启子线程解析图片
    public void downloadImage(final String url) {
        // The download runs off the main thread. Every caught failure sends message 1, so the
        // loading bar shown in onImageClick is hidden again.
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL Url = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // saveBitmap runs on this same worker thread.
                    saveBitmap(bitmap);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    // 解析网络数据
    private void parseWebSearchResults(Document doc) {
        try {
            Logger.log(getClass().getSimpleName(), "-查询网页端数据");
            // Each matched div holds JSON as its own text, and its "ou" field is added as an image
            // URL.
            Elements elements = doc.select("div.rg_meta.notranslate");
            if (elements != null) {
                int resultsSize = elements.size();
                // Caps the results at maxResults; for example, 30 matches yield only the first 21
                // URLs.
                if (resultsSize > maxResults) {
                    resultsSize = maxResults;
                }
                for (int i = 0; i < resultsSize; i++) {
                    try {
                        Element element = elements.get(i);
                        String jsonStr = element.ownText();
                        JSONObject json = new JSONObject(jsonStr);
                        String imagePath;
                        imagePath = json.getString("ou");
                        imageUrls.add(imagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(InternetArtWorkActivity.class.getSimpleName(), "--异常#getWebData#" + e.getMessage());
        }
    }

    // 解析手机端数据
    private void parsePhoneSearchResults(Document doc) {
        try {
            // Adds the src of every img under elements with this class; maxResults does not cap
            // this path.
            Elements elements = doc.getElementsByClass("GpQGbf");
            Elements img_elements = elements.select("img");
            for (int i = 0; i < img_elements.size(); i++) {
                Element element = img_elements.get(i);
                String imagePath = element.attr("src");
                imageUrls.add(imagePath);
            }
        } catch (Exception e) {
            Logger.error("getPhoneData_" + e.getMessage());
        }
    }

    // 判断是否有可用网络
    public boolean isNetworkAvailable(Context ctx) {
        // A null context, or no active network, gives false.
        if (ctx != null) {
            ConnectivityManager connectivity = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    // 将封面保存在本地
    public void saveBitmap(Bitmap bmp) {
        // Android 10 (API 29) and later save through MediaStore; earlier versions write a file
        // under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageApi29(bmp);
        } else {
            String path = Environment.getExternalStorageDirectory().getPath() + "/musicPlay2";
            File fileDir = new File(path);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // The millisecond timestamp gives each save its own file name.
            String fileName = System.currentTimeMillis() + ".png";
            String imagePath = path + "/" + fileName;
            try {
                FileOutputStream out = new FileOutputStream(imagePath);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                // On a write failure the bar is hidden and no result is set, so the screen stays
                // open.
                handler.sendEmptyMessage(1);
                return;
            }
            try {
                // The result is set and the screen finished only in the scan callback, after
                // PreferenceStore has been updated.
                MediaScannerConnection.scanFile(getApplication(), new String[]{imagePath}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                // The preference is written before the result is set, so the
                                // caller can read either one.
                                PreferenceStore.putPreference(getApplication(), String.valueOf(artworkId), imagePath);
                                Intent intent = new Intent();
                                Logger.debug("InternetArtWorkActivity", "saveImage imagePath=" + imagePath + " id=" + artworkId);
                                intent.putExtra("key_cover_path", imagePath);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                // Sent right after the scan is requested, so the bar hides before the scan
                // callback finishes the screen.
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveImageApi29(Bitmap bitmap) {
        MediaStoreCoverSaver.save(this, bitmap, new MediaStoreCoverSaver.CoverSaveCallback() {
            @Override
            public void onSuccess(String path) {
                // Same key and result extra as the file path branch, so the caller handles both
                // branches alike.
                PreferenceStore.putPreference(getApplication(), String.valueOf(artworkId), path);
                Intent intent = new Intent();
                intent.putExtra("key_cover_path", path);
                setResult(RESULT_OK, intent);
                finish();
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure() {
                // On failure only the bar is hidden; the screen stays open for another pick.
                handler.sendEmptyMessage(1);
            }
        });
    }

    private static class SearchTask extends AsyncTask<Void, Void, List<String>> {
        /**
         * A weak reference keeps the task from holding a destroyed activity in memory.
         */
        private final WeakReference<InternetArtWorkActivity> activityRef;

        public SearchTask(InternetArtWorkActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected List<String> doInBackground(Void... voids) {
            // When the activity has been collected, doInBackground returns null and onPostExecute
            // does nothing.
            InternetArtWorkActivity activity = activityRef.get();
            if (activity != null) {
                try {
                    Logger.info("-开始查询网页端数据url=" + activity.searchUrl + " queryKey=" + activity.queryKey);
                    Document doc;
                    doc = Jsoup.connect(activity.searchUrl + activity.queryKey)
                            .userAgent(activity.useJsonParsing ? activity.userAgent : "Mozilla/5.0 (jsoup)")
                            .timeout(15 * 1000).get();
                    if (activity.useJsonParsing) {
                        activity.parseWebSearchResults(doc);
                    } else {
                        activity.parsePhoneSearchResults(doc);
                    }
                } catch (Throwable e) {
                    // Any failure, including a timeout after 15 seconds, is only logged; the list
                    // (maybe empty) is still returned so onPostExecute can show page_error.
                    Logger.error(SearchTask.class.getSimpleName() + "_doInBackground_" + e.getMessage());
                }
                // Returns the activity's own list, the same one the adapter was built with.
                return activity.imageUrls;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            super.onPostExecute(strings);
            InternetArtWorkActivity activity = activityRef.get();
            if (activity != null) {
                // A null or empty list shows page_error in noNetText.
                if (strings != null && strings.size() != 0) {
                    activity.imageAdapter.setImageUrls(strings);
                } else {
                    activity.noNetText.setVisibility(View.VISIBLE);
                    activity.noNetText.setText(R.string.page_error);
                }
                activity.loadingBar.setVisibility(View.GONE);
            }
        }
    }

    private static class UiHandler extends Handler {
        private WeakReference<InternetArtWorkActivity> activityRef;

        public UiHandler(InternetArtWorkActivity activity) {
            // The main looper makes handleMessage run on the UI thread, even for messages sent
            // from the download thread.
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 means a download or save ended, so the loading bar is hidden.
                case 1:
                    InternetArtWorkActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.loadingBar.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
