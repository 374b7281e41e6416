/*
 * Binds organization rows of five view types, each with its own layout registered in the
 * constructor. School and class rows show the org name, the teacher row shows a fixed string
 * resource, and type 5 rows show a masked name with an avatar keyed by org id.
 */
package com.solrino.contact.adapter;

import android.widget.ImageView;

import com.solrino.contact.R;
import com.solrino.contact.bean.Organization;
import com.valrivel.lib_base.glide.GlideLoader;
import com.valrivel.lib_base.util.NameMasker;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseMultiItemQuickAdapter;

import java.util.List;

/**
 * 联系人 学校/老师群/班级群 adapter
 */
public class OrgListAdapter extends BaseMultiItemQuickAdapter<Organization, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, Organization o) {
        int type = holder.getItemViewType();
        // Type 4 has no branch, so its title layout is shown exactly as inflated.
        if (type == 1) {
            holder.setText(R.id.tvName, o.getOrgName());
        } else if (type == 2) {
            holder.setText(R.id.tvName, R.string.contact_teacher_group);
        } else if (type == 3) {
            holder.setText(R.id.tvName, o.getOrgName());
        } else if (type == 5) {
            holder.setText(R.id.tvName, NameMasker.mask(o.getOrgName()));
            GlideLoader.loadAvatar(o.getOrgId(), o.getOrgName(), ((ImageView) holder.getView(R.id.contact_imageview)));
        }
    }

    public OrgListAdapter(List<Organization> data) {
        super(data);
        addItemType(1, R.layout.contact_list_item_org_school);
        addItemType(2, R.layout.contact_list_item_org_teacher);
        addItemType(3, R.layout.contact_list_item_org_class);
        addItemType(4, R.layout.contact_list_item_often_user_title);
        addItemType(5, R.layout.contact_list_item_often_user);
    }
}
