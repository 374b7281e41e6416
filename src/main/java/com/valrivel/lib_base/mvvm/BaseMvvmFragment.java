/*
 * Base fragment that inflates a data-binding layout, then creates an optional ViewModel and
 * registers it as a lifecycle observer. Inflation happens in onCreateView, while the ViewModel is
 * only created later in onViewCreated. The binding is unbound when the view is destroyed. Unlike
 * the activity base, createViewModel may return null, and it does by default.
 */
package com.valrivel.lib_base.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_base.base.BaseFragment;
import com.valrivel.lib_base.base.IBaseView;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment implements IBaseView {

    protected V binding;
    protected VM viewModel;

    private int variableId;

    public int getLayoutId() {
        return 0;
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the three-argument getLayoutId.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(inflater, container, savedInstanceState), container, false);
        // The fragment itself, not its view lifecycle, owns the binding, so LiveData bound in the
        // layout follows the fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        // Lazy loading is off by default, so UI events are observed as soon as the view exists.
        if (!isLazyEnabled()) {
            observeUiEvents();
        }
    }

    private void initViewModel() {
        viewModel = createViewModel();
        binding.setLifecycleOwner(this);
        if (viewModel != null) {
            this.getLifecycle().addObserver(viewModel);
        }
    }

    /**
     * Binds the ViewModel to the layout variable that getVariableId names.
     */
    public void bindVariables() {
        if (this.viewModel != null) {
            // Does nothing until onViewCreated has produced a non-null ViewModel.
            binding.setVariable(getVariableId(), this.viewModel);
        }
    }

    public int getVariableId() {
        return variableId;
    }


    /**
     * 开发者定义其他事件，如：打开新的activity，Dialog等
     */
    @CallSuper
    @Override
    public void observeUiEvents() {

    }

    /**
     * =====================================默认处理部分=====================================
     */
    @Override
    public boolean isLazyEnabled() {
        return false;
    }

    /**
     * 具体的业务处理
     */
    @Override
    public void initData() {
    }


    /**
     * 创建ViewModel，默认返回null
     *
     * @return ViewModel实例
     */
    public VM createViewModel() {
        return null;
    }
}
