/*
 * Shows a privacy notice as a dialog fragment. onCreateView inflates the dialog layout, and init
 * fills its text view with a fixed notice string that has one clickable span.
 */
package com.quavinor.nfcwriter.view.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quavinor.nfcwriter.R;

public class PrivacyDialog extends DialogFragment {

    public PrivacyDialog() {
        // Required empty public constructor
    }

    /**
     * 使用 dialog_privacy 布局构建对话框的 UI
     **/
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy, container);
        init(view);
        return view;
    }

    private void init(View view) {
        String str = "感谢您对软件的支持！我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》内的所有条款，尤其是:\n" +
                "1.我们对您的个人信息的相关规则以及您的权利等条款;\n" +
                "2.约定我们的限制责任、免责条款;\n" +
                "3.其他以颜色或加粗进行标识的重要条款。\n " +
                "如您对以上协议有任何疑问，可通过发邮件至support@app.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。\n";
        SpannableString spannableString = new SpannableString(str);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }
        };
        // Marks characters 60 to 65 as clickable (the end index 66 is exclusive).
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span. The offsets are
        // fixed, so changing the notice text shifts which characters the span covers.
        spannableString.setSpan(clickableSpan, 60, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView content = view.findViewById(R.id.content_tv);
        content.setText(spannableString);
    }
}
