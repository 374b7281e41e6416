/*
 * Settings row view that inflates a layout of three texts, two icons and a divider into a
 * FrameLayout, then configures them from XML attributes or chained setters. The constructor
 * creates the skin background helper, binds the child views, adds the main layout and then parses
 * attributes. Color, icon and line-color attributes are kept as resource ids, not resolved values,
 * so applySkin can run applyResources again and repaint them from the current skin. The
 * configuration setters return the bar for chaining; the setBackgroundResource override is the
 * exception.
 */
package com.valrivel.lib_widget.settingbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valrivel.lib_widget.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * Settings row with left, right and left-right texts, two icons and a divider line, repainted on
 * skin changes through applySkin().
 */
@SuppressLint("AppCompatCustomView")
public final class SettingBar extends FrameLayout implements SkinCompatSupportable {

    /**
     * These hold color resource ids, not color values; 0 means unset, and applyResources skips it.
     */
    private int rightTextColor = 0, leftTextColor = 0, leftRightTextColor = 0, lineColor = 0;
    /**
     * Drawable resource ids for the two icons, with 0 meaning unset.
     */
    private int rightIcon = 0, leftIcon = 0;

    /**
     * Tracks the background resource so that applySkin can reload it; it is null only until the
     * constructor assigns it.
     */
    private SkinCompatBackgroundHelper skinHelper;
    private final TextView leftView;
    private final TextView rightView;
    private final TextView leftRightView;

    private final View lineView;

    private final ImageView rightIconView;
    private final ImageView leftIconView;

    @SuppressWarnings("all")
    private final RelativeLayout mainLayout;


    public SettingBar(@NonNull Context context) {
        this(context, null);
    }

