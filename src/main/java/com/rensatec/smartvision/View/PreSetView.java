/*
 * Panel for camera preset positions. A switch button and an expand icon move between a "set" mode
 * and a "use" mode, and four position tiles then store (MediaFetch.preSet) or recall
 * (MediaFetch.preGo) the tapped index. mPreState and mPreSetup hold the mode, and mExpandState
 * tracks whether the tile row is shown. onClick resets all tile icons, highlights the tapped tile,
 * runs setOrUsePre and shows a toast from its result. With a non-empty uid, set-mode taps call
 * nothing and use-mode taps go to postPreset instead of MediaFetch.
 */
package com.rensatec.smartvision.View;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenex.ipcam.MediaFetch;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.ToastUtils;

public class PreSetView extends FrameLayout implements View.OnClickListener {

    private TextView mSwitchBtnTV;
    private ImageView mPosition1IV;
    private ImageView mPosition2IV;
    private ImageView mPosition3IV;
    private ImageView mPosition4IV;
    private ImageView mExpandSetIV;
    private FrameLayout mPosition1FL;
    private FrameLayout mPosition2FL;
    private FrameLayout mPosition3FL;
    private FrameLayout mPosition4FL;

    private LinearLayout mPositionContainerLL;

    /**
     * Equals 1 while in set mode, where tile taps call preSet.
     */
    private int mPreState;
    /**
     * Equals 1 while in use mode, where tile taps call preGo or postPreset. It is never 1 together
     * with mPreState, because each mode change clears the other flag.
     */
    private int mPreSetup;
    /**0 伸缩; 1 展开*/
    private int mExpandState;

    /**
     * Stored by setUid; the only code that reads it is postPreset.
     */
    private boolean isPlaying;

    private MediaFetch mediaFetch;


    public PreSetView(Context context) {
        this(context, null);
    }

