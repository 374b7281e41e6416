/*
 * Shows a block of text that can be cut to a set number of lines and opened to its full height by
 * tapping, with a toggle label and icon below it. setText or bindText stores the full text and
 * flags a new measure. onMeasure then measures the text with no line limit and hides the toggle if
 * the text fits in maxCollapsedLines; otherwise it records the full height and, while collapsed,
 * applies the line limit. onClick flips the state and animates the layout height between the
 * stored heights: it puts the full text back at the start of opening and a cut text ending in
 * "..." at the end of closing. Text colors are skin resources and are loaded again by applySkin.
 */
package com.valrivel.lib_widget.expandabletextview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.XPopup;
import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.util.Logger2;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * Only vertical stacking is allowed. The child views come from a layout inflated in
 * onFinishInflate, so contentText and toggleView are null until that runs.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener,SkinCompatSupportable{

    protected TextView contentText;
    protected TextView toggleView;

    private static final int DEFAULT_ANIM_DURATION = 200;
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 5;

    private int contentTextColor=0;
    private int collapseExpandTextColor=0;

    /**
     * onMeasure applies the line limit and onAnimationEnd cuts the text whenever this is true. It
     * starts true, so new text first shows collapsed.
     */
    private boolean isExpanded = true; //为 true 时文本处于收起状态

    /**
     * It stays set while the view is GONE, so the check runs on the first measure after text makes
     * the view visible.
     */
    private boolean needsMeasure; // 设置文本后,表示需要重新测量视图大小

    protected int maxCollapsedLines;

    private Drawable expandDrawable; //展开ICON
    private Drawable collapseDrawable; //收起ICON

    private int collapseExpandGravity; //收起展开文本方向一般水平为 start  垂直为 start
    private int drawableGravity; //ICON gravity

    private float contentTextSize; //文本字号
    private float collapseExpandTextSize; //控制按钮字号

    private String textCollapse; //收起文本
    private String textExpand; //展开文本

    private String fullText; //完整文本

    /**
     * Holds the state after each toggle, keyed by position.
     */
    private SparseBooleanArray checkedStates; //列表使用的位置
    private int position;
    /**
     * Height of everything besides the text view, such as the toggle and padding. It is subtracted
     * from each animated height to get the text view's max height.
     */
    private int heightOffset;   //内部约束
    private int fullTextHeight; //文本完全显示的全高
    /**
     * Measured height of the whole view while collapsed, captured by a post from onMeasure. It is
     * zero until then, and onClick estimates the height in that case.
     */
    private int expandedHeight;
    /**
     * True while a height animation runs; onInterceptTouchEvent returns it to keep touches from
     * the children.
     */
    private boolean animating;
    private ValueAnimator heightAnimator;
    private int animDuration; //控制按钮切换动画时长

    private OnExpandStateChangeListener expandStateListener;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }


    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
         // The toggle must sit under the text, so any horizontal value throws instead of being
         // applied.
         if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Reads the styleable attributes, with defaults of 5 collapsed lines and a 200 ms animation.
     * Colors are kept as resource ids, 0 when unset, so they can be resolved through the skin
     * library later. The view starts GONE and becomes visible only when setText gets non-empty
     * text.
     */
    private void initAttributes(AttributeSet attrs) {
        checkedStates = new SparseBooleanArray();
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        this.maxCollapsedLines = attributes.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_COLLAPSED_LINES);
        this.animDuration = attributes.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);

        this.expandDrawable = attributes.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        this.collapseDrawable = attributes.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
        this.textCollapse = attributes.getString(R.styleable.ExpandableTextView_textCollapse);
        this.textExpand = attributes.getString(R.styleable.ExpandableTextView_textExpand);
        if(TextUtils.isEmpty(textCollapse)){
            textCollapse = getContext().getString(R.string.social_contract);
        }
        if(TextUtils.isEmpty(textExpand)){
            textExpand = getContext().getString(R.string.social_expend);
        }
        contentTextColor= attributes.getResourceId(R.styleable.ExpandableTextView_contentTextColor,0);
        contentTextColor= SkinCompatHelper.checkResourceId(contentTextColor);
        // Sizes default to 14 passed through ScreenUtil.toPixels; Paint.setTextSize later uses the
        // result as pixels.
        contentTextSize = attributes.getDimension(R.styleable.ExpandableTextView_contentTextSize, ScreenUtil.toPixels(getContext(),14.0F));

        collapseExpandTextColor= attributes.getResourceId(R.styleable.ExpandableTextView_collapseExpandTextColor,0);
        collapseExpandTextColor= SkinCompatHelper.checkResourceId(collapseExpandTextColor);
        collapseExpandTextSize = attributes.getDimension(R.styleable.ExpandableTextView_collapseExpandTextSize, ScreenUtil.toPixels(getContext(),14.0F));
        collapseExpandGravity = attributes.getInt(R.styleable.ExpandableTextView_collapseExpandGrarity, Gravity.LEFT);
        drawableGravity = attributes.getInt(R.styleable.ExpandableTextView_drawableGrarity, Gravity.RIGHT);
        // Every attribute is read before recycle, since the TypedArray must not be used after it.
        attributes.recycle();
        setOrientation(LinearLayout.VERTICAL);

        setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Inflates the text and toggle children into this layout and sends clicks on both to onClick.
     * It then applies sizes, colors and toggle gravity and adds a long-press copy menu.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_expand_collapse, this);

        contentText = findViewById(R.id.expandable_text);
        contentText.setOnClickListener(this);

        toggleView = findViewById(R.id.expand_collapse);
        updateToggleState();
        toggleView.setOnClickListener(this);

        contentText.getPaint().setTextSize(contentTextSize);
        toggleView.getPaint().setTextSize(collapseExpandTextSize);
        updateTextColors();

        // The toggle's horizontal place comes from the collapseExpandGravity attribute, left by
        // default.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = collapseExpandGravity;
        toggleView.setLayoutParams(layoutParams);


        // One popup builder anchored at the text view is reused for every long press.
        XPopup.Builder popup = new XPopup.Builder(getContext())
                .atView(contentText);

        contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The list has a single entry, so onSelect ignores which item was chosen. It
                // copies the text view's current text, which ends in "..." after a collapse
                // animation has cut it.
                popup.asAttachList(new String[]{"复制"}, null, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("notify", contentText.getText().toString());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getContext(),"复制成功",Toast.LENGTH_SHORT).show();
                    }
                }).show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    /**
     * Zero means no color attribute was given, so that view keeps the color from its layout.
     */
    private void updateTextColors() {
        if(contentTextColor!=0) {
            contentText.setTextColor(SkinCompatResources.getColor(getContext(), contentTextColor));
        }
        if(collapseExpandTextColor!=0) {
            toggleView.setTextColor(SkinCompatResources.getColor(getContext(), collapseExpandTextColor));
        }
    }

    @Override
    public void onClick(View v) {
        // The toggle is visible only when onMeasure found more lines than maxCollapsedLines, so
        // taps on short text do nothing.
        if (toggleView.getVisibility() != View.VISIBLE) {
            return;
        }

        // The flag is flipped first so that updateToggleState, checkedStates and the animation
        // listeners all see the new state.
        isExpanded = !isExpanded;
        updateToggleState();

        if (checkedStates != null) {
            checkedStates.put(position, isExpanded);
        }

        animating = true;

        ValueAnimator valueAnimator;
        if (isExpanded) {
            // expandedHeight is filled by a post from onMeasure. Until then the collapsed height
            // is estimated as maxCollapsedLines line heights plus the non-text height; for example,
            // a text height of 300 over 10 lines with 4 collapsed lines gives 30 * 4 = 120 plus the
            // non-text height. Zero lines would divide by zero, which the catch turns into a log and
            // no animation.
            if( expandedHeight==0) {
                try {
                    heightOffset = getHeight() - contentText.getHeight();
                    valueAnimator = ValueAnimator.ofInt(getHeight(), contentText.getHeight() / contentText.getLineCount() * maxCollapsedLines + heightOffset);
                }catch (Exception e){
                    Logger2.log("ExpandableTextView  error");
                    return;
                }
            }else {
                // Closing returns the view to the collapsed height captured after the last
                // measure.
                valueAnimator = ValueAnimator.ofInt(getHeight(), expandedHeight);
            }
        } else {
            // Opening grows the view by the hidden text height, fullTextHeight minus the text
            // view's current height. For example, a 400 px view with 120 px of text and 300 px of
            // full text animates to 580.
            valueAnimator = ValueAnimator.ofInt(getHeight(), getHeight() + fullTextHeight - contentText.getHeight());

        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {//这个指定最新的值，也即是高度
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue(); //取得最新的高度
                contentText.setMaxHeight(value - heightOffset);//文本实时最大高度
                // Fixing the height in the layout params overrides wrap_content until bindText
                // resets it.
                getLayoutParams().height = value;//这个也是实时的高度
                requestLayout();//重新走ONMEASURE
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                // Opening puts the full text back before the height grows, so the extra lines
                // appear as the view expands.
                if (!isExpanded) {
                    contentText.setText(fullText);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only closing cuts the text; opening already restored the full text when it
                // started.
                if (isExpanded) {
                    // The end offset of line maxCollapsedLines - 1 is taken from the current
                    // layout, and one character is dropped to make room for "...". For example, if
                    // the end offset is 100, characters 0 to 98 plus "..." are kept. fullText is
                    // set by setText, so it holds the text to cut.
                    int end = contentText.getLayout().getLineEnd(maxCollapsedLines - 1);
                    String newText = fullText.subSequence(0, end - 1) + "...";
                    contentText.setText(newText);
                }
                animating = false;

                if (expandStateListener != null) {
                    // The listener receives true when the text is now open, the inverse of the
                    // flag.
                    expandStateListener.onExpandStateChanged(contentText, !isExpanded);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(animDuration);
        heightAnimator = valueAnimator;
        valueAnimator.start();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting during the animation keeps clicks from reaching the children, so a second
        // toggle cannot start mid-animation.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The full check runs only on the first measure after new text while visible; every other
        // pass is a plain LinearLayout measure.
        if (!needsMeasure || getVisibility() == View.GONE) {//无需重新测量或不可见时
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needsMeasure = false;
        toggleView.setVisibility(View.GONE);

        // Lifting the line limit lets the first measure report the full line count.
        contentText.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text that fits keeps the toggle hidden and no line limit, so it shows in full and cannot
        // be toggled.
        if (contentText.getLineCount() <= maxCollapsedLines) {
            return;
        }
        // This needs the text layout built by the measure just above.
        fullTextHeight = measureTextHeight(contentText);  //完全显示的文本高度
        if (isExpanded) {
            contentText.setMaxLines(maxCollapsedLines); //设置最大限总行数
            contentText.setEllipsize(TextUtils.TruncateAt.END); //文本增加尾部省略
        }

        toggleView.setVisibility(View.VISIBLE);

        // The line limit and the now visible toggle change the children's sizes, so they are
        // measured again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isExpanded) {
            // The posts run after layout, when getHeight values are final. They record the offset
            // and height that closing animates back to.
            contentText.post(new Runnable() {
                @Override
                public void run() {
                    heightOffset = getHeight() - contentText.getHeight();
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    expandedHeight = getMeasuredHeight();
                }
            });
        }
    }

    /**
     * The height of all lines is the top of the line one past the last, which is the bottom of the
     * last line, plus the top and bottom compound padding. It reads the text view's current
     * layout, so it must follow a measure.
     */
    private static int measureTextHeight(TextView textView) {
        Layout layout = textView.getLayout();
        int textHeight = layout.getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();

        return textHeight + padding;
    }

    /**
     * 更新控制更新文本,改变相应的ICON,Text状态
     */
    private void updateToggleState() {
        // Left gravity puts the icon before the label and any other value puts it after. The
        // drawable read from collapseDrawable shows while the flag is true.
        if (Gravity.LEFT == drawableGravity) {
            toggleView.setCompoundDrawablesWithIntrinsicBounds(isExpanded ? collapseDrawable : expandDrawable, null, null, null);
        } else {
            toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null, isExpanded ? collapseDrawable : expandDrawable, null);
        }
        toggleView.setText(isExpanded?getResources().getString(R.string.social_expend):getResources().getString(R.string.social_contract));
    }



    /**
     * 设置展开状态监听
     */
    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.expandStateListener = listener;
    }



    /**
     * 普通文本设置,设置后需要重新测量
     */
    public void setText(CharSequence text) {
        // needsMeasure makes the next onMeasure recheck the line count and toggle for this text.
        // Null or empty text hides the whole view, which also holds off that check.
        needsMeasure = true;
        fullText = text == null ? null : text.toString();
        contentText.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void bindText(CharSequence text, boolean isMask) {
        // A running height animation is stopped before the state and text are replaced.
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        fullText = text.toString();
        // isMask true starts collapsed; false starts open.
        isExpanded = !isMask;
        clearAnimation();

        updateToggleState();

        toggleView.setText(isExpanded?getResources().getString(R.string.social_expend):getResources().getString(R.string.social_contract));
        this.setText(text);
        // Undoes the fixed height left by an earlier toggle animation, so the view sizes itself to
        // the new text.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }


    /**
     * 文本获取
     */
    public CharSequence getText() {
        // contentText is null until inflation finishes, and an empty string is returned until
        // then.
        if (contentText == null) {
            return "";
        }
        return contentText.getText();
    }

    @Override
    public void applySkin() {
        updateTextColors();
    }
}
