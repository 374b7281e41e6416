/*
 * Builds the rows of a horizontal menu: each HorizontalMenuItem becomes a view one fifth of the
 * screen wide. The view shows the item's title and, when the item has one, an icon loaded by
 * Glide. Taps on the row container are reported as child clicks, which HorizontalMenuView handles.
 */
package com.solrino.module_main.ui.view.horizontal_menu;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solrino.module_main.R;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.utils.ScreenUtils;

import java.util.List;

@Deprecated
public class HorizontalMenuAdapter extends BaseQuickAdapter<HorizontalMenuItem, BaseViewHolder> {
    public HorizontalMenuAdapter(int layoutResId, List<HorizontalMenuItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Because the view is inflated without a parent, the root's XML layout params are not
        // applied. Setting them explicitly below is what gives each row its width; for example, a
        // 1080 px screen gives 216 px per row.
        View view = LayoutInflater.from(mContext).inflate(layoutResId, null);

        // 根据屏幕宽度，自定义布局的宽度为屏幕的5分之一
        view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() / 5, LinearLayout.LayoutParams.WRAP_CONTENT));

        return view;
    }

    @Override
    protected void convert(BaseViewHolder helper, HorizontalMenuItem item) {
        helper.setText(R.id.tvMenuTxt, item.getTitle());
        // A null or empty URL skips the Glide request, so items without an icon only get their
        // title set.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            Glide.with(mContext)
                    .load(item.getIconUrl())
                    .into((ImageView) helper.getView(R.id.igvMenu));
        }
        helper.addOnClickListener(R.id.llMenuItem);
    }

    /**
     * Callback for a tapped menu item; HorizontalMenuView calls it with the item at the clicked
     * position.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(HorizontalMenuItem item);
    }
}
