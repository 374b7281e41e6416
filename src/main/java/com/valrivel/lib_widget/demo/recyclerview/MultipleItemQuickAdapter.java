/*
 * Adapter for the multi-type grid demo. The constructor maps each MultipleItem type to its own
 * item layout, and convert fills each row based on its view type. Image-and-text rows register a
 * child click on their button, and their icon alternates with the row's layout position.
 */
package com.valrivel.lib_widget.demo.recyclerview;

import com.valrivel.lib_widget.R;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseMultiItemQuickAdapter;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {


    public MultipleItemQuickAdapter(List<MultipleItem> data) {
        super(data);
        // Each type needs a registered layout before any rows are created. A type with no entry
        // here has no layout to inflate.
        addItemType(MultipleItem.TYPE_TEXT, R.layout.widget_multi_item_text_view);
        addItemType(MultipleItem.TYPE_IMAGE, R.layout.widget_multi_item_image_view);
        addItemType(MultipleItem.TYPE_IMG_TEXT, R.layout.widget_multi_item_img_text_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // Switches on the holder's view type, which came from the item's getItemType, so the
        // branch always matches the layout that was inflated.
        switch (helper.getItemViewType()) {
            case MultipleItem.TYPE_TEXT:
                helper.setText(R.id.tvText,item.getText());
                break;
            case MultipleItem.TYPE_IMAGE:
                helper.setImageResource(R.id.image, R.drawable.ic_launcher_foreground);
                break;
            case MultipleItem.TYPE_IMG_TEXT:
                // Registers the inner button so its taps reach the activity's item child click
                // listener.
                helper.addOnClickListener(new int[]{R.id.button});
                // Parity of the layout position: position 4 gives 0 and ic_launcher, while
                // position 5 gives 1 and ic_launcher_round.
                final int pos = helper.getLayoutPosition() % 2;
                switch (pos){
                    case 0:
                        helper.setImageResource(R.id.image, R.mipmap.ic_launcher);
                        break;
                    case 1:
                        helper.setImageResource(R.id.image, R.mipmap.ic_launcher_round);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
