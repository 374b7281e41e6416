/*
 * Builds a SettingBar from a Robolectric attribute set, as inflation would pass it, and checks
 * that each styleable attribute reaches its child view: texts, hint, colours, icon and line. A
 * second bar given only widget_bar_lineVisible=false shows that the line can be removed while the
 * row stays clickable.
 */
package com.valrivel.lib_widget.settingbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrivel.app.host.Host;
import com.valrivel.lib_widget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A settings row declared in XML: its styleable attributes become texts, hints, colours, icon and line. */
@RunWith(RobolectricTestRunner.class)
public class SettingBarTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void attributesBecomeTextsColoursIconAndLine() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Values come as XML would give them: plain strings for texts, resource references for the
        // colours and the icon, and a dimension string for the margin, so the bar has to resolve
        // each kind itself.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.widget_bar_leftText, "护眼提醒")
                .addAttribute(R.attr.widget_bar_leftRightText, "已开启")
                .addAttribute(R.attr.widget_bar_rightHint, "未设置")
                .addAttribute(R.attr.widget_bar_rightColor, "@color/color_link")
                .addAttribute(R.attr.widget_bar_lineColor, "@color/color_link")
                .addAttribute(R.attr.widget_bar_rightIcon, "@drawable/widget_hint_empty_ic")
                .addAttribute(R.attr.widget_bar_lineMargin, "10px")
                .build();
        SettingBar bar = new SettingBar(activity, attrs);

        assertEquals("护眼提醒", bar.getLeftText().toString());
        assertEquals("已开启", ((TextView) bar.findViewById(R.id.tv_setting_bar_left_right)).getText().toString());
        // No right text was given, so getRightText() is empty rather than null, and that is why
        // the hint set on the same view can show.
        assertEquals("", bar.getRightText().toString());
        assertEquals("未设置", bar.getRightView().getHint().toString());
        // 0xFF1E88E5 is the value @color/color_link must resolve to. The line check also needs the
        // line's background to be a ColorDrawable for the cast to work.
        assertEquals(0xFF1E88E5, bar.getRightView().getCurrentTextColor());
        assertEquals(0xFF1E88E5, ((ColorDrawable) bar.getLineView().getBackground()).getColor());
        assertEquals(R.drawable.widget_hint_empty_ic,
                shadowOf(((android.widget.ImageView) bar.findViewById(R.id.iv_setting_bar_right)).getDrawable()).getCreatedFromResId());
        // A px dimension ignores screen density, so 10px gives a left margin of exactly 10.
        assertEquals(10, ((RelativeLayout.LayoutParams) bar.getLineView().getLayoutParams()).leftMargin);
        assertEquals(View.VISIBLE, bar.getLineView().getVisibility());

        bar = new SettingBar(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.widget_bar_lineVisible, "false").build());
        assertEquals(View.GONE, bar.getLineView().getVisibility());
        // with no background the row itself takes clicks
        assertTrue(bar.isClickable());
    }
}
