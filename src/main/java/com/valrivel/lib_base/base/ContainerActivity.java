/*
 * Builds a fragment from a class name passed in its intent and shows it in the activity's content
 * view.
 */
package com.valrivel.lib_base.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Hosts the fragment named by the extra "fragment" (class name), with the extra "bundle" as its
 * arguments.
 */
public class ContainerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        String name = getIntent().getStringExtra("fragment");
        // Without a name there is nothing to show, so the activity closes at once.
        if (name == null) {
            finish();
            return;
        }
        // The factory creates the fragment by reflection, so the named class needs a public
        // no-argument constructor.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        fragment.setArguments(getIntent().getBundleExtra("bundle"));
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
