/*
 * Abstract data-binding class for the chat screen: it holds a typed, final reference to each view
 * of activity_chat and offers factories that either inflate that layout or bind a view already
 * inflated from it. ActivityChatBindingImpl resolves the views by id and passes them up through
 * the constructor, so callers reach views through these fields instead of looking them up. No
 * binding variables are declared, so the class only serves view access.
 */
package com.solrino.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.chat.R;

public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnKeyboard;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final ImageButton btnVoice;

  @NonNull
  public final LinearLayout chatLinearlayout;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final FrameLayout flVoiceLayout;

  /**
   * Filled from the view with id img_btn_voice, as etContent is from et_msg and rvChat from rvMsg,
   * so field names and layout ids differ.
   */
  @NonNull
  public final Button btnPressToTalk;

  @NonNull
  public final FrameLayout inputArea;

  @NonNull
  public final View layoutTitle;

  @NonNull
  public final RecyclerView rvChat;

  /**
   * Called only by the generated subclass with views already found in the layout; because the
   * fields are final, each reference stays fixed for the binding's lifetime.
   */
  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnKeyboard, ImageButton btnMore, TextView btnSend, ImageButton btnVoice,
      LinearLayout chatLinearlayout, EditText etContent, FrameLayout flVoiceLayout,
      Button btnPressToTalk, FrameLayout inputArea, View layoutTitle, RecyclerView rvChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnKeyboard = btnKeyboard;
    this.btnMore = btnMore;
    this.btnSend = btnSend;
    this.btnVoice = btnVoice;
    this.chatLinearlayout = chatLinearlayout;
    this.etContent = etContent;
    this.flVoiceLayout = flVoiceLayout;
    this.btnPressToTalk = btnPressToTalk;
    this.inputArea = inputArea;
    this.layoutTitle = layoutTitle;
    this.rvChat = rvChat;
  }

  /**
   * Inflates activity_chat with the default data-binding component; root supplies layout params
   * and becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static ActivityChatBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root carries no container layout params until it is
   * added somewhere.
   */
  @NonNull
  public static ActivityChatBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  /**
   * Expects a view that is the root inflated from activity_chat, using the default component.
   */
  @NonNull
  public static ActivityChatBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatBinding bindLayout(@NonNull View view, @Nullable Object component) {
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
