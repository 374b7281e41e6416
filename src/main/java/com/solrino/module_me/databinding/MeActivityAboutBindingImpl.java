/*
 * Binds me_activity_about. It fills fourteen view slots, then sets the click listeners and version
 * text on the first rebind. Every click goes through a PositionClickListener that carries a fixed
 * number back to onItemClick, which calls the matching SettingAboutViewModel method. The view
 * model field is read at tap time, not during bindings, so setting it changes what taps do without
 * changing any view.
 */
package com.solrino.module_me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solrino.module_me.BR;
import com.solrino.module_me.R;
import com.solrino.module_me.listener.PositionClickListener;
import com.solrino.module_me.viewmodel.SettingAboutViewModel;
import com.valrivel.utils.AppConfig2;

public class MeActivityAboutBindingImpl extends MeActivityAboutBinding implements PositionClickListener.Callback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    includedLayouts = null;
    // Views with ids take slots 8 to 13. Slots 1 to 7 are filled from views tagged for binding,
    // and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.me_include, 8);
    sViewsWithIds.put(R.id.tv_me_about_update, 9);
    sViewsWithIds.put(R.id.iv_me_about_qrcode, 10);
    sViewsWithIds.put(R.id.tv_me_about_wechat_account, 11);
    sViewsWithIds.put(R.id.tv_me_about_copy_wechat, 12);
    sViewsWithIds.put(R.id.tv_me_about_phone, 13);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final TextView bottomTextView;

  // listeners
  @Nullable
  private final android.view.View.OnClickListener bottomTextClickListener;

  @Nullable
  private final android.view.View.OnClickListener privacyClickListener;

  @Nullable
  private final android.view.View.OnClickListener agreementClickListener;

  @Nullable
  private final android.view.View.OnClickListener serviceClickListener;

  @Nullable
  private final android.view.View.OnClickListener backClickListener;

  @Nullable
  private final android.view.View.OnClickListener feedbackClickListener;

  public MeActivityAboutBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
    this(component, root, mapBindings(component, root, 14, includedLayouts, sViewsWithIds));
  }
  private MeActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order differs from the declaration order: for example, feedbackView comes from slot
    // 2, versionView from slot 3 and agreementView from slot 6.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[10]
        , (android.view.View) bindings[8]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[11]
        );
    // Clearing the tags on the slot 0 to 7 views removes the markers that mapBindings used to find
    // them.
    this.backButton.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.bottomTextView = (android.widget.TextView) bindings[7];
    this.bottomTextView.setTag(null);
    this.feedbackView.setTag(null);
    this.serviceItem.setTag(null);
    this.agreementView.setTag(null);
    this.privacyView.setTag(null);
    this.versionView.setTag(null);
    setRootTag(root);
    // listeners
    bottomTextClickListener = new PositionClickListener(this, 6);
    privacyClickListener = new PositionClickListener(this, 4);
    agreementClickListener = new PositionClickListener(this, 5);
    serviceClickListener = new PositionClickListener(this, 3);
    backClickListener = new PositionClickListener(this, 1);
    feedbackClickListener = new PositionClickListener(this, 2);
    // Sets only bit 0x2, the bit that makes executeBindings wire the listeners and version text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable is accepted; any other id returns false and changes nothing.
    if (BR.viewModel == variableId) {
      setViewModel((com.solrino.module_me.viewmodel.SettingAboutViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.solrino.module_me.viewmodel.SettingAboutViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // Bit 0x1 marks the view model as changed, but executeBindings acts only on 0x2, so this
        // rebind changes no view.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Flags are read and cleared together under the lock, so a change made during binding is
        // kept for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.solrino.module_me.viewmodel.SettingAboutViewModel viewModel = this.viewModel;
    // Runs only after invalidateAll, as on construction. The listeners and text set here do not
    // depend on the view model.
    if ((dirtyFlags & 0x2L) != 0) {
        this.backButton.setOnClickListener(backClickListener);
        this.bottomTextView.setOnClickListener(bottomTextClickListener);
        this.feedbackView.setOnClickListener(feedbackClickListener);
        this.serviceItem.setOnClickListener(serviceClickListener);
        this.agreementView.setOnClickListener(agreementClickListener);
        this.privacyView.setOnClickListener(privacyClickListener);
        java.lang.String versionLabel = null;
        versionLabel = this.versionView.getResources().getString(R.string.me_setting_about_version_code);
        java.lang.String versionName = null;
        versionName = AppConfig2.getVersionName();
        java.lang.String versionText = null;
        // The version label resource followed directly by the app's version name, with nothing
        // added between them.
        versionText = versionLabel + versionName;

        TextViewBindingAdapter.setText(this.versionView, versionText);
    }
  }

  @Override
  public final void onItemClick(int position, View view) {
    switch (position) {
      case 1: {
        // localize variables for thread safety
        com.solrino.module_me.viewmodel.SettingAboutViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onVersionTapped();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.solrino.module_me.viewmodel.SettingAboutViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.dialPhone();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        com.solrino.module_me.viewmodel.SettingAboutViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.openServiceAgreement();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        com.solrino.module_me.viewmodel.SettingAboutViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.openPrivacyAgreement();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        com.solrino.module_me.viewmodel.SettingAboutViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.openThirdPartyList();
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        com.solrino.module_me.viewmodel.SettingAboutViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.openTestWebBrowser();
        }
        break;
      }
      default:
        break;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
