package com.rensatec.smartvision.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatec.smartvision.Acctivity.AboutActivity;
import com.rensatec.smartvision.Acctivity.FeedbackActivity;
import com.rensatec.smartvision.Acctivity.MessageDeviceActivity;
import com.rensatec.smartvision.Acctivity.NewCloudStorageListActivity;
import com.rensatec.smartvision.Acctivity.SetupActivity;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.UtilTool;

/**
 * The main screen's second tab: the signed-in account, and one row for each account-side screen
 * (messages, my cloud storage, feedback, settings, about).
 */
public class MeFragment extends Fragment {
    private Context mContext;
    private TextView tv_me_nickname;
    private TextView tv_me_phone;

    public MeFragment() {
    }

    /**
     * mContext is set only by this constructor; the rows start their screens from it, or from the
     * row's own context when it is not set.
     */
    public MeFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        tv_me_nickname = (TextView) view.findViewById(R.id.tv_me_nickname);
        tv_me_phone = (TextView) view.findViewById(R.id.tv_me_phone);
        open(view, R.id.rl_me_message, MessageDeviceActivity.class);
        open(view, R.id.rl_me_cloud, NewCloudStorageListActivity.class);
        open(view, R.id.rl_me_feedback, FeedbackActivity.class);
        open(view, R.id.rl_me_setup, SetupActivity.class);
        open(view, R.id.rl_me_about, AboutActivity.class);
        RefreshData();
        return view;
    }

    private void open(View root, int rowId, final Class<?> screen) {
        root.findViewById(rowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = mContext != null ? mContext : v.getContext();
                context.startActivity(new Intent(context, screen));
            }
        });
    }

    /**
     * Shows the stored account again (the nickname may have changed in the account screens); the
     * phone stands in for a nickname that was never set. Does nothing before the view exists.
     */
    public void RefreshData() {
        if (tv_me_nickname == null) {
            return;
        }
        String phone = UtilTool.getPhone();
        String nickName = UtilTool.getNickName();
        tv_me_nickname.setText(TextUtils.isEmpty(nickName) ? phone : nickName);
        tv_me_phone.setText(phone);
    }
}
