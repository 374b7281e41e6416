/*
 * Base activity that, in onCreate, hides the action bar, sets up ImmersionBar with a white
 * navigation bar and puts light status-bar flags on the window. A subclass calls onViewModelFinish
 * once its layout is in place. That call finds the shared title-bar views, sizes viewBar to the
 * status bar height as a spacer, and makes the left button finish the given activity. The title,
 * left and right button helpers read fields filled there, so they need that call first.
 * setImmersive later switches viewBar between zero and status-bar height with matching status-bar
 * styling.
 */
package com.valrivel.lib_base.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.valrivel.lib_base.R;
import com.valrivel.lib_widget.expandabletextview.ScreenUtil;
import com.valrivel.utils.ColorUtils;
import com.valrivel.utils.StatusBarUtils;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Kept from onCreate only; setImmersive builds new ImmersionBar instances instead of reusing
     * it.
     */
    private ImmersionBar immersionBar;
    protected Activity activity;
    public TextView titleText;
    ImageView leftButton;
    ImageView rightButton;
    /**
     * Holds R.id.viewBar, the status-bar spacer, not the R.id.title_bar view used by
     * setTitleBarVisible and setTitleBarBackground.
     */
    View titleBar;

    /**
     * 延伸到状态栏
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        immersionBar = ImmersionBar.with(this)
                .navigationBarWithEMUI3Enable(false)
                .navigationBarColor(R.color.white);
        immersionBar.init();
        //状态栏图标颜色
        setStatusBarMode(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 标题栏初始化
     */
    public void onViewModelFinish(final Activity activity) {
        this.activity = activity;

        // The ids are looked up in the passed activity, so its layout must already be set.
        // leftButton is used below without a null check, so that id must exist.
        titleText = this.activity.findViewById(R.id.title_preview);
        leftButton = this.activity.findViewById(R.id.image_btn_left);
        titleBar = this.activity.findViewById(R.id.viewBar);
        rightButton = this.activity
                .findViewById(R.id.image_btn_right);



        if (titleBar != null) {
            int height = ImmersionBar.getStatusBarHeight(this);
            // The cast requires viewBar's parent to be a LinearLayout; the spacer then takes the
            // status bar's height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
            layoutParams.height = height;
            titleBar.setLayoutParams(layoutParams);
        }

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the activity passed to onViewModelFinish, which need not be this one.
                activity.finish();
            }
        });
    }

    public void setTitleText(String title) {
        // Needs onViewModelFinish to have found title_preview.
        titleText.setText(title);
    }

    public View getTitleBar() {
        return titleBar;
    }

    /**
     * 状态栏图标亮色/暗色模式
     *
     * @param activity
     * @param isLightMode
     */
    public void setStatusBarMode(Activity activity, boolean isLightMode) {
        // setSystemUiVisibility replaces all flags at once. Both modes let content draw under the
        // status bar; light mode also asks for dark status-bar icons.
        View decorView = activity.getWindow().getDecorView();
        if (isLightMode) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void setTitleBarVisible(boolean isVisible) {
        // Looks up title_bar in this activity's current layout each call.
        findViewById(R.id.title_bar).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * 设置标题栏背景颜色
     *
     * @param color 颜色的int值
     */
    protected void setTitleBarColor(int color) {
        // Colors the viewBar spacer with a color value, while setTitleBarBackground colors
        // title_bar from a resource id.
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }

    protected void setRightVisible(boolean isVisible) {
        // Needs onViewModelFinish to have found image_btn_right.
        rightButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    protected void setRightImage(int resId) {
        rightButton.setImageResource(resId);
        rightButton.setVisibility(View.VISIBLE);
    }

    protected void setIgvRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    /**
     * 设置页面是否沉浸
     * @param immersive 沉浸0，非沉浸1
     */
    public void setImmersive(final int immersive) {
        // Does nothing until onViewModelFinish has found viewBar.
        if (getTitleBar() == null) {
            return;
        }
        // 0 collapses viewBar to height 0, and 1 restores the ImmersionBar height used in
        // onViewModelFinish. Any other value changes neither, but the status bar color below is still
        // set.
        if (0 == immersive) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getTitleBar().getLayoutParams();
            layoutParams.height = 0;
            getTitleBar().setLayoutParams(layoutParams);

            // Light status-bar text over a transparent bar with the spacer collapsed, so content
            // reaches the top edge.
            ImmersionBar.with(this).transparentStatusBar()
                    .statusBarDarkFont(false)
                    .init();
        }else if (1 == immersive) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getTitleBar().getLayoutParams();
            layoutParams.height = ImmersionBar.getStatusBarHeight(this);
            getTitleBar().setLayoutParams(layoutParams);

            // Dark status-bar text, with the spacer back at full status-bar height.
            ImmersionBar.with(this).transparentStatusBar()
                    .statusBarDarkFont(true)
                    .init();
        }
        if (0 != immersive) {
            StatusBarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        }

    }

    /**
     * 设置标题栏背景颜色
     *
     * @param colorId
     */
    protected void setTitleBarBackground(int colorId) {
        // colorId is a color resource id and is resolved here, not a color value.
        findViewById(R.id.title_bar).setBackgroundColor(getResources().getColor(colorId));
    }
   
    /**
     * 设置标题栏文字颜色
     *
     * @param colorId
     */
    protected void setTitleTextColor(int colorId) {
        ((TextView) findViewById(R.id.title_preview)).setTextColor(getResources().getColor(colorId));
    }

    /**
     * 设置标题栏左侧按钮背景
     *
     * @param resId
     */
    protected void setLeftImage(int resId) {
        leftButton.setImageResource(resId);
    }

    protected void setLeftSize(int width, int height) {
        // Width and height arrive in dp and are converted to px. The params object is edited in
        // place without setLayoutParams, so the size applies when the button is next laid out.
        leftButton.getLayoutParams().width = ScreenUtil.dp2px(this, width);
        leftButton.getLayoutParams().height = ScreenUtil.dp2px(this, height);
    }

}
