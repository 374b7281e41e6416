/*
 * A RecyclerView adapter that shows contacts in two row styles, chosen by each Contact's level,
 * and supplies sticky section headers keyed by each contact's first character. Level 1 rows show
 * an avatar and the decrypted real name. Every other row uses the level-2 layout, with a headship
 * title or user type label, a masked phone number and a click callback to OnContactClickListener.
 * The adapter holds the caller's list itself, so changes to that list show once the adapter is
 * notified.
 */
package com.solrino.contact.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.R;
import com.solrino.contact.bean.Contact;
import com.solrino.contact.stickyheader.StickyHeaderAdapter;
import com.solrino.contact.util.CipherHelper;
import com.valrivel.lib_base.glide.GlideLoader;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        StickyHeaderAdapter<HeaderHolder> {

    /**
     * These values only need to differ from each other and from the default type 0 that super
     * returns.
     */
    private static final int TYPE_LEVEL1 = 111;
    private static final int TYPE_LEVEL2 = 222;

    private final List<Contact> contacts;

    OnContactClickListener listener;

    public ContactAdapter(List<Contact> contacts, OnContactClickListener listener) {
        this.contacts = contacts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        Contact contact = contacts.get(position);

        if (contact.getLevel() == 1) {
            return TYPE_LEVEL1;
        } else if (contact.getLevel() == 2) {
            return TYPE_LEVEL2;
        }

        // Levels other than 1 and 2 fall back to the default type 0, which onCreateViewHolder also
        // treats as a level-2 row.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LEVEL1) {
            return new Contact1LevelHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_main_item, parent, false));
        } else {
            return new Contact2LevelHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_main_item_two_level, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
        @SuppressLint("RecyclerView") int position) {
        Contact contact = contacts.get(position);
        // oneLevel contacts
        if (holder instanceof Contact1LevelHolder) {
            // Errors from the avatar load or the decrypt are caught and printed, so one bad row
            // does not stop the rest of the list from binding.
            try {
                // The avatar is keyed by the contact's name and the real name as stored; only the
                // label uses the decrypted value.
                GlideLoader.loadAvatar(contact.getName(), contact.getRealName(), ((Contact1LevelHolder) holder).headIcon);
                String realNameWithDecrypt = CipherHelper.decrypt(contact.getRealName());
                ((Contact1LevelHolder) holder).nameText.setText(realNameWithDecrypt);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof Contact2LevelHolder) {
            // twoLevel contacts
            try {
                String userType = contact.getUserType();
                String realNameWithDecrypt = CipherHelper.decrypt(contact.getRealName());
                ((Contact2LevelHolder) holder).nameText.setText(realNameWithDecrypt);
                // Type "2" shows the headship title; every other type, a null one too, shows the
                // name joined to the user type name with "的".
                if ("2".equals(userType)) {
                    ((Contact2LevelHolder) holder).recLine.setVisibility(View.GONE);
                    ((Contact2LevelHolder) holder).headshipText.setVisibility(View.VISIBLE);
                    ((Contact2LevelHolder) holder).headshipText.setText(contact.getHeadshipName());
                } else {
                    ((Contact2LevelHolder) holder).recLine.setVisibility(View.VISIBLE);
                    ((Contact2LevelHolder) holder).headshipText.setVisibility(View.GONE);
                    ((Contact2LevelHolder) holder).nameText.setText(realNameWithDecrypt + "的" + contact
                            .getUserTypeName());
                }

                // 点击联系人时回调监听器
                ((Contact2LevelHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is checked when the click happens, not at bind time, while
                        // the row's contact is captured at bind time.
                        if (ContactAdapter.this.listener != null) {
                            listener.onContactClick(contact);
                        }
                    }
                });

                GlideLoader.loadAvatar(contact.getName(), contact.getRealName(), ((Contact2LevelHolder) holder).headIcon);
                // An empty stored phone clears the field, which a recycled holder would otherwise
                // keep from its previous row.
                if (!TextUtils.isEmpty(contact.getTelphone())) {
                    String phoneStr = CipherHelper.decrypt(contact.getTelphone());
                    // Only an 11-character decrypted value is masked, so "13812345678" becomes
                    // "138****5678". Values of other lengths, and 11 characters that are not all
                    // digits, are shown unchanged.
                    if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() == 11) {
                        phoneStr = phoneStr.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    }
                    ((Contact2LevelHolder) holder).phoneText.setText(phoneStr);

                } else {
                    ((Contact2LevelHolder) holder).phoneText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public long getHeaderId(int position) {
        // The first character is widened to a long, so rows that share a first character share a
        // header; for 'A' the id is 65.
        return contacts.get(position).getFirstChar();
    }

    @Override
    public void bindHeaderData(HeaderHolder holder, @SuppressLint("RecyclerView") int position) {
        bindHeader(holder, position);
    }

    public void bindHeader(HeaderHolder headHolder, int position) {
        // Shows that same first character as the header text.
        headHolder.headText.setText(String.valueOf(contacts.get(position).getFirstChar()));
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeader(parent);
    }

    //获取HeadViewHolder
    @SuppressLint("InflateParams") public HeaderHolder createHeader(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_item_header, parent, false));
    }

    /**
     * Only level-2 rows call this, passing the contact bound to the clicked row.
     */
    public interface OnContactClickListener {
        void onContactClick(Contact contact);
    }
}