    public SettingBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SettingBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The layout is inflated with no parent, and only its rl_contain view is added to this
        // frame below.
        @SuppressLint("InflateParams")
        View view = inflate(context, R.layout.widget_setting_bar, null);

        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);

        mainLayout = view.findViewById(R.id.rl_contain);
        leftView = view.findViewById(R.id.tv_setting_bar_left);
        rightView = view.findViewById(R.id.tv_setting_bar_right);
        leftRightView = view.findViewById(R.id.tv_setting_bar_left_right);

        lineView = view.findViewById(R.id.line_view);
        rightIconView = view.findViewById(R.id.iv_setting_bar_right);
        leftIconView = view.findViewById(R.id.iv_setting_bar_left);

        // The children are bound and added before parseAttributes, because its setters write into
        // these views.
        addView(mainLayout);

        //解析自定义属性
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);



        // Texts and hints are applied only when their attribute is present; otherwise the layout's
        // own values stay.
        if (a.hasValue(R.styleable.SettingBar_widget_bar_leftText)) {
            setLeftText(a.getString(R.styleable.SettingBar_widget_bar_leftText));
        }

        if (a.hasValue(R.styleable.SettingBar_widget_bar_leftRightText)) {
            setLeftRightText(a.getString(R.styleable.SettingBar_widget_bar_leftRightText));
        }

        if (a.hasValue(R.styleable.SettingBar_widget_bar_rightText)) {
            setRightText(a.getString(R.styleable.SettingBar_widget_bar_rightText));
        }

        if (a.hasValue(R.styleable.SettingBar_widget_bar_leftHint)) {
            setLeftHint(a.getString(R.styleable.SettingBar_widget_bar_leftHint));
        }

        if (a.hasValue(R.styleable.SettingBar_widget_bar_rightHint)) {
            setRightHint(a.getString(R.styleable.SettingBar_widget_bar_rightHint));
        }

        // The ids are stored after SkinCompatHelper.checkResourceId and are resolved to colors
        // later, in applyResources, not here.
        leftTextColor = a.getResourceId(R.styleable.SettingBar_widget_bar_leftColor, 0);
        leftTextColor = SkinCompatHelper.checkResourceId(leftTextColor);


        rightTextColor = a.getResourceId(R.styleable.SettingBar_widget_bar_rightColor, 0);
        rightTextColor = SkinCompatHelper.checkResourceId(rightTextColor);

        leftRightTextColor = a.getResourceId(R.styleable.SettingBar_widget_bar_leftRightColor, 0);
        leftRightTextColor = SkinCompatHelper.checkResourceId(leftRightTextColor);

        lineColor = a.getResourceId(R.styleable.SettingBar_widget_bar_lineColor, 0);
        lineColor = SkinCompatHelper.checkResourceId(lineColor);


        leftIcon = a.getResourceId(R.styleable.SettingBar_widget_bar_leftIcon,0);
        leftIcon =  SkinCompatHelper.checkResourceId(leftIcon);


        rightIcon = a.getResourceId(R.styleable.SettingBar_widget_bar_rightIcon, 0);
        rightIcon =  SkinCompatHelper.checkResourceId(rightIcon);

        // The present-only checks keep the layout's divider visibility, height and margins unless
        // an attribute overrides them, so the true and 0 defaults never apply.
        if (a.hasValue(R.styleable.SettingBar_widget_bar_lineVisible)) {
            setLineVisible(a.getBoolean(R.styleable.SettingBar_widget_bar_lineVisible, true));
        }

        if (a.hasValue(R.styleable.SettingBar_widget_bar_lineSize)) {
            setLineHeight(a.getDimensionPixelSize(R.styleable.SettingBar_widget_bar_lineSize, 0));
        }

        if (a.hasValue(R.styleable.SettingBar_widget_bar_lineMargin)) {
            setLineMargin(a.getDimensionPixelSize(R.styleable.SettingBar_widget_bar_lineMargin, 0));
        }

        if (getBackground() == null) {
            setFocusable(true);
            setClickable(true);
        }
        a.recycle();
        // Runs after all ids are stored, because applyResources reads them.
        applyResources();

    }

    /**
     * Pushes each stored color and icon id into its child view and skips any that is 0. applySkin
     * calls this again, so a new skin's colors replace the old ones. Colors are resolved through
     * SkinCompatResources, while icons go through setImageResource with the stored id.
     */
    private void applyResources() {

        if (rightTextColor != 0) {
            // The id is resolved through SkinCompatResources.getColor here, not through plain resources.
            setRightTextColor(SkinCompatResources.getColor(getContext(), rightTextColor));
        }

        if (leftTextColor != 0) {
            setLeftTextColor(SkinCompatResources.getColor(getContext(), leftTextColor));
        }

        if (leftRightTextColor != 0) {
            setLeftRightTextColor(SkinCompatResources.getColor(getContext(), leftRightTextColor));
        }

        if (lineColor != 0) {
            setLineColor(SkinCompatResources.getColor(getContext(), lineColor));
        }
        if (leftIcon != 0) {
            setLeftIcon(leftIcon);
        }

        if (rightIcon != 0) {
            setRightIcon(rightIcon);
        }


    }






    /*********************** View 设置方法 ***********************/

    /**
     * {@link View#setBackgroundResource(int)}
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // skinHelper is null until the constructor assigns it, so any call made before then skips
        // skin tracking.
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }


    /**
     * 设置左标题文本
     */
    public SettingBar setLeftText(@StringRes int id) {
        return setLeftText(getResources().getString(id));
    }

    public SettingBar setLeftText(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    public CharSequence getLeftText(){
        return leftView.getText();
    }

    /**
     * 设置左边提示文本
     */
    public SettingBar setLeftHint(@StringRes int id) {
        return setLeftHint(getResources().getString(id));
    }

    public SettingBar setLeftHint(CharSequence hint) {
        leftView.setHint(hint);
        return this;
    }


    /**
     * 设置右标题文本
     */
    public SettingBar setRightText(@StringRes int id) {
        setRightText(getResources().getString(id));
        return this;
    }

    public SettingBar setRightText(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public CharSequence getRightText(){
        return rightView.getText();
    }

    public SettingBar setLeftRightText(CharSequence text) {
        leftRightView.setText(text);
        return this;
    }


    /**
     * 设置右边提示文本
     */
    public SettingBar setRightHint(@StringRes int id) {
        return setRightHint(getResources().getString(id));
    }

    public SettingBar setRightHint(CharSequence hint) {
        rightView.setHint(hint);
        return this;
    }


    /**
     * 设置左边标题图标
     */
    public SettingBar setLeftIcon(@DrawableRes int id) {
        leftIconView.setImageResource(id);
        return this;
    }

    /**
     * 设置右边标题图标
     */
    public SettingBar setRightIcon(@DrawableRes int id) {
        rightIconView.setImageResource(id);

        return this;
    }


    /**
     * 设置左边标题颜色
     */
    public SettingBar setLeftTextColor(@ColorInt int color) {
        leftView.setTextColor(color);
        return this;
    }

    public SettingBar setLeftRightTextColor(@ColorInt int id) {
        leftRightView.setTextColor(id);
        return this;
    }

    /**
     * 设置右边标题颜色
     */
    public SettingBar setRightTextColor(@ColorInt int color) {
        rightView.setTextColor(color);
        return this;
    }


    /**
     * 设置左边文字的大小
     */
    public SettingBar setLeftTextSize(int unit, float size) {
        leftView.setTextSize(unit, size);
        return this;
    }

    public SettingBar setLeftRightTextSize(int unit, float size) {
        leftRightView.setTextSize(unit, size);
        return this;
    }

    /**
     * 设置右边文字的大小
     */
    public SettingBar setRightTextSize(int unit, float size) {
        rightView.setTextSize(unit, size);
        return this;
    }


    /**
     * 设置分割线是否可见
     */
    public SettingBar setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public SettingBar setLineColor(@ColorInt int color) {
        // Wraps the color in a ColorDrawable and replaces any line background set earlier;
        // applyResources does the same for the lineColor attribute.
        return setLineBackground(new ColorDrawable(color));
    }

    /**
     * 设置分割线背景
     */
    public SettingBar setLineBackground(@Nullable Drawable background) {
        lineView.setBackground(background);
        return this;
    }


    /**
     * 设置分割线的高度
     */
    public SettingBar setLineHeight(int height) {
        // Edits the divider's existing layout params in place and sets them back, so the new
        // height is laid out.
        ViewGroup.LayoutParams params = lineView.getLayoutParams();
        params.height = height;
        lineView.setLayoutParams(params);
        return this;
    }


    /**
     * 设置分割线的 Margin
     */
    public SettingBar setLineMargin(int lineMargin) {
        // The cast needs the divider's layout params to be RelativeLayout.LayoutParams, which
        // holds when the divider sits in a RelativeLayout; the same margin goes on both sides.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        params.leftMargin = lineMargin;
        params.rightMargin = lineMargin;
        lineView.setLayoutParams(params);
        return this;
    }


    /**
     * 获取整个主要内容的布局
     */
    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    /**
     * 获取左边的 TextView
     */
    public TextView getLeftView() {
        return leftView;
    }

    /**
     * 获取右边的 TextView
     */

    public TextView getRightView() {
        return rightView;
    }

    /**
     * 获取分割线
     */
    public View getLineView() {
        return lineView;
    }


    /**
     * Re-resolves text, line and icon resources from the stored ids first, then lets the helper
     * reapply the background.
     */
    @Override
    public void applySkin() {
        applyResources();
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
