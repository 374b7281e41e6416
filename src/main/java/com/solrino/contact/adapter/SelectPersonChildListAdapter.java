/*
 * Shows each Contact as a single line of text with its name, reusing the teacher-group layout for
 * every row.
 */
package com.solrino.contact.adapter;

import com.solrino.contact.R;
import com.solrino.contact.bean.Contact;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * 联系人 班级学生 adapter
 */
public class SelectPersonChildListAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, Contact o) {

        holder.setText(R.id.tvName, o.getName());
    }

    public SelectPersonChildListAdapter(List<Contact> data) {
        // The reused layout has to contain a tvName view.
        super(R.layout.contact_list_item_org_teacher, data);
    }
}
