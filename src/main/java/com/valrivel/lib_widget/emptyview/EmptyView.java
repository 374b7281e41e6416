/*
 * Placeholder that inflates its children into itself and switches between a loading state (spinner
 * plus tip) and a result state (any of image, title, detail and retry button). Each show method
 * first makes the view visible and hides every child, then turns on only the parts it has values
 * for, so nothing from an earlier state lingers; hide() removes the whole view from layout.
 */
package com.valrivel.lib_widget.emptyview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivel.lib_widget.R;

public class EmptyView extends RelativeLayout {
    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView titleView;
    private TextView detailView;
    protected Button retryButton;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor leads here, so the children exist right after construction, whether the
     * view is built in code or from XML.
     */
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    private void initViews() {
        // attachToRoot true adds the layout's views as children of this RelativeLayout, which is
        // where the findViewById calls below look.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_vcom_empty_view, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imageView = (ImageView) findViewById(R.id.imageView);
        titleView = (TextView) findViewById(R.id.tvTitle);
        detailView = (TextView) findViewById(R.id.tvDetail);
        retryButton = (Button) findViewById(R.id.btnRetry);
    }

    /**
     * Like show(), this sets the view itself to VISIBLE, so the loading state is seen even
     * after hide().
     */
    public void showLoading(String tip) {
        setVisibility(VISIBLE);
        hideAll();
        progressBar.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(tip);

    }

    public void hide() {
        hideSelf();
    }

    private void hideSelf() {
        setVisibility(GONE);
    }

    private void hideAll() {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
    }

    public void showEmpty(int resId, String title) {
        // Shows only the image and title; a resId of -1 leaves the title alone.
        show(resId, title, null, false, null, null);
    }

    public void showWithRetry(int resId, String title, String detail, OnRetryListener listener) {
        show(resId, title, detail, true, getContext().getString(R.string.widget_retry), listener);
    }

    public void show(int resId, String title, String detail, boolean hasRetry, String retryTitle, OnRetryListener listener) {
        setVisibility(VISIBLE);
        hideAll();
        // -1 means no image; any other value goes straight to setImageResource.
        if (resId != -1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(detail)) {
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(detail);
        }
        // listener must be non-null when hasRetry is true, since the click calls it without a
        // check; with hasRetry false the button stays hidden and keeps any listener from an
        // earlier call.
        if (hasRetry) {
            retryButton.setVisibility(View.VISIBLE);
            // An empty retryTitle keeps the button's current text, such as the layout default or a
            // title from an earlier call.
            if (!TextUtils.isEmpty(retryTitle)) retryButton.setText(retryTitle);
            retryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRetry();
                }
            });
        }

    }

    public interface OnRetryListener {
        void onRetry();
    }
}
