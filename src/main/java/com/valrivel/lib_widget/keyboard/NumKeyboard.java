/*
 * Number keypad that builds a decimal number as text and reports it through a listener. Each key
 * press goes to onClick, which edits the shared buffer and copies it into the result view. Submit
 * hands the buffer's text to the listener, and dismiss only tells the listener to close. The
 * buffer always holds at least one character: it starts as "0" and falls back to "0" when emptied.
 */
package com.valrivel.lib_widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.valrivel.lib_widget.R;

public class NumKeyboard extends RelativeLayout implements View.OnClickListener{
    /**
     * Used only as a display; every editing key writes the buffer into it.
     */
    EditText resultView;
    /**
     * The entered number as text. Clearing and resetting replace it with a new instance rather
     * than emptying it.
     */
    StringBuffer inputBuffer;
    /**
     * May be null; submit and dismiss then do nothing.
     */
    OnKeyboardListener keyboardListener;
    public void setKeyboardListener(OnKeyboardListener onKeyboardListener){
        keyboardListener=onKeyboardListener;
    }

    public NumKeyboard(Context context) {
        this(context,null);
    }

    public NumKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NumKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the keypad into this view and sends all fourteen keys to onClick.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_numkeyboard_view, this,true);
        inputBuffer=new StringBuffer("0");
        resultView=findViewById(R.id.tvResult);
        resultView.setText(inputBuffer.toString());
        findViewById(R.id.button0).setOnClickListener(this);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button6).setOnClickListener(this);
        findViewById(R.id.button7).setOnClickListener(this);
        findViewById(R.id.button8).setOnClickListener(this);
        findViewById(R.id.button9).setOnClickListener(this);
        findViewById(R.id.buttonDot).setOnClickListener(this);
        findViewById(R.id.rlDelete).setOnClickListener(this);
        findViewById(R.id.rlSubmit).setOnClickListener(this);
        findViewById(R.id.rlDismiss).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // A lone "0" is cleared on digit and delete keys, so a digit replaces it (for example "0"
        // then 5 gives "5") while the dot gives "0." and submit sends "0".
        if(inputBuffer.toString().startsWith("0")&&inputBuffer.toString().length()==1&&resId!=R.id.buttonDot&&resId!=R.id.rlSubmit&&resId!=R.id.rlDismiss){
            inputBuffer=new StringBuffer();
        }
        // Each digit key appends one character, with no length limit. Pressing 0 on a lone "0"
        // gives "0" again, because the clear above runs first.
        if (resId == R.id.button0) {
            inputBuffer.append("0");
            resultView.setText(inputBuffer.toString());
        } else if (resId == R.id.button1) {
            inputBuffer.append("1");
            resultView.setText(inputBuffer.toString());
        } else if (resId == R.id.button2) {
            inputBuffer.append("2");
            resultView.setText(inputBuffer.toString());
        } else if (resId == R.id.button3) {
            inputBuffer.append("3");
            resultView.setText(inputBuffer.toString());
        } else if (resId == R.id.button4) {
            inputBuffer.append("4");
            resultView.setText(inputBuffer.toString());
        } else if (resId == R.id.button5) {
            inputBuffer.append("5");
            resultView.setText(inputBuffer.toString());
        } else if (resId == R.id.button6) {
            inputBuffer.append("6");
            resultView.setText(inputBuffer.toString());
        } else if (resId == R.id.button7) {
            inputBuffer.append("7");
            resultView.setText(inputBuffer.toString());
        } else if (resId == R.id.button8) {
            inputBuffer.append("8");
            resultView.setText(inputBuffer.toString());
        } else if (resId == R.id.button9) {
            inputBuffer.append("9");
            resultView.setText(inputBuffer.toString());
        } else if (resId == R.id.buttonDot) {
            // Only one decimal point is kept, so "1.5" followed by a dot stays "1.5". A dot after
            // the starting "0" gives "0.".
            if(!inputBuffer.toString().contains(".")){
                inputBuffer.append(".");
            }
            resultView.setText(inputBuffer.toString());
        } else if (resId == R.id.rlDelete) {
            // Delete drops the last character. On a single character it falls back to "0", so "5"
            // becomes "0".
            if(inputBuffer.toString().length()>1){
                inputBuffer.delete(inputBuffer.length()-1,inputBuffer.length());
            }else {
                inputBuffer=new StringBuffer();
                inputBuffer.append("0");
            }
            resultView.setText(inputBuffer.toString());
        } else if (resId == R.id.rlSubmit) {
            // Submit sends the text as shown, which may end with a dot, as in "3.".
            if(keyboardListener!=null){
                keyboardListener.onSubmit(inputBuffer.toString());
            }
        } else if (resId == R.id.rlDismiss) {
            if(keyboardListener!=null){
                keyboardListener.onDismiss();
            }
        }
    }

    /**
     * Callbacks for the submit and dismiss keys.
     */
    public interface OnKeyboardListener{
        void onSubmit(String content);
        void onDismiss();
    }
}
