/*
 * Builds the information panel. The version label shows the installed package's version name,
 * falling back to a resource string when the lookup fails. Tapping the protocol row reads a raw
 * text resource and opens ProtocolDescription with that text and a title in its extras. A separate
 * button only shows a long toast.
 */
package com.norvivex.cengme.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.ProtocolDescription;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.TxtReader;

import java.io.InputStream;

public class RightFragment extends Fragment {
    private TextView version;
    private RelativeLayout tpdescrip;
    private Button buttttt;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View myView = inflater.inflate(R.layout.rightfragment, null);
        // 版本号信息
        version = (TextView) myView.findViewById(R.id.version);
        version.setText(getVersion());
        tpdescrip = (RelativeLayout) myView.findViewById(R.id.tpdescrip);
        tpdescrip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The raw file is read again on every tap, on the UI thread, before the screen
                // opens.
                InputStream inputStream = getResources().openRawResource(
                        R.raw.cengmiusertp);
                String str = TxtReader.getString(inputStream);
                Intent intent = new Intent();
                intent.setClass(getActivity(),
                        ProtocolDescription.class);
                Bundle bundle = new Bundle();
                // ProtocolDescription receives the text under "textinfo" and the heading under
                // "title", so both keys must match what that activity reads.
                bundle.putString("textinfo", str);
                bundle.putString("title", "协议说明");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        buttttt = (Button) myView.findViewById(R.id.buttttt);
        buttttt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the inflated view's context, captured as a final variable so the listener
                // can reach it.
                ToastUtils.showToast(myView.getContext(), "有车。。。。", Toast.LENGTH_LONG);
            }
        });
        return myView;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private CharSequence getVersion() {
        // Starts with the error string so that a failed lookup still returns displayable text.
        String st = getResources().getString(R.string.Version_number_is_wrong);
        PackageManager pm = getActivity().getPackageManager();
        try {
            // Flags 0 request only basic package data, which is enough for versionName.
            PackageInfo packinfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            st = packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return st;
    }
}
