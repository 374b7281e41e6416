/*
 * Binds the person-picker list in two row types. Type 1 group rows hold a Contact2 and show its
 * phone with an arrow for their expanded state. Type 2 rows show a decrypted name with an avatar.
 * Every row shows a check icon taken from its check state, and group rows register igvSelect for
 * child clicks, which SelectPersonActivity turns into toggleCheck.
 */
package com.solrino.contact.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.solrino.contact.R;
import com.solrino.contact.bean.SelectItem;
import com.solrino.contact.util.CipherHelper;
import com.valrivel.lib_base.glide.GlideLoader;
import com.valrivel.lib_db.entity.Contact2;
import com.valrivel.lib_db.entity.Person;
import com.valrivel.lib_db.entity.Track;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseMultiItemQuickAdapter;

import java.util.List;

/**
 * 联系人 班级学生 adapter
 */
public class SelectPersonListAdapter extends BaseMultiItemQuickAdapter<SelectItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, SelectItem o) {
        int type = holder.getItemViewType();
        if (type == 1) {

            holder.setText(R.id.tvName, ((Contact2) o.getT()).getPhone());

            // A down arrow means expanded, a right arrow collapsed.
            if (o.isExpanded()) {
                holder.setImageResource(R.id.igvArrow, R.mipmap.icon_fill_down);
            } else {
                holder.setImageResource(R.id.igvArrow, R.mipmap.icon_fill_right);
            }
            holder.addOnClickListener(new int[] { R.id.igvSelect });
        } else if (type == 2) {
            try {

                String phoneStr2 = "";
                // Person rows decrypt the real name; any other payload is read as a Track, and its
                // url is decrypted instead.
                if (o.getT() instanceof Person) {
                    phoneStr2 = CipherHelper.decrypt(((Person) o.getT()).getRealName());
                } else {
                    phoneStr2 = CipherHelper.decrypt(((Track) o.getT()).getUrl());
                }
                holder.setText(R.id.tvName, phoneStr2);
                GlideLoader.loadAvatar(((Person) o.getT()).getName(), ((Person) o.getT()).getRealName(),
                        (ImageView) holder.getView(R.id.igvHeadIcon));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // -1 shows the unselected icon, 0 the half-selected icon and 1 the selected icon; any
        // other value leaves the icon the row already had.
        if (o.getCheckState() == -1) {
            holder.setImageResource(R.id.igvSelect, R.mipmap.icon_unselect);
        } else if (o.getCheckState() == 0) {

            holder.setImageResource(R.id.igvSelect, R.mipmap.icon_half_select2);
        } else if (o.getCheckState() == 1) {

            holder.setImageResource(R.id.igvSelect, R.mipmap.icon_selected);
        }
    }

    public SelectPersonListAdapter(List<SelectItem> data, Context mContext) {
        super(data);
        addItemType(1, R.layout.contact_list_item_org_select_person);//班级信息
        addItemType(2, R.layout.contact_list_item_student_select_person);//学生信息
    }
}
