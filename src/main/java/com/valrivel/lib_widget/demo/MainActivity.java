/*
 * Demo launcher. onCreate inflates the widget_activity_main data-binding layout and registers the
 * activity as click listener on its five buttons. onClick then matches the clicked view by
 * identity against the binding's fields and starts the matching demo activity. For the keyboard
 * button it opens NumKeyboardPopup instead.
 */
package com.valrivel.lib_widget.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.databinding.WidgetActivityMainBinding;
import com.valrivel.lib_widget.demo.dialog.AlertDilaogActivity;
import com.valrivel.lib_widget.demo.emptyview.EmptyViewActivity;
import com.valrivel.lib_widget.demo.recyclerview.MutiItemActivity;
import com.valrivel.lib_widget.demo.recyclerview.SimpleAdapterActivity;
import com.valrivel.lib_widget.keyboard.NumKeyboard;
import com.valrivel.lib_widget.keyboard.NumKeyboardPopup;

/**
 * Menu of the widget demos: each button opens one demo screen, the last one the number keyboard.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    WidgetActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the content view through DataBindingUtil both sets the layout and returns its
        // binding, whose button fields the rest of this class compares against.
        binding = DataBindingUtil.setContentView(this, R.layout.widget_activity_main);
        binding.btnRecyclerViewAdapter.setOnClickListener(this);
        binding.btnRecyclerViewMultiItem.setOnClickListener(this);
        binding.btnEmptyView.setOnClickListener(this);
        binding.btnDialog.setOnClickListener(this);
        binding.btnNumKeyborad.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, so only the exact button instances from this binding
        // match, and any other view falls through and does nothing.
        if (v == binding.btnRecyclerViewAdapter) {
            startActivity(new Intent(this, SimpleAdapterActivity.class));
        } else if (v == binding.btnRecyclerViewMultiItem) {
            startActivity(new Intent(this, MutiItemActivity.class));
        } else if (v == binding.btnEmptyView) {
            startActivity(new Intent(this, EmptyViewActivity.class));
        } else if (v == binding.btnDialog) {
            startActivity(new Intent(this, AlertDilaogActivity.class));
        } else if (v == binding.btnNumKeyborad) {
            // The popup is anchored to the pressed button. A submitted value is echoed in a short
            // toast, and closing the keyboard needs no handling.
            NumKeyboardPopup.show(this, v, new NumKeyboard.OnKeyboardListener() {
                @Override
                public void onSubmit(String content) {
                    Toast.makeText(MainActivity.this, content, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }
}
