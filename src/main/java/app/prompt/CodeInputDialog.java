/*
 * Dialog where the user types a code, either to activate (mode 1) or to redeem (mode 2), based on
 * the ActivationInfo in giftInfo. initUI binds the views, fills the title and hint link from
 * giftInfo, switches labels and the clear button by mode, and wires the click listeners.
 * submitCode checks the network and empty input, writing any problem into errorText, before
 * passing mode and code to the callback. giftInfo and mode must be set before the UI is built,
 * since initUI reads them directly.
 */
package app.prompt;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.auxs.R;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.dialog.AbstractBlankDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.InputFilterUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.WebUtils;
import com.m3839.sdk.common.view.floatedit.HykbFloatInput;

import garleto.flow.ActivationInfo;
import garleto.flow.CancelClickListener;
import garleto.flow.CodeSubmitHandler;
import garleto.flow.DialogDismissListener;
import garleto.flow.InputClickListener;
import garleto.flow.SubmitClickListener;

/**
 * 礼包码/激活码输入页面
 */
public class CodeInputDialog extends AbstractBlankDialog {
    public ImageView clearButton;
    public TextView titleText;
    public EditText codeInput;
    public TextView errorText;
    public TextView actionButton;
    public TextView hintLink;
    public View helpView;
    public HykbFloatInput inputView;

    /**
     * Server data for this page: popContent, btnStatus and btnDesc drive the labels, and btnKbLink
     * and giftCodeLink drive openGame. It must be non-null by the time initUI runs.
     */
    public ActivationInfo giftInfo;
    public int mode; // 1 为激活，2 为兑换
    /**
     * Receives the submitted code. submitCode casts it to CodeSubmitHandler, so the object set
     * here has to implement that type; when it is null, the submission is dropped without a
     * message.
     */
    public CodeSubmitCallback callback;

    @Override
    public final int getBlankLayoutId() {
        return R.layout.c;
    }

    @Override
    public final void initUI() {
        super.initUI();

        clearButton = (ImageView) findViewById(R.id.p);
        titleText = (TextView) findViewById(R.id.s);
        codeInput = (EditText) findViewById(R.id.o);
        errorText = (TextView) findViewById(R.id.r);
        actionButton = (TextView) findViewById(R.id.n);
        hintLink = (TextView) findViewById(R.id.q);
        helpView = findViewById(R.id.D);

        inputView = new HykbFloatInput(getActivity());
        // With orientation 0 the field is made non-focusable, so tapping it does not focus it
        // directly, and the extracted full-screen editor is turned off; other orientations keep
        // normal focus.
        if (CommonMananger.getInstance().getOrientation() == 0) {
            inputView = new HykbFloatInput(getActivity());
            codeInput.setFocusable(false);
            codeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        } else {
            codeInput.setFocusable(true);
        }
        // Both modes limit typed input with the same user-name filter from InputFilterUtils.
        codeInput.setFilters(new InputFilter[]{InputFilterUtils.getUserNameFilter()});

        titleText.setText(giftInfo.popContent);
        // Only btnStatus 1 shows the hint link; INVISIBLE keeps its space, so the layout does not
        // shift between the two cases.
        if (giftInfo.btnStatus == 1) {
            hintLink.setText(giftInfo.btnDesc);
            hintLink.setVisibility(View.VISIBLE);
        } else {
            hintLink.setVisibility(View.INVISIBLE);
        }

        // Any mode other than 2 takes the activation branch, so an unset mode of 0 gets the same
        // labels as mode 1.
        if (mode == 2) {
            clearButton.setVisibility(View.VISIBLE);
            actionButton.setText("\u5151\u6362");
            codeInput.setHint("\u8bf7\u8f93\u5165\u793c\u5305\u7801");
        } else {
            clearButton.setVisibility(View.GONE);
            actionButton.setText("\u6fc0\u6d3b");
            codeInput.setHint("\u8bf7\u8f93\u5165\u6fc0\u6d3b\u7801");
        }

        clearButton.setOnClickListener(new DialogDismissListener(this));

        // The field gets a click listener only for orientation 0, matching the non-focusable setup
        // above; passing null clears any earlier listener.
        if (CommonMananger.getInstance().getOrientation() == 0) {
            codeInput.setOnClickListener(new InputClickListener(this));
        } else {
            codeInput.setOnClickListener(null);
        }

        actionButton.setOnClickListener(new SubmitClickListener(this));
        hintLink.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public final void softInputAttribute() { }

    @Override
    public final int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public final int getBackground() {
        return Color.TRANSPARENT;
    }

    /**
     * Prefers the btnKbLink deep link when it is non-empty and checkHykbVersionCode passes. If
     * starting that activity throws, or either condition fails, it opens giftCodeLink as a web
     * page with a fixed fallback address. The error text is hidden afterwards in every branch.
     */
    public final void openGame() {
        if (!TextUtils.isEmpty(giftInfo.btnKbLink) && AppUtils.checkHykbVersionCode(getActivity())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(giftInfo.btnKbLink));
                getActivity().startActivity(intent);
            } catch (Exception e) {
                WebUtils.openWeb(getActivity(), giftInfo.giftCodeLink, "http://www.gamecenter.example");
            }
        } else {
            WebUtils.openWeb(getActivity(), giftInfo.giftCodeLink, "http://www.gamecenter.example");
        }
        errorText.setVisibility(View.INVISIBLE);
    }

    /**
     * The order of checks matters: a missing network is reported first, so an empty code entered
     * while offline shows the network message. Empty or null codes are then rejected per mode.
     * With a mode other than 1 or 2, an empty code still reaches the callback.
     */
    public final void submitCode(String code) {
        if (!NetworkUtils.isConnected(getActivity())) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
            return;
        }

        if (TextUtils.isEmpty(code) && mode == 2) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("\u793c\u5305\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        if (TextUtils.isEmpty(code) && mode == 1) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("\u6fc0\u6d3b\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        if (callback != null) {
            ((CodeSubmitHandler) callback).onCodeSubmit(mode, code);
        }
    }

    public interface CodeSubmitCallback {
    }
}
