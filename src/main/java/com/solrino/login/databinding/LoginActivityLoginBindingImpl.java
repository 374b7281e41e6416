/*
 * Connects the login layout's views to a LoginViewModel. Four LiveData strings are pushed into
 * text views, edits to those views are written back into the same LiveData, and six clickable
 * views call view-model methods. A long of dirty bits records what changed: setViewModel,
 * invalidateAll and LiveData change callbacks set bits and request a rebind. executeBindings later
 * takes and clears the bits under the object lock, re-reads only the affected fields and updates
 * the matching views. Clicks reach handleClick through IdClickListener instances carrying numeric
 * ids, and every view-model call, there and in the write-back listeners, is skipped while no model
 * is set.
 */
package com.solrino.login.databinding;

import android.view.View;

import com.solrino.login.R;
import com.solrino.login.BindingVariables;

/**
 * Implements ClickHandler so each IdClickListener can route its click back into handleClick with
 * its own id.
 */
public class LoginActivityLoginBindingImpl extends LoginActivityLoginBinding  implements com.solrino.login.listener.IdClickListener.ClickHandler {

    /**
     * sIncludes is null because the layout includes no other binding layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps seven view ids to slots 11 through 17 of the bindings array. The other slots, 0 through
     * 10, are filled by mapBindings from the views the layout marks for binding.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_app_name, 11);
        sViewsWithIds.put(R.id.toggle_show_pwd, 12);
        sViewsWithIds.put(R.id.ll_select_area, 13);
        sViewsWithIds.put(R.id.cb_pricate_agree, 14);
        sViewsWithIds.put(R.id.tv_private_content, 15);
        sViewsWithIds.put(R.id.ll_wechat_login, 16);
        sViewsWithIds.put(R.id.ll_scan_register, 17);
    }
    // views
    private final android.widget.TextView mboundView10;
    /**
     * Bound views that have no id and so no public field. They are kept here because they receive
     * a click listener (mboundView10) or two-way text (mboundView9).
     */
    private final android.widget.TextView mboundView9;
    // click callbacks
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Each is an IdClickListener built in the constructor. The number it carries, not the field
     * suffix, selects the case in handleClick; for example, mCallback1 carries 2 and mCallback6
     * carries 1.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback6;
    // listeners
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when mboundView9's text changes, through the watcher attached in executeBindings,
        // and copies that text into viewModel.qrCodeTitle.
        @Override
        public void onChange() {
            // Inverse of viewModel.qrCodeTitle.getValue()
            //         is viewModel.qrCodeTitle.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            // viewModel.qrCodeTitle != null
            boolean viewModelQrCodeTitleJavaLangObjectNull = false;
            // viewModel.qrCodeTitle
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelQrCodeTitle = null;
            // viewModel
            com.solrino.login.viewmodel.LoginViewModel viewModel = mViewModel;



            // The same flag is reused for two checks, first the view model and then its LiveData.
            // If either is null, the edit is dropped and nothing is written.
            viewModelQrCodeTitleJavaLangObjectNull = (viewModel) != (null);
            if (viewModelQrCodeTitleJavaLangObjectNull) {


                viewModelQrCodeTitle = viewModel.getQrCodeTitle();

                viewModelQrCodeTitleJavaLangObjectNull = (viewModelQrCodeTitle) != (null);
                if (viewModelQrCodeTitleJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread, as text watchers do. The
                    // write triggers onChangeViewModelQrCodeTitle and a rebind. That rebind's
                    // setText sees identical text and leaves the view alone, so the update does
                    // not loop.
                    viewModelQrCodeTitle.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etAccountandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when etAccount's text changes and writes that text into viewModel.password.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            //         is viewModel.password.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAccount);
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel
            com.solrino.login.viewmodel.LoginViewModel viewModel = mViewModel;



            // If either the model or its password LiveData is null, the typed text is not stored
            // anywhere.
            viewModelPasswordJavaLangObjectNull = (viewModel) != (null);
            if (viewModelPasswordJavaLangObjectNull) {


                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    // Example: typing "ab" gives password.setValue("ab"). That sets dirty bit 0x8,
                    // and the next pass calls setText(etAccount, "ab"), which changes nothing
                    // because the text is already "ab".
                    viewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener tvMessageandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when tvMessage's text changes and writes it into viewModel.hintEvent, a
        // SingleLiveEvent observed the same way as the MutableLiveData fields.
        @Override
        public void onChange() {
            // Inverse of viewModel.hintEvent.getValue()
            //         is viewModel.hintEvent.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvMessage);
            // viewModel.hintEvent != null
            boolean viewModelHintEventJavaLangObjectNull = false;
            // viewModel.hintEvent
            com.valrivel.lib_base.bus.SingleLiveEvent<java.lang.String> viewModelHintEvent = null;
            // viewModel
            com.solrino.login.viewmodel.LoginViewModel viewModel = mViewModel;



            // The edit is dropped when the model or its hintEvent is null.
            viewModelHintEventJavaLangObjectNull = (viewModel) != (null);
            if (viewModelHintEventJavaLangObjectNull) {


                viewModelHintEvent = viewModel.getHintEvent();

                viewModelHintEventJavaLangObjectNull = (viewModelHintEvent) != (null);
                if (viewModelHintEventJavaLangObjectNull) {




                    viewModelHintEvent.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when etPassword's text changes and writes that text into viewModel.username.
        @Override
        public void onChange() {
            // Inverse of viewModel.username.getValue()
            //         is viewModel.username.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // viewModel.username
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsername = null;
            // viewModel.username != null
            boolean viewModelUsernameJavaLangObjectNull = false;
            // viewModel
            com.solrino.login.viewmodel.LoginViewModel viewModel = mViewModel;



            // Same two-step null guard as the other write-back listeners; a null at either step
            // drops the edit.
            viewModelUsernameJavaLangObjectNull = (viewModel) != (null);
            if (viewModelUsernameJavaLangObjectNull) {


                viewModelUsername = viewModel.getUsername();

                viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {




                    viewModelUsername.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;
    // Field id representing the viewModel.username variable
    private static final int ID_VIEWMODEL_USERNAME = 0;
    // Field id representing the viewModel.qrCodeTitle variable
    private static final int ID_VIEWMODEL_QRCODETITLE = 1;
    // Field id representing the viewModel.hintEvent variable
    private static final int ID_VIEWMODEL_HINTEVENT = 2;
    // Field id representing the viewModel.password variable
    private static final int ID_VIEWMODEL_PASSWORD = 3;

    /**
     * mapBindings walks the inflated tree once and fills an 18-slot array: slots 0 to 10 come from
     * marked views and 11 to 17 from sViewsWithIds.
     */
    public LoginActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed up is one slot per observed LiveData, indexed by ID_VIEWMODEL_USERNAME (0)
     * through ID_VIEWMODEL_PASSWORD (3). Each cast trusts the slot order, so the layout and this
     * index list must change together.
     */
    private LoginActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.solrino.login.ui.view.AlterOpacityLayout) bindings[8]
            , (com.solrino.login.ui.view.AlterOpacityLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (com.valrivel.lib_keyboard.EditTextWithKeyBoard) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[2]
            );
        // Clears the marker tag that mapBindings used to find each bound view, so the tag no
        // longer points at binding data.
        this.ivBack.setTag(null);
        this.ivClear.setTag(null);
        this.llRoot.setTag(null);
        this.layoutOpacityTop.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.etAccount.setTag(null);
        this.btnLogin.setTag(null);
        this.tvRegister.setTag(null);
        this.tvMessage.setTag(null);
        this.etPassword.setTag(null);
        // Stores this binding on the root view so later lookups from that view return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback5 = new com.solrino.login.listener.IdClickListener(this, 6);
        // Ids 1 to 6 are each used once; a new clickable view needs an unused id and a matching
        // case in handleClick.
        mCallback3 = new com.solrino.login.listener.IdClickListener(this, 4);
        mCallback1 = new com.solrino.login.listener.IdClickListener(this, 2);
        mCallback4 = new com.solrino.login.listener.IdClickListener(this, 5);
        mCallback2 = new com.solrino.login.listener.IdClickListener(this, 3);
        mCallback6 = new com.solrino.login.listener.IdClickListener(this, 1);
        // The first pass must run with the full-refresh bit so that it attaches all listeners and
        // reads every field.
        invalidateAll();
    }

    /**
     * Dirty bits are 0x1 username, 0x2 qrCodeTitle, 0x4 hintEvent, 0x8 password, 0x10 view model,
     * and 0x20 full refresh. Setting exactly 0x20 is enough because every mask in executeBindings
     * includes it. This method is also the only place 0x20 is set.
     */
    @Override
    public void invalidateAll() {
        // Flag writes and the read-and-clear in executeBindings lock on this, so a bit set between
        // the read and the clear is not lost.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports true from the moment any bit is set until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BindingVariables.viewModel is accepted, and the value must be a LoginViewModel or the
     * cast throws. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.solrino.login.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x10 is inside all four field masks, so the next pass re-reads every LiveData from the
     * new model and moves the observations to it. A null model stops those observations and sets
     * the four texts to null. Click and text listeners are not reattached, since they read
     * mViewModel each time they fire.
     */
    @Override
    public void setViewModel(com.solrino.login.viewmodel.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of the @Bindable viewModel property before the rebind is scheduled.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the ID_ constant that executeBindings passed to updateLiveDataRegistration.
     * Returning true makes the base class request a rebind; an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case ID_VIEWMODEL_HINTEVENT :
                return onChangeViewModelHintEvent((com.valrivel.lib_base.bus.SingleLiveEvent<java.lang.String>) object, fieldId);
            case ID_VIEWMODEL_USERNAME :
                return onChangeViewModelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case ID_VIEWMODEL_PASSWORD :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case ID_VIEWMODEL_QRCODETITLE :
                return onChangeViewModelQrCodeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the four handlers marks one bit: hintEvent 0x4, username 0x1, password 0x8 and
     * qrCodeTitle 0x2. Only the _all field id counts, which is what a LiveData value change
     * reports; any other id is ignored and no rebind follows.
     */
    private boolean onChangeViewModelHintEvent(com.valrivel.lib_base.bus.SingleLiveEvent<java.lang.String> ViewModelHintEvent, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsername, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQrCodeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelQrCodeTitle, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views: it takes the flags, reads the LiveData values the set
     * bits call for, then attaches listeners if needed and sets texts.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step. Changes arriving during this pass set fresh bits
        // and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentViewModel
        com.solrino.login.viewmodel.LoginViewModel currentViewModel = mViewModel;
        // field currentViewModelPassword
        java.lang.String currentViewModelPassword = null;
        // field currentViewModelHintEvent
        java.lang.String currentViewModelHintEvent = null;
        // field currentViewModelQrCodeTitle
        java.lang.String currentViewModelQrCodeTitle = null;
        // field currentViewModelUsername
        java.lang.String currentViewModelUsername = null;

        // 0x3f covers all six bits, so reads are skipped only when the snapshot was zero.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 is username's bit 0x1 plus 0x10 (new model) plus 0x20 (full refresh);
            // masks 0x32, 0x34 and 0x38 follow the same pattern. Example: only qrCodeTitle
            // changed, giving 0x2. Then only the 0x32 block runs here, and below only
            // mboundView9's text is set.
            if ((dirtyFlags & 0x31L) != 0) {

                    // read viewModel.username
                    androidx.lifecycle.MutableLiveData<java.lang.String> currentViewModelUsernameContainer = null;
                    if (currentViewModel != null) {
                        // read viewModel.username
                        currentViewModelUsernameContainer = currentViewModel.getUsername();
                    }
                    // Observes this container under id 0 and drops any container observed there
                    // before. This also runs when the model is null, so a null container stops the
                    // old observation.
                    updateLiveDataRegistration(ID_VIEWMODEL_USERNAME, currentViewModelUsernameContainer);


                    // A missing container or a null value leaves the text null, which setText
                    // shows as empty.
                    if (currentViewModelUsernameContainer != null) {
                        // read viewModel.username.getValue()
                        currentViewModelUsername = currentViewModelUsernameContainer.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    // read viewModel.qrCodeTitle
                    androidx.lifecycle.MutableLiveData<java.lang.String> currentViewModelQrCodeTitleContainer = null;
                    if (currentViewModel != null) {
                        // read viewModel.qrCodeTitle
                        currentViewModelQrCodeTitleContainer = currentViewModel.getQrCodeTitle();
                    }
                    updateLiveDataRegistration(ID_VIEWMODEL_QRCODETITLE, currentViewModelQrCodeTitleContainer);


                    if (currentViewModelQrCodeTitleContainer != null) {
                        // read viewModel.qrCodeTitle.getValue()
                        currentViewModelQrCodeTitle = currentViewModelQrCodeTitleContainer.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    // read viewModel.hintEvent
                    com.valrivel.lib_base.bus.SingleLiveEvent<java.lang.String> currentViewModelHintEventContainer = null;
                    if (currentViewModel != null) {
                        // read viewModel.hintEvent
                        currentViewModelHintEventContainer = currentViewModel.getHintEvent();
                    }
                    // hintEvent is a SingleLiveEvent but is registered and read exactly like the
                    // MutableLiveData fields.
                    updateLiveDataRegistration(ID_VIEWMODEL_HINTEVENT, currentViewModelHintEventContainer);


                    if (currentViewModelHintEventContainer != null) {
                        // read viewModel.hintEvent.getValue()
                        currentViewModelHintEvent = currentViewModelHintEventContainer.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    // read viewModel.password
                    androidx.lifecycle.MutableLiveData<java.lang.String> currentViewModelPasswordContainer = null;
                    if (currentViewModel != null) {
                        // read viewModel.password
                        currentViewModelPasswordContainer = currentViewModel.getPassword();
                    }
                    updateLiveDataRegistration(ID_VIEWMODEL_PASSWORD, currentViewModelPasswordContainer);


                    if (currentViewModelPasswordContainer != null) {
                        // read viewModel.password.getValue()
                        currentViewModelPassword = currentViewModelPasswordContainer.getValue();
                    }
            }
        }
        // Listeners are attached only on a full refresh, which in practice is the pass after
        // construction or invalidateAll. Clicks map as follows: ivBack to id 2 (clearUsername),
        // ivClear to id 1 (openDebugBrowser), layoutOpacityTop to id 5 (openRegistration),
        // mboundView10 to id 6 (openCustomerService), btnLogin to id 4 (login) and tvRegister to
        // id 3 (resetWechatUser).
        if ((dirtyFlags & 0x20L) != 0) {

            this.ivBack.setOnClickListener(mCallback1);
            this.ivClear.setOnClickListener(mCallback6);
            this.layoutOpacityTop.setOnClickListener(mCallback4);
            this.mboundView10.setOnClickListener(mCallback5);
            // Only the after-change hook is wired. It fires the matching InverseBindingListener,
            // which writes the text back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAccountandroidTextAttrChanged);
            this.btnLogin.setOnClickListener(mCallback3);
            this.tvRegister.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvMessage, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvMessageandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        }
        // Texts are set after the watchers exist, so a value change also passes through the
        // write-back listener. It then meets identical text and stops.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, currentViewModelQrCodeTitle);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // etAccount displays viewModel.password, the same field its write-back listener
            // updates.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount, currentViewModelPassword);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // tvMessage displays the current hintEvent value, or null if there is none.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, currentViewModelHintEvent);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // etPassword displays viewModel.username, which its own listener writes back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, currentViewModelUsername);
        }
    }

    /**
     * sourceId is the number an IdClickListener was built with. Each case reads mViewModel at
     * click time, so a click with no model set does nothing, and an id outside 1 to 6 falls
     * through the switch with no effect.
     */
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {




        switch(sourceId) {
                // Id 6 comes from mboundView10.
                case 6: {
                    // viewModel.openCustomerService()

                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solrino.login.viewmodel.LoginViewModel viewModel = mViewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                            viewModel.openCustomerService();
                    }
                    break;
                }
                // Id 4 comes from btnLogin.
                case 4: {
                    // viewModel.login()

                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solrino.login.viewmodel.LoginViewModel viewModel = mViewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                            viewModel.login();
                    }
                    break;
                }
                // Id 2 comes from ivBack.
                case 2: {
                    // viewModel.clearUsername()

                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solrino.login.viewmodel.LoginViewModel viewModel = mViewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                            viewModel.clearUsername();
                    }
                    break;
                }
                // Id 5 comes from layoutOpacityTop.
                case 5: {
                    // viewModel.openRegistration()

                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solrino.login.viewmodel.LoginViewModel viewModel = mViewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                            viewModel.openRegistration();
                    }
                    break;
                }
                // Id 3 comes from tvRegister.
                case 3: {
                    // viewModel.resetWechatUser()

                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solrino.login.viewmodel.LoginViewModel viewModel = mViewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                            viewModel.resetWechatUser();
                    }
                    break;
                }
                // Id 1 comes from ivClear.
                case 1: {
                    // viewModel.openDebugBrowser()

                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solrino.login.viewmodel.LoginViewModel viewModel = mViewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                            viewModel.openDebugBrowser();
                    }
                    break;
                }
        }
    }
}
