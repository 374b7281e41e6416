/*
 * A home-screen section that shows a teacher's resource package as a banner carousel. Construction
 * inflates the layout and immediately requests the data through MainApiManager. The response
 * arrives on the main thread, where bindResult sets the teacher line, installs the banner adapter,
 * gallery effect and fade transformer, and hooks up the NumIndicator from the layout. Errors are
 * only logged, and the inflated layout then stays unfilled.
 */
package com.solrino.module_main.ui.view.shoukebao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.module_main.R;
import com.solrino.module_main.repository.MainApiManager;
import com.solrino.module_main.bean.Shoukebao;
import com.solrino.module_main.bean.ShoukebaoResult;
import com.valrivel.lib_widget.util.Logger2;
import com.youth.banner.Banner;
import com.youth.banner.transformer.AlphaPageTransformer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ShoukebaoView extends LinearLayout {


    public ShoukebaoView(Context context) {
        this(context, null);
    }

    public ShoukebaoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoukebaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ShoukebaoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Every constructor ends here, so each instance starts a request as soon as it is created.
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_shoukebao_view, this, true);

        getShoukebao();
    }

    // 获取首页,开课包 的数据
    public void getShoukebao() {

        // The request runs on a new thread and its results are delivered on the Android main
        // thread, which bindResult needs because it changes views.
        MainApiManager.getInstance().getClassHourPack()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // The raw Observer receives Object, so each emitted value is cast to
                        // ShoukebaoResult.
                        bindResult((ShoukebaoResult) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.log("shoukebao:error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void bindResult(ShoukebaoResult result) {
        // This reads data and its linked list directly, so the response must carry both for
        // binding to proceed.
        Logger2.log("shoukebao:" + result.getMessage() + result.getData().getLinkedResList().size());

        TextView textView = this.findViewById(R.id.tvTeacher);
        // Shows the class-hour owner's name followed by a fixed suffix.
        textView.setText(result.getData().getClassHour().getUserName() + "的授课包");


        List<Shoukebao.ResItemInfo> linkedResList = result.getData().getLinkedResList();

        Banner banner = this.findViewById(R.id.banner);

        banner.setAdapter(new ShoukebaoListAdapter(linkedResList));
        banner.setBannerGalleryEffect(18, 10, 1.0f);            // 图片轮播,展示前后两张图片部分
        // Adds a fade on top of the gallery effect set just above.
        banner.addPageTransformer(new AlphaPageTransformer());


        // 使用自定义指示器
        NumIndicator indicatorView = findViewById(R.id.indicator);
        // The layout must declare a NumIndicator with this id; it is made visible only once data
        // has arrived.
        indicatorView.setVisibility(VISIBLE);

        // The false flag keeps the indicator where the layout placed it instead of adding it
        // inside the banner.
        banner.setIndicator(indicatorView, false);
    }
}
