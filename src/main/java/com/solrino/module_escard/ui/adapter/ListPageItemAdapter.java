/*
 * Renders each item of the card's function list through data binding, and adds a status text only
 * on class-mode rows. Two inputs shape the rows: setStatusText redraws every row at once, while
 * setSelectedPositions supplies the section ends. convert compares each row's one-based position
 * against those ends to swap the divider line for a section gap. Clicks go to the
 * ItemClickListener set from outside.
 */
package com.solrino.module_escard.ui.adapter;

import android.view.View;

import com.solrino.module_escard.R;
import com.solrino.module_escard.bean.EscardListItemBean;
import com.solrino.module_escard.databinding.EscardListPageItemBinding;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The card's function list in sections; the class-mode row (type "7") shows the status text.
 */
public class ListPageItemAdapter extends BaseQuickAdapter<EscardListItemBean.ItemData, BaseDatabindingViewHolder<EscardListPageItemBinding>> {

    /**
     * Read only when a row is clicked, so a listener set after binding still gets clicks; with
     * none set, clicks do nothing.
     */
    private ItemClickListener listener;
    /**
     * Running totals of items per section, e.g. sections of 2 and 3 items give [2, 5].
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private String statusText;

    public ListPageItemAdapter() {
        super(R.layout.escard_list_page_item);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPositions(List<Integer> selectedPositions) {
        // Stores the list as given and does not redraw, so rows already on screen change only when
        // bound again. Must not be null, because convert calls contains on it.
        this.selectedPositions = selectedPositions;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
        // Only class-mode rows show the text, but every row is redrawn so those rows pick it up.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseDatabindingViewHolder<EscardListPageItemBinding> holder, EscardListItemBean.ItemData item) {
        EscardListPageItemBinding binding = holder.getBinding();
        if (binding == null) {
            return;
        }
        binding.setItemData(item);
        binding.executePendingBindings();
        boolean classMode = "7".equals(item.getType());
        binding.rightText.setVisibility(classMode ? View.VISIBLE : View.GONE);
        binding.rightText.setText(classMode ? statusText : null);

        // the last row of a section gets the section gap instead of the line
        binding.lineSpace.setVisibility(View.GONE);
        binding.lineView.setVisibility(View.VISIBLE);
        // Example with [2, 5]: the row at position 1 checks 2 and the row at position 4 checks 5,
        // so the second and fifth rows end their sections.
        if (selectedPositions.contains(holder.getLayoutPosition() + 1)) {
            binding.lineView.setVisibility(View.GONE);
            binding.lineSpace.setVisibility(View.VISIBLE);
        }
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    public interface ItemClickListener {
        void onItemClick(EscardListItemBean.ItemData item);
    }
}
