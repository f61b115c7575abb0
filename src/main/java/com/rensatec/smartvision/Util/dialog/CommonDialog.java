/*
 * Shows a two-button confirmation dialog built from the base_dialog_common layout. onCreate
 * inflates the layout, looks up the views and wires both buttons to one shared
 * OnClickBottomListener: the right button calls onPositiveClick and the left calls onNegtiveClick.
 * The setters write directly into those views. They only work after onCreate has run, which Dialog
 * does on show or create; before that the view fields are null.
 */
package com.rensatec.smartvision.Util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.rensatec.smartvision.R;

/**
 * 包含标题,内容,左侧提示语句,右侧提示语句,横着按钮布局的Dialog
 */

public class CommonDialog extends Dialog {

    private TextView tvTitle, tvDesc, btnRight, btnLeft;
    private View view_line_ver;
    public OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_common);
        // Touching outside the dialog does not dismiss it, so the user has to use a button.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        btnLeft = findViewById(R.id.btnLeft);
        btnRight = findViewById(R.id.btnRight);
        tvTitle = findViewById(R.id.tvTitle);
        tvDesc = findViewById(R.id.tvDesc);
        view_line_ver = findViewById(R.id.view_line_ver);
    }

    private void initEvent() {
        // The listener is read when a button is clicked, so it can be set before or after show.
        // Neither button dismisses the dialog by itself; the listener has to do that.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * 设置对话框标题
     *
     * @param dialogTitle
     */
    public void setDialogTitle(String dialogTitle) {
        tvTitle.setText(dialogTitle);
    }

    /**
     * 设置对话框描述文本
     *
     * @param descText
     */
    public void setDescText(String descText) {
        Log.e("msg",descText);
        tvDesc.setText(descText);
        // Setting description text always makes the description view visible.
        tvDesc.setVisibility(View.VISIBLE);
    }

    /**
     * 设置按钮文本
     *
     * @param leftBtnText  左侧取消按钮文本
     * @param rightBtnText 右侧确定按钮文本
     */
    public void setDialogBtnText(String leftBtnText, String rightBtnText) {
        Log.e("msg","11111");
        Log.e("msg",leftBtnText+"  "+rightBtnText);
        btnLeft.setText(leftBtnText);
        // An empty or null right text hides the right button. Nothing here makes it visible again,
        // so a later call with text sets the label but leaves the button hidden.
        if(TextUtils.isEmpty(rightBtnText)){
            btnRight.setVisibility(View.GONE);
        }else {
            btnRight.setText(rightBtnText);
        }
    }

    public interface OnClickBottomListener {
        //点击确定按钮事件
        void onPositiveClick();

        //点击取消按钮事件
        void onNegtiveClick();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
