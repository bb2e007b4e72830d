/*
 * Builds the About screen as a list of five title/value rows and routes taps by comparing the
 * tapped row's title with string resources. The rate row opens the app's store page, the reward
 * row fills in the view from DialogUtils.createPayDialog, and the legal notice row shows a
 * one-button dialog. The version and email rows have no branch, so tapping them does nothing.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.adapter.AboutMeAdapter;
import com.quavinor.nfcwriter.bean.AboutMeItem;
import com.quavinor.nfcwriter.databinding.ActivityAboutMeBinding;
import com.quavinor.nfcwriter.ui.base.BaseActivity;
import com.quavinor.nfcwriter.ui.base.BaseViewModel;
import com.quavinor.nfcwriter.ui.widget.SimpleDialog;
import com.quavinor.nfcwriter.utils.DialogUtils;
import com.quavinor.nfcwriter.utils.PayUtils;
import com.quavinor.nfcwriter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity<ActivityAboutMeBinding, BaseViewModel> {
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        getMBinding().toolBarLayout.defaultToolBarTitle.setText(getString(R.string.about));
        List<AboutMeItem> list = new ArrayList<>();
        list.add(new AboutMeItem(getString(R.string.version), getString(R.string.version_name)));
        list.add(new AboutMeItem(getString(R.string.email), getString(R.string.email_address)));
        // The last three rows carry an empty value because they act as actions, not as
        // information.
        list.add(new AboutMeItem(getString(R.string.rate), ""));
        list.add(new AboutMeItem(getString(R.string.reward_author), ""));
        list.add(new AboutMeItem(getString(R.string.legal_notice), ""));
        AboutMeAdapter adapter = new AboutMeAdapter();
        // Rows are told apart by title text, so two rows with the same title would take the same
        // branch.
        adapter.setMOnItemClickListener((view, item, i) -> {
            String str = item.getTitle();
            if (getString(R.string.rate).equals(str)) {
                jumpToMarketRate();
            } else if (getString(R.string.reward_author).equals(str)) {
                initMyPayDialog();
            } else if (getString(R.string.legal_notice).equals(str)) {
                new SimpleDialog(this, null).setTitle(R.string.legal_notice)
                        .setMessage(R.string.disclaimer_clause_text)
                        .setPositiveBtnOnly(R.string.ok, null)
                        .show();
            }
        });
        getMBinding().aboutInfo.setLayoutManager(new LinearLayoutManager(this));
        getMBinding().aboutInfo.setAdapter(adapter);
        // The second argument is the optional completion callback of submitList, and none is
        // needed here.
        adapter.submitList(list, null);
    }

    /**
     * Builds a market: URI from this app's package name. When no installed app handles that
     * scheme, startActivity throws ActivityNotFoundException, which the catch turns into a toast.
     */
    private void jumpToMarketRate() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Opens the store page in its own task instead of stacking it on this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.singleShortToast(this, R.string.no_market_tip);
            e.printStackTrace();
        }
    }

    private void initMyPayDialog() {
        View dialog = DialogUtils.createPayDialog(this);
        // Nothing is wired when createPayDialog returns null, so the tap has no visible effect.
        if (dialog != null) {
            Button switchAlipayQC = dialog.findViewById(R.id.donate_alipay_btn);
            Button switchWechatQC = dialog.findViewById(R.id.donate_wechat_btn);
            LinearLayout alipay = dialog.findViewById(R.id.donate_alipay);
            LinearLayout wechat = dialog.findViewById(R.id.donate_wechat);
            TextView aliTip = dialog.findViewById(R.id.donate_alipay_tip);
            TextView weTip = dialog.findViewById(R.id.donate_wechat_tip);
            ImageView weQc = dialog.findViewById(R.id.donate_wechat_qc);
            ImageView aliQc = dialog.findViewById(R.id.donate_alipay_qc);
            ImageView weIc = dialog.findViewById(R.id.donate_wechat_ic);
            ImageView aliIc = dialog.findViewById(R.id.donate_alipay_ic);
            alipay.setOnClickListener(v -> {
                // startAlipay returns false when it cannot launch, and the user then gets a toast.
                if (!PayUtils.startAlipay(this)){
                    ToastUtils.singleShortToast(this, R.string.alipay_is_not_install);
                }
            });
            wechat.setOnClickListener(v -> PayUtils.refreshQCFile(this));
            // Each switch button swaps its icon for the QR image and tip. No handler shows the
            // icon again, so the swap lasts for the life of the dialog.
            switchAlipayQC.setOnClickListener(v -> {
                aliIc.setVisibility(View.GONE);
                switchAlipayQC.setVisibility(View.GONE);
                aliQc.setVisibility(View.VISIBLE);
                aliTip.setVisibility(View.VISIBLE);
            });
            switchWechatQC.setOnClickListener(v -> {
                weIc.setVisibility(View.GONE);
                switchWechatQC.setVisibility(View.GONE);
                weQc.setVisibility(View.VISIBLE);
                weTip.setVisibility(View.VISIBLE);
            });
        }
    }
}
