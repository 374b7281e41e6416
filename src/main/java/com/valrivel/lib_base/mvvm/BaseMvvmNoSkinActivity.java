/*
 * Lighter base activity whose onCreate creates the ViewModel, inflates the data-binding layout and
 * observes UI events, in that order. It has none of the status bar, loading popup, reminder or
 * initData/initView steps of BaseMvvmActivity. A null ViewModel is allowed and is simply not
 * registered as a lifecycle observer.
 */
package com.valrivel.lib_base.mvvm;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.lib_base.base.IBaseView;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

public abstract class BaseMvvmNoSkinActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity implements IBaseView {
    /**
     * 根Layout
     */
    protected V binding;
    /**
     * ViewModel
     */
    protected VM viewModel;

    /**
     * 设置布局
     */
    protected abstract int getLayoutId();
    /**
     * 创建VM
     */
    protected abstract VM createViewModel();

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate installs the delegate's view factory, so the layout is inflated after it.
        super.onCreate(savedInstanceState);
        initViewModel();
        initBinding();
        observeUiEvents();
    }


    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setLifecycleOwner(this);
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Returns the skin library's delegate; without SkinCompatSupportable the class has no
        // applySkin hook to restyle on skin changes.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    private void initViewModel() {
        viewModel = createViewModel();
        if (viewModel != null) {
            this.getLifecycle().addObserver(viewModel);
        }
    }

}
