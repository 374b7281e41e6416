/*
 * Demo screen that opens one shared dialog view at the bottom, center or top of the screen through
 * the DialogManager singleton. onCreate inflates the layout through data binding and inflates the
 * dialog content once. It then sets click listeners on the three binding buttons, and each
 * listener passes the same context and dialogView to a different show method. Only the bottom
 * dialog gets a click listener, and that listener closes the dialog when button1 is pressed.
 */
package com.valrivel.lib_widget.demo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.orhanobut.dialogplus.DialogPlus;
import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.databinding.ActivityAlertDilaogBinding;
import com.valrivel.lib_widget.dialog.DialogManager;
import com.valrivel.lib_widget.util.Logger2;

public class AlertDilaogActivity extends AppCompatActivity {
    Context context;
    ActivityAlertDilaogBinding binding;
    View dialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding below sets the content a second time, and its buttons belong to that later
        // hierarchy.
        setContentView(R.layout.activity_alert_dilaog);
        context = this;
        // Inflates the layout again, replaces the content view, and returns the binding whose
        // buttons receive the listeners.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alert_dilaog);
        // A single dialog view is inflated once and reused by all three buttons. It has no parent,
        // so its root layout params are not applied.
        dialogView = LayoutInflater.from(this).inflate(R.layout.widget_test_dialog_layout,null);
        binding.btnDialogBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().showBottom(context, dialogView, false, new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Only button1 closes the dialog through the manager. Any other view that
                        // is clicked is logged, and the dialog stays open.
                        if (view.getId()== R.id.button1){
                            Logger2.log("click button1");
                            DialogManager.getInstance().dismiss();
                        }else {
                            Logger2.log("click button2");
                        }
                    }
                });
            }
        });
        binding.btnDialogCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null means clicks inside the centered dialog are not handled here.
                DialogManager.getInstance().showCenter(context, dialogView, null);
            }
        });
        binding.btnDialogTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the same dialogView as the other two buttons, this time anchored at the
                // top.
                DialogManager.getInstance().showTop(context, dialogView, null);
            }
        });
    }
}
