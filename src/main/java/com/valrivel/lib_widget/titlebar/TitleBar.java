/*
 * A title bar view with left and right text buttons, left and right icons, a center title and a
 * bottom line, all taken from an inflated layout. The constructor reads XML attributes once. Text
 * and visibility are applied directly, while color and icon resource ids are stored. applyColors()
 * resolves those stored ids through SkinCompatResources, both at construction and again each time
 * the skin library calls applySkin(), which also reapplies the background. Clicks on the three
 * text views go to one TitleBarListener once setListener() is called. Many setters post this
 * view's run(), which returns early until the ready flag is set at the end of readAttributes.
 */
package com.valrivel.lib_widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.valrivel.lib_widget.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class TitleBar extends FrameLayout implements View.OnClickListener, Runnable, SkinCompatSupportable {

    /**
     * Null until setListener(); onClick ignores clicks while it is null.
     */
    private TitleBarListener listener;
    private RelativeLayout mainLayout;
    private TextView leftView;
    private TextView rightView;
    private View lineView;
    private TextView titleView;
    private final ImageView rightImage;
    private final ImageView leftImage;
    /**
     * Set to true only at the end of readAttributes.
     */
    private boolean ready;

    /**
     * These hold resource ids, not resolved colors, so that a skin change can re-resolve them; 0
     * means the attribute was absent.
     */
    private int rightColor = 0;
    private int leftColor = 0;
    private int titleColor = 0;
    private int lineColor = 0;
    private int rightIcon = 0;
    private int leftIcon = 0;

    /**
     * Keeps track of the background resource so that applySkin() can reload it for the current
     * skin.
     */
    private SkinCompatBackgroundHelper skinHelper;


    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without a parent, and only the view with id rl_contain is added
        // to this bar below.
        View rootView = View.inflate(context, R.layout.widget_title_bar, null);

        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);

        mainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_contain);
        leftView = (TextView) rootView.findViewById(R.id.tv_title_bar_left);
        rightView = (TextView) rootView.findViewById(R.id.tv_title_bar_right);
        lineView = rootView.findViewById(R.id.line_view);
        rightImage = (ImageView) rootView.findViewById(R.id.iv_title_bar_right);
        leftImage = (ImageView) rootView.findViewById(R.id.iv_title_bar_left);
        titleView = (TextView) rootView.findViewById(R.id.iv_title_bar_title);


        addView(mainLayout);


        // readAttributes must run first: it fills the resource id fields that applyColors then
        // resolves.
        readAttributes(context, attrs);
        applyColors();
    }

    @Override
    public void setBackgroundResource(int resId) {
        // The null check covers calls made before the constructor assigns skinHelper. Otherwise
        // the helper records resId so a later skin change can reload it.
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    /**
     * Any id left at 0 is skipped, so colors and icons the XML did not set keep their layout
     * defaults. Colors are resolved through SkinCompatResources for the current skin, while icons
     * are set directly by resource id.
     */
    private void applyColors() {
        if (rightColor != 0) {
            setRightTextColor(SkinCompatResources.getColor(getContext(), rightColor));
        }

        if (leftColor != 0) {
            setLeftTextColor(SkinCompatResources.getColor(getContext(), leftColor));
        }
        if (titleColor != 0) {
            setTitleColor(SkinCompatResources.getColor(getContext(), titleColor));
        }
        if (lineColor != 0) {
            setLineColorValue(SkinCompatResources.getColor(getContext(), lineColor));
        }
        if (leftIcon != 0) {
            setLeftIconResource(leftIcon);
        }
        if (rightIcon != 0) {
            setRightIconResource(rightIcon);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        if (a.hasValue(R.styleable.TitleBar_leftTitle))
            setLeftTitle(a.getString(R.styleable.TitleBar_leftTitle));

        // The default of true is never used, because hasValue() has already confirmed the
        // attribute exists.
        if (a.hasValue(R.styleable.TitleBar_lineVisible))
            setLineVisible(a.getBoolean(R.styleable.TitleBar_lineVisible, true));

        if (a.hasValue(R.styleable.TitleBar_title)) {
            setTitle(a.getString(R.styleable.TitleBar_title));
        } else { //如果没有配置标题，则用Activity Label作为标题
            // The fallback applies only when the context is an Activity with a non-empty title.
            // For example, an activity titled "Settings" in an app labelled "Demo" shows
            // "Settings", while an activity whose title equals the app label shows no title.
            if (getContext() instanceof Activity) {
                final CharSequence title = ((Activity) getContext()).getTitle();
                if (null != title && !"".equals(title.toString())) {
                    // 判断activity title 是否和application的lable是否一样，一样的话就不显示
                    try {
                        // If the package lookup throws NameNotFoundException, no title is set.
                        PackageManager manager = getContext().getPackageManager();
                        PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
                        final String applicaitonLable = info.applicationInfo.loadLabel(manager).toString();
                        if (!title.toString().equals(applicaitonLable)) {
                            setTitle(title);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }

        if (a.hasValue(R.styleable.TitleBar_rightTitle))
            setRightTitle(a.getString(R.styleable.TitleBar_rightTitle));

        // getResourceId returns 0 when the attribute is missing, which applyColors treats as
        // unset. Each id also passes through SkinCompatHelper.checkResourceId before it is stored.
        leftColor = a.getResourceId(R.styleable.TitleBar_leftColor, 0);
        leftColor = SkinCompatHelper.checkResourceId(leftColor);

        rightColor = a.getResourceId(R.styleable.TitleBar_rightColor, 0);
        rightColor = SkinCompatHelper.checkResourceId(rightColor);

        titleColor = a.getResourceId(R.styleable.TitleBar_titleColor, 0);
        titleColor = SkinCompatHelper.checkResourceId(titleColor);

        rightIcon = a.getResourceId(R.styleable.TitleBar_rightIcon, 0);
        rightIcon = SkinCompatHelper.checkResourceId(rightIcon);

        leftIcon = a.getResourceId(R.styleable.TitleBar_leftIcon, 0);
        leftIcon = SkinCompatHelper.checkResourceId(leftIcon);

        lineColor = a.getResourceId(R.styleable.TitleBar_lineColor, 0);
        lineColor = SkinCompatHelper.checkResourceId(lineColor);

        a.recycle();

        ready = true;
        // ready is set before posting, so the queued run() sees it as true.
        post(this);
    }


    @Override
    public void run() {
        if (!ready)
            return;
    }

    @Override
    public void onClick(View v) {
        if (null == listener)
            return;

        // Clicks are matched by identity against the three text views; the image views are never
        // registered here.
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == rightView) {
            listener.onRightClick(v);
        } else if (v == titleView) {
            listener.onTitleClick(v);
        }
    }

    /**
     * Registration happens only here. Passing null still makes the three text views clickable, but
     * onClick then returns early.
     */
    public TitleBar setListener(TitleBarListener listener) {
        this.listener = listener;
        titleView.setOnClickListener(this);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        return this;
    }


    public TitleBar setTitle(int id) {
        String title = getResources().getString(id);
        return setTitle(title);
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        post(this);
        return this;
    }

    /**
     * 获取标题
     */
    public CharSequence getTitle() {
        return titleView.getText();
    }

    /**
     * 设置左按钮文字
     *
     * @param id left title
     */
    public TitleBar setLeftTitle(int id) {
        String leftTitle = getResources().getString(id);
        return setLeftTitle(leftTitle);
    }


    /**
     * 设置左按钮文字
     */
    public TitleBar setLeftTitle(CharSequence title) {
        leftView.setText(title);
        post(this);
        return this;
    }

    /**
     * 获取左按钮标题
     *
     * @return left title
     */
    public CharSequence getLeftTitle() {
        return leftView.getText();
    }

    /**
     * 设置右按钮标题
     *
     * @param id right title
     */
    public TitleBar setRightTitle(int id) {
        String rigthTitle = getResources().getString(id);
        return setRightTitle(rigthTitle);
    }

    /**
     * 设置右按钮标题
     */
    public TitleBar setRightTitle(CharSequence title) {
        rightView.setText(title);
        post(this);
        return this;
    }

    /**
     * 获取右按钮名称
     */
    public CharSequence getRightTitle() {
        return rightView.getText();
    }


    /**
     * 设置左按钮icon
     *
     * @param left_id drawable id
     */
    public TitleBar setLeftIconResource(int left_id) {
        leftImage.setImageResource(left_id);
        post(this);
        return this;
    }

    /**
     * 设置右按钮icon
     *
     * @param right_id drawable id
     */
    public TitleBar setRightIconResource(int right_id) {
        rightImage.setImageResource(right_id);
        post(this);
        return this;
    }

    /**
     * 设置左按钮字体颜色
     *
     * @param id 颜色值
     * @return TitleBar
     */
    public TitleBar setLeftTextColor(int id) {
        // The argument is a color value, not a resource id; applyColors passes an already resolved
        // color.
        this.leftView.setTextColor(id);
        return this;
    }

    /**
     * 设置标题字体颜色
     *
     * @param id 颜色值
     * @return TitleBar
     */
    public TitleBar setTitleColor(int id) {
        this.titleView.setTextColor(id);
        return this;
    }


    /**
     * 设置右按钮字体颜色
     *
     * @param id 颜色值
     * @return TitleBar
     */
    public TitleBar setRightTextColor(int id) {
        this.rightView.setTextColor(id);
        return this;
    }


    /**
     * 设置左按钮字体大小
     */
    public TitleBar setLeftTextSize(int type, float size) {
        leftView.setTextSize(type, size);
        post(this);
        return this;
    }

    /**
     * 设置标题字体大小
     */
    public TitleBar setTitleTextSize(float size) {
        // Unlike the left and right sizes, which take a unit type, this uses
        // TextView.setTextSize(float), which is in sp.
        titleView.setTextSize(size);
        post(this);
        return this;
    }


    /**
     * 设置右按钮字体大小
     */
    public TitleBar setRightTextSize(int type, float size) {
        rightView.setTextSize(type, size);
        post(this);
        return this;
    }


    /**
     * 是否设置线条可见
     *
     * @param isVisible true 设置为可见
     * @return TitleBar
     */
    public TitleBar setLineVisible(boolean isVisible) {
        lineView.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置线条的颜色
     *
     * @param color ColorInt
     * @return TitleBar
     */
    public TitleBar setLineColorValue(@ColorInt int color) {
        // A convenience wrapper: the color is wrapped in a ColorDrawable and used as the line
        // background.
        return setLineDrawable(new ColorDrawable(color));
    }

    /**
     * 设置线条背景
     *
     * @param drawable 你想要设置的背景
     * @return TitleBar
     */
    public TitleBar setLineDrawable(Drawable drawable) {
        lineView.setBackground(drawable);
        return this;
    }


    /**
     * 设置线条高度
     *
     * @param lineHeight lineHeight
     * @return TitleBar
     */
    public TitleBar setLineHeight(int lineHeight) {
        // The existing layout params are changed in place and set back, which triggers a new
        // layout with the new height in pixels.
        ViewGroup.LayoutParams params = lineView.getLayoutParams();
        params.height = lineHeight;
        lineView.setLayoutParams(params);
        return this;
    }

    /**
     * 设置标题位置
     *
     * @param gravity gravity
     * @return this
     */
    public TitleBar setTitleGravity(int gravity) {
        int value;
        // On API 17 (JELLY_BEAN_MR1) or later, relative START/END gravity is turned into absolute
        // LEFT/RIGHT using the current layout direction, so START becomes RIGHT in a right-to-left
        // locale. Older versions pass the gravity through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            value = Gravity.getAbsoluteGravity(gravity, getResources().getConfiguration().getLayoutDirection());
        } else {
            value = gravity;
        }

        titleView.setGravity(value);
        return this;
    }

    /**
     * 设置图片到TextView的距离
     *
     * @param padding padding
     * @return TitleBar
     */
    public TitleBar setDrawablePadding(int padding) {
        leftView.setCompoundDrawablePadding(padding);
        titleView.setCompoundDrawablePadding(padding);
        rightView.setCompoundDrawablePadding(padding);
        post(this);
        return this;
    }

    /**
     * 设置左右的空白距离
     *
     * @return TitleBar
     */
    public TitleBar setHorizontalPadding(int padding) {
        // Top and bottom padding are reset to 0 on all three views; only the horizontal padding
        // comes from the argument.
        leftView.setPadding(padding, 0, padding, 0);
        titleView.setPadding(padding, 0, padding, 0);
        rightView.setPadding(padding, 0, padding, 0);
        post(this);
        return this;
    }

    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }


    public ImageView getRightImage() {
        return rightImage;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public View getLineView() {
        return lineView;
    }

    @Override
    public void applySkin() {
        // Colors are re-resolved from the stored ids first, then the helper reloads the background
        // for the new skin.
        applyColors();
        if (null != skinHelper) {
            skinHelper.applySkin();
        }
    }
}
