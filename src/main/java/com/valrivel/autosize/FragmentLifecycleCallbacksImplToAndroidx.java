/*
 * Behaves the same as FragmentLifecycleCallbacksImpl: each created fragment, with its host
 * activity, goes to the current strategy, and a null strategy skips adaptation. The setter
 * replaces the strategy for fragments created afterwards.
 */
package com.valrivel.autosize;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentLifecycleCallbacksImplToAndroidx extends FragmentManager.FragmentLifecycleCallbacks {
    private AutoAdaptStrategy mAutoAdaptStrategy;
    public FragmentLifecycleCallbacksImplToAndroidx(AutoAdaptStrategy autoAdaptStrategy) {
        this.mAutoAdaptStrategy = autoAdaptStrategy;
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            if (mAutoAdaptStrategy != null) {
                mAutoAdaptStrategy.applyAdapt(f, f.getActivity());
            }
    }

    public void setAutoAdaptStrategy(AutoAdaptStrategy autoAdaptStrategy) {
        this.mAutoAdaptStrategy = autoAdaptStrategy;
    }
}
