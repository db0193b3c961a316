/*
 * Helpers for adding the music widget to the home screen and for small display tasks. createWidget
 * asks the launcher to pin the widget when the platform, device maker and launcher allow it;
 * otherwise it opens showWidgetAddDialog. That dialog is a four-page guide whose pager, dot
 * indicator, arrow buttons and tip text are kept in step through the static mSelectPosition and
 * the parallel step arrays. The other methods convert dp to pixels, make the system bars
 * transparent, judge how light a color is, check the device maker and format playback times.
 */
package com.fenvaro.musicwidget.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.core.graphics.ColorUtils;

import app.zoom.ZoomImageView;

import res.DetailDialog;
import res.IconResources;
import res.IdResources;
import res.LayoutResources;
import res.StringResources;

public class WidgetUtils {
    /**
     * 创建 Widget
     */
    public static void createWidget(Context context, Class cls, RemoteViews remoteViews) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Pinning needs API 26 or higher, a launcher that reports pin support, and a maker other
        // than the two checked by isMinuOrMeizu. If any one fails, the manual guide is shown
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isMinuOrMeizu() && appWidgetManager.isRequestPinAppWidgetSupported()) {
            ComponentName componentName = new ComponentName(context, cls);
            Intent intent = new Intent();
            // The pin result comes back as a broadcast of this empty intent. Newer platform
            // versions require a PendingIntent to declare one of the mutability flags.
            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flag);
            Bundle bundle = new Bundle();
            // The RemoteViews passed in serves as the preview in the system's pin confirmation.
            bundle.putParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, remoteViews);
            appWidgetManager.requestPinAppWidget(componentName, bundle, pendingIntent);
        } else {
            showWidgetAddDialog(context);
        }
    }


    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 状态栏沉浸
     */
    public static void immerseBar(Activity librarySlideActivity, boolean isLight) {
        Window window = librarySlideActivity.getWindow();
        if (isLight) {
            // Both branches lay content out behind the status and navigation bars. Only the false
            // branch adds the light-bar flags, which ask for dark bar icons.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        } else {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // On API 29 and above the system may add a contrast scrim to transparent bars; turning
        // that enforcement off keeps them fully transparent.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
            window.setStatusBarContrastEnforced(false);
        }

    }

    public static boolean isColorLight(@ColorInt int color) {
        // Luminance runs from 0 for black to 1 for white. Mid gray 0xFF808080 scores about 0.22,
        // so it counts as dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * 是否是小米或魅族手机
     */
    public static boolean isMinuOrMeizu() {
        String manufacturer = Build.MANUFACTURER;
        // Case is ignored in both comparisons, and a null manufacturer gives false rather than
        // throwing.
        return "xiaomi".equalsIgnoreCase(manufacturer) || "Meizu".equalsIgnoreCase(manufacturer);
    }

    /**
     * Tip text per guide page. Index i matches mStepIcon[i] and rbPointId[i], so all three arrays
     * must keep the same length and order.
     */
    private static int[] mStep = new int[]{
            StringResources.widget_step_tip_1,
            StringResources.widget_step_tip_2,
            StringResources.widget_step_tip_3,
            StringResources.widget_step_tip_4
    };

    /**
     * Step images, one per page; this array's length sets the pager's page count.
     */
    private static int[] mStepIcon = new int[]{
            IconResources.widget_step_1,
            IconResources.widget_step_2,
            IconResources.widget_step_3,
            IconResources.widget_step_4
    };

    /**
     * Current guide page. Because it is static, every open guide shares it. Each new dialog resets
     * it to 0, and the arrow handlers keep it between 0 and the last index.
     */
    private static int mSelectPosition = 0;

    /**
     * 无法直接固定小部件时，显示添加步骤对话框
     */
    public static void showWidgetAddDialog(Context context) {
        final Dialog dialog = new Dialog(context, DetailDialog.widget_add_dialog);
        dialog.show();
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        // findViewById below only finds the guide's views once this content view is in place.
        window.setContentView(LayoutResources.dialog_widget_add);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Plain assignment replaces every window flag with dim-behind alone.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        final int[] rbPointId = new int[]{
                IdResources.rb_point_1,
                IdResources.rb_point_2,
                IdResources.rb_point_3,
                IdResources.rb_point_4
        };
        final TextView tvDetail = dialog.findViewById(IdResources.tv_detail);
        final RadioGroup rgWidget = dialog.findViewById(IdResources.rg_widget);
        final ImageView ivLeft = dialog.findViewById(IdResources.iv_left);
        final ImageView ivRight = dialog.findViewById(IdResources.iv_right);
        final ViewPager viewPager = dialog.findViewById(IdResources.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mStepIcon.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Every page is a new view; destroyItem removes it again, and isViewFromObject
                // matches by identity because this view is also the page key.
                ZoomImageView imageView = new ZoomImageView(context);
                imageView.setImageResource(mStepIcon[position]);
                container.addView(imageView);
                return imageView;
            }
        });
        viewPager.setCurrentItem(0);
        mSelectPosition = 0;
        // Start state for page 0: first tip, first dot and a disabled left arrow. The right arrow
        // keeps its image from the layout.
        tvDetail.setText(context.getString(mStep[0]));
        rgWidget.check(IdResources.rb_point_1);
        ivLeft.setImageResource(IconResources.ic_arrow_left_disabled);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both swipes and setCurrentItem calls that change the page arrive here and keep
                // the shared position, tip, dot and both arrows in step.
                mSelectPosition = position;
                tvDetail.setText(context.getString(mStep[position]));
                rgWidget.check(rbPointId[position]);
                if (position == 0) {
                    ivLeft.setImageResource(IconResources.ic_arrow_left_disabled);
                } else {
                    ivLeft.setImageResource(IconResources.ic_arrow_left);
                }
                // With four steps, position 3 disables the right arrow and positions 0 to 2 enable
                // it.
                if (position >= mStep.length - 1) {
                    ivRight.setImageResource(IconResources.ic_arrow_right_disabled);
                } else {
                    ivRight.setImageResource(IconResources.ic_arrow_right);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrement, then clamp. From page 0 the value goes to -1 and back to 0, so the
                // pager stays where it is and only this handler updates the icons.
                mSelectPosition--;
                if (mSelectPosition <= 0) {
                    mSelectPosition = 0;
                    ivLeft.setImageResource(IconResources.ic_arrow_left_disabled);
                } else {
                    ivLeft.setImageResource(IconResources.ic_arrow_left);
                }
                viewPager.setCurrentItem(mSelectPosition);
                // After moving left there is always a page to the right, so the right arrow is
                // re-enabled without a check.
                ivRight.setImageResource(IconResources.ic_arrow_right);
                rgWidget.check(rbPointId[mSelectPosition]);
                tvDetail.setText(context.getString(mStep[mSelectPosition]));
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectPosition++;
                // Clamps at the last index. From page 3 the value goes to 4 and back to 3, and the
                // right arrow shows as disabled.
                if (mSelectPosition >= mStepIcon.length - 1) {
                    mSelectPosition = mStepIcon.length - 1;
                    ivRight.setImageResource(IconResources.ic_arrow_right_disabled);
                } else {
                    ivRight.setImageResource(IconResources.ic_arrow_right);
                }
                viewPager.setCurrentItem(mSelectPosition);
                // After moving right there is always a page to the left, so the left arrow is
                // enabled without a check.
                ivLeft.setImageResource(IconResources.ic_arrow_left);
                rgWidget.check(rbPointId[mSelectPosition]);
                tvDetail.setText(context.getString(mStep[mSelectPosition]));
            }
        });
    }


    public static String stringForTime(long millis) {
        // Integer division drops the sub-second part. For example, 3,725,000 ms is 3725 s, which
        // is 1 hour, 2 minutes and 5 seconds, shown as "01:02:05".
        long totalSeconds = millis / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds % 3600) / 60;
        long hours = totalSeconds / 3600;

        // Under an hour the hours field is dropped, so 65,000 ms gives "01:05". %02d pads but
        // never truncates, so 100 hours prints as "100:00:00".
        if (hours != 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }
}