    public PreSetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pre_set, null);
        addView(view);

        mSwitchBtnTV = view.findViewById(R.id.switch_set_btn_tv);
        mPosition1IV = view.findViewById(R.id.position_1_iv);
        mPosition2IV = view.findViewById(R.id.position_2_iv);
        mPosition3IV = view.findViewById(R.id.position_3_iv);
        mPosition4IV = view.findViewById(R.id.position_4_iv);

        mExpandSetIV = view.findViewById(R.id.expand_set_iv);

        mPosition1FL = view.findViewById(R.id.position_1_fl);
        mPosition2FL = view.findViewById(R.id.position_2_fl);
        mPosition3FL = view.findViewById(R.id.position_3_fl);
        mPosition4FL = view.findViewById(R.id.position_4_fl);

        mPosition1FL.setOnClickListener(this);
        mPosition2FL.setOnClickListener(this);
        mPosition3FL.setOnClickListener(this);
        mPosition4FL.setOnClickListener(this);

        mPositionContainerLL = view.findViewById(R.id.position_container_ll);

        mSwitchBtnTV.setOnClickListener(this);
        mExpandSetIV.setOnClickListener(this);

        // The panel starts collapsed, with neither mode active.
        hideSettings();
    }



    public void setMediaFetch(MediaFetch mediaFetch) {
        this.mediaFetch = mediaFetch;
    }

    /**
     * uid decides the route in setOrUsePre: when empty, commands go directly to MediaFetch; when
     * non-empty, use-mode taps go to postPreset.
     */
    public void setUid(String uid, boolean isPlaying) {
        this.uid = uid;
        this.isPlaying = isPlaying;
    }

    private String uid;


    @Override
    public void onClick(View v) {
        // Every tile icon reverts first, so at most one tile shows its active icon. Tapping the
        // switch or expand control clears all of them.
        hidePositionIV();
        switch (v.getId()) {

            case R.id.expand_set_iv:
                processClickExpand();
                break;
            case R.id.position_1_fl:
                mPosition1IV.setImageResource(R.mipmap.position_1_a);
                // setOrUsePre returns the MediaFetch result, or -1 when there is neither a uid nor
                // a MediaFetch; Toast turns that value into a message.
                int a = setOrUsePre(1);
                Toast(a);
                break;
            case R.id.position_2_fl:
                mPosition2IV.setImageResource(R.mipmap.position_2_a);
                int b = setOrUsePre(2);
                Toast(b);
                break;
            case R.id.position_3_fl:
                mPosition3IV.setImageResource(R.mipmap.position_3_a);
                int c = setOrUsePre(3);
                Toast(c);
                break;
            case R.id.position_4_fl:
                mPosition4IV.setImageResource(R.mipmap.position_4_a);
                int d = setOrUsePre(4);
                Toast(d);
                break;
            case R.id.switch_set_btn_tv:
                processClickSwitch();
                break;
            default:
                break;
        }

    }

    /**
     * Shows a toast only when uid is empty and a mode is active. The value 1 counts as success and
     * anything else, including -1, counts as failure. The text says "set" or "call" according to
     * the current mode, and no toast appears when neither mode is active.
     */
    private void Toast(int index){
        if(TextUtils.isEmpty(uid)){
            if(index == 1) {
                if(mPreState == 1) {
                    ToastUtils.showToast("设置成功");
                }else if(mPreSetup == 1){
                    ToastUtils.showToast("调用成功");
                }
            }else {
                if(mPreState == 1) {
                    ToastUtils.showToast("设置失败");
                }else if(mPreSetup == 1){
                    ToastUtils.showToast("调用失败");
                }
            }
        }
    }

    private void hidePositionIV(){
        mPosition1IV.setImageResource(R.mipmap.position_1);
        mPosition2IV.setImageResource(R.mipmap.position_2);
        mPosition3IV.setImageResource(R.mipmap.position_3);
        mPosition4IV.setImageResource(R.mipmap.position_4);
    }


    //点击展开事件
    private void processClickExpand() {
        // setSettingsPosition toggles set mode and writes mExpandState, and this branch then
        // applies it. Example from idle: mPreState becomes 1 and mExpandState becomes 1, so the
        // row is shown. A second tap sets both to 0 and hides the row.
        setSettingsPosition();

        if (mExpandState == 1) {
            //当前是展开状态
            expandSettings();
        }else {
            hideSettings();
        }

    }

    //点击切换事件
    private void processClickSwitch() {
        // Uses the same pattern for use mode. Tapping switch while in set mode goes straight into
        // use mode, because setUsePosition takes its else branch whenever mPreSetup is 0 and
        // clears mPreState there.
        setUsePosition();

        if (mExpandState == 1) {
            //当前是展开状态
            expandSettings();
        }else {
            hideSettings();
        }
    }


    private void expandSettings() {
        // Only shows the row; each mode method sets the expand icon itself.
        mPositionContainerLL.setVisibility(VISIBLE);
        mExpandState = 1;
    }

    private void hideSettings() {
        mPositionContainerLL.setVisibility(GONE);
        // Hiding also restores the idle expand icon, which set mode had replaced with p_set_a.
        mExpandSetIV.setImageResource(R.mipmap.p_set);
        mExpandState = 0;
    }


    //设置-显示位置
    private void setSettingsPosition() {
        // The switch button gets the #aaaaaa style in both branches. Only the expand icon tells
        // whether set mode was entered (p_set_a) or left (p_set).
        if (mPreState == 1) {
            mSwitchBtnTV.setTextColor(Color.parseColor("#aaaaaa"));
            mSwitchBtnTV.setBackgroundResource(R.drawable.shape_aaaaaa_5);
            mExpandSetIV.setImageResource(R.mipmap.p_set);
            mPreState = 0;
            mPreSetup = 0;
            mExpandState = 0;
        } else {
            mSwitchBtnTV.setTextColor(Color.parseColor("#aaaaaa"));
            mSwitchBtnTV.setBackgroundResource(R.drawable.shape_aaaaaa_5);
            mExpandSetIV.setImageResource(R.mipmap.p_set_a);
            mPreState = 1;
            mPreSetup = 0;
            mExpandState = 1;
        }
    }

    private void setUsePosition() {
        if (mPreSetup == 1) {
            mSwitchBtnTV.setTextColor(Color.parseColor("#aaaaaa"));
            mSwitchBtnTV.setBackgroundResource(R.drawable.shape_aaaaaa_5);
            mPreState = 0;
            mPreSetup = 0;
            mExpandState = 0;
        } else {
            // Entering use mode gives the switch button the app_gray color and the shape_gray_5
            // background and restores the expand icon to p_set. Leaving use mode reverts to the
            // #aaaaaa style.
            mSwitchBtnTV.setTextColor(getResources().getColor(R.color.app_gray));
            mSwitchBtnTV.setBackgroundResource(R.drawable.shape_gray_5);
            mExpandSetIV.setImageResource(R.mipmap.p_set);
            mPreState = 0;
            mPreSetup = 1;
            mExpandState = 1;
        }
    }

    //设置或调用预置位
    private int setOrUsePre(int index) {
        Log.e("setOrUsePre_uid", uid+"  index:  "+index);
        // With neither a uid nor a MediaFetch, nothing can receive the command, so -1 is returned
        // and Toast reports failure if a mode is active.
        if(TextUtils.isEmpty(uid)&&mediaFetch == null){
            return -1;
        }
        // Stays 0 when no call is made, for example in set mode with a uid, in use mode with a
        // uid, or when neither mode is active.
        int result = 0;
        if (mPreState == 1) {
            // Reaching this point with an empty uid means mediaFetch is non-null, because of the
            // guard above.
            if(TextUtils.isEmpty(uid)) {
                result = mediaFetch.preSet(index);
            }
            Log.e("msg","设置预置位：index:"+ index+", result:"+result);
        } else if (mPreSetup == 1) {
            if(!TextUtils.isEmpty(uid)){
                postPreset(index,"call");
            }else {
                result=mediaFetch.preGo(index);
            }
            Log.e("msg","移动预置位：index:"+ index+", result:"+result);
        }
        return result;
    }

    private void postPreset(final int presetld, String command) {
        if (!isPlaying) {
        }
    }


    public interface ICameraVideoView {
    }

}
